/*
 * Adapts ItemTouchHelper gestures to an ItemActionListener. Drags report both adapter positions to
 * onMove, and swipes report the position to onSwiped. While an item is active, its background is
 * saved and replaced with transparent. clearView then restores it, resets alpha and notifies an
 * optional ClearViewListener. getMovementFlags grants no swipe directions and long-press drag is
 * off, so a drag starts only when the caller asks ItemTouchHelper to start it.
 */
package com.dalmetor.recycler.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用ItemActionListener接口可以处理滑动和拖动操作
 */
public class SwipeDragCallback extends ItemTouchHelper.Callback {
    /**
     * Called without a null check in onSwiped and onMove, so it must be non-null.
     */
    private ItemActionListener actionListener;
    private Drawable defaultBackground = null;
    /**
     * -1 means no colour is saved. The saved background belongs to whichever item was selected
     * most recently.
     */
    private int defaultBgColor = -1;

    public SwipeDragCallback(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * On any non-idle state, the selected item's background is saved and the item is made
     * transparent while it moves.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //如果没有默认颜色，则先保存默认颜色，然后设置颜色
            defaultBackground = null;
            defaultBgColor = -1;
            if (defaultBackground == null && defaultBgColor == -1) {
                // Either the drawable or the transparent colour is saved, never both, so clearView
                // restores exactly one of them.
                Drawable background = viewHolder.itemView.getBackground();
                //有的item布局是没有背景的,所以background可能为null
                if (background == null) {
                    defaultBgColor = Color.TRANSPARENT;
                } else {
                    defaultBackground = background;
                }
            }
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the adapter changed; it is
        // passed on unchanged.
        int position = viewHolder.getAdapterPosition();

        actionListener.onSwiped(position);
    }

    /**
     * 可以监听adapter角度的clearView方法
     */
    public interface ClearViewListener {
        void onClearView();
    }

    /**
     * clear的监听接口
     */
    private ClearViewListener clearListener;

    public SwipeDragCallback setClearListener(ClearViewListener clearListener) {
        this.clearListener = clearListener;
        return this;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the alpha that the swipe branch of onChildDraw lowers.
        viewHolder.itemView.setAlpha(1);

        //清除状态后恢复正常的颜色
        if (defaultBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(defaultBackground);
        }
        if (defaultBgColor != -1) {
            viewHolder.itemView.setBackgroundColor(defaultBgColor);
        }

        //回调到adapter角度
        if (clearListener != null) {
            clearListener.onClearView();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A grid can be dragged in all four directions, while any other layout can only be dragged
        // up and down. Neither grants swipe directions.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //GridView的拖拽，上下左右拖动都给它
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;  //GridView是不允许侧滑删除的
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            //ListView的拖拽，只允许上下拖动，不允许侧滑
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                  boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //根据位置设置透明度
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // super is skipped for swipes, so the horizontal offset has to be applied here by
            // hand.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        actionListener.onMove(fromPosition, toPosition);

        // Returning true makes ItemTouchHelper treat the move as done. Reordering the adapter data
        // is left to the listener's onMove.
        return true;
    }

    public interface ItemActionListener {

        void onSwiped(int position);

        void onMove(int fromPosition, int toPosition);
    }
}
