/*
 * Aggregates the discounts for one order: a total reduction, the list of applied activities, and
 * separate member-level, points-redemption and first-order reductions, each as MoneyInfo, plus the
 * redeemable points as a string. The class only stores what callers set; it does not derive the
 * total from the parts or keep them consistent with each other.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class MktOrderTotalDto {

    //订单抵扣总价
    MoneyInfo totalReducePrice;

    //活动总优惠集合
    List<MktOrderActivityDto> mktOrderActivityDtos;

    //当前会员等级超级折扣价格
    MoneyInfo memberReducePrice;

    //积分抵现的优惠
    MoneyInfo integralReducePrice;

    //可抵现的积分
    String integralReduce;

    //首单优惠
    MoneyInfo firstSinglePrePrice;

    public MoneyInfo getFirstSinglePrePrice() {
        return firstSinglePrePrice;
    }

    /**
     * The redeemable points are a string, separate from integralReducePrice, which holds the money
     * value of that redemption; nothing here converts one into the other.
     */
    public String getIntegralReduce() {
        return integralReduce;
    }

    public MoneyInfo getIntegralReducePrice() {
        return integralReducePrice;
    }

    public MoneyInfo getMemberReducePrice() {
        return memberReducePrice;
    }

    public List<MktOrderActivityDto> getMktOrderActivityDtos() {
        return mktOrderActivityDtos;
    }

    public MoneyInfo getTotalReducePrice() {
        return totalReducePrice;
    }

    public void setFirstSinglePrePrice(MoneyInfo firstSinglePrePrice) {
        this.firstSinglePrePrice = firstSinglePrePrice;
    }

    public void setIntegralReduce(String integralReduce) {
        this.integralReduce = integralReduce;
    }

    public void setIntegralReducePrice(MoneyInfo integralReducePrice) {
        this.integralReducePrice = integralReducePrice;
    }

    public void setMemberReducePrice(MoneyInfo memberReducePrice) {
        this.memberReducePrice = memberReducePrice;
    }

    public void setMktOrderActivityDtos(List<MktOrderActivityDto> mktOrderActivityDtos) {
        this.mktOrderActivityDtos = mktOrderActivityDtos;
    }

    public void setTotalReducePrice(MoneyInfo totalReducePrice) {
        this.totalReducePrice = totalReducePrice;
    }

}
