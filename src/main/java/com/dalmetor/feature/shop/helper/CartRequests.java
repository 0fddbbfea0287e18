/*
 * Sends one GET that asks whether the current store has unique codes turned on. It reads the brand
 * and store ids from LocalStorage, passes queueSign to the request factory, shows no loading
 * indicator, and gives the stored app key to execute, which reports to callback.
 */
package com.dalmetor.feature.shop.helper;

import android.content.Context;

import com.dalmetor.api.request.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

/**
 * 购物车页的请求
 */
public class CartRequests {

    /**
     * 查询门店是否开启唯一码（结果为 Boolean）
     */
    public static void queryUniqueCodeOpen(Context context, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        GetRequest request = RequestFactory.newGetRequest(context, ApiUrls.uniqueCodeOpenUrl, queueSign);
        request.addParam("brandId", localStorage.getItem("brandId"));
        request.addParam("storageId", localStorage.getItem("storageId"));
        request.setShowLoading(false);
        request.execute(callback, localStorage.getItem("appkey"));
    }
}
