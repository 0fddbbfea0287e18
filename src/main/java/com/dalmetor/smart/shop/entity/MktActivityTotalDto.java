/*
 * Gathers the marketing results for an order in one object: per-SKU results, the customer's
 * coupons, one coupon code entry, the total activity reduction as MoneyInfo, and a list of single
 * activities. AmountCalculation holds one of these in mktActivityTotalDtoList. Every field is
 * package-private with plain accessors, and each list getter returns the stored list itself, not a
 * copy.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;

import java.util.List;

/**
 * 大汇总活动数据
 */
public class MktActivityTotalDto {
    /**
     * 活动商品优惠
     */
    List<MktSkuResultInfo> skuDtos;
    /**
     * 优惠券
     */
    List<MktCustomCouponDto> couponDtos;
    /**
     * 优惠券唯一码
     */
    MktCustomCouponCodeDto couponCodeDto;

    /**
     * 活动优惠
     */
    MoneyInfo activityTotalReducePrice;


    /**
     * Null until setSingleActvityDtos is called, like the other lists here, so readers should
     * expect null rather than an empty list.
     */
    List<SingleActvityDto> singleActvityDtos;

    public MoneyInfo getActivityTotalReducePrice() {
        return activityTotalReducePrice;
    }

    public MktCustomCouponCodeDto getCouponCodeDto() {
        return couponCodeDto;
    }

    public List<MktCustomCouponDto> getCouponDtos() {
        return couponDtos;
    }

    public List<SingleActvityDto> getSingleActvityDtos() {
        return singleActvityDtos;
    }

    public List<MktSkuResultInfo> getSkuDtos() {
        return skuDtos;
    }

    public void setActivityTotalReducePrice(MoneyInfo activityTotalReducePrice) {
        this.activityTotalReducePrice = activityTotalReducePrice;
    }

    public void setCouponCodeDto(MktCustomCouponCodeDto couponCodeDto) {
        this.couponCodeDto = couponCodeDto;
    }

    public void setCouponDtos(List<MktCustomCouponDto> couponDtos) {
        this.couponDtos = couponDtos;
    }

    public void setSingleActvityDtos(List<SingleActvityDto> singleActvityDtos) {
        this.singleActvityDtos = singleActvityDtos;
    }

    public void setSkuDtos(List<MktSkuResultInfo> skuDtos) {
        this.skuDtos = skuDtos;
    }
}
