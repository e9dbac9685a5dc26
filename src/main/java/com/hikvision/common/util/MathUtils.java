/*
 * Formats numerator as a percentage of denominator with two decimals, so 1 and 3 give "33.33".
 */
package com.hikvision.common.util;

import java.text.DecimalFormat;

public class MathUtils {
    public static String getRatio(int numerator, int denominator) {
        DecimalFormat df = new DecimalFormat("0.00");
        double ratio = (numerator * 100d / denominator);
        return df.format(ratio);
    }
}
