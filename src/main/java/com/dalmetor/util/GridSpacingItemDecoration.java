/*
 * Adds even gaps around the items of a RecyclerView grid with a fixed number of columns. Each
 * item's column is its adapter position modulo columns. The left and right insets are split so
 * that every column gets the same total horizontal inset and adjacent items add up to spacing.
 * With includeEdge, the outer edges, the top of the first row and every bottom also get spacing;
 * without it, only the gaps between items do.
 */
package com.dalmetor.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Describe: item间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int columns;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int columns, int spacing, boolean includeEdge) {
        this.columns = columns;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % columns;//在第几列

        if (includeEdge) {
            // For 3 columns and spacing 30, the columns get left/right insets of 30/10, 20/20 and
            // 10/30. The outer edges are 30, each inner gap is 10+20 = 30, and every column totals
            // 40.
            outRect.left = spacing - column * spacing / columns;
            outRect.right = (column + 1) * spacing / columns;

            if (position < columns) { // 第一行
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // For 3 columns and spacing 30, this gives 0/20, 10/10 and 20/0, so inner gaps are 30
            // and the outer edges are 0.
            outRect.left = column * spacing / columns;
            outRect.right = spacing - (column + 1) * spacing / columns;

            // Every row after the first gets a top gap, and no bottom gap is set in this mode.
            if (position >= columns) {
                outRect.top = spacing;
            }
        }
    }
}
