/*
 * Thin wrappers over the signing helpers in com.cloud.api, with sign turning SignTool's checked
 * exception into an unchecked one.
 */
package app.api.sign;

import com.cloud.api.sign.SignTool;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signs the parameters of pages opened outside Retrofit, by the rule of SignTool.
 */
public class SignUtils {

    /**
     * The sr value: 1000..9999.
     */
    public static int randomNumber() {
        // Called by its full name because this class is also named SignUtils.
        return com.cloud.api.util.SignUtils.getRandom();
    }

    /**
     * MD5 is always present, so its absence is not a checked case here.
     */
    public static String sign(Map<String, String> params) {
        try {
            return SignTool.createSign(params);
        } catch (NoSuchAlgorithmException e) {
            // Keeps the cause, so the stack trace still names the missing algorithm.
            throw new IllegalStateException(e);
        }
    }
}
