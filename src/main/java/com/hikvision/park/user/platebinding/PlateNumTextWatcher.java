/*
 * Only afterTextChanged acts: it replaces the whole text with its upper-case form.
 */
package com.hikvision.park.user.platebinding;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed plate number in capitals, as plates are written.
 */
public class PlateNumTextWatcher implements TextWatcher {

    private final PlateNumBindFragment fragment;

    public PlateNumTextWatcher(PlateNumBindFragment fragment) {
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
        String upper = s.toString().toUpperCase();
        // Replacing the text calls afterTextChanged again. For "ab1" the first call writes "AB1",
        // and in the second call the text is already equal, so this check stops it from replacing
        // once more.
        if (!upper.equals(s.toString())) {
            s.replace(0, s.length(), upper);
        }
    }
}
