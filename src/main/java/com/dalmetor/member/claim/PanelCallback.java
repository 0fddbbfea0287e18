/*
 * Single callback a filter panel host implements to close it.
 */
package com.dalmetor.member.claim;

/**
 * 会员筛选面板回调
 */
public interface PanelCallback {
    void hidePanel();
}
