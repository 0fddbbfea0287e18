/*
 * List row for an order item whose goodsType is 2. The order detail fills every field from the
 * PointsOrderItemDto, plus the parsed coupon rule, and tags it TYPE_CONTENT_COUPON.
 */
package com.dalmetor.smart.points.entity;

public class PointsOrderContentCoupon extends OrderItemBase{
    String goodsName;//商品名称
    /**
     * Filled from the item's orderItemStatus.
     */
    int itemStatus;//订单项状态
    /**
     * Filled from the item's integral field, whereas itemIntegral below comes from
     * orderItemIntegral.
     */
    int integral;//普通积分
    /**
     * Filled from the item's orderItemNum.
     */
    int itemNum;//商品数量
    int itemIntegral;//订单项积分

    /**
     * Parsed from the item's goodsRuleContent JSON.
     */
    PointsCouponRuleDto pointsCouponRuleDto;

    public String getGoodsName() {
        return goodsName;
    }

    public int getIntegral() {
        return integral;
    }

    public int getItemIntegral() {
        return itemIntegral;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public PointsCouponRuleDto getPointsCouponRuleDto() {
        return pointsCouponRuleDto;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setItemIntegral(int itemIntegral) {
        this.itemIntegral = itemIntegral;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setPointsCouponRuleDto(PointsCouponRuleDto pointsCouponRuleDto) {
        this.pointsCouponRuleDto = pointsCouponRuleDto;
    }
}
