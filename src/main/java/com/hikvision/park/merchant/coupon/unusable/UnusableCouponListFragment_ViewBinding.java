/*
 * Binds the fragment's recycler field to its view in the layout and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class UnusableCouponListFragment_ViewBinding implements Unbinder {
    private UnusableCouponListFragment target;

    @UiThread
    public UnusableCouponListFragment_ViewBinding(UnusableCouponListFragment target, View source) {
        this.target = target;

        target.mUnusableListRecyclerView = Utils.findRequiredViewAsType(source, R.id.unusable_list_recycler_view, "field 'mUnusableListRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnusableCouponListFragment target = this.target;
        // Throwing here stops a repeated unbind; the target is dropped before its field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnusableListRecyclerView = null;
    }
}
