package com.dalmetor.comm.view;

/**
 * The load-more row whose end line marks the bottom of the list.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected String getEndText() {
        return "—— 已经到底了 ——";
    }
}
