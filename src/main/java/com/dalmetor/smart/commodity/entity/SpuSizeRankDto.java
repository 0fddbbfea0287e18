/*
 * Pairs a String-to-String sizeNameMap with a list of SkuColorSizeInfo entries, each holding one
 * color; both are stored as given and are null until set.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;
import java.util.Map;

public class SpuSizeRankDto {
    private Map<String, String> sizeNameMap;
    private List<SkuColorSizeInfo> itemList;

    public List<SkuColorSizeInfo> getItemList() {
        return itemList;
    }

    public Map<String, String> getSizeNameMap() {
        return sizeNameMap;
    }

    public void setItemList(List<SkuColorSizeInfo> itemList) {
        this.itemList = itemList;
    }

    public void setSizeNameMap(Map<String, String> sizeNameMap) {
        this.sizeNameMap = sizeNameMap;
    }
}
