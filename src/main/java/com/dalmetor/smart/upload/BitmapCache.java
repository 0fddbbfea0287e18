/*
 * Loads image thumbnails into ImageViews, keeping decoded bitmaps in a map of soft references
 * keyed by path so the garbage collector can reclaim them under memory pressure. loadBitmap
 * answers from the map when it can; otherwise it blanks the view and starts a LoadThread, which
 * decodes the image, stores it through putBitmap and posts the callback through mainHandler.
 * decodeSampled reads only the bounds first, then decodes at a power-of-two sample size.
 */
package com.dalmetor.smart.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so
     * LoadThread callbacks run on that thread; ImageAdapter creates the cache on the UI thread.
     */
    public Handler mainHandler = new Handler();

    public final String tag = getClass().getSimpleName();

    private HashMap<String, SoftReference<Bitmap>> thumbCache;

    public BitmapCache() {
        thumbCache = new HashMap<String, SoftReference<Bitmap>>();
    }

    public interface LoadCallback {
        public void onBitmapLoaded(ImageView view, Bitmap bitmap, Object... args);
    }

    public void loadBitmap(ImageView view, String filePath, String sourcePath, LoadCallback callback) {
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(sourcePath)) {
            Log.e(tag, "no paths pass in");
            return;
        }

        boolean fromFile = true;
        String key = null;
        // The thumbnail path wins as key and decode source when both are given; the original path
        // is used only when no thumbnail exists.
        if (!TextUtils.isEmpty(filePath)) {
            fromFile = true;
            key = filePath;
        } else if (!TextUtils.isEmpty(sourcePath)) {
            fromFile = false;
            key = sourcePath;
        } else {
            return;
        }

        if (thumbCache.containsKey(key)) {
            SoftReference<Bitmap> softBmp = thumbCache.get(key);
            Bitmap bmp = softBmp.get();
            // A key whose soft reference was cleared falls through to a reload, which replaces the
            // stale entry.
            if (bmp == null) {

            } else {
                if (callback != null) {
                    callback.onBitmapLoaded(view, bmp, sourcePath);
                }
                view.setImageBitmap(bmp);
                Log.d(tag, "hit cache");
                return;
            }
        }

        // clear the view while the bitmap is loaded in the background
        view.setImageBitmap(null);

        LoadThread loader = new LoadThread(this, fromFile, filePath, sourcePath, key, callback, view);
        loader.start();
    }

    public void putBitmap(String key, Bitmap bmp) {
        if (!TextUtils.isEmpty(key) && bmp != null) {
            SoftReference<Bitmap> softBmp = new SoftReference<Bitmap>(bmp);
            thumbCache.put(key, softBmp);
        }
    }

    public Bitmap decodeSampled(String path) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(in, null, options);
        in.close();

        // Calculate inSampleSize
        int sampleSize = 0;
        // Finds the smallest shift that brings both sides to 256 or less: for 1000 by 600, shift 2
        // gives 250 by 150, so inSampleSize becomes 4.
        while (options.outWidth >> sampleSize > 256
                || options.outHeight >> sampleSize > 256) {
            sampleSize++;
        }

        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bmp;
    }
}
