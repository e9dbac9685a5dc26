/*
 * Derives a generation label from a birth date text.
 */
package com.hikvision.common.util;

/**
 * Ages as people name a generation.
 */
public class AgeUtils {

    /**
     * @param birthday yyyyMMdd
     * @return the decade of the birth year, two digits: "90" for 1990-1999, "00" for 2000-2009
     */
    public static String birthdayToGeneralAge(String birthday) {
        int year = Integer.parseInt(birthday.substring(0, 4));
        // Example: 1987 gives 87 / 10 * 10 = 80, so "80"; for 2005, %02d pads the 0 to "00".
        return String.format("%02d", year % 100 / 10 * 10);
    }
}
