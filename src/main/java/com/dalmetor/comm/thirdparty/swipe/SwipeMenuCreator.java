/*
 * Fills the empty SwipeMenu of each newly built row layout.
 */
package com.dalmetor.comm.thirdparty.swipe;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
