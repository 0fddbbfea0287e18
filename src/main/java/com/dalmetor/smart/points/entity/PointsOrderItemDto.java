/*
 * One line of a points order. goodsType picks the row kind, and goodsRuleContent holds JSON that
 * is parsed into PointsGoodsRuleDto or PointsCouponRuleDto by that type. Items with exchangeWay 2
 * feed the logistics count and picture.
 */
package com.dalmetor.smart.points.entity;

import java.io.Serializable;

/**
 * 描述：积分订单项类
 */
public class PointsOrderItemDto implements Serializable{
    /**
     * The order detail activity does not read orderItemId.
     */
    String orderItemId;//订单项id
    /**
     * The detail rows take the parent order's id, so this field is not read there.
     */
    String orderId;//订单编号
    String goodsName;//订单商品名称
    /**
     * Raw JSON text whose shape depends on goodsType; it is parsed again every time it is used.
     */
    String goodsRuleContent;//商品规则内容(JSON)

    /**
     * The detail builder adds a row only for 1 or 2; any other value is dropped from the list.
     */
    int goodsType;//商品类型，1实物商品 2虚拟商品（卡券）
    /**
     * Added to the logistics count only when exchangeWay is 2.
     */
    int orderItemNum;//商品数量
    int orderItemStatus;//订单项状态
    int orderItemIntegral;//订单项积分
    /**
     * Only the value 2 is tested. It selects items for the logistics count and, together with
     * goodsType 1, the logistics picture.
     */
    int exchangeWay;//兑换方式
    int integral;//商品所需积分

    public int getExchangeWay() {
        return exchangeWay;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsRuleContent() {
        return goodsRuleContent;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getIntegral() {
        return integral;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public int getOrderItemIntegral() {
        return orderItemIntegral;
    }

    public int getOrderItemNum() {
        return orderItemNum;
    }

    public int getOrderItemStatus() {
        return orderItemStatus;
    }

    public void setExchangeWay(int exchangeWay) {
        this.exchangeWay = exchangeWay;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsRuleContent(String goodsRuleContent) {
        this.goodsRuleContent = goodsRuleContent;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderItemIntegral(int orderItemIntegral) {
        this.orderItemIntegral = orderItemIntegral;
    }

    public void setOrderItemNum(int orderItemNum) {
        this.orderItemNum = orderItemNum;
    }

    public void setOrderItemStatus(int orderItemStatus) {
        this.orderItemStatus = orderItemStatus;
    }
}
