// Stand-in for SmartRefreshLayout 1.x (written from the project's calls).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user (or autoRefresh) asks for the list to be reloaded. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
