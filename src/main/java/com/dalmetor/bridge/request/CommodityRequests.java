/*
 * Builds and sends the app's commodity requests to the server: spec groups and values, goods base
 * data, goods lists, prices, stock, shelf status, brand stars and designers, and QR codes. Each
 * static method reads session values such as appkey, brandId and storageId from a LocalStorage,
 * either one it creates from the Context or one the caller passes in. It then asks RequestFactory
 * for a GET or POST request bound to an endpoint and a message number, adds its parameters, sets
 * the loading indicator, and calls execute with the caller's RequestCallback and the appkey. The
 * class holds no fields, so every call reads storage afresh. The star and designer methods choose
 * fixed message numbers 0 to 3 themselves, and the rest take them from the caller.
 */
package com.dalmetor.bridge.request;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.smart.commodity.entity.GoodsQuery;
import com.dalmetor.smart.commodity.entity.GoodsQueryContent;

public class CommodityRequests {

    /**
     * Posts param under brandSpu and value under brandSkuList, sending both strings as given.
     */
    public static void editBaseData(Context context, String param, String value,int messageNo,RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.editBaseDataUrl,messageNo);
        request.addParam("brandSpu", param);
        request.addParam("brandSkuList", value);
        // The loading indicator is fixed on here, as in addSpecGroup, saveSpecValue and
        // quickCreateBaseData, so callers of these four cannot turn it off.
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }
    public static void addSpecGroup(Context context, String param, String value,int messageNo,RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.addSpecGroupUrl,messageNo);
        // param is the spec id and value the new group's name.
        request.addParam("specId", param);
        request.addParam("name", value);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }
    /**
     * Posts a new spec value with its name and code for specId, and attaches it to the group
     * identified by groupId under a key chosen by type.
     */
    public static void saveSpecValue(Context context, String specId,String specValName,String specValCode, String groupId,int type,int messageNo,RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");

        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.addSpecValueUrl,messageNo);
        // Only type 1 sends groupId as logicGroupId; every other type, including 0 and
        // negatives, sends it as physicalGroupId.
        if(type==1){
            request.addParam("logicGroupId", groupId);
        }else {
            request.addParam("physicalGroupId", groupId);
        }
        // specId, the name and the code are added whichever group key was chosen above.
        request.addParam("specId", specId);
        request.addParam("specValName", specValName);
        request.addParam("specValCode", specValCode);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * Looks up activities for the SPU ids in param, scoped to the current storage and to the
     * stored brandId, which is sent as entId. activityScope is always 1 here.
     */
    public static void querySpuActivity(Context context, String param,int messageNo,RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String storageId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.spuActivityUrl,messageNo);
        request.addParam("brandSpuIds", param);
        request.addParam("storageId", storageId);
        request.addParam("entId", brandId);
        request.addParam("activityScope", 1);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    public static void queryAllSkuCustomerPrice(Context context, String param, boolean isShow,int messageNo, RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String brandId = storage.getItem("brandId");
        // param holds one SPU id and is wrapped in a one-element array before JsonUtil turns it
        // into the spuIds string. A param of "A1" therefore goes out as a serialized array holding
        // just "A1".
        String[] spuIds = {param};
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.allSkuCustomerPriceUrl,messageNo);
        request.addParam("entId", brandId);
        request.addParam("spuIds", JsonUtil.getInstance().toJson(spuIds));
        // isShow lets the caller decide whether the loading indicator appears, unlike the spec and
        // base-data writes that force it on.
        request.setShowLoading(isShow);
        request.execute(callback, storage.getItem("appkey"));
    }

    /**
     * Fetches the brand's custom pay grades. Only entId, taken from the stored brandId, is sent.
     */
    public static void queryAllCustomPayGrade(Context context,boolean isShow,int messageNo,  RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String brandId = storage.getItem("brandId");

        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.allCustomPayGradeUrl,messageNo);
        request.addParam("entId", brandId);
        request.setShowLoading(isShow);
        request.execute(callback, storage.getItem("appkey"));
    }
    /**
     * Pages through alliance stock for one SKU. param is the brandSkuId, index goes out as pageNum
     * and number as pageSize, both passed through as given. For example, index 2 with number 20
     * asks for page 2 with 20 rows.
     */
    public static void queryAllianceStockList(Context context, String param, int index, int number, boolean isShow,int messageNo, RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String brandId = storage.getItem("brandId");

        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.allianceStockListUrl,messageNo);
        request.addParam("entId", brandId);
        request.addParam("brandSkuId", param);
        request.addParam("pageNum", index);
        request.addParam("pageSize", number);
        request.setShowLoading(isShow);
        request.execute(callback, storage.getItem("appkey"));
    }
    public static void queryBrandWechatConfig(Context context,boolean isShow,int messageNo, RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        // A GET request, unlike most calls here, keyed only by entId.
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.brandWechatConfigUrl,messageNo);
        request.addParam("entId", brandId);
        request.setShowLoading(isShow);
        request.execute(callback, appkey);
    }

    /**
     * Takes a LocalStorage from the caller instead of building one, uses the fixed message number
     * 0 and never shows the loading indicator.
     */
    public static void queryBuffCatTree(Context context, LocalStorage storage, RequestCallback callback) {
        String entId = storage.getItem("brandId");
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.buffCatTreeUrl, 0);
        // The stored brandId, read into entId above, is sent here under the key brandId, not
        // entId.
        request.addParam("brandId", entId);
        request.setShowLoading(false);
        request.execute(callback, appkey);
    }

    // messageNo is forwarded as the request's message number
    public static void queryGoodsList(Context context, GoodsQuery param,boolean isShow,int messageNo, RequestCallback callback,int sortName,int sortType) {
        // Each optional filter in param is added only when StringUtils.isEmpty reports it
        // non-empty, so a blank filter is left out rather than sent empty. The storage, sort and
        // paging fields after the filters are always sent.
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String storageId = storage.getItem("storageId");
        String entId = storage.getItem("brandId");

        // The endpoint path comes from the ApiUrls class in com.dalmetor.util, not from the
        // ApiUrls that the other methods name unqualified.
        BaseRequest request = RequestFactory.newPostRequest(context, com.dalmetor.util.ApiUrls.spuListPath, messageNo);
        if (!StringUtils.isEmpty(param.getChildBrandIds())) {
            request.addParam("childBrandIds", param.getChildBrandIds());
        }
        if (!StringUtils.isEmpty(param.getYears())) {
            request.addParam("years", param.getYears());
        }
        if (!StringUtils.isEmpty(param.getSeasons())) {
            request.addParam("seasons", param.getSeasons());
        }
        if (!StringUtils.isEmpty(param.getRanges())) {
            request.addParam("ranges", param.getRanges());
        }
        // The series filter goes out under the key seriess.
        if (!StringUtils.isEmpty(param.getSeries())) {
            request.addParam("seriess", param.getSeries());
        }
        if (!StringUtils.isEmpty(param.getStartMarketTime())) {
            request.addParam("startMarketTime", param.getStartMarketTime());
        }
        if (!StringUtils.isEmpty(param.getEndMarketTime())) {
            request.addParam("endMarketTime", param.getEndMarketTime());
        }
        // showScope is checked only for null, not for emptiness, so any non-null value is sent.
        if(param.getShowScope()!=null){
            request.addParam("showScope", param.getShowScope());
        }
        if (!StringUtils.isEmpty(param.getKeyword())) {
            request.addParam("keyword", param.getKeyword());
        }
        if (!StringUtils.isEmpty(param.getCustomCatCodes())) {
            request.addParam("customCatCodes", param.getCustomCatCodes());
        }
        // minStoreStock is sent only when it equals 1. A value of 0 or anything else leaves the
        // parameter out, so the server gets either minStoreStock=1 or nothing.
        if (param.getMinStoreStock()==1) {
            request.addParam("minStoreStock", param.getMinStoreStock());
        }
        // The entId, storageId and sort values are added without any emptiness check, unlike the
        // filters above.
        request.addParam("entId", entId);
        request.addParam("storageId", storageId);
        request.addParam("sortName", sortName);
        request.addParam("sortType", sortType);
        // This endpoint takes currentPage and showCount for paging, where queryAllianceStockList uses
        // pageNum and pageSize.
        request.addParam("currentPage", param.getPageNum());
        request.addParam("showCount", param.getPageSize());
        request.setShowLoading(isShow);
        request.execute(callback, appkey);
    }

    /**
     * Asks whether custom pricing is on for the current brand and storage. brandId, storageId and
     * appkey are read from storage inline rather than into locals.
     */
    public static void checkCustomPriceOpen(Context context, boolean isShow,int messageNo,RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.checkCustomPriceOpenUrl,messageNo);
        request.addParam("entId", storage.getItem("brandId"));
        request.addParam("storageId", storage.getItem("storageId"));
        request.setShowLoading(isShow);
        request.execute(callback, storage.getItem("appkey"));
    }
    /**
     * param goes out as scenePrefix and value as content, together with the stored brandId sent
     * under brandId.
     */
    public static void queryMiniappQrcode(Context context, String param, String value,boolean isShow,int messageNo, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.miniappQrcodeUrl,messageNo);
        request.addParam("brandId", brandId);
        request.addParam("content", value);
        request.addParam("scenePrefix", param);
        request.setShowLoading(isShow);
        request.execute(callback, appkey);
    }
    /**
     * type "0" builds a GET for a star's detail under message number 0, sending the id as starId.
     * Type "1" builds one for a designer's detail under message number 1, sending the same id as
     * staffId. No loading setting is made here.
     */
    public static void queryBrandStarOrDesignerDetail(Context context, LocalStorage LocalStorage, String type, String starId,RequestCallback callback) {
        String brandId = LocalStorage.getItem("brandId");
        String appkey = LocalStorage.getItem("appkey");
        BaseRequest request = null;
        if("0".equals(type)) {
            request = RequestFactory.newGetRequest(context, ApiUrls.brandStarDetailUrl, 0);
            request.addParam("starId", starId);
        } else if("1".equals(type)) {
            request = RequestFactory.newGetRequest(context, ApiUrls.brandDesignerDetailUrl, 1);
            request.addParam("staffId", starId);
        }
        // brandId is added after the branch, so it goes on whichever request the type chose.
        request.addParam("brandId", brandId);
        request.execute(callback, appkey);
    }

    /**
     * A GET for the group list of one spec, keyed by specId, with the loading indicator left to
     * the caller.
     */
    public static void getSpecDetail(Context context, String param,boolean isShow,int messageNo,RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.specGroupDtoListUrl, messageNo);
        request.addParam("specId", param);
        request.setShowLoading(isShow);
        request.execute(callback, appkey);
    }
    /**
     * Loads a brand SPU's base data by brandSpuId alone, with the loading indicator on.
     */
    public static void getBrandSpuDetail(Context context, String param,int messageNo,RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.getBaseDataUrl,messageNo);
        request.addParam("brandSpuId", param);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }
    /**
     * Unlike getBrandSpuDetail, this SPU detail request also carries the current brandId and
     * storageId.
     */
    public static void queryBrandSpuInStorage(Context context, String param,int messageNo,RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");
        BaseRequest request = RequestFactory.newGetRequest(context, ApiUrls.spuDetailUrl,messageNo);
        request.addParam("brandId", brandId);
        request.addParam("brandSpuId", param);
        request.addParam("storageId", storageId);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    public static void querySpuListByStarOrDesigner(Context context, LocalStorage LocalStorage, String type, String starId,RequestCallback callback) {
        String brandId = LocalStorage.getItem("brandId");
        String appkey = LocalStorage.getItem("appkey");
        String storageId = LocalStorage.getItem("storageId");
        BaseRequest request = null;
        // type must be "0" or "1", as in queryBrandStarOrDesignerDetail. This method uses message
        // numbers 2 and 3 so its replies can share a callback with the 0 and 1 of the brand
        // star/designer detail requests.
        if("0".equals(type)) {
            request = RequestFactory.newGetRequest(context, ApiUrls.starSpuListUrl, 2);
            request.addParam("starId", starId);
        } else if("1".equals(type)) {
            request = RequestFactory.newGetRequest(context, ApiUrls.designerSpuListUrl, 3);
            request.addParam("designerId", starId);
        }
        // brandId and storageId are added after the branch, so they go on either the star or the
        // designer list.
        request.addParam("brandId", brandId);
        request.addParam("storageId", storageId);
        request.addParam("pageNum", 1);
        // With pageNum 1 and pageSize Integer.MAX_VALUE, that is 2147483647, the request asks for
        // a single first page of that size instead of paging.
        request.addParam("pageSize", Integer.MAX_VALUE);
        request.execute(callback, appkey);
    }

    /**
     * Lists the brand's stars for type "0" or its designers for type "1", adding only brandId. It
     * uses message numbers 0 and 1, the same ones queryBrandStarOrDesignerDetail uses.
     */
    public static void queryBrandStarOrDesignerList(Context context, LocalStorage LocalStorage, String type, RequestCallback callback) {
        String brandId = LocalStorage.getItem("brandId");
        String appkey = LocalStorage.getItem("appkey");
        BaseRequest request = null;
        if("0".equals(type)) {
            request = RequestFactory.newGetRequest(context, ApiUrls.brandStarListUrl, 0);
        } else if("1".equals(type)) {
            request = RequestFactory.newGetRequest(context, ApiUrls.brandDesignerListUrl, 1);
        }
        request.addParam("brandId", brandId);
        request.execute(callback, appkey);
    }

    /**
     * Sends the SPU id with the user, role, staff, storage and brand read from the passed
     * LocalStorage, under the caller's messageNo.
     */
    public static void queryActivityPrice(Context context,LocalStorage storage, String spuId,int messageNo, RequestCallback callback) {
        String userId = storage.getItem("userId");
        String roleId = storage.getItem("roleId");
        String storageId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        String staffId = storage.getItem("staffId");
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.activityPriceUrl, messageNo);
        request.addParam("spuId", spuId);
        request.addParam("brandId", brandId);
        request.addParam("userId", userId);
        request.addParam("roleId", roleId);
        request.addParam("storageId", storageId);
        request.addParam("staffId", staffId);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * id here is the message number handed to RequestFactory. The loading indicator stays off.
     */
    public static void queryTacticsByStorageId(Context context ,int id, RequestCallback callback) {
        LocalStorage LocalStorage = new LocalStorage(context);
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.tacticsByStorageIdUrl, id);
        request.addParam("entId", LocalStorage.getItem("brandId"));
        request.addParam("storageId", LocalStorage.getItem("storageId"));
        request.addParam("staffId", LocalStorage.getItem("staffId"));
        request.setShowLoading(false);
        request.execute(callback, LocalStorage.getItem("appkey"));
    }

    /**
     * param is wrapped in a GoodsQueryContent, serialized by JsonUtil and sent as the single
     * queryContent field. id serves as the message number.
     */
    public static void putOffShelves(Context context, String param,int id, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        GoodsQueryContent content = new GoodsQueryContent(param);
        // Sends the same queryContent payload as putOnShelves; only the endpoint differs.
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.putOffShelvesUrl, id);
        request.addParam("queryContent", JsonUtil.getInstance().toJson(content));
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    public static void putOnShelves(Context context, String param,int messageNo, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        GoodsQueryContent content = new GoodsQueryContent(param);
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.putOnShelvesUrl,messageNo);
        request.addParam("queryContent", JsonUtil.getInstance().toJson(content));
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * param goes out as picIntos to the quick append-pictures endpoint, with the loading indicator
     * on.
     */
    public static void uploadPicIntos(Context context, String param,int messageNo, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.quickAppendPicsUrl, messageNo);
        request.addParam("picIntos", param);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * Sends the same brandSpu and brandSkuList pair as editBaseData, but to a different
     * endpoint.
     */
    public static void quickCreateBaseData(Context context, String param, String value,int messageNo,RequestCallback callback){
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        BaseRequest request = RequestFactory.newPostRequest(context, ApiUrls.quickCreateBaseDataUrl,messageNo);
        request.addParam("brandSpu", param);
        request.addParam("brandSkuList", value);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }
}
