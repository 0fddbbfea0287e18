/*
 * Holds the relative request paths for the coupon verification and shop-list calls.
 */
package com.dalmetor.coupon.api;

public class CouponApiPaths {
	
	public static String verifyCouponPath = "mkt/customcoupon/verification_couponRefId";
	public static String queryShopListPath = "mkt/customcoupon/get_query_shop_list";
	
}
