/*
 * Encrypts a string with AES/GCM and returns Base64 text. encryptString gets the shared key
 * through getKey and lays out its output as its javadoc says. Reading the text back needs the same
 * stored key, the first 12 bytes as the IV and a 128-bit tag length.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密保存在本地的密码：AES/GCM，密钥在第一次使用时生成并保存在应用私有的 SharedPreferences 中。
 */
public class KeyStoreUtil {

    private static final String PREFS = "key_store";
    private static final String KEY = "aes_key";

    /**
     * One eager instance; the key lives in preferences, so the object itself holds no state.
     */
    private static final KeyStoreUtil INSTANCE = new KeyStoreUtil();

    public static KeyStoreUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return Base64 of the 12-byte IV followed by the cipher text
     */
    public String encryptString(String text, Context context) {
        try {
            byte[] iv = new byte[12];
            // A GCM IV must never repeat under one key, so every call draws a fresh one.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(context), new GCMParameterSpec(128, iv));
            // doFinal appends the 16-byte authentication tag to the cipher text, so 5 UTF-8 bytes
            // give 21.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Crypto failures are rethrown unchecked, so callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * synchronized, so two first calls cannot each generate and save a different key.
     */
    private synchronized SecretKey getKey(Context context) throws GeneralSecurityException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        if (saved == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next call already finds this key.
            prefs.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            return key;
        }
        return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
    }
}
