/*
 * Connects GivingDetailSearchFragment to its inflated layout. The constructor finds the required
 * views and assigns them to the fragment's fields. It also attaches a click listener to the cancel
 * button and a text watcher to the search box, and both forward to the fragment. unbind undoes all
 * of it.
 */
package com.hikvision.park.merchant.coupon.statistics.search;

import android.text.Editable;
import android.text.TextWatcher;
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

public class GivingDetailSearchFragment_ViewBinding implements Unbinder {
    private GivingDetailSearchFragment target;

    private View viewSearch;

    /**
     * Kept so unbind can remove exactly this watcher from the search box.
     */
    private TextWatcher viewSearchTextWatcher;

    private View viewCancel;

    @UiThread
    public GivingDetailSearchFragment_ViewBinding(final GivingDetailSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mRvCouponInfo = Utils.findRequiredViewAsType(source, R.id.rv_given_detail, "field 'mRvCouponInfo'", RecyclerView.class);
        target.mLlLeastThreeChar = Utils.findRequiredViewAsType(source, R.id.ll_least_three_char, "field 'mLlLeastThreeChar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "method 'onTextChanged'");
        viewSearch = view;
        // Only the during-change callback forwards the text to the fragment; the before and after
        // callbacks do nothing.
        viewSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(viewSearchTextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        GivingDetailSearchFragment target = this.target;
        // A second call throws here. Otherwise the fragment's view fields are nulled and both
        // listeners are detached, so the views no longer call into the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCouponInfo = null;
        target.mLlLeastThreeChar = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        ((TextView) viewSearch).removeTextChangedListener(viewSearchTextWatcher);
        viewSearchTextWatcher = null;
        viewSearch = null;
    }
}
