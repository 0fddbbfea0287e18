/*
 * Wraps the message-center server calls. Each static method reads the brandId, storageId, staffId
 * and appkey entries from LocalStorage and sends the first three as entId, storageId and staffId
 * together with its own parameters. It then executes the request with the appkey and delivers the
 * result to the caller's RequestCallback. Paths come from MessageUrls.
 */
package com.dalmetor.message.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class MessageApi {


    /**
     * 获取消息类别主信息
     */
    public static void getMsgCenterMain(Context context, LocalStorage storage, String msgId, RequestCallback callback) {
        String entId = storage.getItem("brandId");
        String storageId= storage.getItem("storageId");
        String staffId = storage.getItem("staffId");
        String appkey = storage.getItem("appkey");
        // Fetches the main record for msgId, with the loading indicator shown while the request
        // runs.
        GetRequest getRequest = RequestFactory.newGetRequest(context, MessageUrls.msgCenterMainPath, 0);
        getRequest.addParam("entId",entId);
        getRequest.addParam("storageId",storageId);
        getRequest.addParam("staffId",staffId);
        getRequest.addParam("msgId",msgId);
        getRequest.setShowLoading(true);
        getRequest.execute(callback,appkey);
    }


    /**
     * 获取消息列表
     */
    public static void getMsgs(Context context, LocalStorage storage, int pageSize, int pageNum, int type, RequestCallback callback){
        String entId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");
        String staffId = storage.getItem("staffId");
        String appkey = storage.getItem("appkey");

        // Paged list request: pageNum, pageSize and type are sent as given, and no loading flag is
        // set here.
        GetRequest getRequest = RequestFactory.newGetRequest(context, MessageUrls.getMsgsPath, 0);
        getRequest.addParam("entId",entId);
        getRequest.addParam("storageId",storageId);
        getRequest.addParam("staffId",staffId);
        getRequest.addParam("pageNum",pageNum);
        getRequest.addParam("pageSize",pageSize);
        getRequest.addParam("type",type);
        getRequest.execute(callback,appkey);
    }


    /**
     * 根据消息id删除消息
     */
    public static void deleteMsg(Context context, LocalStorage storage, String msgId, RequestCallback callback) {

        String entId = storage.getItem("brandId");
        String storageId= storage.getItem("storageId");
        String staffId = storage.getItem("staffId");
        String appkey = storage.getItem("appkey");
        // Deletion goes out as a POST rather than a GET, with the loading indicator shown.
        PostRequest postRequest = RequestFactory.newPostRequest(context, MessageUrls.delMsgPath, 1);
        postRequest.addParam("entId",entId);
        postRequest.addParam("storageId",storageId);
        postRequest.addParam("staffId",staffId);
        postRequest.addParam("msgId",msgId);
        postRequest.setShowLoading(true);
        postRequest.execute(callback,appkey);
    }



    /**
     * 读取消息
     */
    public static void readMsg(Context context, LocalStorage storage , RequestCallback callback, Integer type ,String msgId, int queueSign){
        // Marks messages read without a loading indicator. type and msgId are sent only when
        // non-null, so either can be left out, and queueSign is passed to RequestFactory exactly
        // as the caller supplies it.
        String storageId = storage.getItem("storageId");
        String entId  = storage.getItem("brandId");
        String staffId = storage.getItem("staffId");
        String appkey = storage.getItem("appkey");

        GetRequest getRequest = RequestFactory.newGetRequest(context, MessageUrls.readMsgPath, queueSign);
        getRequest.addParam("staffId",staffId);
        getRequest.addParam("entId",entId);
        getRequest.addParam("storageId",storageId);
        if (type != null){
            getRequest.addParam("type",type);
        }
        if (msgId != null) {
            getRequest.addParam("msgId",msgId);
        }
        getRequest.setShowLoading(false);
        getRequest.execute(callback,appkey);
    }
}
