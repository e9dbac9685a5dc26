/*
 * Colours a range of characters of a text with a ForegroundColorSpan.
 */
package com.hikvision.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured parts of a text.
 */
public class SpanStringUtils {

    public static SpannableString getColorSpanStr(String text, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        setColorSpan(spannableString, color, start, end);
        return spannableString;
    }

    public static void setColorSpan(SpannableString spannableString, int color, int start, int end) {
        // start is inclusive and end exclusive, so 0 and 3 colour the first three chars;
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
