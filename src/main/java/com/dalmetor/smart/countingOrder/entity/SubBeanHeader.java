package com.dalmetor.smart.countingOrder.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row above the sub-order rows of a counting order's detail list.
 */
public class SubBeanHeader implements MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
