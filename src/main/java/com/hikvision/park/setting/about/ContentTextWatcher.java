/*
 * Watches the feedback text and reads the fragment's submitButton directly, so that button must be
 * bound before any text change.
 */
package com.hikvision.park.setting.about;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the form's submit button while the content is not empty.
 */
class ContentTextWatcher implements TextWatcher {

    private final FeedbackFragment fragment;

    ContentTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for null or length 0, so whitespace-only content still enables
        // submit.
        fragment.submitButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
