/*
 * Copies a raw resource stream into memory in 4 KB chunks and decodes it once at the end.
 */
package com.hikvision.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取资源文件
 */
public class ResourceUtils {

    /**
     * @return the raw resource as UTF-8 text, or null when it cannot be read
     */
    public static String getFileFromRaw(Context context, int rawId) {
        // openRawResource throws an unchecked NotFoundException for an unknown id, which the
        // IOException catch does not take.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read gives -1 only at the end; the bytes are joined before decoding, so a UTF-8 char
            // split across two chunks stays whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
