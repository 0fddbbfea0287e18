/*
 * Builds and sends the POST request that fetches a shop's activity list. It reads the brand id,
 * storage id and app key from LocalStorage and passes the caller's tag and callback through to the
 * request.
 */
package com.dalmetor.f.shopaction.request;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class ShopActionRequest {



    /**
     * 查询活动列表接口
     */
    public static void requestActivityList(Context ctx, LocalStorage storage, RequestCallback requestCallback, int tag) {
        // The stored storageId is sent as the shopId parameter.
        String brandId = storage.getItem("brandId");
        String shopId = storage.getItem("storageId");
        String appkey = storage.getItem("appkey");

        PostRequest activityListRequest = RequestFactory.newPostRequest(ctx, ShopActionUrls.activityListUrl, tag);
        activityListRequest.addParam("brandId", brandId);
        activityListRequest.addParam("shopId", shopId);
        // The activity types requested are fixed and sent as one comma-separated string.
        activityListRequest.addParam("types", "1,2,3,5,7");

        activityListRequest.setShowLoading(true);
        // The app key goes to execute rather than being added as a form parameter; the loading
        // indicator is switched on before the call.
        activityListRequest.execute(requestCallback, appkey);
    }


}
