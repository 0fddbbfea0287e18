// Stand-in for SmartRefreshLayout 1.x (written from the project's calls).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user reaches the end of the list and the next page is wanted. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
