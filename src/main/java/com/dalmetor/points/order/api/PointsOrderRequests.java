/*
 * Builds and sends the three points-order API calls: the paged order list, one order's detail, and
 * confirming receipt. Each call reads brandId and appkey from LocalStorage and creates a GET or
 * POST request for a path in PointsOrderUrls, tagged with the caller's queueSign. It then adds
 * brandId plus its own parameters, turns on the loading indicator and executes with the appkey.
 * Results arrive only through the given RequestCallback.
 */
package com.dalmetor.points.order.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

/**
 * 积分订单API请求集合
 */
public class PointsOrderRequests {
    /**
     * 获取指定用户的积分订单列表
     * @param context
     * @param storage
     * @param requestCallback
     * @param customId
     * @param pageNum
     * @param pageSize
     * @param queueSign
     */
    public static void requestCustomerOrders(Context context, LocalStorage storage, RequestCallback requestCallback, String customId, int pageNum, int pageSize, int queueSign) {
        // Brand and app key are read from storage on every call, so the values stored at call time
        // are the ones sent.
        String brandId = storage.getItem("brandId");
        String appkey = storage.getItem("appkey");

        GetRequest getRequest = RequestFactory.newGetRequest(context, PointsOrderUrls.listUrl, queueSign);
        getRequest.addParam("customId", customId);
        getRequest.addParam("brandId", brandId);
        // pageNum and pageSize are passed through unchanged, leaving paging rules to the server.
        getRequest.addParam("pageNum", pageNum);
        getRequest.addParam("pageSize", pageSize);
        getRequest.setShowLoading(true);
        getRequest.execute(requestCallback, appkey);    // 执行请求
    }

    /**
     * 获取指定订单详细信息
     * @param mContext
     * @param mLocalStorage
     * @param requestCallback
     * @param orderId
     * @param queueSign
     */
    public static void requestOrderDetail(Context mContext, LocalStorage mLocalStorage, RequestCallback requestCallback, String orderId, int queueSign) {
        String brandId = mLocalStorage.getItem("brandId");
        String appkey = mLocalStorage.getItem("appkey");

        GetRequest getRequest = RequestFactory.newGetRequest(mContext, PointsOrderUrls.orderUrl, queueSign);
        getRequest.addParam("orderId", orderId);
        getRequest.addParam("brandId", brandId);
        getRequest.setShowLoading(true);
        getRequest.execute(requestCallback, appkey);    // 执行请求
    }

    /**
     * 确认收货
     * @param context
     * @param localStorage
     * @param requestCallback
     * @param id
     * @param queueSign
     */
    public static void confirmReceipt(Context context, LocalStorage localStorage, RequestCallback requestCallback, String id, int queueSign) {
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        // Unlike the two read calls, receipt confirmation is sent as a POST, with the id parameter
        // under the key orderId.
        PostRequest postRequest = RequestFactory.newPostRequest(context, PointsOrderUrls.confirmReceivedUrl, queueSign);
        postRequest.addParam("orderId", id);
        postRequest.addParam("brandId", brandId);
        postRequest.setShowLoading(true);
        postRequest.execute(requestCallback, appkey);    // 执行请求
    }
}
