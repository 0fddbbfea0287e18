/*
 * Sends two POST requests through RequestFactory: a shop-list query and a coupon verification.
 * Each reads the "appkey" value from LocalStorage and passes it to execute along with the caller's
 * callback. Both requests are sent with the loading indicator on.
 */
package com.dalmetor.coupon.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class CouponRequests {
	
	/**
	 * Always asks for page 1 with 20 rows and queryType 1. The caller's value is sent as idOrTel,
	 * and the stored brandId is sent as well.
	 */
	public static void queryShopList(Context context, String value, RequestCallback callback, int index) {
		LocalStorage localStorage = new LocalStorage(context);
		String brandId = localStorage.getItem("brandId");
		String key = localStorage.getItem("appkey");
		RequestFactory.newPostRequest(context, CouponApiPaths.queryShopListPath, index)
			.addParam("queryType", 1)
			.addParam("brandId", brandId)
			.addParam("showCount", 20)
			.addParam("currentPage", 1)
			.addParam("idOrTel", value)
			.setShowLoading(true)
			.execute(callback, key);
	}
	
	/**
	 * Sends isShop as 1 together with the coupon reference id and remark. The result comes back
	 * through callback.
	 */
	public static void verifyCoupon(Context context, String couponRefId, String remark,RequestCallback callback, int index) {
		LocalStorage localStorage = new LocalStorage(context);
		localStorage.getItem("brandId");
		String key = localStorage.getItem("appkey");
		RequestFactory.newPostRequest(context, CouponApiPaths.verifyCouponPath, index)
			.addParam("isShop", 1)
			.addParam("couponRefId", couponRefId)
			.addParam("remark", remark)
			.setShowLoading(true)
			.execute(callback, key);
	}
	
}
