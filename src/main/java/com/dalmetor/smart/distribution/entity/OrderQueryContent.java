/*
 * Holds the parameters for an order query. Without any setter calls it asks for page 0 with 10
 * rows, order status 9, no status list, and the distributor flag set to true.
 */
package com.dalmetor.smart.distribution.entity;

public class OrderQueryContent {
    String brandId;
    /**
     * A primitive with no initializer, so it is 0 until setCurrentPage is called.
     */
    int currentPage;
    String distributorId;
    /**
     * Defaults to 9; setOrderStatus accepts null and then clears it.
     */
    Integer orderStatus=9;
    /**
     * Null by default; the setter keeps the caller's array, so later changes to that array show
     * through here.
     */
    Integer[] orderStatuses;
    int showCount=10;
    String staffId;
    /**
     * The field is named isDistributor, but the accessors are isDistributor() and
     * setDistributor(boolean).
     */
    boolean isDistributor=true;

    public String getBrandId() {
        return brandId;
    }

    public int getCurrentPage() {
        return currentPage;
    }
    public String getDistributorId() {
        return distributorId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer[] getOrderStatuses() {
        return orderStatuses;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getStaffId() {
        return staffId;
    }

    public boolean isDistributor() {
        return isDistributor;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDistributor(boolean distributor) {
        isDistributor = distributor;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatuses(Integer[] orderStatuses) {
        this.orderStatuses = orderStatuses;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
