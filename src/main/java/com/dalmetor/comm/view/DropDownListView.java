/*
 * The list registers itself as its own scroll listener. onScroll calls the head listener's
 * onRefresh when the first row sits fully at the top edge. The refreshing flag blocks repeat
 * calls: it is set before onRefresh and cleared only by onRefreshComplete. A caller that never
 * calls onRefreshComplete therefore gets no further refreshes.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for older rows when it is scrolled to its top: onRefresh() of the head listener
 * runs once, and again only after onRefreshComplete().
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AbsListView holds a single scroll listener, so a later setOnScrollListener call replaces
        // this one and stops top detection.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListenerHead(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A refresh needs two things. First, the content must be taller than the viewport
        // (totalItemCount > visibleItemCount), so a list that fits on screen never triggers one.
        // Second, the first child's top must not be above the top padding, which means the list is
        // fully scrolled up.
        if (firstVisibleItem == 0 && totalItemCount > visibleItemCount && getChildCount() > 0
                && getChildAt(0).getTop() >= getPaddingTop() && !refreshing && onRefreshListener != null) {
            // The flag is set before the callback, so a scroll event raised while onRefresh runs
            // cannot start a second refresh.
            refreshing = true;
            onRefreshListener.onRefresh();
        }
    }
}
