/*
 * Shows a short Toast from a string resource or a text; the resource form looks the string up and
 * hands it to the text form.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short Toasts. success is true for texts that report a success (login, code sent, ...); they
 * show like any other text.
 */
public class ToastUtils {

    public static void showShortToast(Context context, int resId, boolean success) {
        showShortToast(context, context.getString(resId), success);
    }

    public static void showShortToast(Context context, String text, boolean success) {
        // makeText must run on a thread with a Looper, usually the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
