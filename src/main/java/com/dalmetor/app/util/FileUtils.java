package com.dalmetor.app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File listing helper.
 */
public class FileUtils {

    /**
     * The files in dir (sub-folders' files too when recursive); an empty list when dir is missing.
     */
    public static List<File> listFiles(File dir, boolean recursive) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            return files;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    files.addAll(listFiles(child, true));
                }
            } else {
                files.add(child);
            }
        }
        return files;
    }
}
