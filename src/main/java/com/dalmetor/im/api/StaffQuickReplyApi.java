/*
 * Sends the staff quick-reply requests and a product page query through RequestFactory. Each
 * method reads the brand id and app key from LocalStorage, and the quick-reply calls also read the
 * staff id. It then builds a GET or POST request for a fixed path with the caller's what value,
 * and adds the brand id under the entId parameter along with the call's own fields. Each request
 * is executed with the caller's callback and the app key. All methods except getSpuListPage take
 * the LocalStorage from the caller.
 */
package com.dalmetor.im.api;

import android.content.Context;

import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

import java.util.HashMap;
import java.util.Map;

public class StaffQuickReplyApi {
    
    /**
     * 获取导购快捷回复列表
     */
    public static void getStaffQuickReplyList(Context context, LocalStorage localStorage, RequestCallback callback, int what) {
        String staffId = localStorage.getItem("staffId");
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        // The list is fetched with GET and carries only entId and staffId; the other quick-reply
        // calls use POST.
        GetRequest getRequest = RequestFactory.newGetRequest(context, ImUrls.GET_LIST_URL, what);

        getRequest.addParam("entId",brandId);
        getRequest.addParam("staffId",staffId);

        // The app key is passed to execute rather than added as a parameter.
        getRequest.execute(callback, appkey);
    }
    
    /**
     * 移除导购快捷回复
     * @param context
     * @param localStorage
     * @param callback
     * @param replyId 快捷回复id
     * @param what
     */
    public static void removeQuickReply(Context context, LocalStorage localStorage, RequestCallback callback, String replyId, int what) {
        String staffId = localStorage.getItem("staffId");
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");
    
        Map<String, String> params  = new HashMap<>();
        params.put("staffId", staffId);
        params.put("brandId", brandId);
        params.put("replyId", replyId);

        PostRequest postRequest = RequestFactory.newPostRequest(context, ImUrls.REMOVE_URL, what);

        // The brand id is sent under the name entId, as in the other requests.
        postRequest.addParam("entId",brandId);
        postRequest.addParam("staffId",staffId);
        postRequest.addParam("replyId",replyId);
        postRequest.execute(callback, appkey);
    }
    
    /**
     * 分页查询商品
     * @param context
     * @param pageNumber
     * @param keyword
     * @param callback
     * @param what
     */
    public static void getSpuListPage(Context context, int pageNumber, String keyword, RequestCallback callback, int what) {
        // Unlike the other methods, this one builds its own LocalStorage from the context instead
        // of taking one from the caller.
        LocalStorage localStorage = new LocalStorage(context);
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        String storageId = localStorage.getItem("storageId");

        PostRequest postRequest = RequestFactory.newPostRequest(context, ApiUrls.spuListPath, what);

        postRequest.addParam("entId",brandId);
        postRequest.addParam("storageId",storageId);
        // currentPage is the caller's pageNumber, and showCount fixes the page size at 20 items.
        postRequest.addParam("currentPage",pageNumber);
        postRequest.addParam("showCount",20);
        postRequest.addParam("showScope",1);
        // An empty keyword is left out of the request entirely rather than sent as an empty value.
        if(!StringUtils.isEmpty(keyword)) {
            postRequest.addParam("keyword",keyword);
        }
        postRequest.execute(callback, appkey);
    }
    
    public static void modifyQuickReply(Context context, LocalStorage localStorage, RequestCallback callback, String replyId, String content, int what) {
        String staffId = localStorage.getItem("staffId");
        String brandId = localStorage.getItem("brandId");
        // Among the quick-reply calls, only modify also sends storageId.
        String storageId = localStorage.getItem("storageId");
        String appkey = localStorage.getItem("appkey");

        PostRequest postRequest = RequestFactory.newPostRequest(context, ImUrls.MODIFY_URL, what);

        postRequest.addParam("entId",brandId);
        postRequest.addParam("storageId",storageId);
        postRequest.addParam("staffId",staffId);
        postRequest.addParam("replyId",replyId);
        postRequest.addParam("content",content);
        // Modify and add set this flag; the list and remove requests do not.
        postRequest.setFlag(true);
        postRequest.execute(callback, appkey);

    }
    
    public static void addQuickReply(Context context, LocalStorage localStorage, RequestCallback callback, String content, int what) {
        String staffId = localStorage.getItem("staffId");
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        PostRequest postRequest = RequestFactory.newPostRequest(context, ImUrls.ADD_URL, what);

        postRequest.addParam("entId",brandId);        
        postRequest.addParam("staffId",staffId);
        postRequest.addParam("content",content);
        postRequest.setFlag(true);
        postRequest.execute(callback, appkey);
    }
    
}
