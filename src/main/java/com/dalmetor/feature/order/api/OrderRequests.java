/*
 * Builds and sends two order POST requests, filling brand and related IDs from the local key-value
 * store and passing the stored appkey to execute. checkStock uses a store supplied by the caller
 * and shows a loading dialog the user cannot cancel. requestAllocation opens its own store. It
 * sends storageId only when type is 0.
 */
package com.dalmetor.feature.order.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

/**
 * 订单相关的API请求调用
 */
public class OrderRequests {

	public static void checkStock(Context context, LocalStorage jsStorage,
			String orderId, final RequestCallback callback,
			int requestSign) {
		String brandId = jsStorage.getItem("brandId"), appkey = jsStorage
				.getItem("appkey");
		PostRequest request = RequestFactory.newPostRequest(context,
				OrderUrls.payCheckStockUrl, requestSign);
		request.addParam("brandId", brandId);
		request.addParam("orderId", orderId);
		// The user cannot dismiss this loading dialog while the stock check is running.
		request.setShowLoading(true);
		request.setCancelable(false);
		request.execute(callback, appkey);
	}

	/**
	 * 配货流程
	 */
	public static void requestAllocation(Context context, String orderId,
			int type, int requestSign, RequestCallback callback) {
		LocalStorage jsStorage = new LocalStorage(context);
		String storageId = jsStorage.getItem("storageId");
		String brandId = jsStorage.getItem("brandId");
		String userId = jsStorage.getItem("staffId");
		String appkey = jsStorage.getItem("appkey");
		PostRequest postRequest = RequestFactory.newPostRequest(context,
				OrderUrls.allocationProcessUrl, requestSign);
		// Type 0 also sends storageId. Any other type sends only brandId and orderId.
		if (type == 0) {
			postRequest.addParam("storageId", storageId);
		}
		postRequest.addParam("brandId", brandId);
		postRequest.addParam("orderId", orderId);
		postRequest.execute(callback, appkey);
	}

}
