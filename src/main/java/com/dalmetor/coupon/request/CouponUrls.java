/*
 * Request paths, without a host, that CouponApi hands to RequestFactory; the fields are static but
 * not final.
 */
package com.dalmetor.coupon.request;

/**
 * 优惠券相关地址
 */
public class CouponUrls {

	public static String sendCouponToCustomUrl = "crm/sendcoupon/send_coupon_to_custom";

	public static String couponRecordPageUrl = "crm/sendcoupon/get_sendcoupon_record_dto_page";

	public static String couponGivePageUrl = "crm/sendcoupon/get_sendcoupon_give_dto_page";
}
