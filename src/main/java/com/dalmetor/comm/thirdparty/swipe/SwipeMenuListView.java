/*
 * Wraps whatever adapter is set in MenuAdapter, which puts each row's content view at child 0 of a
 * SwipeMenuLayout and the menu buttons after it. Buttons are built once for each new layout
 * through menuCreator, and recycled layouts keep them while only their content and position tag
 * change. A button click reads the row's current position from the tag, closes that row's menu,
 * and passes position, menu and button index to OnMenuItemClickListener. The swipe flag reaches
 * visible rows at once and other rows as they are bound.
 */
package com.dalmetor.comm.thirdparty.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.dalmetor.member.view.SwipeMenuLayout;

/**
 * 列表行可左滑露出菜单按钮的 ListView。每行包在一个 SwipeMenuLayout 里，
 * 按钮由 SwipeMenuCreator 创建，点击回调 OnMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {

    /**
     * When null, new rows get an empty SwipeMenu and so no buttons.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean swipe = true;
    private boolean enable = true;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /** 是否允许侧滑 */
    public void setSwipe(boolean swipe) {
        // Disabling first closes open menus, then updates only the rows now on screen; rows bound
        // later pick up the flag in getView.
        this.swipe = swipe;
        if (!swipe) {
            smoothCloseMenu();
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) getChildAt(i)).setSwipeEnable(swipe);
            }
        }
    }

    /** 是否接收触摸事件 */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** 收起所有已打开的菜单 */
    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) getChildAt(i)).closeMenu();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, the list gets no touch at all and returns false without calling super.
        return enable && super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter then returns the MenuAdapter, so callers reach their own adapter through
        // getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public interface OnMenuItemClickListener {
        /**
         * index is the button's place in the order it was added; the click handler ignores the
         * returned value.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            View content;
            // A recycled layout is closed so it does not come back open, and its old content view
            // is offered to the wrapped adapter; if that adapter returns a different view, the new
            // one replaces child 0. Buttons are kept as they are and menuCreator is not called
            // again.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.closeMenu();
                content = adapter.getView(position, layout.getChildAt(0), parent);
                if (content != layout.getChildAt(0)) {
                    layout.removeViewAt(0);
                    layout.addView(content, 0);
                }
            } else {
                layout = new SwipeMenuLayout(getContext());
                content = adapter.getView(position, null, parent);
                // Content goes in first so it stays at child 0, the index the recycle path relies
                // on; buttons follow from index 1.
                layout.addView(content);
                final SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    layout.addView(createItemView(layout, menu, i));
                }
            }
            layout.setSwipeEnable(swipe);
            // Rewritten on every bind, so a click on a recycled row reports the position it shows
            // now, not the one it was built for.
            layout.setTag(com.dalmetor.R.id.cart_list, position);
            return layout;
        }

        private View createItemView(final SwipeMenuLayout layout, final SwipeMenu menu, final int index) {
            SwipeMenuItem item = menu.getMenuItems().get(index);
            TextView view = new TextView(getContext());
            // Width comes from the item in pixels; the height fills the row.
            view.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setTextColor(item.getTitleColor());
            if (item.getBackground() != 0) {
                view.setBackgroundResource(item.getBackground());
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object position = layout.getTag(com.dalmetor.R.id.cart_list);
                    layout.closeMenu();
                    // The instanceof check also skips the callback when no position tag is set.
                    if (onMenuItemClickListener != null && position instanceof Integer) {
                        onMenuItemClickListener.onMenuItemClick((Integer) position, menu, index);
                    }
                }
            });
            return view;
        }

        /**
         * These members forward unchanged, so ListView sees the wrapped adapter's count, ids and
         * view types. Recycling by view type means a recycled layout's child 0 came from a row of
         * the same type.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
