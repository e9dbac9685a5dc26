/*
 * Computes MD5 over a string's UTF-8 bytes or over a file's streamed content; both paths share one
 * digest factory and one hex encoder.
 */
package com.hikvision.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String getMD5(String text) {
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @return the file's digest, or "" when it can't be read
     */
    public static String getMD5(File file) {
        MessageDigest digest = newDigest();
        // The file is read in 8 KB chunks, so a large file needs no buffer of its own size.
        byte[] buffer = new byte[8192];
        // try-with-resources closes the stream both on success and on failure.
        try (InputStream in = new FileInputStream(file)) {
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps the leading zero and prints a byte unsigned: 0x0a gives "0a" and -1 gives
            // "ff", so 16 bytes always give 32 digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
