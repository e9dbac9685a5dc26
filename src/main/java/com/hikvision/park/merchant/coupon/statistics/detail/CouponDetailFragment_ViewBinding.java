/*
 * Stores the thirteen required views of a CouponDetailFragment layout in its fields, checking each
 * view's type, and unbind nulls them all again. Because no click listeners are set here, clearing
 * the fields is all the cleanup there is.
 */
package com.hikvision.park.merchant.coupon.statistics.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class CouponDetailFragment_ViewBinding implements Unbinder {
  private CouponDetailFragment target;

  @UiThread
  public CouponDetailFragment_ViewBinding(CouponDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the description names the field in that error.
    target.mTvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'mTvCouponCode'", TextView.class);
    target.mTvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    target.mTvGivingTime = Utils.findRequiredViewAsType(source, R.id.tv_giving_time, "field 'mTvGivingTime'", TextView.class);
    target.mTvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'mTvValidTime'", TextView.class);
    target.mTvGivenPlateOrPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_given_plate_or_phone_title, "field 'mTvGivenPlateOrPhoneTitle'", TextView.class);
    target.mTvGivenPlateOrPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_given_plate_or_phone_value, "field 'mTvGivenPlateOrPhoneValue'", TextView.class);
    target.mTvUseState = Utils.findRequiredViewAsType(source, R.id.tv_use_state, "field 'mTvUseState'", TextView.class);
    target.mTvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'mTvUsedTime'", TextView.class);
    target.mLlCouponUsedTime = Utils.findRequiredViewAsType(source, R.id.ll_coupon_used_time, "field 'mLlCouponUsedTime'", LinearLayout.class);
    target.mTvUsedPark = Utils.findRequiredViewAsType(source, R.id.tv_used_park, "field 'mTvUsedPark'", TextView.class);
    target.mLlUsedPark = Utils.findRequiredViewAsType(source, R.id.ll_used_park, "field 'mLlUsedPark'", LinearLayout.class);
    target.mTvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mTvCouponMoney'", TextView.class);
    target.mLlCouponMoney = Utils.findRequiredViewAsType(source, R.id.ll_coupon_money, "field 'mLlCouponMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailFragment target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mTvCouponCode = null;
    target.mTvCouponName = null;
    target.mTvGivingTime = null;
    target.mTvValidTime = null;
    target.mTvGivenPlateOrPhoneTitle = null;
    target.mTvGivenPlateOrPhoneValue = null;
    target.mTvUseState = null;
    target.mTvUsedTime = null;
    target.mLlCouponUsedTime = null;
    target.mTvUsedPark = null;
    target.mLlUsedPark = null;
    target.mTvCouponMoney = null;
    target.mLlCouponMoney = null;
  }
}
