/*
 * Static helpers that turn two paged coupon queries and one coupon send into network requests.
 * Each method gets a GET or POST request from RequestFactory for one CouponUrls path and adds its
 * arguments as named parameters. It then sets the loading flag and calls execute with the callback
 * and appkey. Results arrive only through the RequestCallback.
 */
package com.dalmetor.coupon.request;

import android.content.Context;

import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class CouponApi {

	/**
	 * Paged history of sent coupons, the only call made with GET; currentPage and showCount select
	 * the page, and storageId goes along with the enterprise and staff ids.
	 */
	public static void getCouponRecordPage(Context context, String appkey, String entId, String staffId, String storageId, int currentPage, int showCount, boolean showLoading, int queueSign, RequestCallback callback) {
		GetRequest request = RequestFactory.newGetRequest(context, CouponUrls.couponRecordPageUrl,
				queueSign);
		request.addParam("currentPage", currentPage);
		request.addParam("showCount", showCount);
		request.addParam("entId", entId);
		request.addParam("staffId", staffId);
		request.addParam("storageId", storageId);
		request.setShowLoading(showLoading);
		request.execute(callback, appkey);
	}

	/**
	 * Paged list narrowed by lastDays, which is a boxed Integer, so callers can pass null.
	 */
	public static void getCouponGivePage(Context context, String appkey, String entId, String staffId, Integer lastDays, int currentPage, int showCount, boolean showLoading, int queueSign, RequestCallback callback) {
		PostRequest request = RequestFactory.newPostRequest(context, CouponUrls.couponGivePageUrl,
				queueSign);
		request.addParam("currentPage", currentPage);
		request.addParam("showCount", showCount);
		request.addParam("entId", entId);
		request.addParam("staffId", staffId);
		request.addParam("lastDays", lastDays);
		request.setShowLoading(showLoading);
		request.execute(callback, appkey);
	}

	public static void sendCouponToCustom(Context context, String appkey, String entId, String staffId, String customId, String couponId, String taskRecordId, int queueSign, RequestCallback callback) {
		PostRequest request = RequestFactory.newPostRequest(context, CouponUrls.sendCouponToCustomUrl,
				queueSign);
		request.addParam("entId", entId);
		request.addParam("staffId", staffId);
		request.addParam("customId", customId);
		request.addParam("couponId", couponId);
		request.addParam("taskRecordId", taskRecordId);

		// A send always shows loading, unlike the two paged queries, which take a showLoading
		// argument.
		request.setShowLoading(true);
		request.execute(callback, appkey);
	}

}
