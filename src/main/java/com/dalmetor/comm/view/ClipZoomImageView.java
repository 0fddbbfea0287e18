package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The zoomable image under ClipImageBorderView; clip() returns the part inside the square crop
 * box (the view's width less the horizontal padding on each side, centred vertically).
 */
public class ClipZoomImageView extends ZoomImageView {
    private int horizontalPadding;

    public ClipZoomImageView(Context context) {
        super(context);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        int size = getWidth() - 2 * horizontalPadding;
        int top = (getHeight() - size) / 2;
        return Bitmap.createBitmap(whole, horizontalPadding, top, size, size);
    }
}
