/*
 * Static signing helpers: getRandom draws from a new Random on each call, and sign and getSign
 * both return SignTool.createSign of the same map, so the two always agree.
 */
package com.cloud.api.util;

import com.cloud.api.sign.SignTool;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;

/**
 * Signs the parameters of pages opened outside Retrofit, by the rule of SignTool.
 */
public class SignUtils {

    /**
     * The sr value: 1000..9999.
     */
    public static int getRandom() {
        // nextInt(9000) yields 0..8999, so after adding 1000 the result always has four digits.
        return new Random().nextInt(9000) + 1000;
    }

    public static String sign(Map<String, String> params) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return SignTool.createSign(params);
    }

    public static String getSign(Map<String, String> params) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return SignTool.createSign(params);
    }
}
