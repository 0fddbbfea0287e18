/*
 * Decodes one image off the UI thread for BitmapCache, stores it in the cache and hands the result
 * to the callback through the cache's handler. Every request argument is kept as a field so
 * CallbackPoster can read the view, bitmap and source path later.
 */
package com.dalmetor.smart.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class LoadThread extends Thread {

    final BitmapCache cache;

    final boolean fromFile;

    final String filePath;

    final String sourcePath;

    final String key;

    final BitmapCache.LoadCallback callback;

    final ImageView view;

    Bitmap bitmap;

    LoadThread(BitmapCache cache, boolean fromFile, String filePath, String sourcePath, String key,
               BitmapCache.LoadCallback callback, ImageView view) {
        super();
        this.cache = cache;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.sourcePath = sourcePath;
        this.key = key;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // The thumbnail file is tried first; if it decodes to null the original is decoded at
            // reduced size instead.
            if (fromFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = cache.decodeSampled(sourcePath);
                }
            } else {
                bitmap = cache.decodeSampled(sourcePath);
            }
        } catch (Exception e) {

        }
        Log.e(cache.tag, "-------thumb------" + bitmap);
        // A failed decode leaves bitmap null; putBitmap then stores nothing and the callback still
        // runs with null.
        cache.putBitmap(key, bitmap);
        if (callback != null) {
            cache.mainHandler.post(new CallbackPoster(this));
        }
    }
}
