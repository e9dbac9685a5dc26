/*
 * Sizes its text to its width: setScalingText and every size change run fit, which starts from the
 * inflated text size and steps down.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text shrinks until it fits the view's width.
 */
public class AutoScalingTextView extends TextView {

    /**
     * Upper bound for every fit, taken in pixels from the XML text size.
     */
    private final float maxTextSize;

    public AutoScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    public void setScalingText(String text) {
        setText(text);
        // Before the first layout getWidth() is 0, so fit keeps the maximum size until
        // onSizeChanged runs.
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // Shrinks by 1 px per step and never below 1 px; with no room at all it stops at once.
        while (available > 0 && size > 1 && getPaint().measureText(getText().toString()) > available) {
            size--;
            getPaint().setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
