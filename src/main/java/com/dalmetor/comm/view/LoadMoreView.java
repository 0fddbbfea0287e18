package com.dalmetor.comm.view;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * The app's load-more row for paged lists: "加载中..." while a page loads, a retry line when it
 * failed, and an end line when there is no more data.
 */
public class LoadMoreView extends SimpleLoadMoreView {

    public LoadMoreView() {
        super(44, "加载中...", "加载失败，点击重试", "没有更多数据了");
    }
}
