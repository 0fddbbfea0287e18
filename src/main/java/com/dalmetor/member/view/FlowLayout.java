/*
 * Measures and places the children in rows. Both passes walk the children in order, skip GONE
 * ones, count each child's margins into its size, and start a new row when the row is not empty
 * and the child would pass the inner width. A row's height is that of its tallest child. The tag
 * helpers find the first child whose view tag equals the given one, then check it, set its right
 * drawable or remove it.
 */
package com.dalmetor.member.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Lays children left to right and wraps to a new row when the next child would pass the inner
 * width. Children are label chips; each one is found again by its view tag (a LabelInfo or a
 * label name) through the tag methods below. The children keep their own listeners.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every child gets MarginLayoutParams because onMeasure and onLayout cast to that type.
     * checkLayoutParams rejects any other type, so the ViewGroup converts it through
     * generateLayoutParams(LayoutParams).
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int inner = sizeWidth - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measured against the whole spec with no width used, so a child may be as wide as the
            // layout. The wrap decision is made only after this.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so a child wider than the inner width
            // gets a row of its own rather than an empty row before it. With an UNSPECIFIED width
            // everything stays on one row. Example: inner 300, row at 250, next child 80 wide; 330
            // > 300, so the row closes and the child opens the next one.
            if (lineWidth > 0 && modeWidth != MeasureSpec.UNSPECIFIED && lineWidth + childWidth > inner) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never flushes.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // EXACTLY keeps the given width. Any other mode reports the widest row plus padding.
        // Height goes through resolveSize.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same wrap rule as onMeasure, but on the real width, so the rows match the
            // measured height. Here left minus the left padding is the width already used in the
            // row.
            if (left > getPaddingLeft() && left - getPaddingLeft() + childWidth > inner) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int lc = left + lp.leftMargin;
            int tc = top + lp.topMargin;
            child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * The first child whose view tag equals the given tag, or null.
     */
    private View findChildByTag(Object tag) {
        if (tag == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Matching follows the given tag's equals, so a child with a null tag never matches.
            if (tag.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    public void setTagChecked(Object tag, boolean checked) {
        View child = findChildByTag(tag);
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setChecked(checked);
        }
    }

    /**
     * Shows the drawable on the right of the chip (e.g. its delete mark).
     */
    public void setTagDrawable(Object tag, Drawable drawable) {
        View child = findChildByTag(tag);
        if (child instanceof TextView) {
            ((TextView) child).setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void removeTag(Object tag) {
        View child = findChildByTag(tag);
        if (child != null) {
            removeView(child);
        }
    }
}
