/*
 * Reformats a phone field as the user types. afterTextChanged removes the spaces, puts them back
 * before the fourth and eighth characters, and writes the result back only when it differs from
 * the current text.
 */
package com.hikvision.common.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入按 3-4-4 加空格显示，如 "138 0000 0001"
 */
public class PhoneTextWatcher implements TextWatcher {

    private final EditText editText;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Replacing the text calls this again; the second call finds it already formatted.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Only spaces are stripped, so any other character counts as a position. Twelve digits
            // give 138 0000 00012, with no third space.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
            // The caret always jumps to the end after a rewrite, even when the user was editing in
            // the middle.
            editText.setSelection(s.length());
        }
    }
}
