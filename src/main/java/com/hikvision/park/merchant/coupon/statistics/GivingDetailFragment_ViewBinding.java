/*
 * Connects a GivingDetailFragment to its inflated layout by storing four required views in its
 * fields and sending clicks on the date and coupon-state labels to its onViewClicked method. The
 * constructor must run on the UI thread with the root view that holds all four ids. unbind
 * reverses the work by clearing the fields and click listeners, and may be called only once.
 */
package com.hikvision.park.merchant.coupon.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class GivingDetailFragment_ViewBinding implements Unbinder {
  private GivingDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener from the date label.
   */
  private View selectedDateView;

  /**
   * Kept only so unbind can detach the click listener from the coupon-state label.
   */
  private View selectedCouponStateView;

  @UiThread
  public GivingDetailFragment_ViewBinding(final GivingDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_selected_date, "field 'mTvSelectedDate' and method 'onViewClicked'");
    target.mTvSelectedDate = Utils.castView(view, R.id.tv_selected_date, "field 'mTvSelectedDate'", TextView.class);
    selectedDateView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both labels share the same onViewClicked method, which tells them apart by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.tv_selected_coupon_state, "field 'mTvSelectedCouponState' and method 'onViewClicked'");
    target.mTvSelectedCouponState = Utils.castView(view, R.id.tv_selected_coupon_state, "field 'mTvSelectedCouponState'", TextView.class);
    selectedCouponStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvCouponInfo = Utils.findRequiredViewAsType(source, R.id.rv_coupon_info, "field 'mRvCouponInfo'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GivingDetailFragment target = this.target;
    // A second unbind throws instead of failing silently on the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mTvSelectedDate = null;
    target.mTvSelectedCouponState = null;
    target.mRvCouponInfo = null;
    target.mLlEmptyView = null;

    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
    selectedCouponStateView.setOnClickListener(null);
    selectedCouponStateView = null;
  }
}
