/*
 * Wraps three mass-send server calls: sending a batch message, deleting a sent record and paging
 * through the send history. Each call reads the brand, staff, store and app key values from the
 * given LocalStorage at call time. It then builds a request through RequestFactory with the
 * caller's queueSign and executes it with the app key, so results come back through the caller's
 * RequestCallback.
 */
package com.dalmetor.smart.mass.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class MassApi {


    /**
     * 推送
     * <p>
     * text/image/goods
     *
     * @param type       0发送文本信息 2图片  3商品
     */
    public static void sendBatch(Context context, LocalStorage localStorage, RequestCallback callback,
                                 int type, String customIds, String customNames, String content, int queueSign) {
        // Values are read fresh on each call, so a change of staff or brand in storage applies to
        // the next request.
        String storageId = localStorage.getItem("storageId");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String appkey = localStorage.getItem("appkey");

        // Only sending sets a timeout, 60 * 1000 = 60000; recipients travel as the customIds and
        // customNames strings exactly as the caller gives them.
        PostRequest request = RequestFactory.newPostRequest(context, MassApiPaths.ADD_BATCH_SEND_URL, queueSign)
                .addParam("staffId", staffId)
                .addParam("brandId", brandId)
                .addParam("type", type)
                .addParam("customIds", customIds)
                .addParam("customNames", customNames)
                .addParam("content", content)
                .setTimeout(60 * 1000);

        request.setShowLoading(true);
        request.execute(callback, appkey);
    }


    /**
     * 删除 推送记录
     *
     * @param msgId     唯一标识
     */
    public static void deleteBatch(Context context, LocalStorage localStorage, RequestCallback callback, String msgId, int queueSign) {
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        // A deletion identifies the record by msgId and brand alone.
        PostRequest request = RequestFactory.newPostRequest(context, MassApiPaths.REMOVE_BATCH_SEND_URL, queueSign)
                .addParam("msgId", msgId)
                .addParam("brandId", brandId);

        request.setShowLoading(true);
        // Here the loading indicator also carries a custom message.
        request.setLoadingMessage("删除中");
        request.execute(callback, appkey);
    }


    /**
     * 查询 群发
     */
    public static void queryBatch(Context context, LocalStorage localStorage, RequestCallback callback,
                                  int pageNum, int queueSign, boolean isLoading) {
        String storageId = localStorage.getItem("storageId");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String appkey = localStorage.getItem("appkey");


        // The stored storageId value is sent under the parameter name storeId, and pageNum selects
        // the page of history.
        GetRequest request = RequestFactory.newGetRequest(context, MassApiPaths.GET_BATCH_SEND_URL, queueSign)
                .addParam("staffId", staffId)
                .addParam("brandId", brandId)
                .addParam("storeId", storageId)
                .addParam("pageNum", pageNum);

        // The caller decides whether a loading indicator shows, so a silent refresh can pass
        // false.
        request.setShowLoading(isLoading);
        request.execute(callback, appkey);
    }

}
