/*
 * One points order as received: wrapped in ResultDto for the detail request, and listed in
 * PointsOrderPageInfo for paged results. The order detail walks orderItemDtos to build rows,
 * copies orderStatus and closeTime into the header, and copies totalSum, totalIntegral and
 * expCompNum into the footer. brandId is not read there.
 */
package com.dalmetor.smart.points.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商品积分订单
 */
public class PointsOrderDto implements Serializable{
    /**
     * The list order decides the row order and which goods picture counts as first for logistics.
     */
    List<PointsOrderItemDto> orderItemDtos;//订单项 PointsOrderItemDto对象列表
    String orderId;//订单号
    /**
     * The order status is a String, while each item's orderItemStatus is an int.
     */
    String orderStatus;//订单状态
    String expCompNum;//订单快递编号
    String brandId;//品牌id
    String closeTime;//关闭时间
    /**
     * These are boxed Integer here, but the footer's setters take int, so the values are unboxed
     * when copied.
     */
    Integer totalSum;//商品总数量
    Integer totalIntegral;//总积分
    public String getBrandId() {
        return brandId;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getExpCompNum() {
        return expCompNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<PointsOrderItemDto> getOrderItemDtos() {
        return orderItemDtos;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Integer getTotalIntegral() {
        return totalIntegral;
    }

    public Integer getTotalSum() {
        return totalSum;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setExpCompNum(String expCompNum) {
        this.expCompNum = expCompNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemDtos(List<PointsOrderItemDto> orderItemDtos) {
        this.orderItemDtos = orderItemDtos;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTotalIntegral(Integer totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public void setTotalSum(Integer totalSum) {
        this.totalSum = totalSum;
    }
}
