/*
 * Binds the coupon-giving fragment's fields to views in its inflated layout and forwards focus,
 * text, touch and click events from those views to the fragment's handler methods. The constructor
 * looks up each view by id, assigns the fragment field, attaches listeners and keeps a reference
 * to every view that has a listener. unbind() reverses this: it clears the fragment's fields,
 * detaches each listener and drops the stored references. The fragment's handlers are only called
 * between construction and unbind().
 */
package com.hikvision.park.merchant.coupon.give;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.cloud.R;

public class MerchantCouponGiveFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind(), so a null value marks bindings that
     * are already cleared.
     */
    private MerchantCouponGiveFragment target;

    /**
     * Only views that get a listener are kept, so unbind() can detach them; each watcher field
     * holds the exact instance added, because removeTextChangedListener needs that same object.
     */
    private View countEtView;
    private TextWatcher countEtTextWatcher;
    private View minusTvView;
    private View addTvView;
    private View remarkEtView;
    private View qrCodeBtnView;
    private View plateEtView;
    private TextWatcher plateEtTextWatcher;
    private View phoneEtView;
    private TextWatcher phoneEtTextWatcher;
    private View giveBtnView;
    private View giveTypeTvView;
    private View plateEtMaskView;

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public MerchantCouponGiveFragment_ViewBinding(final MerchantCouponGiveFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // the text names every field and method that depends on this view.
        view = Utils.findRequiredView(source, R.id.count_et, "field 'mCountEt', method 'onEditFocusChangeListener', and method 'onCountEtTextChanged'");
        target.mCountEt = Utils.castView(view, R.id.count_et, "field 'mCountEt'", EditText.class);
        countEtView = view;
        // The count and remark fields share onEditFocusChangeListener, and the View argument tells
        // the fragment which of the two changed focus.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditFocusChangeListener(v, hasFocus);
            }
        });
        // Only onTextChanged forwards to the fragment; it runs on each change, whether typed or
        // set in code with setText.
        countEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCountEtTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(countEtTextWatcher);

        view = Utils.findRequiredView(source, R.id.minus_tv, "field 'mMinusTv' and method 'onMinusClick'");
        target.mMinusTv = Utils.castView(view, R.id.minus_tv, "field 'mMinusTv'", TextView.class);
        minusTvView = view;
        // The debouncing listener drops further clicks that arrive right after an accepted one, so
        // a quick double tap calls onMinusClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMinusClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onAddClick'");
        target.mAddTv = Utils.castView(view, R.id.add_tv, "field 'mAddTv'", TextView.class);
        addTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.remark_et, "field 'mRemarkEt' and method 'onEditFocusChangeListener'");
        target.mRemarkEt = Utils.castView(view, R.id.remark_et, "field 'mRemarkEt'", AdvancedEditText.class);
        remarkEtView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditFocusChangeListener(v, hasFocus);
            }
        });

        // These three views get no listeners, so no view reference is kept and unbind() only
        // clears the fragment fields.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
        target.mCouponTypeNameTv = Utils.findRequiredViewAsType(source, R.id.coupon_type_name_tv, "field 'mCouponTypeNameTv'", TextView.class);
        target.mRemainingQtyTv = Utils.findRequiredViewAsType(source, R.id.remaining_qty_tv, "field 'mRemainingQtyTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.qr_code_btn, "field 'mQrCodeBtn' and method 'onQrCodeBtnClicked'");
        target.mQrCodeBtn = Utils.castView(view, R.id.qr_code_btn, "field 'mQrCodeBtn'", ImageButton.class);
        qrCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQrCodeBtnClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.plate_et, "field 'mPlateEt', method 'onPlateEtTextChanged', and method 'onPhonePlateEtTouch'");
        target.mPlateEt = Utils.castView(view, R.id.plate_et, "field 'mPlateEt'", AdvancedEditText.class);
        plateEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPlateEtTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(plateEtTextWatcher);
        // The fragment's return value is passed straight back: true consumes the touch, so the
        // EditText's own touch handling, such as focusing and placing the cursor, does not run.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onPhonePlateEtTouch();
            }
        });
        // Stored after both listeners are attached, unlike the other views; unbind() uses it to
        // remove the watcher and the touch listener.
        plateEtView = view;

        // The phone field gets only a text watcher, with no focus or touch listener.
        view = Utils.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt' and method 'onPhoneEtTextChanged'");
        target.mPhoneEt = Utils.castView(view, R.id.phone_et, "field 'mPhoneEt'", AdvancedEditText.class);
        phoneEtView = view;
        phoneEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneEtTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneEtTextWatcher);

        view = Utils.findRequiredView(source, R.id.give_btn, "field 'mGiveBtn' and method 'onGiveBtnClicked'");
        target.mGiveBtn = Utils.castView(view, R.id.give_btn, "field 'mGiveBtn'", Button.class);
        giveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiveBtnClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.give_type_tv, "field 'mGiveTypeTv' and method 'onGiveTypeTvClicked'");
        target.mGiveTypeTv = Utils.castView(view, R.id.give_type_tv, "field 'mGiveTypeTv'", TextView.class);
        giveTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiveTypeTvClicked();
            }
        });

        // Bound only for its click method; the fragment has no field for this view, so unbind()
        // clears just its listener.
        view = Utils.findRequiredView(source, R.id.plate_et_mask_view, "method 'onPlateEtMaskViewClicked'");
        plateEtMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlateEtMaskViewClicked();
            }
        });
    }

    /**
     * Throws IllegalStateException when called a second time, because the first call sets target
     * to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MerchantCouponGiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clears every field set in the constructor; plate_et_mask_view has no field to clear.
        target.mCountEt = null;
        target.mMinusTv = null;
        target.mAddTv = null;
        target.mRemarkEt = null;
        target.mMainLayout = null;
        target.mCouponTypeNameTv = null;
        target.mRemainingQtyTv = null;
        target.mQrCodeBtn = null;
        target.mPlateEt = null;
        target.mPhoneEt = null;
        target.mGiveBtn = null;
        target.mGiveTypeTv = null;

        // Detaching the listeners stops the views from calling into the fragment after unbinding,
        // even though the views themselves may still exist.
        countEtView.setOnFocusChangeListener(null);
        ((TextView) countEtView).removeTextChangedListener(countEtTextWatcher);
        countEtTextWatcher = null;
        countEtView = null;
        minusTvView.setOnClickListener(null);
        minusTvView = null;
        addTvView.setOnClickListener(null);
        addTvView = null;
        remarkEtView.setOnFocusChangeListener(null);
        remarkEtView = null;
        qrCodeBtnView.setOnClickListener(null);
        qrCodeBtnView = null;
        ((TextView) plateEtView).removeTextChangedListener(plateEtTextWatcher);
        plateEtTextWatcher = null;
        plateEtView.setOnTouchListener(null);
        plateEtView = null;
        ((TextView) phoneEtView).removeTextChangedListener(phoneEtTextWatcher);
        phoneEtTextWatcher = null;
        phoneEtView = null;
        giveBtnView.setOnClickListener(null);
        giveBtnView = null;
        giveTypeTvView.setOnClickListener(null);
        giveTypeTvView = null;
        plateEtMaskView.setOnClickListener(null);
        plateEtMaskView = null;
    }
}
