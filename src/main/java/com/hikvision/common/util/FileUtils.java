/*
 * Empties a directory tree depth-first and keeps the top directory.
 */
package com.hikvision.common.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes everything inside dir, and keeps dir.
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The children go first, because File.delete removes a directory only when it is
                // empty.
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }
}
