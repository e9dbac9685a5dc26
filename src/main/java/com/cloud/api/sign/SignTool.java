/*
 * Turns a parameter map into one signature string. Both SignUtils classes delegate here, so the
 * same map gives the same sign everywhere.
 */
package com.cloud.api.sign;

import com.hikvision.common.util.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The one signing rule: lowercase hex MD5 of the UTF-8 bytes of "k1=v1&k2=v2&...&key=SIGN_KEY",
 * the pairs sorted by key, every entry except "sign", values as given (already URL-decoded).
 */
public class SignTool {

    public static final String SIGN_KEY = "msp-mobile-sign";

    public static String createSign(Map<String, String> params) throws NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        // For {b=2, a=1, sign=x} the text is a=1&b=2&key= followed by SIGN_KEY. A null key makes
        // the TreeMap copy throw NullPointerException, and a null value is appended as the text
        // null.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(SIGN_KEY);
        return MD5Utils.getMD5(text.toString());
    }
}
