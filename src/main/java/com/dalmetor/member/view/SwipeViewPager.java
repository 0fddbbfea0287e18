/*
 * A ViewPager that takes over horizontal drags from its child views so they turn pages, except a
 * drag past the first or last page. onInterceptTouchEvent compares each event with the coordinates
 * saved from the previous one, using the small predicates, then saves the new ones and ORs its
 * decision with the base class's.
 */
package com.dalmetor.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SwipeViewPager extends androidx.viewpager.widget.ViewPager {

    /**
     * Coordinates of the previous event seen by onInterceptTouchEvent, updated for every action so
     * each MOVE is measured against the event just before it.
     */
    private int lastTouchX;
    private int lastTouchY;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A move is horizontal when it covered more x than y since the last event; dx 12 with dy 5
     * counts, a tie does not.
     */
    private boolean isHorizontalDrag(int x, int y) {
        return Math.abs(y - lastTouchY) < Math.abs(x - lastTouchX);
    }

    /**
     * False without an adapter; with 5 pages, true only at item 4.
     */
    private boolean isAtLastPage() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() - 1 == getCurrentItem();
    }

    private boolean isAtFirstPage() {
        return getCurrentItem() == 0;
    }

    private boolean isMovingLeft(int x) {
        return x - lastTouchX < 0;
    }

    private boolean isMovingRight(int x) {
        return x - lastTouchX > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        boolean accept = false;

        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (isHorizontalDrag(x, y)) {
                // A rightward move on the first page or a leftward move on the last has no page to
                // go to, so the event stays with the children.
                if (isAtFirstPage() && isMovingRight(x)   // 如果在第一个位置
                        || isAtLastPage() && isMovingLeft(x)) {   // 如果在最后一个位置
                    accept = false;
                } else {
                    accept = true;
                }
            }
        }

        lastTouchX = x;
        lastTouchY = y;

        // The base call still runs for every event so ViewPager keeps its own drag tracking; its
        // result can only add interception, not cancel one chosen above.
        boolean returned = super.onInterceptTouchEvent(motionEvent);
        return accept || returned;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
