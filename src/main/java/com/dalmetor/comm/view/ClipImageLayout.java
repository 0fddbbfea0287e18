/*
 * Stacks a ClipZoomImageView and a ClipImageBorderView at full size so the border overlay covers
 * the image. It keeps both on the same horizontal padding, 20 dp by default, and hands image
 * loading and clipping to the zoom view.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{
    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;

    /**
     * 这是图片切割的边距
     */
    private int horizontalPadding = 20;

    public ClipImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomImageView, lp);
        // Added second, the border view draws above the image.
        addView(borderView, lp);

        // 计算padding的px
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                horizontalPadding,
                getResources().getDisplayMetrics());
        // The 20 dp default has been converted to px; at density 3, both children get 60.
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 设置边距
     */
    public void setHorizontalPadding(int horizontalPadding)
    {
        // The value is used as px without conversion, and the border view is not redrawn here.
        this.horizontalPadding = horizontalPadding;
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 裁剪图片
     */
    public Bitmap getClippedBitmap()
    {
        return zoomImageView.clip();
    }

    /**
     * 设置要裁剪的图片
     */
    public void setPreCutImage(Bitmap image)
    {
        zoomImageView.setImageBitmap(image);
    }


}
