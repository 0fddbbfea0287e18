/*
 * Forms a tree of property nodes. Each node has a property id and name, row and column names, an
 * optional brandSkuId and three stock counts, and may hold child nodes of the same type. The class
 * does no traversal or summing, so a parent's counts are not computed from its children.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

public class SkcInfo {
    private String brandSkuId;
    /**
     * Child nodes of the same type; null until set, so recursive walks must stop on null as well
     * as on an empty list.
     */
    private List<SkcInfo> childs;
    private String columName;
    private int otherStock;
    private String propId;
    private String propName;
    private String rowsName;
    /**
     * All three stock counts are ints that default to 0.
     */
    private int storageStock;
    private int storageTranStock;

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public List<SkcInfo> getChilds() {
        return childs;
    }

    public String getColumName() {
        return columName;
    }

    public int getOtherStock() {
        return otherStock;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public String getRowsName() {
        return rowsName;
    }

    public int getStorageStock() {
        return storageStock;
    }

    public int getStorageTranStock() {
        return storageTranStock;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setChilds(List<SkcInfo> childs) {
        this.childs = childs;
    }

    public void setColumName(String columName) {
        this.columName = columName;
    }

    public void setOtherStock(int otherStock) {
        this.otherStock = otherStock;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setRowsName(String rowsName) {
        this.rowsName = rowsName;
    }

    public void setStorageStock(int storageStock) {
        this.storageStock = storageStock;
    }

    public void setStorageTranStock(int storageTranStock) {
        this.storageTranStock = storageTranStock;
    }

}
