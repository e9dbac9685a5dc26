/*
 * Confirm dialog that is configured through setters before it is shown. Title and message are
 * hidden when null, button texts replace the layout's own texts only when given, and both buttons
 * go through close. close dismisses first and reports the choice afterwards, so the dialog is
 * already closing when the listener runs.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hikvision.park.cloud.R;

/**
 * A question with a negative and a positive button; either one closes the dialog and tells the
 * listener which one was tapped.
 */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm(boolean confirmed);
    }

    /**
     * The same listener, under the name some callers use.
     */
    public interface OnConfirmListener extends ConfirmListener {
    }

    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    /**
     * Only one listener is kept, and the later of the two setter calls wins.
     */
    private ConfirmListener confirmListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonTexts(String negativeText, String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView titleTextView = view.findViewById(R.id.title_tv);
        titleTextView.setText(title);
        // Null hides the view, while an empty string keeps it visible but blank.
        titleTextView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        TextView messageTextView = view.findViewById(R.id.message_tv);
        messageTextView.setText(message);
        messageTextView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        Button negativeButton = view.findViewById(R.id.negative_btn);
        Button positiveButton = view.findViewById(R.id.positive_btn);
        // Both texts are applied only when negativeText is given. With negativeText null, both
        // buttons keep the layout's own texts, even if positiveText was set.
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            positiveButton.setText(positiveText);
        }
        negativeButton.setOnClickListener(v -> close(false));
        positiveButton.setOnClickListener(v -> close(true));
        return view;
    }

    private void close(boolean confirmed) {
        dismiss();
        // Without a listener, a tap only closes the dialog.
        if (confirmListener != null) {
            confirmListener.onConfirm(confirmed);
        }
    }
}
