/*
 * Holds one record linking a member, a coupon and the context it was issued and redeemed in. That
 * covers the coupon and its activity, the shop or shop list it applies to, the scene and order it
 * came from, validity and use dates, redemption state, and member, sharer and guide details. It is
 * a flat bean whose accessors read and write fields directly, with no checks, derived values or
 * copying. Dates and the issue timestamp are strings, the order total a MoneyInfo and the discount
 * amount a string, so any conversion between them is left to the code that fills or reads the
 * bean.
 */
package com.dalmetor.smart.shop.entity;

import com.dalmetor.comm.entity.MoneyInfo;

/**
 * Unlike MktCustomCouponDto, this class does not implement Serializable. Its numeric codes and
 * flags use boxed Integer and Boolean, so an unset field reads as null rather than 0 or false.
 */
public class MktCustomCouponRefAtom {

    //    会员优惠券id
    String customCouponId;
    //    优惠券id
    String couponId;
    //    品牌id
    String brandId;
    //    活动id
    String activityId;
    //    优惠券名称
    String name;
    //    门店id
    String shopId;
    //    会员id
    String customId;

    //    优惠券使用范围
    String shopIds;
    //    使用场景
    Integer sourceType;
    //    场景单据id
    String sourceId;
    // 场景名称
    String sourceName;
    //    订单使用时点：  1是下单，2是进店
    Integer verificationType;
    //    订单id
    String orderId;
    //  订单总价
    MoneyInfo orderSales;
    //  优惠的金额
    String preferential;
    //   是否可在线上使用如美团等，和实体店区分
    Boolean online;

    //    优惠券状态 1：进行中
    Integer status;
    //    优惠券类型: 满减1，折扣2，无门槛优惠金额3，无门槛折扣4
    Integer type;
    //    优惠券有效使用开始日期
    String beginDate;
    //   优惠券有效使用结束日期
    String endDate;
    //    优惠券使用状态：0：未使用  1： 已使用
    Integer useStatus;
    //    使用日期
    String useDate;
    //    要求使用的门店名称
    String shopName;
    //    要求使用的商品名称
    String useRange;

    //  优惠券发行时间戳
    String issueTimestamp;
    //    分享用户id
    String userId;
    //    分享用户名称
    String userName;
    //    ERPuniqueId
    String erpUniqueId;
    //    优惠券内容描述
    String couponContent;
    //    获得渠道
    String fromSource;
    //    会员名字
    String customName;
    //    会员电话
    String mobilePhone;
    //    导购员Id
    String guideId;
    //    备注
    String remark;
    //    创建时间
    String createDate;


    public String getActivityId() {
        return activityId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomCouponId() {
        return customCouponId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomName() {
        return customName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getErpUniqueId() {
        return erpUniqueId;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getGuideId() {
        return guideId;
    }

    public String getIssueTimestamp() {
        return issueTimestamp;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boxed flag as stored. A caller that tests it directly in a condition
     * auto-unboxes it and gets a NullPointerException when online was never set.
     */
    public Boolean getOnline() {
        return online;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the same MoneyInfo instance this bean holds, not a copy, so the caller and this bean
     * share one object.
     */
    public MoneyInfo getOrderSales() {
        return orderSales;
    }

    /**
     * The discount amount is kept as a string while the order total is a MoneyInfo; nothing here
     * converts it or checks it against orderSales.
     */
    public String getPreferential() {
        return preferential;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Holds the allowed shops as one string, separate from the single shopId. This class does not
     * split or parse it, so its separator format is set by whoever fills it.
     */
    public String getShopIds() {
        return shopIds;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    /**
     * Boxed status code; the field note gives 1 as in progress. Compare it with equals, or unbox
     * it after a null check, because == on two Integer objects compares references.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getUseDate() {
        return useDate;
    }

    public String getUseRange() {
        return useRange;
    }

    /**
     * Use-state code from the field note: 0 is unused and 1 is used. It is null when never set,
     * and callers must tell that apart from 0.
     */
    public Integer getUseStatus() {
        return useStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Verification-point code from the field note: 1 is order placement and 2 is entering the
     * shop. The setter stores any other value unchanged.
     */
    public Integer getVerificationType() {
        return verificationType;
    }


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomCouponId(String customCouponId) {
        this.customCouponId = customCouponId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setErpUniqueId(String erpUniqueId) {
        this.erpUniqueId = erpUniqueId;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    /**
     * Stores the issue timestamp as a string with no format check, so its unit and format are
     * whatever the caller supplies.
     */
    public void setIssueTimestamp(String issueTimestamp) {
        this.issueTimestamp = issueTimestamp;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSales(MoneyInfo orderSales) {
        this.orderSales = orderSales;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerificationType(Integer verificationType) {
        this.verificationType = verificationType;
    }

}
