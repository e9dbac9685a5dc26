/*
 * Shows the dialog_message layout with a positive button that only dismisses it; the caller sets
 * the text afterwards with setMessage.
 */
package com.hikvision.park.common.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.hikvision.park.cloud.R;

/**
 * A message with one button that closes it.
 */
public class MessageDialog extends AppCompatDialog {

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        findViewById(R.id.positive_btn).setOnClickListener(v -> dismiss());
    }

    /**
     * Works any time after construction, because the constructor has already set the content view.
     */
    public void setMessage(int resId) {
        ((TextView) findViewById(R.id.message_tv)).setText(resId);
    }
}
