/*
 * Click handler for the negative button of a BookOrderCancelPreviewDialog; it reads the dialog's
 * listener field directly at click time.
 */
package com.hikvision.park.common.dialog;

import android.view.View;

/**
 * The dialog's "not now" button: hands false to the dialog's listener and closes the dialog.
 */
class NegativeClickListener implements View.OnClickListener {

    private final BookOrderCancelPreviewDialog dialog;

    NegativeClickListener(BookOrderCancelPreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(false);
        }
        // Runs on every click, with or without a listener, so the dialog always closes.
        dialog.dismiss();
    }
}
