/*
 * Validates phone and password input with whole-string regex matches; null is always rejected.
 */
package com.hikvision.common.util;

/**
 * Checks of what the user types.
 */
public class InspectionUtils {

    /**
     * @return true for a mainland mobile number: 11 digits starting with 1
     */
    public static boolean isPhoneNum(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * @return true for 8 to 16 letters and digits, with at least one of each
     */
    public static boolean isPasswordQualified(String password) {
        // The two lookaheads need a digit and a letter somewhere, and the class allows nothing
        // else: "abcd1234" passes, "abcdefgh" fails.
        return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,16}");
    }
}
