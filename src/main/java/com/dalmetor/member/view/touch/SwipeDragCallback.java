/*
 * Lets the user reorder images in a staggered grid by dragging, and delete one by dragging it down
 * near the list's bottom edge. The callback keeps two parallel lists, items and imagePaths, in the
 * same order, and reports each move or removal to the DynamicImageAdapter. An optional
 * DragStateListener is told when the delete zone turns on or off and when the drag hint shows or
 * hides. isDragActive is set when ItemTouchHelper asks for an animation duration after release;
 * onChildDraw reads it to decide whether an item in the zone is dropped.
 */
package com.dalmetor.member.view.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmetor.adapter2.DynamicImageAdapter;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ListUtils;

import java.util.Collections;
import java.util.List;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    /**
     * 移除状态监听器
     */
    public interface DragStateListener {

        //设置 移除区域是否激活
        void setDeleteZoneActive(boolean deleteZoneActive);

        //设置提示信息是否显示
        void setDragHintShown(boolean isShown);

        //列表item被移除光了
        void onListEmpty();
    }

    /**
     * Kept between calls: with a layout manager other than staggered grid, the last flags set
     * (zero at first) are returned, so nothing moves until a staggered grid has been seen.
     */
    private int dragFlags;
    private int swipeFlags;
    private DragStateListener listener;
    //拖拽动画执行标识
    private boolean isDragActive;

    private DynamicImageAdapter itemChangeCallback;

    /**
     * Parallel lists shared with the caller; index i of each describes the same image, and both
     * are swapped or removed together.
     */
    private List<String> items;
    private List<String> imagePaths;


    /**
     * 构造器
     */
    public SwipeDragCallback(DynamicImageAdapter itemChangeCallback, List<String> items, List<String> imagePaths) {
        this.itemChangeCallback = itemChangeCallback;
        this.items = items;
        this.imagePaths = imagePaths;
    }

    /**
     * 用于外部设置DragStateListener
     */
    public void setListener(DragStateListener listener) {
        this.listener = listener;
    }

    //设置拖拽方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //只有瀑布流grid模式下才做响应
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //四个方向都支持
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag, so a drag begins only when startDrag is called on the
        // helper.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        int fromPosition = viewHolder.getAdapterPosition();
        //获取结束位置
        int toPosition = viewHolder1.getAdapterPosition();
        // Moves to or from the last position are ignored, so the final slot keeps its entry; with
        // 5 entries, any move touching index 4 changes nothing, yet true is still returned.
        if (toPosition != items.size() - 1 && items.size() - 1 != fromPosition) {
            if (fromPosition < toPosition) {
                // Adjacent swaps carry the entry step by step; moving 1 to 3 swaps (1,2) then
                // (2,3), so the old entries at 2 and 3 each shift up one.
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(this.items, i, i + 1);
                    Collections.swap(this.imagePaths, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(this.items, i, i - 1);
                    Collections.swap(this.imagePaths, i, i - 1);
                }
            }
            itemChangeCallback.notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //拖动状态
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (listener != null) {
                listener.setDragHintShown(true);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }



    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Marks the release, so the next onChildDraw in the delete zone treats it as a drop rather
        // than a live drag.
        isDragActive = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //恢复状态
        itemChangeCallback.notifyDataSetChanged();
        resetDragState();
    }

    //将状态恢复成原来的状态
    private void resetDragState() {
        if (listener != null) {
            listener.setDeleteZoneActive(false);
            listener.setDragHintShown(false);
        }
        isDragActive = false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (listener == null) {
            return;
        }

        //recyclerview的高度- 底部距离item底部的距离
        int deleteZoneTop = recyclerView.getHeight() - viewHolder.itemView.getBottom();
        //将item移入到删除区域
        if (dY >= deleteZoneTop - DensityUtils.dip2px(DJApplication.getAppContext(), 50.0F)) {
            listener.setDeleteZoneActive(true);
            //移入删除区域并松开手指
            if (isDragActive) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);

                //从数据源中移除
                imagePaths.remove(viewHolder.getAdapterPosition());
                items.remove(viewHolder.getAdapterPosition());
                itemChangeCallback.notifyItemRemoved(viewHolder.getAdapterPosition());

                //移除图片的时候，当前列表中没有值的适合，切换列表展示形式，显示空白页面
                if (ListUtils.isEmpty(imagePaths)) {
                    listener.onListEmpty();
                }
                // Returning here skips the base draw for the deleted item after the state is
                // reset.
                resetDragState();
                return;
            }
        } else {
            //移出删除区域
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                listener.setDragHintShown(false);
            }
            listener.setDeleteZoneActive(false);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

    }


}
