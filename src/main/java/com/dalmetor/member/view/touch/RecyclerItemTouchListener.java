/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks that subclasses
 * implement. One gesture detector receives events from both hooks. Its listener finds the child
 * under the touch point and passes that child's ViewHolder to onItemClick or onItemLongClick.
 * Interception returns false, so the RecyclerView's own scrolling and child touches carry on
 * unchanged.
 */
package com.dalmetor.member.view.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item touch监听器
 */
public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;

    private RecyclerView recyclerView;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves the event to the RecyclerView and its children; the detector only
        // watches it here.
        gestureDetector.onTouchEvent(e);
        return false;
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        //单次点击时执行这里
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap between children finds no view and calls nothing, yet the tap is still
            // reported as handled.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemClick(vh);
            }
            return true;
        }

        //长按执行的是onLongPress回调
        @Override
        public void onLongPress(MotionEvent e) {
            // Same lookup as a tap; a long press on empty space is dropped.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
