/*
 * Builds and sends the GET request for one page of live rooms, using the brand id and app key kept
 * in LocalStorage.
 */
package com.dalmetor.live.poster;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class LiveRequestHelper {
    /** 加载直播列表 */
    public static void loadLiveList(Context context, int currentPage, int pageSize, boolean showLoading, RequestCallback callback, int what) {
        LocalStorage localStorage = new LocalStorage(context);
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        // The response reaches the callback tagged with what, so one callback can tell several
        // requests apart.
        BaseRequest request = RequestFactory.newGetRequest(context, LiveApi.dtoPagePath, what);
        // thirdSystem is always sent as 20; entId carries the stored brand id, and showCount
        // carries the page size.
        request.addParam("thirdSystem", 20);
        request.addParam("entId", brandId);
        request.addParam("showCount", pageSize);
        request.addParam("currentPage", currentPage);
        request.setShowLoading(showLoading);
        // The stored app key is passed along with the callback when the request is executed.
        request.execute(callback, appKey);
    }
}
