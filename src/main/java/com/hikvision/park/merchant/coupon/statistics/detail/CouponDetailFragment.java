/*
 * Shows the details of one given coupon. onCreate reads the coupon id from the arguments and
 * onCreateView binds the layout with ButterKnife. loadData asks CouponDetailPresenter to fetch the
 * record, and the presenter calls showDetail back with the result. The rows for used time, park
 * and money appear only for a coupon in state 1.
 */
package com.hikvision.park.merchant.coupon.statistics.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.GivenCouponDetailInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

public class CouponDetailFragment extends BaseMvpFragment<CouponDetailPresenter> implements CouponDetailView {

    /**
     * The argument key, also used by CouponDetailActivity to pass the id through from its intent.
     */
    public static final String KEY_COUPON_ID = "coupon_id";

    @BindView(R.id.tv_coupon_code)
    TextView mTvCouponCode;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_giving_time)
    TextView mTvGivingTime;
    @BindView(R.id.tv_valid_time)
    TextView mTvValidTime;
    @BindView(R.id.tv_given_plate_or_phone_title)
    TextView mTvGivenPlateOrPhoneTitle;
    @BindView(R.id.tv_given_plate_or_phone_value)
    TextView mTvGivenPlateOrPhoneValue;
    @BindView(R.id.tv_use_state)
    TextView mTvUseState;
    @BindView(R.id.tv_used_time)
    TextView mTvUsedTime;
    @BindView(R.id.ll_coupon_used_time)
    LinearLayout mLlCouponUsedTime;
    @BindView(R.id.tv_used_park)
    TextView mTvUsedPark;
    @BindView(R.id.ll_used_park)
    LinearLayout mLlUsedPark;
    @BindView(R.id.tv_coupon_money)
    TextView mTvCouponMoney;
    @BindView(R.id.ll_coupon_money)
    LinearLayout mLlCouponMoney;
    private Unbinder unbinder;

    /**
     * The id is -1 when the arguments lack the key, and 0 when the fragment has no arguments at
     * all.
     */
    private long couponId;

    @Override
    public boolean loadData() {
        // The result reaches showDetail only on success. On failure, the text views keep their
        // layout defaults.
        mPresenter.loadDetail(couponId);
        return false;
    }

    @Override
    public CouponDetailPresenter createPresenter() {
        return new CouponDetailPresenter();
    }

    @Override
    public void showDetail(GivenCouponDetailInfo couponDetail) {
        mTvCouponCode.setText(couponDetail.getCouponNo());
        // The coupon_name_s format combines the type name and the coupon name.
        mTvCouponName.setText(getString(R.string.coupon_name_s, couponDetail.getTypeName(), couponDetail.getCouponName
                ()));
        mTvGivingTime.setText(couponDetail.getGivingTime());
        mTvValidTime.setText(couponDetail.getValidityTime());
        String formatPlate = couponDetail.getFormatPlate();
        String phone = couponDetail.getPhone();
        // The whole condition holds just when the plate is non-empty, so the plate wins over the
        // phone. If both are empty, the title and value keep their layout text.
        if (!TextUtils.isEmpty(formatPlate) && !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(formatPlate)) {
            mTvGivenPlateOrPhoneTitle.setText(getString(R.string.given_plate_no));
            mTvGivenPlateOrPhoneValue.setText(couponDetail.getFormatPlate());
        } else if (!TextUtils.isEmpty(phone)) {
            mTvGivenPlateOrPhoneTitle.setText(getString(R.string.given_phone));
            mTvGivenPlateOrPhoneValue.setText(couponDetail.getPhone());
        }
        // getCouponSate gives the numeric state code, which the presenter turns into a label.
        mTvUseState.setText(mPresenter.getStateLabel(couponDetail.getCouponSate()));

        // state 1: the coupon has been used
        if (couponDetail.getCouponSate() == 1) {
            // This code only ever makes the rows visible. For other states they keep the
            // visibility set in the layout.
            mLlCouponUsedTime.setVisibility(View.VISIBLE);
            mTvUsedTime.setText(couponDetail.getUsedTime());
            mLlUsedPark.setVisibility(View.VISIBLE);
            mTvUsedPark.setText(couponDetail.getParkName());
            mLlCouponMoney.setVisibility(View.VISIBLE);
            // The amount goes through AmountUtils.fen2yuan before being put into the yuan format
            // string.
            mTvCouponMoney.setText(getString(R.string.yuan, AmountUtils.fen2yuan(couponDetail.getCouponMoney())));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponId = getArguments().getLong(KEY_COUPON_ID, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_coupon_detail, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every @BindView field is null until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it shows again after the user returns to this
        // screen.
        setToolbarTitle(getString(R.string.coupon_detail));
    }
}
