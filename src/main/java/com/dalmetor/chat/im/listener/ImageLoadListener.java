/*
 * Shrinks only: images already inside the bounds, and zero-sized ones, are returned as they are,
 * so nothing is ever enlarged.
 */
package com.dalmetor.chat.im.listener;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation for chat images: scales the picture down, keeping its shape, so it fits in
 * maxWidth x maxHeight pixels.
 */
public class ImageLoadListener extends BitmapTransformation {
    private final int maxWidth;
    private final int maxHeight;

    public ImageLoadListener(Context context, int maxWidth, int maxHeight) {
        super(context);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (width <= maxWidth && height <= maxHeight || width == 0 || height == 0) {
            return toTransform;
        }
        // The smaller ratio governs. For 2000x1000 into 800x800, min(0.4, 0.8) = 0.4 gives
        // 800x400, and each side is kept at 1 pixel or more.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(toTransform, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    @Override
    public String getId() {
        // The id includes both bounds, so Glide caches results of different sizes separately.
        return "ImageLoadListener" + maxWidth + "x" + maxHeight;
    }
}
