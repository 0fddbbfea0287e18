/*
 * Turns billing, packing, picking, scanning and lookup actions into HTTP requests, one static
 * method per action. Every method reads the appkey, and often brandId, userId, roleId or
 * storageId, from a LocalStorage that is either passed in or built from the context. It then
 * builds a PostRequest or GetRequest through RequestFactory with a BillApi URL (one method uses
 * StockCountApi), adds parameters, sets the loading indicator and sends the request with the
 * appkey. The caller's flag goes unchanged to RequestFactory, and the reply goes to the caller's
 * callback. No state is kept between calls.
 */
package com.dalmetor.billing.js;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.stockcount.api.StockCountApi;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no fields, so its methods can be called in any order. Calls are linked only by
 * whatever values LocalStorage holds at the moment each one runs, so a change to a stored key such
 * as storageId shows up in every later request.
 */
public class BillJsApi {
    //创建调拨单
    /**
     * @param context
     * @param localStorage
     * @param billType     开单类型
     * @param inStorageId  调拨入仓库id
     * @param inChannelId  入方渠道id
     * @param callback
     * @param flag
     */
    public static void queryTacticsTypes(Context context, LocalStorage localStorage, int billType, String inStorageId, String inChannelId, RequestCallback callback, int flag) {

        // The session's stored storageId and channelId become outStorageId and outChannelId, while
        // the caller supplies the in side. The request therefore pairs where goods leave, taken
        // from the logged-in location, with where they arrive.
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String storageId = localStorage.getItem("storageId");
        String channelId = localStorage.getItem("channelId");
        PostRequest request = RequestFactory.createPost(context, BillApi.tacticsTypeListUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("billType", billType);
        request.addParam("outStorageId", storageId);
        request.addParam("outChannelId", channelId);
        request.addParam("inStorageId", inStorageId);
        request.addParam("inChannelId", inChannelId);
        // The loading indicator is turned off for this lookup, unlike most write calls below, so
        // the screen is not covered while the request runs.
        request.setShowLoading(false);
        request.send(callback, appKey);
    }



    /**
     * Reads brandId and appkey fresh from storage on each call, so a brand switch saved to
     * LocalStorage applies to the next call with no other change.
     */
    public static void updateBillSkus(Context context, LocalStorage localStorage, String billId, String spuId, String skuId, Integer num, RequestCallback callback, int flag) {

        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        // The single spuId and skuId are wrapped in one-element arrays and serialized by JsonUtil,
        // so the ids travel as JSON array text rather than as plain string values.
        String[] spuIds = {spuId};
        String[] skuIds = {skuId};
        PostRequest request = RequestFactory.createPost(context, BillApi.updateBillSkusUrl, flag);
        // The stored brandId is sent under the key entId here, while queryTacticsTypes, scanCode
        // and others send it as brandId. When a method is copied for a new endpoint, the key must
        // match what that endpoint reads.
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("spuIds", JsonUtil.getInstance().toJson(spuIds));
        request.addParam("skuIds", JsonUtil.getInstance().toJson(skuIds));
        request.addParam("num", num);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Adds nothing but the caller's map, so every field the endpoint needs must already be in
     * params. Only the appkey is looked up, from a LocalStorage built from the context.
     */
    public static void modifyPacking(Context context, HashMap<String, Object> params, RequestCallback callback, int flag) {

        String appKey = new LocalStorage(context).getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.packingModifyUrl, flag);
        //设置数据
        request.addParams(params);
        //设置是否显示加载框
        request.setShowLoading(true);
        //上传
        request.send(callback, appKey);
    }

    /**
     * Only one skuId is accepted and sent as a one-element JSON array in the same way as
     * updateBillSkus, so removing several SKUs takes one call per SKU.
     */
    public static void deleteBillSkus(Context context, LocalStorage localStorage, String billId, String skuId, RequestCallback callback, int flag) {

        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        String[] skuIds = {skuId};
        PostRequest request = RequestFactory.createPost(context, BillApi.deleteBillSkusUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("skuIds", JsonUtil.getInstance().toJson(skuIds));
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Sends nothing but billId in the body. Brand and account are not added here.
     */
    public static void cancelBill(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {

        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.confirmBillUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * boxIdArr arrives already as one string and is forwarded as is. Any joining or JSON encoding
     * of several box ids is up to the caller.
     */
    public static void deleteBox(Context context, LocalStorage localStorage, String billId, String boxIdArr, RequestCallback callback, int flag) {

        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.bindBoxesUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("boxIdArr", boxIdArr);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Narrows the request to one box by boxCode. Like boxIdArr in deleteBox, billItemIdArr is a
     * caller-built string that is passed through unchanged.
     */
    public static void deleteBoxItem(Context context, LocalStorage localStorage, String billId, String boxCode, String billItemIdArr, RequestCallback callback, int flag) {

        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.bindBoxCodeUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("boxCode", boxCode);
        request.addParam("billItemIdArr", billItemIdArr);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Like cancelBill, only billId is sent, with the loading indicator on.
     */
    public static void removePicking(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {

        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.pickingRemoveUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * num is a primitive int, so a count is always sent, with 0 as the smallest value a caller can
     * pass without a sign check here. The scan targets the bill as a whole, while scanBoxItem adds
     * boxCode to target one box in it.
     */
    public static void scanBillItem(Context context, LocalStorage localStorage, String billId, String code, int num, RequestCallback callback, int flag) {

        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.scanBillItemUrl, flag);
        request.addParam("billId", billId);
        request.addParam("code", code);
        request.addParam("num", num);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Takes the same code and num as scanBillItem plus boxCode, so the scanned quantity is
     * recorded against that box of the bill.
     */
    public static void scanBoxItem(Context context, LocalStorage localStorage, String billId, String boxCode, String code, int num, RequestCallback callback, int flag) {

        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.scanBoxItemUrl, flag);
        request.addParam("billId", billId);
        request.addParam("boxCode", boxCode);
        request.addParam("code", code);
        request.addParam("num", num);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Takes the same parameters as scanBillItem but posts to scanBillCodeUrl, so the choice
     * between the two methods decides which endpoint handles the scan.
     */
    public static void scanBillCode(Context context, LocalStorage localStorage, String billId, String code, int num, RequestCallback callback, int flag) {

        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.scanBillCodeUrl, flag);
        request.addParam("billId", billId);
        request.addParam("code", code);
        request.addParam("num", num);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * 扫码查询
     */
    public static void scanCode(Context context, LocalStorage localStorage, String code, RequestCallback callback, int flag) {

        // Only brandId scopes this lookup; no bill, storage or account id is sent, so the code is
        // resolved across the brand.
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        PostRequest request = RequestFactory.createPost(context, BillApi.scanCodeUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("code", code);
        // scanType is fixed at 1 for every lookup.
        request.addParam("scanType", 1);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * 明细设置数量
     * billId
     * billItemId
     * entId
     * skuNum	integer
     */
    public static void updateBillItemNum(Context context, LocalStorage localStorage, String billId, String billItemId, Integer skuNum, RequestCallback callback, int flag) {

        // Picks one line item by billItemId and sends skuNum. updateSkuNum instead picks by skuId
        // and sends num, so the caller must use the id kind that matches the method.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.updateBillItemNumUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("billItemId", billItemId);
        request.addParam("skuNum", skuNum);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }


    /**
     * The final on num only stops reassignment inside this method; the value is added as given,
     * with no null check here.
     */
    public static void updateSkuNum(Context context, LocalStorage localStorage, String billId, String skuId, final Integer num, RequestCallback callback, int flag) {

        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.updateSkuNumUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("skuId", skuId);
        request.addParam("num", num);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    public static void createDiffBill(Context context, LocalStorage localStorage, String billId, String diffReason, RequestCallback callback, int flag) {

        // accountId comes from the stored userId key. billDate is stamped from the device clock at
        // call time in the pattern yyyy-MM-dd HH:mm:ss, a 24-hour, second-precision string, so two
        // calls in the same second get the same value.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        String accountId = localStorage.getItem("userId");
        String billDate = StringUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        PostRequest request = RequestFactory.createPost(context, BillApi.createDiffBillUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("accountId", accountId);
        request.addParam("diffReason", diffReason);
        request.addParam("billId", billId);
        request.addParam("billDate", billDate);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    public static void closeBill(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {

        // Only billId is posted; it differs from finishBill and revokeBill solely by the endpoint.
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.closeBillUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    public static void finishBill(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {

        // Same shape as closeBill: billId plus appkey, loading indicator shown.
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.finishBillUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    public static void saveBillContent(Context context, LocalStorage localStorage, String billId, String content, RequestCallback callback, int flag) {

        // Sends content as the caller's raw string, with accountId taken from the stored userId
        // key. Java picks this overload when the fifth argument is a String and the List overload
        // below when it is a List.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        String accountId = localStorage.getItem("userId");
        PostRequest request = RequestFactory.createPost(context, BillApi.saveBillRemarkUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("accountId", accountId);
        request.addParam("content", content);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * @param content [{ key：,value：}]--json
     */
    public static void saveBillContent(Context context, LocalStorage localStorage, String billId, List<Map<String, Object>> content, RequestCallback callback, int flag) {

        // The list is serialized by JsonUtil into one string for the content field. opType is
        // fixed at 2, while updateBillContent sends 5, so the two methods are not interchangeable
        // even though both send accumulate true.
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");

        PostRequest request = RequestFactory.createPost(context, BillApi.saveBillContentUrl, flag);
        request.addParam("billId", billId);
        request.addParam("accumulate", true);//是否累加或覆盖内容
        request.addParam("content", JsonUtil.getInstance().toJson(content));
        request.addParam("opType", 2);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    public static void saveBill(Context context, HashMap<String, Object> params, RequestCallback callback, int flag) {
        // Like modifyPacking, the whole body comes from the caller's map, and only the appkey is
        // looked up here.
        String appKey = new LocalStorage(context).getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.billSaveUrl, flag);
        request.addParams(params);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * 创建装箱单
     *
     * @param context
     * @param localStorage
     * @param packingBillId
     * @param needNum       箱数
     * @param callback
     * @param flag
     */
    public static void createPacking(Context context, LocalStorage localStorage, String packingBillId, Integer needNum, RequestCallback callback, int flag) {

        // needNum is an Integer passed straight to addParam. The bill is named by packingBillId,
        // and the brand is sent as entId.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.createPackingUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("packingBillId", packingBillId);
        request.addParam("needNum", needNum);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    //生成拣货单
    public static void addPicking(Context context, LocalStorage localStorage, String keys, RequestCallback callback, int flag) {

        // keys is sent under the name outBillIds as a single caller-built string; any joining of
        // several bill ids happens before this call.
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.pickingAddUrl, flag);
        request.addParam("outBillIds", keys);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    public static void updateBillContent(Context context, LocalStorage localStorage, String billId, String content, RequestCallback callback, int flag) {

        // content is sent as a raw string with opType 5 and accumulate true. The stored brandId
        // goes under brandId and userId under accountId.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        String accountId = localStorage.getItem("userId");
        PostRequest request = RequestFactory.createPost(context, BillApi.updateBillContentUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("billId", billId);
        request.addParam("accountId", accountId);
        request.addParam("opType", 5);
        request.addParam("content", content);
        request.addParam("accumulate", true);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    //撤销
    public static void revokeBill(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {

        // Only billId is posted, with the loading indicator on.
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.revokeBillUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    //驳回
    public static void createPackingBill(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {

        // Posts billId to packingCreateUrl; no brand or account is added.
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.packingCreateUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * @param context
     * @param localStorage
     * @param billSource   单据来源
     * @param billType     出入库状态过滤
     * @param currentPage
     * @param showCount
     * @param callback
     * @param flag
     */
    public static void requestBills(Context context, LocalStorage localStorage, Integer billSource, Integer billType, Integer currentPage, Integer showCount, RequestCallback callback, int flag) {

        // Scopes the list to the stored role and user. billSource and billType are added without a
        // null check, unlike queryBillPage, which skips a null billSource. The loading indicator
        // is off, as with other background list loads here.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        String roleId = localStorage.getItem("roleId");
        String accountId = localStorage.getItem("userId");
        PostRequest request = RequestFactory.createPost(context, BillApi.queryRoleBillsUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("roleId", roleId);
        request.addParam("accountId", accountId);
        request.addParam("currentPage", currentPage);
        request.addParam("showCount", showCount);
        request.addParam("billSource", billSource);
        request.addParam("billType", billType);
        request.setShowLoading(false);
        request.send(callback, appKey);
    }

    /**
     * 获取仓库信息
     */
    public static void queryStorageInfo(Context context, LocalStorage localStorage, String storageId, RequestCallback callback, int flag) {

        // Uses a GET request. storageId comes from the caller, not from storage, so any storage
        // can be looked up. type is fixed at 1.
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.queryStorageInfoUrl, flag);
        request.addParam("storageId", storageId);
        request.addParam("type", 1);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * 设置单据标记
     */
    public static void queryBillById(Context context, LocalStorage localStorage, String billId, boolean showLoading, RequestCallback callback, int flag) {
        // Uses a GET with brandId and billId. Whether a loading indicator shows is left to the
        // caller through showLoading.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.billByIdUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("billId", billId);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }

    //修改单据
    public static void queryBillItems(Context context, LocalStorage localStorage, String billId, HashMap<String, Object> params, boolean showLoading, RequestCallback callback, int flag) {

        // The caller's params map is added after entId and billId, so extra filters ride along
        // with the fixed fields. A repeated key is left to addParams to resolve.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.billItemListUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParams(params);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }

    /**
     * 页面单据列表
     *  @param localStorage
     * @param billCodeLike     单据号
     * @param billType         开单类型
     * @param billSource       单据来源，为null时不传
     * @param billStates       出入库状态
     * @param startCreateTime
     * @param endCreateTime
     * @param startBillDate
     * @param endBillDate
     * @param spuCodeStr
     * @param outStorageNameLike
     * @param inStorageNameLike
     * @param currentPage      页码
     * @param showCount        每页条数
     * @param callback
     * @param flag
     */
    public static void queryBillPage(Context context, LocalStorage localStorage, String billCodeLike, Integer billType, Integer billSource, int billStates, String startCreateTime, String endCreateTime, String startBillDate, String endBillDate, String spuCodeStr, String outStorageNameLike, String inStorageNameLike, Integer currentPage, Integer showCount, RequestCallback callback, int flag) {

        // The stored storageId is read here but not sent until the end, where billType decides
        // whether it is sent as the in side or the out side.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        String roleId = localStorage.getItem("roleId");
        String accountId = localStorage.getItem("userId");
        String storageId = localStorage.getItem("storageId");

        PostRequest request = RequestFactory.createPost(context, BillApi.queryBillPageUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("roleId", roleId);
        request.addParam("accountId", accountId);
        request.addParam("billCodeLike", billCodeLike);
        // billStates is a primitive int, so a state value is always sent, while the optional text
        // filters below are added only when non-empty.
        request.addParam("billStates", billStates);
        request.addParam("billType", billType);
        request.addParam("currentPage", currentPage);
        request.addParam("showCount", showCount);
        // veidoo is fixed at posData on every page query.
        request.addParam("veidoo", "posData");
        request.setShowLoading(true);

        // Only the start values are checked. If startCreateTime is non-empty, endCreateTime is
        // sent whatever it holds. If the start is empty, both are dropped even when an end is
        // given. The same holds for startBillDate and endBillDate.
        if (!StringUtils.isEmpty(startCreateTime)) {
            request.addParam("startCreateTime", startCreateTime);
            request.addParam("endCreateTime", endCreateTime);
        }
        if (!StringUtils.isEmpty(startBillDate)) {
            request.addParam("startBillDate", startBillDate);
            request.addParam("endBillDate", endBillDate);
        }
        if (!StringUtils.isEmpty(spuCodeStr)) {
            request.addParam("spuCodeStr", spuCodeStr);
        }
        if (!StringUtils.isEmpty(outStorageNameLike)) {
            request.addParam("outStorageNameLike", outStorageNameLike);
        }
        if (!StringUtils.isEmpty(inStorageNameLike)) {
            request.addParam("inStorageNameLike", inStorageNameLike);
        }
        // billSource is optional here: null leaves it out of the request rather than sending an
        // empty value.
        if (billSource != null) {
            request.addParam("billSource", billSource);
        }

        // For example, billType 30 sends the stored storageId as inStorageId, so the list shows
        // bills arriving at this storage. Any other value, such as 20, sends it as outStorageId
        // instead.
        if (billType == 30) {
            request.addParam("inStorageId", storageId);
        } else {
            request.addParam("outStorageId", storageId);
        }
        request.send(callback, appKey);
    }


    //获取物流公司名称
    public static void queryExpressConfig(Context context, RequestCallback callback, int flag) {
        // Builds its own LocalStorage from the context. expressIdConverEnabled true and status 0
        // are fixed for every call, so the caller can only choose the callback and flag.
        LocalStorage localStorage = new LocalStorage(context);
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.queryExpressConfigUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("expressIdConverEnabled", true);
        request.addParam("status", 0);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    //渠道列表查询
    public static void queryStoragePage(Context context, String key, int nowPage, int pageSize, boolean showLoading, RequestCallback callback, int flag) {
        // Scopes the page by the stored channelPath, sent as opChannelPath, rather than by
        // brandId. pageSize and nowPage are mapped to showCount and currentPage.
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String channelPath = localStorage.getItem("channelPath");
        PostRequest request = RequestFactory.createPost(context, BillApi.storagePageUrl, flag);
        request.addParam("showCount", pageSize);
        request.addParam("currentPage", nowPage);
        request.addParam("opChannelPath", channelPath);
        request.addParam("statuses", 1);
        request.addParam("channelCtrl", 6);
        request.setShowLoading(showLoading);
        // nameLike is added only when StringUtils.isEmpty reports the key non-empty, so an empty
        // key requests the page with no name filter. statuses and channelCtrl are fixed for every
        // call.
        if (!StringUtils.isEmpty(key)) {
            request.addParam("nameLike", key);
        }
        request.send(callback, appKey);
    }

    /**
     * 锁定单据
     */
    public static void queryPacking(Context context, LocalStorage localStorage, String billId, boolean showLoading, RequestCallback callback, int flag) {
        // A GET request carrying only billId. Whether a loading indicator shows is chosen by the
        // caller.
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.packingGetUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }

    /**
     * 修改单据及明细
     */
    public static void queryPackingBoxes(Context context, LocalStorage localStorage, String billId, HashMap<String, Object> params, boolean showLoading, RequestCallback callback, int flag) {
        // containsItem is always true, so each box in the result is asked for together with its
        // items.
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.packingBoxListUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("containsItem", true);
        // As in queryBillItems, params is added after entId, billId and containsItem. A
        // repeated key there is left to PostRequest's handling of duplicates.
        request.addParams(params);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }

    /**
     * 按角色查询单据列表：
     * @param billCodeLike   单据号模糊查询
     * @param billStates     单据状态
     * @param showCount
     * @param currentPage
     */
    public static void queryBillPageByRole(Context context, LocalStorage localStorage, String billCodeLike, int billStates, int currentPage, int showCount, boolean showLoading, RequestCallback callback, int flag) {
        // Uses a GET with billType fixed at 25, so callers choose only the code filter, state and
        // paging. Role and account come from storage, and no brand id is sent.
        String appKey = localStorage.getItem("appkey");
        String roleId = localStorage.getItem("roleId");
        String accountId = localStorage.getItem("userId");
        GetRequest request = RequestFactory.createGet(context, BillApi.queryBillPageByRoleUrl, flag);
        request.addParam("billCodeLike", billCodeLike);
        request.addParam("billType", 25);
        request.addParam("showCount", showCount);
        request.addParam("currentPage", currentPage);
        request.addParam("billStates", billStates);
        request.addParam("roleId", roleId);
        request.addParam("accountId", accountId);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);

    }

    /**
     * isSum and isMergeOutItems are both fixed at true for every call; only billId varies.
     */
    public static void queryPackingItems(Context context, LocalStorage localStorage, String billId, RequestCallback callback, int flag) {
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.packingItemListUrl, flag);
        request.addParam("billId", billId);
        request.addParam("isSum", true);
        request.addParam("isMergeOutItems", true);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * Reads storageId from a LocalStorage built from the context and posts it alone, with no
     * loading indicator, so it can run in the background.
     */
    public static void queryPendingBillCount(Context context, RequestCallback callback, int flag) {
        LocalStorage localStorage = new LocalStorage(context);
        String appKey = localStorage.getItem("appkey");
        String storageId = localStorage.getItem("storageId");
        PostRequest request = RequestFactory.createPost(context, BillApi.disableStorageUrl, flag);
        request.addParam("storageId", storageId);
        request.setShowLoading(false);
        request.send(callback, appKey);
    }
    /**
     * A GET with billId only. The caller decides on the loading indicator.
     */
    public static void queryPickingById(Context context,LocalStorage localStorage,String billId,boolean showLoading,RequestCallback callback,int flag){
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.pickingDtoByIdUrl, flag);
        request.addParam("billId", billId);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }
    /**
     * params 附加查询条件
     * currentPage
     * showCount
     */
    public static void queryBillsByMap(Context context,LocalStorage localStorage,String billId,HashMap<String,Object> params,int currentPage,int showCount,boolean showLoading,RequestCallback callback,int flag){
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.queryBillsByMapUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("billId", billId);
        request.addParam("showCount", showCount);
        request.addParam("currentPage", currentPage);
        request.addParams(params);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }
    /**
     * Unlike queryBillPageByRole, no role, account, brand or billType is sent. Only the appkey is
     * read from storage, and the filter is the code text, state and paging.
     */
    public static void queryBillsByState(Context context,LocalStorage localStorage,String billCodeLike,int billStates,int currentPage,int showCount,boolean showLoading,RequestCallback callback,int flag){
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.queryBillsByStateUrl, flag);
        request.addParam("billCodeLike", billCodeLike);
        request.addParam("showCount", showCount);
        request.addParam("currentPage", currentPage);
        request.addParam("billStates", billStates);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }

    /**
     * codeType is a caller-chosen string sent beside the code, so the same endpoint can resolve
     * different kinds of codes within the stored brand.
     */
    public static void queryByCode(Context context, LocalStorage localStorage, String code, String codeType, RequestCallback callback, int flag) {
        String brandId = localStorage.getItem("brandId");
        String appKey = localStorage.getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.queryByCodeUrl, flag);
        request.addParam("brandId", brandId);
        request.addParam("code", code);
        request.addParam("codeType", codeType);
        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * If startModifyDate is empty, no modify-date filter is sent, and only the paging fields go
     * out. The loading indicator is off.
     */
    public static void requestGoods(Context context, LocalStorage localStorage, String startModifyDate, Integer currentPage, Integer showCount, RequestCallback callback, int flag) {
        String appKey = localStorage.getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.queryModifiedBillsUrl, flag);
        if (!StringUtils.isEmpty(startModifyDate)) {
            request.addParam("startModifyDate", startModifyDate);
        }
        request.addParam("currentPage", currentPage);
        request.addParam("showCount", showCount);
        request.setShowLoading(false);
        request.send(callback, appKey);
    }

    /**
     * Uses StockCountApi.spuByIdUrl, the only URL in this class not taken from BillApi, with the
     * brand sent as entId.
     */
    public static void queryBySpu(Context context, LocalStorage localStorage, String spuId, RequestCallback callback, int flag) {
        String appKey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        PostRequest request = RequestFactory.createPost(context, StockCountApi.spuByIdUrl, flag);
        request.addParam("entId", brandId);
        request.addParam("spuId", spuId);

        request.setShowLoading(true);
        request.send(callback, appKey);
    }

    /**
     * keyword is added without the empty check used for nameLike in queryStoragePage, so an empty
     * keyword is still sent as a parameter.
     */
    public static void queryStaffPage(Context context, String keyword, int nowPage, int pageSize, boolean showLoading, RequestCallback callback, int flag) {
        String appKey = new LocalStorage(context).getItem("appkey");
        GetRequest request = RequestFactory.createGet(context, BillApi.staffPageUrl, flag);
        request.addParam("keyword", keyword);
        request.addParam("showCount", pageSize);
        request.addParam("currentPage", nowPage);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }

    /**
     * 获取供应商状态为1的
     *
     * @param context
     * @param nowPage
     * @param pageSize
     * @param showLoading
     * @param callback
     * @param flag
     */
    public static void queryBySupplier(Context context, int nowPage, int pageSize, boolean showLoading, RequestCallback callback, int flag) {
        // Sends only the paging fields and the fixed supplierStatuses; no keyword or brand filter
        // is added.
        String appKey = new LocalStorage(context).getItem("appkey");
        PostRequest request = RequestFactory.createPost(context, BillApi.queryBySupplierUrl, flag);
        request.addParam("showCount", pageSize);
        request.addParam("currentPage", nowPage);
        request.addParam("supplierStatuses", 1);
        request.setShowLoading(showLoading);
        request.send(callback, appKey);
    }
}
