/*
 * Wraps each knowledge server action in a static method. Each method reads the session values it
 * needs from LocalStorage, builds a GET or POST request on an ApiPaths path through
 * RequestFactory, adds parameters and executes it with the caller's callback and the stored app
 * key. The category, article, search, reply, detail and collected lists use GET; the methods that
 * record or change something use POST. The class holds no state and every call rereads storage, so
 * a changed brand, staff or storage id applies from the next request. queueType is passed through
 * to RequestFactory untouched.
 */
package com.dalmetor.knowledge.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class KnowledgeApi {

    /**
     * 获取自家知识库文章分类
     *
     * @param context   context
     * @param queueType 队列标识
     * @param listener  回调
     */
    public static void getCategoryList(Context context, int queueType, RequestCallback listener) {
        // The stored brand id is sent as entId, so this asks for the current brand's own
        // categories rather than the default set.
        LocalStorage localStorage = new LocalStorage(context);
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        RequestFactory.get(context, ApiPaths.catListUrl, queueType)
                .addParam("entId", brandId)
                .execute(listener, appKey);
    }

    /**
     * 获取默认知识库文章分类
     *
     * @param context   context
     * @param queueType 队列标识
     * @param listener  回调
     */
    public static void getDefaultCategoryList(Context context, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        // Same path as getCategoryList, but with the fixed entId "1" and no brand id read. This
        // matches the value getKnowledgeList sends for appKnowledgType 0.
        RequestFactory.get(context, ApiPaths.catListUrl, queueType)
                .addParam("entId", "1")
                .execute(listener, appKey);
    }

    /**
     * 获取文章列表
     *
     * @param context         context
     * @param catId           catId
     * @param currentPage     currentPage
     * @param appKnowledgType appKnowledgType
     * @param queueType       队列标识
     * @param listener        回调
     */
    public static void getKnowledgeList(Context context, String catId, int currentPage, int appKnowledgType, int queueType,
                                        RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId;
        // 0 默认文章, 其他 自家文章
        if (appKnowledgType == 0) {
            // For example, type 0 sends entId=1 whatever brand is logged in, while type 2 sends
            // the stored brandId.
            brandId = "1";
        } else {
            brandId = localStorage.getItem("brandId");
        }
        // The request is kept in a variable so catId can be added only when present.
        GetRequest request = RequestFactory.get(context, ApiPaths.knowledgeListUrl, queueType);
        request.addParam("entId", brandId);
        if (!StringUtils.isEmpty(catId)) {
            request.addParam("catId", catId);
        }
        // knowledgeStatus is fixed at 1 and the page size at "10", sent as a string. Only
        // currentPage comes from the caller, unlike searchKnowledge, where the caller also picks
        // showCount.
        request.addParam("knowledgeStatus", 1)
                .addParam("currentPage", currentPage)
                .addParam("showCount", "10")
                .execute(listener, appKey);
    }

    /**
     * 搜索文章列表
     *
     * @param context       context
     * @param knowledgeName knowledgeName
     * @param currentPage   currentPage
     * @param showCount     showCount
     * @param queueType     队列标识
     * @param listener      回调
     */
    public static void searchKnowledge(Context context, String knowledgeName, int currentPage, int showCount,
                                       int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        // Search always sends the stored brand id, never the fixed "1" that getKnowledgeList uses
        // for type 0.
        String brandId = localStorage.getItem("brandId");
        // Uses the same list path as getKnowledgeList; a title filter takes the place of the
        // category filter.
        GetRequest request = RequestFactory.get(context, ApiPaths.knowledgeListUrl, queueType);
        request.addParam("entId", brandId);
        // A null or empty knowledgeName sends no knowledgeTitle, leaving only entId, status and
        // paging parameters.
        if (!StringUtils.isEmpty(knowledgeName)) {
            request.addParam("knowledgeTitle", knowledgeName);
        }
        request.addParam("knowledgeStatus", 1)
                .addParam("currentPage", currentPage)
                .addParam("showCount", showCount)
                .execute(listener, appKey);
    }

    /**
     * 获取回复列表
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param currentPage currentPage
     * @param showCount   showCount
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void getReplyList(Context context, String knowledgeId, int currentPage, int showCount, int queueType,
                                    RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        // Paging is left to the caller: currentPage and showCount pass straight through, for
        // example page 2 with showCount 20.
        RequestFactory.get(context, ApiPaths.replyListUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("currentPage", currentPage)
                .addParam("showCount", showCount)
                .execute(listener, appKey);
    }

    /**
     * 获得文章的详情
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param sourceType  sourceType
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void getDetail(Context context, String knowledgeId, int sourceType, int queueType,
                                 RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // Besides the article and brand, sends the viewer's staffId and storageId, along with the
        // caller's sourceType.
        RequestFactory.get(context, ApiPaths.detailUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .addParam("sourceType", sourceType)
                .execute(listener, appKey);
    }

    /**
     * 文章浏览量+1
     *
     * @param context    context
     * @param sourceType sourceType
     * @param queueType  队列标识
     * @param listener   回调
     */
    public static void addReadCount(Context context, int sourceType, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String staffId = localStorage.getItem("staffId");
        String entId = localStorage.getItem("brandId");
        // The body carries only entId, staffId and sourceType; entId comes from the same "brandId"
        // storage key the other methods use.
        RequestFactory.post(context, ApiPaths.readCountUrl, queueType)
                .addParam("entId", entId)
                .addParam("staffId", staffId)
                .addParam("sourceType", sourceType)
                .execute(listener, appKey);
    }

    /**
     * 记录开始浏览
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void startBrowse(Context context, String knowledgeId, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // POST with the article id plus the brand, staff and storage ids. like, collect and
        // cancelCollect send these same four parameters to their own paths.
        RequestFactory.post(context, ApiPaths.browseUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .execute(listener, appKey);
    }

    /**
     * 喜欢
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void like(Context context, String knowledgeId, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // Sends no like or unlike flag, only the same identifiers as startBrowse.
        RequestFactory.post(context, ApiPaths.likeUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .execute(listener, appKey);
    }

    /**
     * 收藏
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void collect(Context context, String knowledgeId, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // collect and cancelCollect differ only in path, so undoing a collection sends exactly the
        // parameters that created it.
        RequestFactory.post(context, ApiPaths.collectUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .execute(listener, appKey);
    }

    /**
     * 取消收藏
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void cancelCollect(Context context, String knowledgeId, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        RequestFactory.post(context, ApiPaths.cancelCollectUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .execute(listener, appKey);
    }

    /**
     * 删除回复
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param replyId     replyId
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void removeReply(Context context, String knowledgeId, String replyId, int queueType,
                                   RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        // Identifies the reply by replyId and its article by knowledgeId under the stored brand.
        // No staffId is sent. showLoading(true) asks the request layer for its loading indicator
        // during the call.
        RequestFactory.post(context, ApiPaths.removeReplyUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("entId", brandId)
                .addParam("replyId", replyId)
                .showLoading(true)
                .execute(listener, appKey);
    }

    /**
     * 添加回复
     *
     * @param context      context
     * @param knowledgeId  knowledgeId
     * @param replyContent replyContent
     * @param queueType    队列标识
     * @param listener     回调
     */
    public static void addReply(Context context, String knowledgeId, String replyContent, int queueType,
                                RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // replyContent goes out as given; this method doesn't trim it or check it for empty. Staff
        // and storage ids are attached so the reply carries its author.
        RequestFactory.post(context, ApiPaths.addReplyUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("replyContent", replyContent)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .showLoading(true)
                .execute(listener, appKey);
    }

    /**
     * 添加附件阅读
     *
     * @param context     context
     * @param knowledgeId knowledgeId
     * @param adjunctId   adjunctId
     * @param queueType   队列标识
     * @param listener    回调
     */
    public static void addFileBrowse(Context context, String knowledgeId, String adjunctId, int queueType,
                                     RequestCallback listener) {

        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // Records that the attachment adjunctId of article knowledgeId was opened, with the same
        // brand, staff and storage ids as the other records, and with the loading indicator on.
        RequestFactory.post(context, ApiPaths.addFileBrowseUrl, queueType)
                .addParam("knowledgeId", knowledgeId)
                .addParam("adjunctId", adjunctId)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .showLoading(true)
                .execute(listener, appKey);
    }

    /**
     * 获取收藏列表
     *
     * @param context   context
     * @param queueType 队列标识
     * @param listener  回调
     */
    public static void getCollectedList(Context context, int queueType, RequestCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // No paging parameters are sent, unlike getReplyList and searchKnowledge. The list is
        // scoped by entId, staffId and storageId.
        RequestFactory.get(context, ApiPaths.collectedListUrl, queueType)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .showLoading(true)
                .execute(listener, appKey);
    }

}
