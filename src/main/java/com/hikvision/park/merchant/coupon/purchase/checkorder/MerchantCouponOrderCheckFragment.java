/*
 * Shows the outcome of a coupon purchase order while the presenter polls its state. onCreate reads
 * the order number and the coupon details from the arguments, and onCreateView starts a spinning
 * loading image. loadData then asks OrderCheckPresenter to query the order, and the presenter
 * reports back through OrderCheckView by calling showSuccess, showFailed or showHandling. Each of
 * these stops the animation, swaps the image and text, and reveals buttons. Those buttons either
 * close the host activity or open the coupon giving screen with the stored coupon details.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;

public class MerchantCouponOrderCheckFragment extends BaseMvpFragment<OrderCheckPresenter>
        implements OrderCheckView {

    @BindView(R.id.state_img)
    ImageView mStateImg;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.double_btn_layout)
    LinearLayout mDoubleBtnLayout;

    /**
     * Released in onDestroyView so the bound view fields are cleared together with the view.
     */
    private Unbinder unbinder;
    private String orderNo;
    //用于传递给赠送活动
    private int batchId;
    /**
     * Like batchId, couponName and typeName are only forwarded unchanged to the giving screen in
     * onViewClicked.
     */
    private String couponName;
    private String typeName;

    @Override
    public boolean loadData() {
        // 查询订单状态，开始轮询
        presenter.queryOrderState(orderNo);
        return false;
    }

    @Override
    public OrderCheckPresenter createPresenter() {
        return new OrderCheckPresenter();
    }

    @Override
    public void showFailed(OrderState orderState) {
        // Stops the spinning started in onCreateView before the final image is set; the other show
        // methods do the same.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.purchase_failed_and_refunding);
        // On failure only the back button appears, and mDoubleBtnLayout stays hidden.
        mBackBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess(OrderState orderState) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.purchase_success);
        // On success the two-button layout is revealed instead of the back button.
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderNo = args.getString("order_no");
            couponName = args.getString("coupon_name");
            typeName = args.getString("type_name");
            // getInt yields 0 when batch_id is missing from the arguments.
            batchId = args.getInt("batch_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_order_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loading image and its animation stay until one of the show methods replaces them.
        mStateImg.setImageResource(R.drawable.loading_after_payment);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        mStateImg.startAnimation(animation);
        mStateTv.setText(getString(R.string.biz_handling));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.purchase_coupon));
    }

    @OnClick({R.id.back_btn, R.id.finish_btn, R.id.to_give_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and finish both just close the host activity.
            case R.id.back_btn:
            case R.id.finish_btn:
                getActivity().finish();
                break;
            case R.id.to_give_btn:
                // The coupon fields go in a Bundle under the "bundle" extra key, the same key the
                // order check activity uses for its own arguments.
                Intent intent = new Intent(getActivity(), MerchantCouponGiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("batch_id", batchId);
                bundle.putString("coupon_name", couponName);
                bundle.putString("type_name", typeName);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHandling(OrderState orderState) {
        // Reached when the order is still processing after the presenter's last query; the user
        // can leave with the back button.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.biz_handling_and_wait));
        mBackBtn.setVisibility(View.VISIBLE);
    }
}
