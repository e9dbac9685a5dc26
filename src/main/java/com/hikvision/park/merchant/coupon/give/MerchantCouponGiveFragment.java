/*
 * Lets a merchant give several coupons of one batch, chosen by the fragment's arguments, to either
 * a plate or a phone. The count field is the shared state: getCount parses it, its text listener
 * enables minus and add, and each presenter quantity callback stores a new dailyRestQty and then
 * reruns that listener so the buttons match the new limit. Until the first quantity callback
 * arrives, dailyRestQty is 0, so add stays disabled. A successful give clears the form and puts
 * the count back to 1.
 */
package com.hikvision.park.merchant.coupon.give;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.merchant.coupon.issue.MerchantCouponIssueActivity;

/**
 * 赠送优惠券: gives a number of coupons of one batch to a plate or to a phone. The count stays
 * between 1 and what may still be given today.
 */
public class MerchantCouponGiveFragment extends BaseMvpFragment<MerchantCouponGivePresenter>
        implements MerchantCouponGiveView {

    @BindView(R.id.count_et)
    EditText mCountEt;
    @BindView(R.id.minus_tv)
    TextView mMinusTv;
    @BindView(R.id.add_tv)
    TextView mAddTv;
    @BindView(R.id.remark_et)
    AdvancedEditText mRemarkEt;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.coupon_type_name_tv)
    TextView mCouponTypeNameTv;
    @BindView(R.id.remaining_qty_tv)
    TextView mRemainingQtyTv;
    @BindView(R.id.qr_code_btn)
    ImageButton mQrCodeBtn;
    @BindView(R.id.plate_et)
    AdvancedEditText mPlateEt;
    @BindView(R.id.phone_et)
    AdvancedEditText mPhoneEt;
    @BindView(R.id.give_btn)
    Button mGiveBtn;
    @BindView(R.id.give_type_tv)
    TextView mGiveTypeTv;

    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreate. Without arguments this stays 0 and the two names stay
     * null.
     */
    private int batchId;
    private String couponName;
    private String typeName;
    /**
     * true: the coupons go to a plate; false: to a phone.
     */
    private boolean giveToPlate = true;
    /**
     * The upper limit for the add button. It is 0 before the presenter reports a quantity and
     * whenever nothing is left.
     */
    private int dailyRestQty;

    @Override
    public MerchantCouponGivePresenter createPresenter() {
        return new MerchantCouponGivePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            batchId = bundle.getInt("batch_id");
            couponName = bundle.getString("coupon_name");
            typeName = bundle.getString("type_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_give, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The two names were set in onCreate, which runs before onCreateView.
        mCouponTypeNameTv.setText(getString(R.string.coupon_name_s, typeName, couponName));
        mCountEt.setText("1");
        // Applies the default plate mode to the visibility of both fields and to the toggle label.
        showGiveType();
        return view;
    }

    @Override
    public boolean loadData() {
        presenter.loadCoupon(batchId);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.give_coupon));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns 0 for any text it cannot parse. For example, "12" gives 12 and "-3" gives 0. ""
     * gives 0 because isDigitsOnly accepts an empty string, which is why the isEmpty check is
     * needed. "123456" gives 0 because at most five digits are parsed, which also keeps parseInt
     * from overflowing.
     */
    private int getCount() {
        String count = mCountEt.getText().toString();
        return TextUtils.isDigitsOnly(count) && !count.isEmpty() && count.length() < 6
                ? Integer.parseInt(count) : 0;
    }

    private void showGiveType() {
        mPlateEt.setVisibility(giveToPlate ? View.VISIBLE : View.GONE);
        mPhoneEt.setVisibility(giveToPlate ? View.GONE : View.VISIBLE);
        // The label names the mode a tap switches to, so plate mode shows the phone option.
        mGiveTypeTv.setText(giveToPlate ? R.string.give_to_phone : R.string.give_to_plate);
    }

    /**
     * Bound to the remark field too, but only the count field is acted on.
     */
    @OnFocusChange({R.id.count_et, R.id.remark_et})
    void onEditFocusChangeListener(View view, boolean hasFocus) {
        // A count left empty or 0 goes back to 1.
        if (view == mCountEt && !hasFocus && getCount() < 1) {
            mCountEt.setText("1");
        }
    }

    @OnTextChanged(R.id.count_et)
    void onCountEtTextChanged(CharSequence s) {
        int count = getCount();
        // Example with dailyRestQty 5: a count of 1 disables minus, 3 enables both buttons, and 5
        // disables add.
        mMinusTv.setEnabled(count > 1);
        mAddTv.setEnabled(count < dailyRestQty);
    }

    @OnClick(R.id.minus_tv)
    void onMinusClick() {
        if (getCount() > 1) {
            mCountEt.setText(String.valueOf(getCount() - 1));
        }
    }

    @OnClick(R.id.add_tv)
    void onAddClick() {
        // Add only steps up while the count is below dailyRestQty; with a limit of 0 it never
        // does.
        if (getCount() < dailyRestQty) {
            mCountEt.setText(String.valueOf(getCount() + 1));
        }
    }

    /**
     * Customers may also take the coupon themselves by scanning the batch's QR code.
     */
    @OnClick(R.id.qr_code_btn)
    void onQrCodeBtnClicked() {
        Intent intent = new Intent(getActivity(), MerchantCouponIssueActivity.class);
        // Passes on the same arguments, so the issue screen sees the same batch_id and names.
        intent.putExtra("bundle", getArguments());
        startActivity(intent);
    }

    /**
     * Plates are upper case.
     */
    @OnTextChanged(R.id.plate_et)
    void onPlateEtTextChanged(CharSequence s) {
        String plate = s.toString().toUpperCase();
        if (!plate.equals(s.toString())) {
            // Calling setText fires this listener again; on that second pass the text is already
            // upper case, so the loop stops. The cursor is moved to the end because setText resets
            // it.
            mPlateEt.setText(plate);
            mPlateEt.setSelection(plate.length());
        }
    }

    /**
     * The plate takes the system keyboard, so the touch is left to the field.
     */
    @OnTouch(R.id.plate_et)
    boolean onPhonePlateEtTouch() {
        return false;
    }

    @OnTextChanged(R.id.phone_et)
    void onPhoneEtTextChanged(CharSequence s) {
        // A phone number is taken as typed.
    }

    @OnClick(R.id.give_btn)
    void onGiveBtnClicked() {
        // Reads only the field of the current mode; text left in the hidden field is ignored.
        String target = (giveToPlate ? mPlateEt : mPhoneEt).getText().toString().trim();
        if (TextUtils.isEmpty(target)) {
            ToastUtils.showShortToast(getActivity(),
                    giveToPlate ? R.string.please_input_plate : R.string.please_input_phone, false);
            return;
        }
        // Catches a count that getCount turns into 0, such as empty, "0" or six digits.
        if (getCount() < 1) {
            ToastUtils.showShortToast(getActivity(), R.string.please_input_give_count, false);
            return;
        }
        presenter.giveCoupon(batchId, target, getCount(), mRemarkEt.getText().toString().trim());
    }

    @OnClick(R.id.give_type_tv)
    void onGiveTypeTvClicked() {
        // Only changes which field is shown and read; neither field's text is cleared.
        giveToPlate = !giveToPlate;
        showGiveType();
    }

    @OnClick(R.id.plate_et_mask_view)
    void onPlateEtMaskViewClicked() {
        mPlateEt.requestFocus();
    }

    @Override
    public void onGiveSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.give_success, true);
        mPlateEt.setText("");
        mPhoneEt.setText("");
        mRemarkEt.setText("");
        // Setting "1" also reruns onCountEtTextChanged, so minus and add are refreshed.
        mCountEt.setText("1");
    }

    @Override
    public void showDailyRestQty(int dailyRestQty, boolean fromGive) {
        this.dailyRestQty = dailyRestQty;
        mRemainingQtyTv.setText(getString(R.string.daily_rest_qty_format, dailyRestQty));
        mGiveBtn.setEnabled(true);
        // Reruns the count listener against the new limit; for example, a count of 5 with a new
        // limit of 5 disables add.
        onCountEtTextChanged(mCountEt.getText());
    }

    @Override
    public void showNoDailyQty() {
        dailyRestQty = 0;
        mRemainingQtyTv.setText(R.string.no_daily_qty);
        // Give stays disabled until a later showDailyRestQty enables it again.
        mGiveBtn.setEnabled(false);
        onCountEtTextChanged(mCountEt.getText());
    }

    @Override
    public void showNoRemainingQty() {
        dailyRestQty = 0;
        mRemainingQtyTv.setText(R.string.no_remaining_qty);
        mGiveBtn.setEnabled(false);
        onCountEtTextChanged(mCountEt.getText());
    }
}
