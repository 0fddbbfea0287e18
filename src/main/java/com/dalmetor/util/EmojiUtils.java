package com.dalmetor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalmetor.R;

/**
 * Chat face images (R.mipmap named by their key, e.g. "wx105") and view snapshots.
 */
public class EmojiUtils {

    /** The mipmap id of a face key, -1 when there is none. */
    public static int getFaceResId(String key) {
        if (key == null) {
            return -1;
        }
        try {
            return R.mipmap.class.getField(key).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    public static int getResourceId(String key) {
        return getFaceResId(key);
    }

    /** Draws the laid-out view into a new bitmap of its size. */
    public static Bitmap getViewBitmap(View view) {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
