/*
 * Converts fen amounts to yuan text exactly, with no floating point.
 */
package com.hikvision.common.util;

import java.math.BigDecimal;

/**
 * Amounts: the server counts money in fen, the screens show yuan.
 */
public class AmountUtils {

    /**
     * @return the yuan text of an amount in fen, with two decimals: 150 gives "1.50"
     */
    public static String fen2yuan(long fen) {
        // movePointLeft(2) already gives scale 2, so setScale(2) never rounds; -5 gives "-0.05".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
