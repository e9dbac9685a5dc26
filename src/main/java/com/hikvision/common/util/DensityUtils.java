/*
 * Converts between dp, sp and pixels using the display metrics of the Resources passed in.
 */
package com.hikvision.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕像素密度换算工具
 */
public class DensityUtils {
    /**
     * dp转px
     */
    public static int dp2px(Resources resources, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 10.6
        // becomes 11 instead of 10.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics()) + 0.5);
    }

    /**
     * px转dp
     */
    public static float px2dp(Resources resources, float pxValue) {
        // Returns an unrounded float, the reverse of dp2px without its rounding.
        final float scale = resources.getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * px转sp
     */
    public static float px2sp(Resources resources, float pxValue) {
        final float fontScale = resources.getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    /**
     * sp转px
     */
    public static int sp2px(Resources resources, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, resources.getDisplayMetrics()) + 0.5);
    }
}
