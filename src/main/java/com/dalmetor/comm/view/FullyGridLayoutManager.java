/*
 * A grid layout manager that sizes the RecyclerView to its full content rather than the space
 * offered. onMeasure measures the item at position 0 once per item into a shared array, so it
 * assumes equally sized items. It adds one item size per row when vertical, or per column when
 * horizontal, and takes the other dimension from the first item. Dimensions that are not EXACTLY
 * get that total, which is passed to two overridable hooks before it is set.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch array reused by every measureItem call, with width at index 0 and height at index 1;
     * a failed measurement leaves the previous values.
     */
    private int[] itemSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        View view;
        if (position < this.getItemCount()) {
            try {
                // every item is measured as the first one
                view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // The RecyclerView's padding is subtracted from the parent spec before the
                    // item's own width rule applies.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    result[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    result[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returns the view to the recycler's pool after measuring.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // Failures are only printed; itemSize keeps its earlier values, which start at
                // zero.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int count = this.getItemCount();
        int columnCount = this.getSpanCount();
        for (int i = 0; i < count; i++) {
            // UNSPECIFIED mode leaves the item free to take its preferred size.
            this.measureItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.itemSize);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % columnCount == 0) {
                    width += itemSize[0];
                }
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                // Only the first item of each row adds height. With 3 spans and 7 items of height
                // 100, indices 0, 3 and 6 give 300.
                if (i % columnCount == 0) {
                    height += itemSize[1];
                }
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }

        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = width;
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height;
        }
        // Called with the final sizes before setMeasuredDimension; empty here so subclasses can
        // react.
        onContentHeight(heightSize);
        onContentWidth(widthSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void onContentHeight(int contentHeight){

    }

    public void onContentWidth(int contentWidth){

    }
}
