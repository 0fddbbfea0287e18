/*
 * Describes stock at one storage location as a mutable bean: storage, province and city names, a
 * contact name and phone, and the available stock, all held as strings.
 */
package com.dalmetor.smart.commodity.entity;

/**
 * 仓库库存
 */
public class GoodsStockDto {

    /**
     * Available stock is a String, not a number, so it may be null or non-numeric text; callers
     * doing arithmetic must parse it and handle failure.
     */
    public String getAvailableStock() {
        return availableStock;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setAvailableStock(String availableStock) {
        this.availableStock = availableStock;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    private String availableStock;
    private String cityName;
    private String linkMan;
    private String linkPhone;
    private String provinceName;
    private String storageName;
}
