/*
 * Places files under the external storage root. createDirs and its two aliases build folders
 * there, saveBitmap writes JPEG files, copyFile streams one file into another, and clearDirectory
 * and deleteFolder remove folder trees by calling each other. Two path getters name the image disk
 * cache inside the app's internal cache and the folder for in-app photos. saveBitmap and copyFile
 * print an IOException and return false instead of throwing it.
 */
package com.dalmetor.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers to save bitmaps and manage the app's image folders on external storage.
 */
public class BitmapUtil {

    /** Root of external storage; the app's folders are made under it. */
    public static File getCacheDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** Makes (if missing) root/appDir/subDir and returns it. */
    public static File createDirs(String appDir, String subDir) {
        // appDir and subDir are joined with the platform separator, so subDir may itself name
        // nested folders; mkdirs makes every missing level.
        File dir = new File(getCacheDir(), appDir + File.separator + subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File ensureDir(String appDir, String subDir) {
        return createDirs(appDir, subDir);
    }

    public static File prepareImageDir(String appDir, String subDir) {
        return createDirs(appDir, subDir);
    }

    /** Glide's disk cache folder. */
    public static String getImageCachePath(Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache").getAbsolutePath();
    }

    /** Folder of the photos taken in the app. */
    public static String getCameraPath(Context context) {
        return new File(getCacheDir(), "com.dalmetor" + File.separator + "dianJiaImage").getAbsolutePath();
    }

    /** Saves as JPEG (quality 100); false when the file can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, new File(path));
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        // Missing parent folders are made first, so a path into a new folder can still be written.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result is compress's own answer, so a file that opens but fails to encode still
            // gives false.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including after a failed write.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Saves, then recycles the bitmap when recycle is true. */
    public static boolean saveBitmapWithFlag(Bitmap bitmap, String path, boolean recycle) {
        boolean saved = saveBitmap(bitmap, path);
        if (recycle && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * Returns false when the source is missing or an IOException occurs. The target's folders are
     * made as needed, and an existing target is overwritten. Data moves through an 8 KB buffer,
     * and each pass writes only the n bytes that the read returned.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.exists()) {
            return false;
        }
        File to = new File(toPath);
        if (to.getParentFile() != null && !to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Deletes the files inside the folder; the folder stays. */
    public static void clearDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a folder or can't be read, so such a path is
        // left alone.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subfolders go through deleteFolder, which first empties them through this method,
            // because a folder must be empty before delete can remove it.
            if (f.isDirectory()) {
                deleteFolder(f.getAbsolutePath());
            } else {
                f.delete();
            }
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteFolder(String path) {
        clearDirectory(path);
        new File(path).delete();
    }
}
