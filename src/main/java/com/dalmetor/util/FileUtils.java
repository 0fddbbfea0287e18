package com.dalmetor.util;

import java.io.File;

/**
 * File and folder helpers.
 */
public class FileUtils {

    public static File toFile(String path) {
        return path == null ? null : new File(path);
    }

    /** Makes the file's parent folder if missing; false when it can't be made. */
    public static boolean ensureParentDir(File file) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        return parent == null || parent.exists() || parent.mkdirs();
    }
}
