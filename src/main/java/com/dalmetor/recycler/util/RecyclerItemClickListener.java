/*
 * Turns touches on a RecyclerView into item click and long-press callbacks. Each event is fed to a
 * gesture detector, and the item under the touch point is resolved. Events are observed but never
 * intercepted, so child views and scrolling still receive them. Subclasses implement the two
 * abstract callbacks. A tap or press that lands outside every child view reports nothing.
 */
package com.dalmetor.recycler.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public RecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees each event here, while returning false leaves the event to the
        // RecyclerView's children.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 单击了某个item
     */
    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    /**
     * 长按某个item
     */
    public abstract void onItemLongClick(RecyclerView.ViewHolder holder);

    /**
     * GestureDetector中的手势回调
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * item上的长按事件
         */
        @Override
        public void onLongPress(MotionEvent e) {

            // Event coordinates are relative to the RecyclerView, which is what findChildViewUnder
            // expects.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                onItemLongClick(vh);
            }
        }

        /**
         * item上的点击事件
         * （只能监听到item内部的点击，不能监听到item间隙的点击）
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                onItemClick(vh);
            }
            // Returns true even when no child was hit, so the detector treats every single tap as
            // consumed.
            return true;
        }

    }

}
