/*
 * One-button tip dialog whose title and content come from the fragment arguments, so they survive
 * the system recreating the fragment. The button always reads the i_know string and only dismisses
 * the dialog.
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
 * Explains a doubt: the arguments title and content; the button closes it.
 */
public class DoubtExplainDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        // requireArguments throws IllegalStateException when no arguments were set, so callers
        // must pass a Bundle. A missing key only gives null, which shows as empty text.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.title_tv)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.content_tv)).setText(args.getString("content"));
        Button button = view.findViewById(R.id.positive_btn);
        button.setText(R.string.i_know);
        button.setOnClickListener(v -> dismiss());
        return view;
    }
}
