package com.dalmetor.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    /** The files of a folder (and of its sub-folders when recursive), sorted by name. */
    public static List<File> listFiles(File dir, boolean recursive) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return result;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (recursive) {
                    result.addAll(listFiles(f, true));
                }
            } else {
                result.add(f);
            }
        }
        return result;
    }
}
