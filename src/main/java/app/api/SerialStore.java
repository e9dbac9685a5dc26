/*
 * Writes and reads one serialized object per file path through two independent static calls. The
 * caller must cast what load returns to the type that was saved.
 */
package app.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one object in a file by Java serialization.
 */
public class SerialStore {

    /**
     * Returns null when the file does not exist; a damaged file throws.
     */
    public static Object load(String path) throws IOException, ClassNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // try-with-resources closes the stream even when readObject throws.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    /**
     * Creates the parent directories first. A failed write is only logged.
     */
    public static void save(String path, Object o) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file, so a write that fails partway can leave it
        // partly written.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(o);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
