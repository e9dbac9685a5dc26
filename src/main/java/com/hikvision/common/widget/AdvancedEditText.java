/*
 * EditText subclass with only the constructor that layout inflation calls, so it is created from
 * XML.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's plain input field; callers use the EditText API only.
 */
public class AdvancedEditText extends EditText {

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
