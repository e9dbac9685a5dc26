/*
 * Connects MerchantCouponOrderCheckFragment's annotated fields and click handler to its inflated
 * layout. ButterKnife.bind(this, view) in the fragment finds this class by the target's class name
 * plus _ViewBinding, then calls the constructor. The constructor looks up each required view by
 * id, casts it, and stores it in the fragment's fields. It also routes clicks on the back, finish
 * and give buttons to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class MerchantCouponOrderCheckFragment_ViewBinding implements Unbinder {

    private MerchantCouponOrderCheckFragment target;

    private View backBtnView;
    private View finishBtnView;
    private View toGiveBtnView;

    @UiThread
    public MerchantCouponOrderCheckFragment_ViewBinding(
            final MerchantCouponOrderCheckFragment target, View source) {
        this.target = target;

        target.mStateImg = Utils.findRequiredViewAsType(source,
                R.id.state_img, "field 'mStateImg'", ImageView.class);
        target.mStateTv = Utils.findRequiredViewAsType(source,
                R.id.state_tv, "field 'mStateTv'", TextView.class);
        // back_btn is both a field and a click target, so it is looked up once, cast for the
        // field, and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
        backBtnView = view;
        // The debouncing listener ignores a second click that follows right after the first, so a
        // double tap does not finish the screen or navigate twice.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mDoubleBtnLayout = Utils.findRequiredViewAsType(source,
                R.id.double_btn_layout, "field 'mDoubleBtnLayout'", LinearLayout.class);

        // The finish and give buttons have no field in the fragment, only the click route.
        finishBtnView = Utils.findRequiredView(source, R.id.finish_btn, "method 'onViewClicked'");
        finishBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        toGiveBtnView = Utils.findRequiredView(source, R.id.to_give_btn, "method 'onViewClicked'");
        toGiveBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MerchantCouponOrderCheckFragment fragment = target;
        // A second unbind finds target already null and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        fragment.mStateImg = null;
        fragment.mStateTv = null;
        fragment.mBackBtn = null;
        fragment.mDoubleBtnLayout = null;

        // Removing the listeners stops the buttons from holding the fragment through the anonymous
        // classes.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        finishBtnView.setOnClickListener(null);
        finishBtnView = null;
        toGiveBtnView.setOnClickListener(null);
        toGiveBtnView = null;
    }
}
