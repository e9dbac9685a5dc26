/*
 * Lists the coupons of one parking lot in an MVP setup. onCreate reads the "park_id" argument and
 * gives it to the CouponListPresenter made by createPresenter. The contract's view methods render
 * the coupon list, loading state, errors, messages and a payment dialog. The rule menu item opens
 * NoteViewActivity with note type 3 and the same park id.
 */
package com.hikvision.park.coupon;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.Coupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.activity.NoteViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.MvpPresenter;
import com.hikvision.park.common.third.payment.PaymentDialog;
import com.hikvision.park.common.third.payment.PaymentInfo;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

/**
 * 车场和优惠券界面
 */
public class ParkingLotCouponListFragment extends BaseMvpFragment implements
        ParkingLotCouponContract.View {

    private RecyclerView couponRecyclerView;

    private Integer parkId;

    @Override
    public MvpPresenter createPresenter() {
        return createCouponPresenter();
    }

    /**
     * onCreate casts the presenter to CouponListPresenter, so any override must still return that
     * type.
     */
    public CouponListPresenter createCouponPresenter() {
        return new CouponListPresenter(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // A missing key gives a null parkId, which is passed on to setParkId as is; a null bundle
        // throws.
        parkId = (Integer) args.get("park_id");
        ((CouponListPresenter) presenter).setParkId(parkId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_parking_lot_coupon_list, container, false);
        couponRecyclerView = root.findViewById(R.id.parking_coupon_list_recycler_view);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items already in the menu are cleared first, so only the rule menu shows.
        menu.clear();
        inflater.inflate(R.menu.rule, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case R.id.rule:
                Intent intent = new Intent(getActivity(), NoteViewActivity.class);
                intent.putExtra("note_type", 3);
                // Because parkId is an Integer, Java picks putExtra(String, Serializable) without
                // unboxing, so a null parkId is stored as null rather than throwing.
                intent.putExtra("park_id", parkId);
                startActivity(intent);
                returnValue = true;
                break;
            default:
                returnValue = false;
        }
        return returnValue;
    }

    @Override
    public void onResume() {
        // The title is set before the base onResume runs.
        setTitle(getString(R.string.coupon));
        super.onResume();
    }

    @Override
    public void showCoupons(List<Coupon> couponList) {
        // Each call installs a new layout manager, divider and adapter over the given list.
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        CouponListAdapter couponAdapter = new CouponListAdapter(this, getActivity(),
                R.layout.parking_coupon_list_item_layout, couponList);
        // EmptyWrapper shows the empty view set below in place of items when couponList is empty.
        EmptyWrapper emptyWrapper =
                new EmptyWrapper<>(couponAdapter);
        // Inflating against the RecyclerView without attaching gives the empty view layout params
        // from that parent.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,
                couponRecyclerView, false);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setText(R.string.no_relative_coupon);
        emptyWrapper.setEmptyView(emptyView);
        couponRecyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void showPaymentDialog(Integer parkId, Coupon targetCoupon) {
        PaymentDialog.Builder paymentDialogBuilder = new PaymentDialog.Builder(getActivity());

        PaymentInfo paymentInfo = new PaymentInfo();
        // The coupon price becomes the amount in fen and the coupon id the order number;
        // PaymentCallback receives this fragment.
        paymentInfo.moneyInFen = targetCoupon.getPrice();
        paymentInfo.orderNo = targetCoupon.getCouponId();
        paymentDialogBuilder.setPaymentInfo(paymentInfo).setCallback(new PaymentCallback
                (this));

        PaymentDialog paymentDialog = paymentDialogBuilder.build();
        // The child fragment manager ties the payment dialog to this fragment's lifecycle; it is
        // shown with no tag.
        paymentDialog.showDialog(getChildFragmentManager(), null);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(getActivity(), message, false);
    }
}
