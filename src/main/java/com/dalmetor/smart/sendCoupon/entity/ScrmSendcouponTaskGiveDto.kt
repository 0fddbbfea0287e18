package com.dalmetor.smart.sendCoupon.entity

/**
 * Every field is nullable and starts as null, so any value absent from the source data stays null,
 * and each reader has to handle null for every field.
 */
class ScrmSendcouponTaskGiveDto {
    var couponUseStatus /* getCouponUseStatus */: Int? = null

     var couponRandom /* getCouponRandom */: Int? = null

    /**
     * 优惠券名称
     */
     var couponName /* getCouponName */: String? = null

    /**
     * 优惠券描述
     */
     var couponShortText /* getCouponShortText */: String? = null

    /**
     * 优惠券使用须知
     */
     var couponRuleContent /* getCouponRuleContent */: String? = null

    /**
     * 优惠券使用说明
     */
     var couponInstruction /* getCouponInstruction */: String? = null

    /**
     * 券类型
     */
     var couponType /* getCouponType */: Int? = null

    /**
     * 优惠券有效期
     */
     var couponTerm /* getCouponTerm */: String? = null

    /**
     * 会员卡编号
     */
     var customCardCode /* getCustomCardCode */: String? = null

    /**
     * 发放信息
     */
     var atom /* getAtom */: ScrmSendcouponTaskGiveAtom? = null

    /**
     * 本券会员名称
     */
     var customName /* getCustomName */: String? = null

    /**
     * 本券会员手机号
     */
     var customPhone /* getCustomPhone */: String? = null

    /**
     * 员工手机号
     */
     var staffPhone /* getStaffPhone */: String? = null

    /**
     * 员工姓名
     */
     var staffName /* getStaffName */: String? = null
}
