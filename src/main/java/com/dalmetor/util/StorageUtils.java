package com.dalmetor.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders where the app keeps the files it saves for the user.
 */
public class StorageUtils {

    /** The app's own folder on external storage (created if missing). */
    public static File getAppDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "files");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Public pictures folder for downloaded images (created if missing). */
    public static File getSaveDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dalmetor");
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getAppDirectory(context);
        }
        return dir;
    }
}
