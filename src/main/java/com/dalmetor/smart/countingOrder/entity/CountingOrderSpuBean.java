package com.dalmetor.smart.countingOrder.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Groups SPU rows under one itemType for MultiItemEntity. With no constructor, itemType starts at 0,
 * hasMoreData at false and spuDtos at null.
 */
public class CountingOrderSpuBean implements MultiItemEntity {
    private int itemType;
    private boolean hasMoreData;
    private List<SpuDto> spuDtos;

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<SpuDto> getSpuDtos() {
        return spuDtos;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSpuDtos(List<SpuDto> spuDtos) {
        this.spuDtos = spuDtos;
    }
}
