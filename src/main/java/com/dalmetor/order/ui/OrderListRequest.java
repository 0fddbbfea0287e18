/*
 * Sends one GET request for a page of the guide's order list, reading brand, storage and staff ids
 * and the app key from LocalStorage and handing the caller's callback to the request. Pages hold
 * 10 orders, and the sort type is sent as queryType.
 */
package com.dalmetor.order.ui;

import android.content.Context;

import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class OrderListRequest {
    /**
     * 查询订单数据
     *
     * @param keyWord    搜索内容
     * @param flag       与 status 一致与否决定请求的接口
     * @param pageNum    页码
     * @param orderSource 订单来源
     */
    public static void queryOrders(Context context, String keyWord, int status, int flag, int pageNum, String orderSource, String sortType, RequestCallback callback) {
        LocalStorage ls = new LocalStorage(context);
        String brandId = ls.getItem("brandId");
        String storageId = ls.getItem("storageId");
        String staffId = ls.getItem("staffId");
        String appKey = ls.getItem("appkey");

        // status equal to flag selects guideListForSPath, any other pair guideListForEPath; e.g.
        // status 3 with flag 3 takes the S path.
        GetRequest request = RequestFactory.newGetRequest(context, status == flag ? ApiUrls.guideListForSPath : ApiUrls.guideListForEPath, 0);
        request.addParam("brandId", brandId);
        request.addParam("storageId", storageId);
        request.addParam("staffId", staffId);
        request.addParam("pageNum", pageNum);
        request.addParam("pageSize", 10);
        request.addParam("queryType", sortType);

        // Empty or null keyword and source are left out, so the request carries no such parameter.
        if (!StringUtils.isEmpty(keyWord))
            request.addParam("keyWord", keyWord);

        if (!StringUtils.isEmpty(orderSource))
            request.addParam("orderSource", orderSource);

        // The app key read above is passed to execute with the callback.
        request.execute(callback, appKey);
    }
}
