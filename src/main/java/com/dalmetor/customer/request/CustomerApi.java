/*
 * Builds and sends HTTP requests for customer-related server endpoints: albums, coupons,
 * stored-value cards, credits, try-on records, arrival and binding records, tags, marketing lists
 * and store statistics. Each method creates a GetRequest or PostRequest through RequestFactory,
 * using an ApiPaths endpoint and a queue sign. It then adds parameters, decides whether a loading
 * indicator shows, and calls execute with the callback and an app key. Many methods read appkey,
 * brandId, staffId and storageId from a LocalStorage built on the given Context; others take these
 * values as arguments. Results reach the caller only through the RequestCallback, since every
 * method returns void and the class keeps no state between calls.
 */
package com.dalmetor.customer.request;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.member.manager.DateUtils;
import com.dalmetor.member.manager.MemberFilterMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls do not depend on one another. queueSign is
 * passed to RequestFactory unchanged in every method except saveCustomTags, which always uses 1.
 */
public class CustomerApi {


    /**
     *   查询顾客的ALBUM
     * @param context
     * @param customId
     * @param pageNum
     * @param queueSign
     * @param callback
     */
    public static void queryAlbumList(Context context, String customId, int pageNum, int queueSign, RequestCallback callback) {
        // The app key is read under the lower-case key appkey here and in the other methods. It is
        // handed to execute rather than added as a parameter, while brandId from the same store
        // travels as a normal parameter.
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.customAlbumList, queueSign)
                .addParam("brandId", brandId)
                .addParam("customId", customId)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", 20);
        // The loading indicator stays hidden for the album list, unlike the coupon, card and
        // credit queries below, which show it.
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }

    /**
     * 查询顾客信息
     * @param context
     * @param brandId
     * @param customId
     * @param staffId
     * @param callback
     */
    public static void queryCustomDetail(Context context, String brandId, String customId, String staffId, String appKey, int queueSign, RequestCallback callback) {
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.customDetailWithExpand, queueSign)
                .addParam("brandId", brandId)
                .addParam("customId", customId)
                .addParam("staffId", staffId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * @param context
     * @param customId
     * @param pageNum
     * @param queueSign
     * @param callback
     */
    public static void queryCustomCouponList(Context context, String customId, int pageNum, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.mobileCouponQueryList, queueSign)
                .addParam("brandId", brandId)
                .addParam("customId", customId)
                .addParam("currentPage", pageNum)
                .addParam("useStatus", 0)
                .addParam("showCount", 20);
        // The coupon endpoint uses its own paging names. pageNum goes out as currentPage and the
        // fixed size of 20 as showCount, while useStatus is always 0.
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 查询 储值卡记录
     * @param context
     * @param customId
     * @param pageNum
     * @param queueSign
     * @param callback
     */
    public static void queryStoreCardList(Context context, String customId, int pageNum, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.storeCardList, queueSign)
                .addParam("brandId", brandId)
                .addParam("customId", customId)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", 20);
        // Uses the same paging shape as queryAlbumList (pageNum plus pageSize 20), but with the
        // loading indicator shown.
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     *  查询顾客账户信息
     * @param context
     * @param customId
     * @param queueSign
     * @param callback
     */
    public static void queryAccountCustomInfo(Context context, String customId,int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        // The stored brandId is read as usual, but below it is sent under the key entId. This
        // endpoint receives no parameter named brandId.
        String brandId = localStorage.getItem("brandId");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.accountCustomInfo, queueSign)
                .addParam("entId", brandId)
                .addParam("customId", customId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     *  会员积分记录列表
     * @param context
     * @param customId
     * @param pageNum
     * @param queueSign
     * @param callback
     */
    public static void queryCustomCreditList(Context context, String customId, int pageNum, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.customCreditList, queueSign)
                .addParam("brandId", brandId)
                .addParam("customId", customId)
                .addParam("pageNum", pageNum);
        // No pageSize is sent, so the length of each page is whatever the endpoint applies when
        // that parameter is absent.
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 查询顾客的付费会员卡
     * @param context
     * @param customId
     * @param callback
     */
    public static void queryCardByCustom(Context context, String customId,int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.cardByCustom, queueSign)
                .addParam("brandId", brandId)
                .addParam("customId", customId)
                .addParam("isAll", true);
        // isAll is always true and no paging parameters are sent, so one call covers the
        // customer's card list without a page number.
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 获取顾客的所有的试妆记录
     * @param context
     * @param customId
     * @param queueSign
     * @param callback
     */
    public static void listCustomRecords(Context context, String customId,int pageNum, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        // Only appkey is read from storage. Unlike the other customer queries, no brandId is sent,
        // so the try-on list is selected by customId alone, with page size 20.
        String appKey = localStorage.getItem("appkey");
        //设置通用参数
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.customTryOnList, queueSign)
                .addParam("pageSize", 20)
                .addParam("customId", customId)
                .addParam("pageNum", pageNum);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }


    /**
     * 修改试妆记录
     * @param context
     * @param tryonJson
     * @param queueSign
     * @param callback
     */
    public static void submitTryon(Context context, String tryonJson, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        //设置通用参数
        PostRequest request = RequestFactory.newPostRequest(context, ApiPaths.modifyCustomTryOnRecord, queueSign)
                .addParam("tryonJson", tryonJson);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 删除 试妆记录
     * @param context
     * @param staffId
     * @param tryOnId
     * @param queueSign
     * @param callback
     */
    public static void removeTryOnRecord(Context context, String staffId, String tryOnId, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        //设置通用参数
        PostRequest request = RequestFactory.newPostRequest(context, ApiPaths.removeCustomTryOnRecord, queueSign)
                .addParam("staffId", staffId)
                .addParam("tryOnId", tryOnId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 新增 保存顾客相册图片
     * @param context
     * @param customId
     * @param imgsURLJson
     * @param remarks
     * @param queueSign
     * @param callback
     */
    public static void saveCustomImages(Context context, String customId, String imgsURLJson,String remarks,int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        // The stored staffId is sent below as opStaffId, the same operator key used by
        // saveAlbumImages and deleteAlbum.
        String staffId = localStorage.getItem("staffId");
        //设置通用参数
        PostRequest request=RequestFactory.newPostRequest(context,ApiPaths.addAlbum,queueSign)
                .addParam("brandId",brandId)
                .addParam("opStaffId",staffId)
                .addParam("imgsURLJson",imgsURLJson)
                .addParam("customId",customId);
        // StringUtils.isEmpty decides whether remarks is sent. An empty or null note is left out
        // entirely rather than sent as a blank value.
        if (!StringUtils.isEmpty(remarks)){//备注
            request.addParam("remarks",remarks);
        }
        // Album writes keep the loading indicator hidden, matching the album list query.
        request.setShowLoading(false);
        request.execute(callback,appKey);
    }


    /**
     * Picks one of two endpoints by statType. A value of 8 requests a date-window report from
     * enterNonBuy; any other value requests the marketing-type customer list from
     * staffCustomMktTypeCustoms. pageNum, pageSize and showLoading pass straight through in both
     * branches.
     */
    public static void queryStorageReport(Context context, String mktType, int tabType, int statType, int pageNum,int pageSize,boolean showLoading, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String appKey=localStorage.getItem("appkey");
        String storageId=localStorage.getItem("storageId");
        String brandId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        String startDay=null;
        String endDay=null;
        if (statType==8){
            // Start and end are first set to the same value as case 1, so a tabType other than 1,
            // 2 or 3 still sends a one-day window. Example: tabType 2 sends getDateOffset(-7, 0)
            // to getDateOffset(0, 0), while tabType 5 keeps both at getDateOffset(-1, 0).
            startDay=DateUtils.getDateOffset(-1,0);
            endDay = DateUtils.getDateOffset(-1, 0);
            switch (tabType) {
                case 1://昨日
                    startDay = DateUtils.getDateOffset(-1, 0);
                    endDay = DateUtils.getDateOffset(-1, 0);
                    break;
                case 2://近7日
                    startDay = DateUtils.getDateOffset(-7, 0);
                    endDay = DateUtils.getDateOffset(0, 0);
                    break;
                case 3://近30日
                    startDay = DateUtils.getDateOffset(-30, 0);
                    endDay = DateUtils.getDateOffset(0, 0);
                    break;
            }
            // tabType itself is not sent in this branch, only the two dates derived from it.
            // brandId goes out under both brandId and entId, and the store id under storageId.
            GetRequest request =RequestFactory.newGetRequest(context,ApiPaths.enterNonBuy,queueSign)
                    .addParam("storageId",storageId)
                    .addParam("brandId",brandId)
                    .addParam("entId",brandId)
                    .addParam("staffId",staffId)
                    .addParam("startDay",startDay)
                    .addParam("endDay",endDay)
                    .addParam("pageNum",pageNum)
                    .addParam("pageSize",pageSize);
            request.setShowLoading(showLoading);
            request.execute(callback,appKey);
        }else {
            // This branch sends the stored storage id under storeId instead of storageId. mktType
            // is converted through MemberFilterMapper.parse before going out as AppMktType, and
            // tabType is sent raw with no dates at all.
            GetRequest request = RequestFactory.newGetRequest(context,ApiPaths.staffCustomMktTypeCustoms,queueSign)
                    .addParam("storeId",storageId)
                    .addParam("brandId",brandId)
                    .addParam("staffId",staffId)
                    .addParam("AppMktType",MemberFilterMapper.parse(mktType))
                    .addParam("tabType",tabType)
                    .addParam("pageNum",pageNum)
                    .addParam("pageSize",pageSize);
            request.setShowLoading(showLoading);
            request.execute(callback,appKey);
        }
    }

    /**
     * 每日统计数据
     * @param context
     * @param queueSign
     * @param callback
     */
    public static void queryDailyStats(Context context, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String storageId=localStorage.getItem("storageId");
        String brandId=localStorage.getItem("brandId");
        String appKey=localStorage.getItem("appkey");
        String staffId=localStorage.getItem("staffId");
        // startDay and endDay are both this same getDateOffset(-1, 0) value, so the request always
        // covers a single day. There is no period switch here as there is in queryPeriodReport.
        String day= DateUtils.getDateOffset(-1,0);
        PostRequest request=RequestFactory.newPostRequest(context,ApiPaths.saleTotalNum,queueSign)
                .addParam("staffId",staffId)
                .addParam("entId",brandId)
                .addParam("brandId",brandId)
                .addParam("storageId",storageId)
                .addParam("startDay",day)
                .addParam("endDay",day);
        request.setShowLoading(true);
        request.execute(callback,appKey);
    }


    /**
     * 粉丝对象列表(分页)
     * @param context
     * @param queueSign
     * @param callback
     */
    public static void queryPageCustomIdName(Context context, Integer statType, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String storageId=localStorage.getItem("storageId");
        String brandId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        String appKey=localStorage.getItem("appkey");
        // The defaults match case 1, so only statType values 2 and 3 widen the window.
        String startDay=DateUtils.getDateOffset(-1,0);
        String endDay = DateUtils.getDateOffset(-1, 0);

        // statType is an Integer, and switching on it unboxes it, so a null statType throws
        // NullPointerException before any request is built. queryMarketingCustoms passes its tabType
        // here, so a null tabType there fails the same way.
        switch (statType) {
            case 1://昨日
                startDay = DateUtils.getDateOffset(-1, 0);
                endDay = DateUtils.getDateOffset(-1, 0);
                break;
            case 2://近7日
                startDay = DateUtils.getDateOffset(-7, 0);
                endDay = DateUtils.getDateOffset(0, 0);
                break;
            case 3://近30日
                startDay = DateUtils.getDateOffset(-30, 0);
                endDay = DateUtils.getDateOffset(0, 0);
                break;
        }
        // Unlike the statType 8 branch of queryStorageReport, this request carries no pageNum or
        // pageSize. That holds even when it is reached from queryMarketingCustoms for the same
        // statType.
        GetRequest request=RequestFactory.newGetRequest(context,ApiPaths.pageCustomIdName,queueSign)
                .addParam("staffId",staffId)
                .addParam("entId",brandId)
                .addParam("brandId",brandId)
                .addParam("storageId",storageId)
                .addParam("startDay",startDay)
                .addParam("endDay",endDay);
        request.setShowLoading(true);
        request.execute(callback,appKey);
    }

    /**
     * 按时段统计数据
     * @param context
     * @param queueSign
     * @param callback
     */
    public static void queryPeriodReport(Context context, int statType, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String storageId=localStorage.getItem("storageId");
        String brandId=localStorage.getItem("brandId");
        String appKey=localStorage.getItem("appkey");
        String staffId=localStorage.getItem("staffId");
        // As in queryPageCustomIdName, start and end default to offset -1, so an unknown statType falls
        // back to yesterday.
        String startDay=DateUtils.getDateOffset(-1,0);
        String endDay = DateUtils.getDateOffset(-1, 0);
        // statType is a primitive int here, so unlike queryPageCustomIdName there is no null case
        // to unbox.
        switch (statType) {
            case 1://昨日
                startDay = DateUtils.getDateOffset(-1, 0);
                endDay = DateUtils.getDateOffset(-1, 0);
                break;
            case 2://近7日
                startDay = DateUtils.getDateOffset(-7, 0);
                endDay = DateUtils.getDateOffset(0, 0);
                break;
            case 3://近30日
                startDay = DateUtils.getDateOffset(-30, 0);
                endDay = DateUtils.getDateOffset(0, 0);
                break;
        }
        // Uses the same date window as queryPageCustomIdName, but is sent as a POST to
        // saleMktTypeCustoms.
        PostRequest request=RequestFactory.newPostRequest(context,ApiPaths.saleMktTypeCustoms,queueSign)
                .addParam("staffId",staffId)
                .addParam("entId",brandId)
                .addParam("brandId",brandId)
                .addParam("storageId",storageId)
                .addParam("startDay",startDay)
                .addParam("endDay",endDay);
        request.setShowLoading(true);
        request.execute(callback,appKey);
    }

    /**
     * 绑定记录查询
     * @param context
     * @param keyword
     * @param startDay
     * @param endDay
     * @param pageNum
     * @param pageSize
     * @param storageIds
     * @param orderId
     * @param customKeyword
     * @param appKey
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryBindRecords(Context context, String keyword, String startDay, String endDay,
                                        int pageNum, int pageSize, String storageIds, String orderId,String customKeyword,
                                        String appKey, boolean showLoading, int queueSign, RequestCallback callback) {
        // Every filter is added exactly as given, null or empty included; nothing is dropped on
        // empty input. appKey and showLoading come from the caller, and no brand, staff or storage
        // id is read from storage.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.bindQuery, queueSign)
                .addParam("keyword", keyword)
                .addParam("storageIds", storageIds)
                .addParam("customKeyword", customKeyword)
                .addParam("orderId", orderId)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .addParam("startDay",startDay)
                .addParam("endDay",endDay);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * 实时绑定查询
     * @param context
     * @param keyword
     * @param startDay
     * @param endDay
     * @param pageNum
     * @param pageSize
     * @param appKey
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryRealtimeBindRecords(Context context, String keyword,String startDay, String endDay,
                                          int pageNum, int pageSize,
                                          String appKey, boolean showLoading, int queueSign, RequestCallback callback) {
        // Has the same shape as queryBindRecords but without storageIds, customKeyword and
        // orderId, leaving only keyword, paging and the date range.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.realtimeBindQuery, queueSign)
                .addParam("keyword", keyword)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .addParam("startDay",startDay)
                .addParam("endDay",endDay);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * 进店记录查询
     * @param context
     * @param storageIds
     * @param customKeyword
     * @param pageNum
     * @param pageSize
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryArriveRecords(Context context,String type,String storageIds, String customKeyword,
                                       int pageNum, int pageSize,String startDay,String endDay,
                                       boolean showLoading, String storageId,String brandId, String staffId,
                                       String appKey, int queueSign, RequestCallback callback) {
        // type goes out as memberStatus, and brandId is sent under both brandId and entId. The
        // single storageId and the storageIds string are separate parameters, both taken from the
        // caller.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.arriveQuery, queueSign)
                .addParam("storageId", storageId)
                .addParam("brandId", brandId)
                .addParam("staffId", staffId)
                .addParam("entId", brandId)
                .addParam("memberStatus", type)
                .addParam("storageIds", storageIds)
                .addParam("customKeyword", customKeyword)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .addParam("startDay",startDay)
                .addParam("endDay",endDay);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }


    /**
     * 实时进店记录查询
     * @param context
     * @param type
     * @param pageNum
     * @param pageSize
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryRealtimeArriveRecords(Context context,String type,
                                       int pageNum, int pageSize,String startDay,String endDay,
                                       boolean showLoading, String storageId,String entId, String staffId,
                                       String appKey, int queueSign, RequestCallback callback) {
        // The one entId argument fills both entId and brandId. The rest mirrors queryArriveRecords
        // without storageIds and customKeyword.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.realtimeArriveQuery, queueSign)
                .addParam("storageId", storageId)
                .addParam("entId", entId)
                .addParam("brandId", entId)
                .addParam("staffId", staffId)
                .addParam("memberStatus", type)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .addParam("startDay",startDay)
                .addParam("endDay",endDay);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * 顾客到店统计
     * @param context
     * @param storageId
     * @param brandId
     * @param staffId
     * @param appKey
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryArriveSumByCustom(Context context, String faceId,String customId,
                                     String storageId, String brandId, String staffId,
                                     String appKey, boolean showLoading, int queueSign, RequestCallback callback) {
        // The request starts with no parameters, so that faceId and customId can each be added
        // only when non-empty. A caller may identify the customer by either one or by both. If
        // both are empty, only the staff, brand and storage ids are sent.
        PostRequest request =RequestFactory.newPostRequest(context, ApiPaths.arriveSumByCustom,queueSign);
        if (!StringUtils.isEmpty(faceId)) {
            request.addParam("faceId", faceId);
        }
        if (!StringUtils.isEmpty(customId)) {
            request.addParam("customId", customId);
        }
        request.addParam("staffId",staffId)
                .addParam("entId",brandId)
                .addParam("brandId",brandId)
                .addParam("storageId",storageId);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * 查询顾客进店记录
     * @param context
     * @param storageId
     * @param brandId
     * @param staffId
     * @param appKey
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryCustomStorageData(Context context, String faceId,String customId,
                                     int pageNum, int pageSize,
                                     String storageId, String brandId, String staffId,
                                     String appKey, boolean showLoading, int queueSign, RequestCallback callback) {


        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.customStorageData, queueSign);
        // As in queryArriveSumByCustom, faceId and customId are each added only when non-empty.
        if (!StringUtils.isEmpty(faceId)) {
            request.addParam("faceId", faceId);
        }
        if (!StringUtils.isEmpty(customId)) {
            request.addParam("customId", customId);
        }
        // The shared ids and paging are added after the optional identifiers. pageNum and pageSize
        // pass through unchanged from the caller.
        request.addParam("brandId",brandId)
                .addParam("staffId",staffId)
                .addParam("entId",brandId)
                .addParam("brandId",brandId)
                .addParam("storageId",storageId)
                .addParam("pageSize", pageSize)
                .addParam("pageNum", pageNum);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * Edits an existing album, chosen by albumId, through modifyAlbum. The stored staffId goes out
     * as opStaffId, remarks follows the same non-empty rule as saveCustomImages, and loading is
     * hidden.
     */
    public static void saveAlbumImages(Context context , String albumId ,String customId, String imgsURLJson, String remarks,int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String appKey=localStorage.getItem("appkey");
        String brandId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        PostRequest request=RequestFactory.newPostRequest(context,ApiPaths.modifyAlbum,queueSign)
                .addParam("brandId",brandId)
                .addParam("albumId",albumId)
                .addParam("opStaffId",staffId)
                .addParam("customId",customId)
                .addParam("imgsURLJson",imgsURLJson);
        if (!StringUtils.isEmpty(remarks)){//备注
            request.addParam("remarks",remarks);
        }
        request.setShowLoading(false);
        request.execute(callback,appKey);
    }

    public static void deleteAlbum(Context context, String albumId, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String appKey=localStorage.getItem("appkey");
        String brandId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        // Deletion needs only albumId plus the stored brandId and staffId, with staffId again sent
        // as opStaffId.
        PostRequest request=RequestFactory.newPostRequest(context,ApiPaths.removeAlbum,queueSign)
                .addParam("brandId",brandId)
                .addParam("albumId",albumId)
                .addParam("opStaffId",staffId);
        request.setShowLoading(false);
        request.execute(callback,appKey);
    }

    //私有标签
    public static void deletePrivateTag(Context context, String staffId, String appKey,
                             String tagId, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String brandId=localStorage.getItem("brandId");
        // brandId comes from local storage, but appKey comes from the caller.
        GetRequest request=RequestFactory.newGetRequest(context, ApiPaths.deletePrivateTagId, queueSign)
                .addParam("brandId",brandId)
                .addParam("staffId",staffId)
                .addParam("tagId",tagId);
        // The delete is sent as a GET to deletePrivateTagId, with the loading indicator shown.
        request.setShowLoading(true);
        request.execute(callback,appKey);
    }

    /**
     * 保存私有标签
     * @param context
     * @param brandId
     * @param staffId
     * @param appKey
     * @param tagId
     * @param customIdStr
     * @param tagName
     * @param queueSign
     * @param callback
     */
    public static void saveCustomTag(Context context, String brandId, String staffId, String appKey,
                                       String tagId, String customIdStr, String tagName, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        // Only storageId is read from storage. brandId, staffId and appKey come from the
        // arguments.
        String storageId=localStorage.getItem("storageId");
        // storeId always comes from local storage, never from the caller.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.batchSavePrivateTag,queueSign)
                    .addParam("brandId",brandId)
                    .addParam("staffId",staffId)
                    .addParam("storeId",storageId)
                    .addParam("customIdStr",customIdStr)
                    .addParam("tagName",tagName);
        // tagId is sent only when it is non-empty.
        if (!StringUtils.isEmpty(tagId)) {
            request.addParam("tagId",tagId);
        }
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }



        /**
         * 保存私有标签给顾客批量
         * @param context
         * @param brandId
         * @param staffId
         * @param customId
         * @param refIds
         * @param addTags
         * @param delTags
         * @param appKey
         * @param callback
         */
    public static void saveCustomTags(Context context, String brandId, String staffId,
                             String customId, List<String> refIds, List<String> addTags, List<String> delTags, String appKey, RequestCallback callback) {
        // queueSign is always 1 here instead of being taken from the caller. Each list is
        // serialized by JsonUtil and added only when it is non-null and non-empty, so an empty
        // list sends no key at all. Example: empty refIds, an addTags list with one entry, and
        // null delTags send only addTagsForCustom plus brandId, staffId and customId.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.saveCustomTagRelation,1);
        if (null!=refIds&&refIds.size()!=0){
            request.addParam("refIds", JsonUtil.getInstance().toJson(refIds));
        }
        if (null!=addTags&&addTags.size()!=0){
            request.addParam("addTagsForCustom", JsonUtil.getInstance().toJson(addTags));
        }
        if (null!=delTags&&delTags.size()!=0){
            // delTags is sent under the key tagsForCustom.
            request.addParam("tagsForCustom", JsonUtil.getInstance().toJson(delTags));
        }
        request.addParam("brandId",brandId)
                .addParam("staffId",staffId)
                .addParam("customId",customId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    //标签记录
    public static void queryTagRecords(Context context, String brandId, String staffId,
                                       String storeId, String keyword, String appKey,
                                       String tagId, int type, int pageNum, int pageSize, boolean showLoading,int queueSign, RequestCallback callback) {
        // A customsForTagsDo request is built first. When type is 3 it is replaced by a
        // customsForSmartTags request that also carries tagId, so smart-tag queries send the tag
        // id twice, as tagId and as tagIdStr. Any other type keeps the first request.
        GetRequest request=RequestFactory.newGetRequest(context, ApiPaths.customsForTagsDo,queueSign);
        if (type==3){
            request=RequestFactory.newGetRequest(context, ApiPaths.customsForSmartTags,queueSign)
                    .addParam("tagId",tagId);
        }
        // These shared parameters go onto whichever request survived the type check, with the
        // caller's keyword left unused.
        request.addParam("brandId",brandId).addParam("staffId",staffId).addParam("storeId",storeId).addParam("tagIdStr",tagId).addParam("pageNum",pageNum).addParam("pageSize",pageSize);
        request.setShowLoading(showLoading);
        request.execute(callback,appKey);
    }

    public static void queryMarketingCustoms(Context context,int type, String appMktType,
                                           Integer tabType, String msgId, Integer consumeType,String tagIdStr,int tagType, int statType, int queueSign, RequestCallback callback) {
        // When statType is 8, the whole call is handed to queryPageCustomIdName with tabType as the
        // period selector. type, appMktType, msgId, consumeType, tagIdStr and tagType are then
        // ignored.
        if (statType==8){
            queryPageCustomIdName(context,tabType,queueSign,callback);
        }else {
            LocalStorage localStorage = new LocalStorage(context);
            GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.marketingCustoms, queueSign)
                    .addParam("brandId", localStorage.getItem("brandId"))
                    .addParam("staffId", localStorage.getItem("staffId"))
                    .addParam("storeId", localStorage.getItem("storageId"));
            // type chooses the extra filter. 1 adds AppMktType and tabType, 2 adds msgId and an
            // optional consumeType, and 3 adds tagIdStr and an optional tagType. Any other type
            // sends only the three stored ids.
            switch (type) {
                case 1:
                    // appMktType must be non-null when type is 1, because equals is called on it.
                    // An empty string is sent as an empty AppMktType, and anything else is mapped
                    // through MemberFilterMapper.parse. tabType is sent as the Integer given, null
                    // included.
                    request.addParam("AppMktType", !appMktType.equals("") ? MemberFilterMapper.parse(appMktType) : "").addParam("tabType", tabType);
                    break;
                case 2:
                    request.addParam("msgId", msgId);
                    // consumeType is unboxed for this comparison, so it must be non-null when type
                    // is 2. A value of 0 means no consumeType parameter is sent.
                    if (consumeType!=0){
                        request.addParam("consumeType",consumeType);
                    }
                    break;
                case 3:
                    request.addParam("tagIdStr", tagIdStr);
                    // tagType is sent only when it equals 3; any other value leaves it out.
                    if (tagType==3){
                        request.addParam("tagType",tagType);
                    }
                    break;
            }
            request.setShowLoading(true);
            // The app key is read here from the same LocalStorage instance that supplied the ids
            // above.
            request.execute(callback, localStorage.getItem("appkey"));
        }
    }

    public static void queryPaybaseInfoList(Context context,  int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String brandId=localStorage.getItem("brandId");
        String appKey=localStorage.getItem("appkey");
        // Only brandId is sent, and loading stays hidden.
        PostRequest request = RequestFactory.newPostRequest(context, ApiPaths.paybaseInfoList,queueSign)
                .addParam("brandId",brandId);
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }

    public static void search(Context context, int flag, String
            keyWord, String orderId, int pageNum, int pageSize,boolean showLoading, int queueSign, RequestCallback callback) {
        LocalStorage localStorage=new LocalStorage(context);
        String storageId=localStorage.getItem("storageId");
        String brandId=localStorage.getItem("brandId");
        String appKey=localStorage.getItem("appkey");
        String staffId=localStorage.getItem("staffId");
        // A flag of -1 is sent as a null flag parameter, and any other value goes through as a
        // number. keyWord, pageNum and pageSize pass unchanged.
        PostRequest request=RequestFactory.newPostRequest(context, ApiPaths.mergeQueryByKey, queueSign)
                .addParam("storageId",storageId)
                .addParam("brandId",brandId)
                .addParam("staffId",staffId)
                .addParam("flag",flag==-1?null:flag)
                .addParam("keyWord",keyWord)
                .addParam("pageNum",pageNum)
                .addParam("pageSize",pageSize);
        // orderId is used only when flag is 2, and it must then be non-null because equals is
        // called on it. An empty orderId is sent as null.
        if (flag==2){
            request.addParam("orderId",orderId.equals("")?null:orderId);
        }
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * Takes a LocalStorage the caller already holds instead of building one from context.
     * queueSign comes last, after the callback, which is the reverse of the other methods.
     */
    public static void queryCustomList(Context context, LocalStorage localStorage, String type, String tagId, int pageNum, int pageSize,String keyword, RequestCallback callback, int queueSign) {
        String brandId=localStorage.getItem("brandId");
        String storageId=localStorage.getItem("storageId");
        String staffId=localStorage.getItem("staffId");
        String appKey=localStorage.getItem("appkey");
        GetRequest request=RequestFactory.newGetRequest(context, ApiPaths.searchMembers, queueSign)
                .addParam("brandId",brandId)
                .addParam("storeId",storageId)
                .addParam("staffId",staffId)
                .addParam("pageNum",pageNum)
                .addParam("pageSize",pageSize);
        // keyword is URL-encoded as UTF-8 before being added, so "a b" is sent as "a+b". If
        // encoding throws, the stack trace is printed, keyword is left out, and the request is
        // still sent.
        if (keyword!=null&&!keyword.equals("")){
            try {
                request.addParam("keyword", URLEncoder.encode(keyword,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // tagId and type are each sent only when non-null and non-empty, so an empty string is
        // treated the same as null.
        if (tagId!=null&&!tagId.equals("")){
            request.addParam("tagId",tagId);
        }
        if (type!=null&&!type.equals("")){
            request.addParam("type",type);
        }
        // setShowLoading is never called here, so the request keeps whatever loading setting it
        // was created with.
        request.execute(callback,appKey);
    }

    public static void queryTags(Context context, String brandId, String staffId, String customId, String appKey, String keyword, int queueSign, RequestCallback callback) {
        // keyword is added without URL encoding, unlike in queryCustomList.
        GetRequest request=RequestFactory.newGetRequest(context, ApiPaths.tags, queueSign)
                .addParam("staffId",staffId)
                .addParam("brandId",brandId)
                .addParam("customId",customId)
                .addParam("keyword",keyword);
        // staffId, brandId, customId and appKey all come from the caller; nothing is read from
        // storage.
        request.setShowLoading(true);
        request.execute(callback,appKey);
    }

    /**
     * 按类型查询标签
     * @param context
     * @param brandId
     * @param staffId
     * @param appKey
     * @param tagType
     * @param queueSign
     * @param callback
     */
    public static void queryTagByType(Context context, String brandId, String staffId, String appKey, Integer tagType, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        // The tagType == 3 test below unboxes the Integer, so a null tagType throws
        // NullPointerException before anything is sent.
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.tagList, queueSign);
        //类型3时附带门店
        if (tagType == 3) {
            request.addParam("storageId", localStorage.getItem("storageId"));
        }
        request.addParam("brandId", brandId)
                .addParam("staffId", staffId)
                .addParam("tagType", tagType);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 查询回访任务列表
     * @param context
     * @param visitStatus
     * @param taskRecordId
     * @param currentPage
     * @param showCount
     * @param showLoading
     * @param queueSign
     * @param callback
     */
    public static void queryVisitRecords(Context context, int visitStatus, String taskRecordId, int currentPage, int showCount, boolean showLoading, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String storageId = localStorage.getItem("storageId");
        // The stored brandId goes out as entId, and visitStatus, showCount and currentPage pass
        // through unchanged.
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.visitTaskList, queueSign)
                .addParam("entId", brandId)
                .addParam("staffId", staffId)
                .addParam("storageId", storageId)
                .addParam("visitStatus", visitStatus)
                .addParam("showCount", showCount)
                .addParam("currentPage", currentPage);
        request.setShowLoading(showLoading);
        // taskRecordId is added only when non-empty, so the same call lists tasks with or without
        // that filter.
        if (!StringUtils.isEmpty(taskRecordId)) {
            request.addParam("taskRecordId", taskRecordId);
        }
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * 查询导购数据
     * @param context
     * @param queueSign
     * @param callback
     */
    public static void queryStaffStats(Context context, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        // Sends only entId (the stored brandId) and staffId, with no date range or store id.
        PostRequest request = RequestFactory.newPostRequest(context, ApiPaths.staffData, queueSign)
                .addParam("entId", brandId)
                .addParam("staffId", staffId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * 查询导购门店下的顾客id
     * @param context
     * @param brandId
     * @param storeId
     * @param staffId
     * @param appKey
     * @param queueSign
     * @param callback
     */
    public static void queryStoreCustomIds(Context context, String brandId, String storeId, String staffId, String appKey, int queueSign, RequestCallback callback) {
        // Every id and the app key come from the caller, and loading is hidden.
        GetRequest request = RequestFactory.newGetRequest(context, ApiPaths.storeCustomIds, queueSign)
                .addParam("brandId", brandId)
                .addParam("storeId", storeId)
                .addParam("staffId", staffId);
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }
}
