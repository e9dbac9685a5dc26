/*
 * Checks and filters text with regular expressions.
 */
package com.hikvision.common.util;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * @return true when the text is not empty and every char of it is a Chinese character
     */
    public static boolean isChineseString(String text) {
        // U+4E00 to U+9FA5 covers the common CJK ideographs; Chinese punctuation and spaces fail
        // the match.
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * @return the digits of a text, in order: "2024年05月" gives "202405"
     */
    public static String getDigitsFromText(String text) {
        // \D removes every non-digit; null becomes an empty string.
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
