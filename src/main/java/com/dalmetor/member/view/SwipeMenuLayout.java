/*
 * Measures the first child at the full width and the others at their own size, adding those into
 * menuWidth. Layout puts the menu children just past the right edge (or the left edge when
 * leftSwipe is false), so they show only when the view is scrolled. A horizontal drag past the
 * touch slop is taken over and scrolls the view with the finger, within the menu's width. On
 * release the view snaps open or closed. Every open and close goes through scrollTo, so the menu's
 * state is the view's scrollX.
 */
package com.dalmetor.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides sideways to show its menu. The first child is the row's content and
 * fills the width; the other children are the menu buttons, laid out after it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean swipeEnable = true;
    /**
     * true: the menu sits on the right and opens with a swipe to the left.
     */
    private boolean leftSwipe = true;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * The distance in pixels a finger must move sideways before the gesture counts as a swipe.
     */
    private final int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        // Closing on disable keeps a row from staying open with no swipe left to close it.
        if (!enable) {
            closeMenu();
        }
    }

    public void setSwipeEnabled(boolean enable) {
        setSwipeEnable(enable);
    }

    public void setSwipeMode(boolean leftSwipe) {
        // Changes where onLayout places the menu, so it takes effect on the next layout pass.
        this.leftSwipe = leftSwipe;
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is measured exactly to the full width. Menu children are measured
            // freely, and only they add to menuWidth, which sets the scroll limits.
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = getMeasuredWidth();
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (i == 0) {
                child.layout(0, 0, w, getMeasuredHeight());
            } else if (leftSwipe) {
                // Menu children are chained outward from the right edge. Example: width W and
                // buttons 80 and 100 wide give W..W+80 and W+80..W+180, with menuWidth 180.
                child.layout(right, 0, right + w, getMeasuredHeight());
                right += w;
            } else {
                child.layout(left - w, 0, left, getMeasuredHeight());
                left -= w;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance is tested. The parent is then told not to
                // intercept, so a scrolling list cannot take the gesture away mid-swipe.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves left, lastX minus x is positive, so scrollX grows and the
                // content slides left. The clamp keeps the scroll within the menu. Example:
                // scrollX 50 and a 30 px move to the left give 80.
                int target = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(leftSwipe ? clamp(target, 0, menuWidth) : clamp(target, -menuWidth, 0), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half of the menu it stays open, otherwise it closes again.
                if (Math.abs(getScrollX()) > menuWidth / 2) {
                    // Example: with menuWidth 180, the menu stays open when the absolute scrollX
                    // exceeds 90.
                    scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
                } else {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
