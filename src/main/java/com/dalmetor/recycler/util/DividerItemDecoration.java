/*
 * Draws separator lines between the items of a linear RecyclerView: below each item in a vertical
 * list, and to the right of each item otherwise. getItemOffsets reserves dividerSize pixels and
 * onDraw paints into that strip. The paint uses the theme's listDivider drawable and, when the
 * four-argument constructor was used, also a solid-colour paint over the same rectangle. The
 * two-argument constructor leaves the size at 1 pixel and creates no paint.
 */
package com.dalmetor.recycler.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider; //分割线Drawable
    private Paint dividerPaint; //分割线画笔
    private int dividerSize = 1; //分割线尺寸
    private int orientation; //表明方向

    /**
     * Read from the context's theme. The resulting drawable may be null, which is why both draw
     * methods check it.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public DividerItemDecoration(Context context, int orientation) {

        // Only LinearLayoutManager's two orientation constants are accepted; any other value fails
        // at construction.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }

        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    private void drawVerticalDivider(Canvas c, RecyclerView parent) {

        // Vertical separators span the parent's height, minus its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child whose right edge is at 200 with a right margin of 8 and a size of 2
            // gives a strip from x=208 to x=210.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontalDivider(Canvas c, RecyclerView parent) {

        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child whose bottom is at 300 with a bottom margin of 4 and a size of 1
            // gives a strip from y=304 to y=305.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // dividerSize pixels are reserved below each item in a vertical list, right of it otherwise.
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);

        if (this.orientation == LinearLayoutManager.VERTICAL) {
            // A vertical list needs horizontal lines between rows, which is why the method names
            // appear crossed.
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // When the theme drawable and the paint both exist, both are drawn into the same bounds,
        // with the paint drawn last and therefore on top.
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }
}
