/*
 * Click handler for the confirm button of a BookOrderCancelPreviewDialog; it reads the dialog's
 * listener field directly at click time.
 */
package com.hikvision.park.common.dialog;

import android.view.View;

/**
 * The dialog's confirm button: hands true to the dialog's listener and closes the dialog.
 */
class PositiveClickListener implements View.OnClickListener {

    private final BookOrderCancelPreviewDialog dialog;

    PositiveClickListener(BookOrderCancelPreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(true);
        }
        // Comes after the listener call, so the listener runs before dismiss; the dialog closes
        // with or without a listener.
        dialog.dismiss();
    }
}
