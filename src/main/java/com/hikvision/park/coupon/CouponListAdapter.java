/*
 * RecyclerView adapter that fills each coupon row and wires its buy button back to the owning
 * ParkingLotCouponListFragment, which opens the payment dialog.
 */
package com.hikvision.park.coupon;

import android.content.Context;

import com.cloud.api.bean.Coupon;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.cloud.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * One row per coupon on sale; its buy button opens the fragment's payment dialog.
 */
public class CouponListAdapter extends CommonAdapter<Coupon> {

    private final ParkingLotCouponListFragment fragment;

    public CouponListAdapter(ParkingLotCouponListFragment fragment, Context context, int layoutId,
                             List<Coupon> coupons) {
        super(context, layoutId, coupons);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, Coupon coupon, int position) {
        holder.setText(R.id.coupon_value_tv, coupon.getCouponName());
        holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
        holder.setText(R.id.due_date_tv, coupon.getValidDate());
        // The price goes through AmountUtils.fen2yuan into the rmb_sign_format string, the same
        // way the payment dialog shows its amount.
        holder.setText(R.id.coupon_price_tv, mContext.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(coupon.getPrice())));
        holder.getView(R.id.buy_btn).setOnClickListener(
                v -> fragment.showPaymentDialog(coupon.getParkId() == null ? null : coupon.getParkId().intValue(), coupon));
    }
}
