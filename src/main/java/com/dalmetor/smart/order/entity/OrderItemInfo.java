/*
 * Holds one order as a plain data record: customer contact, store and storage contacts, status,
 * source, total price and the list of line items, plus a nested OrderAtom. Every member is a
 * private field with a getter and a setter that read or store it directly, with no validation,
 * defaults or derived values, so each field stays null until something sets it. OrderResult keeps
 * a list of these records next to a Pagination.
 */
package com.dalmetor.smart.order.entity;

import java.util.List;

public class OrderItemInfo {
    /**
     * Kept as text like most fields here; nothing in this class parses or checks its format.
     */
    private String acceptLastTime;
    /**
     * 顾客手机号
     */
    private String customMobilePhone;
    /**
     * 顾客姓名
     */
    private String customName;
    /**
     * A Boolean wrapper rather than boolean, so it is null when never set; unboxing it in an if or
     * a comparison would then throw NullPointerException.
     */
    private Boolean hasRefundAppliedOrRefused;
    /**
     * 订单信息
     */
    private OrderAtom orderAtom;
    /**
     * 订单ID(订单号)
     */
    private String orderId;
    /**
     * 订单包含的商品相关详细信息
     */
    private List<OrderItemDetail> orderItemDtoList;
    /**
     * 订单来源
     */
    private String orderSource;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 店铺地址
     */
    private String shopAddress;
    /**
     * 库存联系人
     */
    private String storageLinkName;
    /**
     * 库存联系人电话
     */
    private String storageLinkPhone;
    /**
     * 库存负责人
     */
    private String storageOwnerName;
    /**
     * 库存负责人电话
     */
    private String storageOwnerPhone;
    /**
     * 总价
     */
    private String sumPrice;
    /**
     * 是否需要自提
     */
    private String takeOwn;

    public String getAcceptLastTime() {
        return acceptLastTime;
    }

    public String getCustomMobilePhone() {
        return customMobilePhone;
    }

    public String getCustomName() {
        return customName;
    }

    public Boolean getHasRefundAppliedOrRefused() {
        return hasRefundAppliedOrRefused;
    }

    public OrderAtom getOrderAtom() {
        return orderAtom;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * record and the reverse; it is null until setOrderItemDtoList is called.
     */
    public List<OrderItemDetail> getOrderItemDtoList() {
        return orderItemDtoList;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getStorageLinkName() {
        return storageLinkName;
    }

    public String getStorageLinkPhone() {
        return storageLinkPhone;
    }

    public String getStorageOwnerName() {
        return storageOwnerName;
    }

    public String getStorageOwnerPhone() {
        return storageOwnerPhone;
    }

    /**
     * The total comes back as exactly the string that was set; no numeric form of it is kept, so
     * any arithmetic starts with the caller parsing it.
     */
    public String getSumPrice() {
        return sumPrice;
    }

    public String getTakeOwn() {
        return takeOwn;
    }

    public void setAcceptLastTime(String acceptLastTime) {
        this.acceptLastTime = acceptLastTime;
    }

    public void setCustomMobilePhone(String customMobilePhone) {
        this.customMobilePhone = customMobilePhone;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setHasRefundAppliedOrRefused(Boolean hasRefundAppliedOrRefused) {
        this.hasRefundAppliedOrRefused = hasRefundAppliedOrRefused;
    }

    public void setOrderAtom(OrderAtom orderAtom) {
        this.orderAtom = orderAtom;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list change this
     * record too.
     */
    public void setOrderItemDtoList(List<OrderItemDetail> orderItemDtoList) {
        this.orderItemDtoList = orderItemDtoList;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setStorageLinkName(String storageLinkName) {
        this.storageLinkName = storageLinkName;
    }

    public void setStorageLinkPhone(String storageLinkPhone) {
        this.storageLinkPhone = storageLinkPhone;
    }

    public void setStorageOwnerName(String storageOwnerName) {
        this.storageOwnerName = storageOwnerName;
    }

    public void setStorageOwnerPhone(String storageOwnerPhone) {
        this.storageOwnerPhone = storageOwnerPhone;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setTakeOwn(String takeOwn) {
        this.takeOwn = takeOwn;
    }
}
