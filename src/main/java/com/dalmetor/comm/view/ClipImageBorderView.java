/*
 * Draws the crop overlay above the zoomable image: a semi-transparent dark mask and a border
 * around a centred square crop box. ClipImageLayout passes the same horizontal padding to this
 * view and to ClipZoomImageView.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View
{
    /**
     * 边框的颜色，默认为白色
     */
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * 边框的宽度 单位dp
     */
    private int borderWidth = 1;
    /**
     * 水平方向的边距
     */
    private int horizontalPadding;

    private Paint paint;

    public ClipImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // borderWidth starts as 1 dp and is converted here, once, to px, truncated by the int
        // cast; at density 2.625 this gives 2.
        borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
                        .getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The crop box is a square as wide as the view minus both paddings, centred vertically.
        // For example, 1080x1920 with 40 px padding gives a 1000 px box and verticalMargin = 460.
        int w = getWidth()-2 * horizontalPadding;
        // If the view is shorter than the box is wide, verticalMargin goes negative and the box
        // and its border extend past the top and bottom.
        int verticalMargin=(getHeight()-w)/2;
        // 绘制阴影
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Style.FILL);
        // The left and right strips run full height, while the top and bottom strips span only
        // between them, so no area is darkened twice.
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);// 左
        canvas.drawRect(getWidth()- horizontalPadding, 0,
                getWidth(), getHeight(), paint);// 右
        canvas.drawRect(horizontalPadding, 0, getWidth()- horizontalPadding,
                verticalMargin, paint);// 上
        canvas.drawRect(horizontalPadding, getHeight()-verticalMargin,
                getWidth()- horizontalPadding, getHeight(), paint);// 下

        // 绘制边框
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Style.STROKE);
        // The stroke is centred on the box edges, so half of it falls inside the crop box.
        canvas.drawRect(
                horizontalPadding,
                verticalMargin,
                getWidth()- horizontalPadding,
                getHeight()-verticalMargin, paint);

    }

    /**
     * Does not invalidate, so the new padding shows on the next draw.
     */
    public void setHorizontalPadding(int horizontalPadding)
    {
        this.horizontalPadding = horizontalPadding;
    }
}
