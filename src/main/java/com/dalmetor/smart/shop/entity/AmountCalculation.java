/*
 * Holds the price breakdown of an order being confirmed: the order price, the initial total, the
 * total reduction and each kind of reduction as MoneyInfo values. It also holds flags for points
 * and store card use, and the lists of activities applied. It only stores and returns values, and
 * nothing here computes or checks them, so whatever fills it must keep the parts consistent with
 * the totals. Fields are package-private, so classes in this package can read and write them
 * without the accessors. Any field never set stays null, or false for the flags.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.orderconfirm.OrderUseActivityDto;

import java.util.List;

public class AmountCalculation {
    /**
     * Stored independently of totalInitPrice and the reductions; no code in this class derives one
     * from the others.
     */
    MoneyInfo orderPrice;
    /**
     * Set on its own like every field here, so it equals the sum of the per-kind reductions below
     * only if the caller makes it so.
     */
    MoneyInfo totalReducePrice;
    /**
     * 品牌总优惠
     */
    MoneyInfo brandReducePrice;
    /**
     * 活动优惠
     */
    MoneyInfo activityReducePrice;
    /**
     * Member, small, points and coupon reductions are separate MoneyInfo references, and each
     * stays null unless its setter is called.
     */
    MoneyInfo memberReducePrice;
    MoneyInfo smallReducePrice;
    MoneyInfo integralReducePrice;
    MoneyInfo couponReducePrice;
    /**
     * Initial total held next to orderPrice; the gap between them is not computed or checked here.
     */
    MoneyInfo totalInitPrice;

    /**
     * 首单减免（首单优惠）
     */
    MoneyInfo firstSinglePrePrice;


    /**
     * 优惠券代码金额
     */
    MoneyInfo couponCodePrice;


    /**
     * Read through isCanUserIntegral; integralReduce beside it is kept as a String, separate from
     * the MoneyInfo in integralReducePrice.
     */
    boolean canUserIntegral;
    String integralReduce;

    /**是否显示会员卡**/
    boolean isShowStoreCard;
    /**是否使用会员卡**/
    boolean isUseStoreCard;
    /**
     * Accessors for booleans whose field starts with "is" drop that prefix, for example
     * isCustomeDiscount() and setCustomeDiscount(...), so JavaBeans-style tools see a property
     * named customeDiscount.
     */
    boolean isCustomeDiscount;
    //单品限时特价标识
    String limitDiscount;

    //商品满赠活动列表
    List<MktOrderActivityDto> fullGiftActivityDtoList;

    /**
     * Activities used on the order, typed by the comm package's OrderUseActivityDto.
     */
    List<OrderUseActivityDto> orderUseActivityDtoList;


    /**
     * Holds a single MktActivityTotalDto, not a list; that object groups the SKU results, coupons,
     * coupon code, activity total and single activities.
     */
    MktActivityTotalDto mktActivityTotalDtoList;

    public MoneyInfo getActivityReducePrice() {
        return activityReducePrice;
    }

    public MoneyInfo getBrandReducePrice() {
        return brandReducePrice;
    }

    public MoneyInfo getCouponCodePrice() {
        return couponCodePrice;
    }

    public MoneyInfo getCouponReducePrice() {
        return couponReducePrice;
    }

    public MoneyInfo getFirstSinglePrePrice() {
        return firstSinglePrePrice;
    }

    /**
     * List getters return the stored reference itself, so a caller that changes the list changes
     * this object's state too.
     */
    public List<MktOrderActivityDto> getFullGiftActivityDtoList() {
        return fullGiftActivityDtoList;
    }

    public String getIntegralReduce() {
        return integralReduce;
    }

    public MoneyInfo getIntegralReducePrice() {
        return integralReducePrice;
    }

    public String getLimitDiscount() {
        return limitDiscount;
    }

    public MoneyInfo getMemberReducePrice() {
        return memberReducePrice;
    }

    public MktActivityTotalDto getMktActivityTotalDtoList() {
        return mktActivityTotalDtoList;
    }

    public MoneyInfo getOrderPrice() {
        return orderPrice;
    }

    public List<OrderUseActivityDto> getOrderUseActivityDtoList() {
        return orderUseActivityDtoList;
    }

    public MoneyInfo getSmallReducePrice() {
        return smallReducePrice;
    }

    public MoneyInfo getTotalInitPrice() {
        return totalInitPrice;
    }

    public MoneyInfo getTotalReducePrice() {
        return totalReducePrice;
    }

    public boolean isCanUserIntegral() {
        return canUserIntegral;
    }

    public boolean isCustomeDiscount() {
        return isCustomeDiscount;
    }

    public boolean isShowStoreCard() {
        return isShowStoreCard;
    }

    public boolean isUseStoreCard() {
        return isUseStoreCard;
    }

    /**
     * Setters store the given reference as is, with no copy and no null check, so later changes to
     * a passed MoneyInfo show through here.
     */
    public void setActivityReducePrice(MoneyInfo activityReducePrice) {
        this.activityReducePrice = activityReducePrice;
    }

    public void setBrandReducePrice(MoneyInfo brandReducePrice) {
        this.brandReducePrice = brandReducePrice;
    }

    public void setCanUserIntegral(boolean canUserIntegral) {
        this.canUserIntegral = canUserIntegral;
    }

    public void setCouponCodePrice(MoneyInfo couponCodePrice) {
        this.couponCodePrice = couponCodePrice;
    }

    public void setCouponReducePrice(MoneyInfo couponReducePrice) {
        this.couponReducePrice = couponReducePrice;
    }

    public void setCustomeDiscount(boolean customeDiscount) {
        isCustomeDiscount = customeDiscount;
    }

    public void setFirstSinglePrePrice(MoneyInfo firstSinglePrePrice) {
        this.firstSinglePrePrice = firstSinglePrePrice;
    }

    public void setFullGiftActivityDtoList(List<MktOrderActivityDto> fullGiftActivityDtoList) {
        this.fullGiftActivityDtoList = fullGiftActivityDtoList;
    }

    public void setIntegralReduce(String integralReduce) {
        this.integralReduce = integralReduce;
    }

    public void setIntegralReducePrice(MoneyInfo integralReducePrice) {
        this.integralReducePrice = integralReducePrice;
    }

    public void setLimitDiscount(String limitDiscount) {
        this.limitDiscount = limitDiscount;
    }

    public void setMemberReducePrice(MoneyInfo memberReducePrice) {
        this.memberReducePrice = memberReducePrice;
    }

    public void setMktActivityTotalDtoList(MktActivityTotalDto mktActivityTotalDtoList) {
        this.mktActivityTotalDtoList = mktActivityTotalDtoList;
    }

    public void setOrderPrice(MoneyInfo orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderUseActivityDtoList(List<OrderUseActivityDto> orderUseActivityDtoList) {
        this.orderUseActivityDtoList = orderUseActivityDtoList;
    }

    /**
     * Writes the isShowStoreCard field; the property name seen by bean tools is showStoreCard.
     */
    public void setShowStoreCard(boolean showStoreCard) {
        isShowStoreCard = showStoreCard;
    }

    public void setSmallReducePrice(MoneyInfo smallReducePrice) {
        this.smallReducePrice = smallReducePrice;
    }

    public void setTotalInitPrice(MoneyInfo totalInitPrice) {
        this.totalInitPrice = totalInitPrice;
    }

    public void setTotalReducePrice(MoneyInfo totalReducePrice) {
        this.totalReducePrice = totalReducePrice;
    }

    public void setUseStoreCard(boolean useStoreCard) {
        isUseStoreCard = useStoreCard;
    }
}
