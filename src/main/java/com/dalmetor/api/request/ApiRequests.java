/*
 * Builds and sends the app's backend calls for addresses, orders, carts, refunds, stock, store
 * data and mobile payment, one static method per call. Most methods read session values such as
 * appkey, brandId, storageId and staffId from LocalStorage. They then create a PostRequest or
 * GetRequest through RequestFactory with a queue sign, add form parameters, set the loading and
 * cancel options, and call execute with the caller's RequestCallback and the appkey. The class
 * keeps no state of its own, so the only shared state is what LocalStorage holds. geocodeAddress
 * alone skips RequestFactory and adds a NoHttp request straight to the queue from RequestHelper.
 */
package com.dalmetor.api.request;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.util.StringSecurityUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.core.callback.RequestHelper;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiRequests {

    /**
     * Sends a new delivery address for a customer on queue sign 0. Longitude and latitude are
     * primitive doubles, so they are sent on every call and a caller without a position must still
     * pass a number.
     */
    public static void saveAddress(Context context, LocalStorage localStorage, String customId, RequestCallback callback, String name, String telephone, String provinceCode, String cityCode, String areaCode, String detailAddress,double longitude,double latitude) {
        // Each call rereads appkey, brandId and staffId, so a change in LocalStorage takes effect
        // on the next request built here.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        // The unqualified ApiUrls resolves to the class of that name in this same package, since
        // no import names it. Some methods below use com.dalmetor.util.ApiUrls instead, and that
        // is a different class.
        PostRequest IFITAddressSaveOrUpdate = RequestFactory.newPostRequest(context, ApiUrls.addAddressUrl,0);
        IFITAddressSaveOrUpdate.addParam("brandId",entId);
        IFITAddressSaveOrUpdate.addParam("customId",customId);
        IFITAddressSaveOrUpdate.addParam("name",name);
        // The telephone argument goes through StringSecurityUtils.decryptSafely before it is sent,
        // whereas updateAddress sends its telephone unchanged, so the two methods treat the same
        // kind of argument differently.
        IFITAddressSaveOrUpdate.addParam("telephone", StringSecurityUtils.decryptSafely(telephone));
        IFITAddressSaveOrUpdate.addParam("provinceCode",provinceCode);
        IFITAddressSaveOrUpdate.addParam("cityCode",cityCode);
        IFITAddressSaveOrUpdate.addParam("areaCode",areaCode);
        IFITAddressSaveOrUpdate.addParam("detailAddress",detailAddress);
        IFITAddressSaveOrUpdate.addParam("staffId",staffId);
        IFITAddressSaveOrUpdate.addParam("longitude",longitude);
        IFITAddressSaveOrUpdate.addParam("latitude",latitude);
        IFITAddressSaveOrUpdate.setShowLoading(true);
        IFITAddressSaveOrUpdate.execute(callback,appkey);
    }

    /**
     *提交订单
     */
    public static void submitOrder(Context context, LocalStorage localStorage, RequestCallback callback,String cartGoods,String mobilePhone,
                                   String customId,String addressId, String receiveWay, String shopAddr, String couponRefId, long integral,
                                   String receiveMan,String receivePhone,String provinceCode,String cityCode,String areaCode,String leaveMessage,Double longitude,Double latitude,
            String firstSinglePrePrice,String couponCode,String mallPrice,boolean isCustomeDiscount,int queueSign) {
        // Creates an order from the cart on the caller's queue sign. An optional string field
        // whose value StringUtils.isEmpty treats as empty leaves its key out entirely instead of
        // sending a blank value.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String storId=localStorage.getItem("storageId");
        String staffId=localStorage.getItem("staffId");
        // Both locals start as empty strings, so a missing item leaves them empty. The local name
        // receives the stored realName and the local realName receives the stored nickName.
        String realName="";
        String name="";
        if (localStorage.getItem("realName")!=null){
            name=localStorage.getItem("realName");
        }
        if (localStorage.getItem("nickName")!=null){
            realName=localStorage.getItem("nickName");
        }
        // cashierName prefers the stored realName and falls back to nickName when that is empty.
        // For example, realName "" and nickName "X" give "X"; if both are missing, the cashierName
        // key is omitted below.
        String cashierName= name;
        if(StringUtils.isEmpty(cashierName)) {
            cashierName = realName;
        }
        // cashierId and staffId are both read from the same staffId item, so the server gets one
        // value under two keys.
        String cashierId=localStorage.getItem("staffId");
        PostRequest order = RequestFactory.newPostRequest(context, ApiUrls.addOrderUrl,queueSign);
        order.addParam("brandId",entId);
        // The store is sent as sourceShopId here and in previewCart, but as storageId in the other
        // methods.
        order.addParam("sourceShopId",storId);
        order.addParam("isCustomeDiscount",isCustomeDiscount);
        order.addParam("cashierId",cashierId);
        order.addParam("staffId",staffId);
        // The if branch is empty, so mobilePhone is added only when both mobilePhone and customId
        // are non-empty; an order without a member never carries a phone number.
        if(StringUtils.isEmpty(mobilePhone)||StringUtils.isEmpty(customId)) {
        }else{
            order.addParam("mobilePhone",mobilePhone);
        }
        if(!StringUtils.isEmpty(cashierName)) {
            order.addParam("cashierName",cashierName);
        }
        if(!StringUtils.isEmpty(couponCode)) {
            order.addParam("couponCode",couponCode);
        }
        if(!StringUtils.isEmpty(customId)) {
            order.addParam("customId",customId);
        }
        // orderSource is 1 for every order built here.
        order.addParam("orderSource",1);
        if(!StringUtils.isEmpty(addressId)) {
            order.addParam("addressId",addressId);
        }
        if(!StringUtils.isEmpty(receiveWay)) {
            order.addParam("receiveWay",receiveWay);
        }
        if(!StringUtils.isEmpty(couponRefId)) {
            order.addParam("couponRefId",couponRefId);
        }
        // shopCartDtos is sent on every call, even when cartGoods is empty, unlike the optional
        // fields around it.
        order.addParam("shopCartDtos",cartGoods);
        // The receiver fields are renamed for the server: receiveMan becomes consignee,
        // receivePhone becomes consigneeMobile, shopAddr becomes detailAddress and leaveMessage
        // becomes sellerRemarks.
        if(!StringUtils.isEmpty(receiveMan)) {
            order.addParam("consignee",receiveMan);
        }
        if(!StringUtils.isEmpty(receivePhone)) {
            order.addParam("consigneeMobile",receivePhone);
        }
        if(!StringUtils.isEmpty(provinceCode)) {
            order.addParam("provinceCode",provinceCode);
        }
        if(!StringUtils.isEmpty(cityCode)) {
            order.addParam("cityCode",cityCode);
        }
        if(!StringUtils.isEmpty(areaCode)) {
            order.addParam("areaCode",areaCode);
        }

        if(!StringUtils.isEmpty(shopAddr)) {
            order.addParam("detailAddress",shopAddr);
        }
        if(!StringUtils.isEmpty(leaveMessage)) {
            order.addParam("sellerRemarks",leaveMessage);
        }
        // The coordinates are boxed Double here, so a null leaves each one out independently,
        // unlike the address methods, which always send their primitive doubles.
        if(longitude!=null){
            order.addParam("longitude",longitude);
        }
        if(latitude!=null){
            order.addParam("latitude",latitude);
        }

        // Points are sent only when positive; zero or a negative count leaves the integral key
        // off.
        if(integral > 0) {
            order.addParam("integral",integral);
        }
        if(!StringUtils.isEmpty(firstSinglePrePrice)) {
            order.addParam("firstSinglePrePrice", firstSinglePrePrice);
        }
        if(!StringUtils.isEmpty(mallPrice)) {
            order.addParam("mallPrice", mallPrice);
        }
        order.setShowLoading(true);
        order.execute(callback,appkey);

    }

    /**
     * 取消订单
     */
    public static void cancelOrder(Context context, LocalStorage localStorage, RequestCallback callback, String orderId,int queueSign) {
        // Cancels an order with only the brand and the order id; the queue sign comes from the
        // caller.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        PostRequest orderCancel = RequestFactory.newPostRequest(context, ApiUrls.cancelBuyerUrl,queueSign);
        orderCancel.addParam("brandId",entId);
        orderCancel.addParam("orderId",orderId);
        orderCancel.setShowLoading(true);
        orderCancel.execute(callback,appkey);
    }

    /**
     * 删除收货地址
     */
    public static void removeAddress(Context context, LocalStorage localStorage, String customId, String addrId, RequestCallback callback) {
        // Deletes one address of a customer, identified by customId and addrId, together with the
        // stored staffId.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        // The removal runs on queue sign 2, apart from save (0) and update (1).
        PostRequest IFITAddressRemove = RequestFactory.newPostRequest(context, ApiUrls.removeAddressUrl,2);
        IFITAddressRemove.addParam("brandId",entId);
        IFITAddressRemove.addParam("customId",customId);
        IFITAddressRemove.addParam("addressId",addrId);
        IFITAddressRemove.addParam("staffId",staffId);
        IFITAddressRemove.setShowLoading(true);
        IFITAddressRemove.execute(callback,appkey);
    }

    /**
     * 根据省市区获取经纬度
     */
    public static void geocodeAddress(Context context, String province, String city, String area, final RequestCallback callback) {
        // Looks up coordinates for an address through the Baidu map geocoder instead of the app
        // backend. Because the request is built with NoHttp directly, no appkey or brandId is
        // sent, no loading option is set, and the RequestCallback is driven by hand.
        Map<String, String> map = new HashMap<>();
        map.put("ak", "YOUR_BAIDU_MAP_AK");
        map.put("output", "json");
        // The three parts are joined with no separator, so province "A", city "B" and area "C"
        // give the address "ABC". By Java string concatenation, a null part is appended as the
        // text "null".
        map.put("address", province+city+area);
        Request<String> request = NoHttp.createStringRequest("http://api.map.baidu.com/geocoder/v2/", RequestMethod.POST);
        request.add(map);
        // The request is added with the what value 3, and both callbacks below pass a literal 3 to
        // the RequestCallback rather than their what argument, so the caller has to treat 3 as the
        // geocode result.
        RequestHelper.getQueue().add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A success goes to onSuccess3 with the raw string Response; nothing here reads
                // the JSON body.
                callback.onSuccess3(3,response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failure goes to onResponseCode with the same response object; onStart and
                // onFinish do nothing.
                callback.onResponseCode(3,response);
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
    /**
     *根据退款单号，查询退款信息
     */
    public static void queryRefund(Context context, LocalStorage localStorage, String refundBizUniqueId, RequestCallback callback,int queueSign) {
        // Fetches refund details by refundBizUniqueId. cashierScene is fixed to SHOPING_GUIDE_APP,
        // the value the cashier methods use when payScene is 1, and this request cannot be
        // cancelled through setCancelable.
        String entId=localStorage.getItem("brandId");
        String appkey=localStorage.getItem("appkey");
        PostRequest IFITRefundQuery = RequestFactory.newPostRequest(context, ApiUrls.refundConsultUrl,queueSign);
        IFITRefundQuery.addParam("brandId",entId);
        IFITRefundQuery.addParam("refundBizUniqueId",refundBizUniqueId);
        IFITRefundQuery.addParam("cashierScene","SHOPING_GUIDE_APP");
        IFITRefundQuery.setShowLoading(true);
        IFITRefundQuery.setCancelable(false);
        IFITRefundQuery.execute(callback,appkey);
    }
    /**
     *根据id，查询会员信息
     */
    public static void queryCustomer(Context context,LocalStorage localStorage, String customId, RequestCallback callback) {
        // Loads a member by customId with a GET on queue sign 0 and sends no brandId. The URL
        // comes from com.dalmetor.util.ApiUrls rather than this package's ApiUrls.
        String appkey=localStorage.getItem("appkey");
        GetRequest IFITCustomerQuery = RequestFactory.newGetRequest(context, com.dalmetor.util.ApiUrls.CUSTOMER_QUERY,0);
        IFITCustomerQuery.addParam("customId",customId);
        IFITCustomerQuery.setShowLoading(true);
        IFITCustomerQuery.execute(callback,appkey);
    }

    /**
     * 获取订单详情
     */
    public static void queryOrderDetail(Context context,LocalStorage localStorage, RequestCallback callback, String orderId, int queueSign) {
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        PostRequest orderInfoByOrderId = RequestFactory.newPostRequest(context, ApiUrls.orderDetailUrl,queueSign);
        orderInfoByOrderId.addParam("brandId",entId);
        orderInfoByOrderId.addParam("orderId",orderId);
        orderInfoByOrderId.setShowLoading(true);
        orderInfoByOrderId.execute(callback,appkey);
    }

    /**
     * 根据订单id，查询会员获得的优惠券
     */
    public static void queryCustomCouponsByOrderId(Context context, String orderId, String customId, int queueSign, RequestCallback callback) {
        // Builds its own LocalStorage from the context instead of taking one as an argument, so it
        // needs only a Context to read appkey and brandId.
        LocalStorage localStorage = new LocalStorage(context);
        String appkey = localStorage.getItem("appkey");
        String entId = localStorage.getItem("brandId");
        PostRequest signleQuery = RequestFactory.newPostRequest(context, ApiUrls.customCouponUrl,queueSign);
        signleQuery.addParam("brandId", entId);
        signleQuery.addParam("customId", customId);
        signleQuery.addParam("orderId", orderId);
        // showBool is always sent as false, and no setShowLoading call is made, so this request
        // keeps whatever loading default RequestFactory gives it.
        signleQuery.addParam("showBool", Boolean.FALSE);
        signleQuery.execute(callback, appkey);
    }

    /**
     * Lists the refund reasons of one refundType as a GET, reading brand and appkey from a fresh
     * LocalStorage.
     */
    public static void queryRefundReasonList(Context context, int refundType, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String entId=localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");
        GetRequest refundReasonListQuery = RequestFactory.newGetRequest(context, ApiUrls.refundReasonListUrl, queueSign);
        refundReasonListQuery.addParam("brandId", entId);
        refundReasonListQuery.addParam("refundType", refundType);
        // isDelete is always 0 in the refund reason list query.
        refundReasonListQuery.addParam("isDelete",0);
        refundReasonListQuery.setShowLoading(true);
        refundReasonListQuery.execute(callback, appkey);

    }

    /**
     *查询订单的缺货预留商品
     */
    public static void queryReservedSkus(Context context, LocalStorage localStorage, RequestCallback callback, String orderId,int tag) {
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        // The tag argument is passed to RequestFactory in the place where other methods pass a
        // queue sign.
        GetRequest reservedSkusQuery = RequestFactory.newGetRequest(context, ApiUrls.reservedSkusUrl,tag);
        reservedSkusQuery.addParam("brandId",entId);
        reservedSkusQuery.addParam("orderId",orderId);
        reservedSkusQuery.setShowLoading(true);
        reservedSkusQuery.execute(callback,appkey);
    }

    /**
     *根据商品ID，查询商品库存
     */
    public static void queryGoodsStock(Context context, LocalStorage localStorage, String brandSpuId, RequestCallback callback,int tag) {
        // Queries stock for one brandSpuId in the stored storageId, using
        // com.dalmetor.util.ApiUrls.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String storId=localStorage.getItem("storageId");
        GetRequest IFITSkuStockQuery = RequestFactory.newGetRequest(context, com.dalmetor.util.ApiUrls.SKU_STOCK_QUERY,tag);
        IFITSkuStockQuery.addParam("brandId",entId);
        IFITSkuStockQuery.addParam("storageId",storId);
        IFITSkuStockQuery.addParam("brandSpuId",brandSpuId);
        IFITSkuStockQuery.setShowLoading(true);
        IFITSkuStockQuery.execute(callback,appkey);
    }

    /**
     *搜索商品信息
     */
    public static void searchGoods(Context context, int pageNum, int pageSize, int spuScope, String spuIds, String keyword, int queueSign, RequestCallback callback) {
        // Pages through goods in the current store. pageNum, pageSize and spuScope pass through
        // unchanged, and spuIds and keyword are sent even when empty, with no isEmpty checks as in
        // submitOrder.
        LocalStorage localStorage = new LocalStorage(context);
        String entId=localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");
        String storId=localStorage.getItem("storageId");
        PostRequest queryGoodsSearch = RequestFactory.newPostRequest(context, com.dalmetor.util.ApiUrls.GOODS_SEARCH,queueSign);
        queryGoodsSearch.addParam("brandId", entId);
        queryGoodsSearch.addParam("storageId",storId);
        queryGoodsSearch.addParam("pageNum", pageNum);
        queryGoodsSearch.addParam("pageSize", pageSize);
        queryGoodsSearch.addParam("spuScope", spuScope);
        queryGoodsSearch.addParam("spuIds", spuIds);
        queryGoodsSearch.addParam("keyword", keyword);
        queryGoodsSearch.setShowLoading(true);
        queryGoodsSearch.execute(callback, appkey);


    }
    /**
     * 计算商品订单总价
     */
    public static void calculatePrice(Context context,LocalStorage localStorage, String customId, String orderId, String calParamStr, String useStoreBal, RequestCallback callback,int queueSign) {
        // Prices an order for a customer from calParamStr and useStoreBal. Loading is off and
        // cancel is disabled, the same settings the payment requests below use.
        String entId=localStorage.getItem("brandId");
        String appkey=localStorage.getItem("appkey");
        String storId=localStorage.getItem("storageId");
        PostRequest cartCal = RequestFactory.newPostRequest(context, ApiUrls.multiStorePayCalUrl,queueSign);
        cartCal.addParam("brandId",entId);
        cartCal.addParam("customId",customId);
        cartCal.addParam("orderId",orderId);
        cartCal.addParam("storageId",storId);
        cartCal.addParam("calParamStr",calParamStr);
        cartCal.addParam("useStoreBal",useStoreBal);
        cartCal.setShowLoading(false);
        cartCal.setCancelable(false);
        cartCal.execute(callback,appkey);

    }
    /**
     * 根据门店id，查询门店策略
     */
    public static void queryStorageTactics(Context context,int queueSign, RequestCallback callback) {
        // Sends the brand id under the key entId, not brandId, and reads every value straight from
        // a fresh LocalStorage, including the appkey handed to execute.
        LocalStorage localStorage = new LocalStorage(context);
        PostRequest storageTacticsQuery = RequestFactory.newPostRequest(context, ApiUrls.tacticsUrl,queueSign);
        storageTacticsQuery.addParam("entId", localStorage.getItem("brandId"));
        storageTacticsQuery.addParam("storageId", localStorage.getItem("storageId"));
        storageTacticsQuery.addParam("staffId",localStorage.getItem("staffId"));
        storageTacticsQuery.setShowLoading(false);
        storageTacticsQuery.execute(callback, localStorage.getItem("appkey"));

    }
    /**
     *查询购物车
     */
    public static void previewCart(Context context, LocalStorage localStorage, RequestCallback callback,String cartGoods,String customId,String couponRefId,String integral,int queueSign,String couponCode
            ,boolean isDefaultUsePromotlActivities,boolean isDefaultUseCoupons,boolean isAgainNeedLoadList,boolean isNeedLoadActivity,boolean isCustomeDiscount) {
        // Recalculates a cart on the caller's queue sign. source is always 1 and the five boolean
        // flags are sent on every call, while customId, couponRefId, integral and couponCode are
        // sent only when non-empty.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String storId=localStorage.getItem("storageId");
        PostRequest IFITShoppingCartPreview = RequestFactory.newPostRequest(context, ApiUrls.receiptAmountCalcUrl,queueSign);
        IFITShoppingCartPreview.addParam("brandId",entId);
        IFITShoppingCartPreview.addParam("sourceShopId",storId);
        IFITShoppingCartPreview.addParam("source",1);

        IFITShoppingCartPreview.addParam("isDefaultUsePromotlActivities",isDefaultUsePromotlActivities);
        IFITShoppingCartPreview.addParam("isNeedLoadActivity",isNeedLoadActivity);
        IFITShoppingCartPreview.addParam("isDefaultUseCoupons",isDefaultUseCoupons);
        IFITShoppingCartPreview.addParam("shopCartDtos",cartGoods);
        IFITShoppingCartPreview.addParam("isCustomeDiscount",isCustomeDiscount);
        IFITShoppingCartPreview.addParam("isAgainNeedLoadList",isAgainNeedLoadList);//是否重新加载可用促销活动以及优惠券
        if(!StringUtils.isEmpty(customId)) {
            IFITShoppingCartPreview.addParam("customId", customId);
        }
        if(!StringUtils.isEmpty(couponRefId)) {
            IFITShoppingCartPreview.addParam("couponRefId",couponRefId);
        }
        // integral is a String here and is sent whenever non-empty, so "0" is still sent, whereas
        // submitOrder drops a zero long.
        if(!StringUtils.isEmpty(integral)) {
            IFITShoppingCartPreview.addParam("integral",integral);
        }
        if(!StringUtils.isEmpty(couponCode)) {
            IFITShoppingCartPreview.addParam("couponCode",couponCode);
        }
        IFITShoppingCartPreview.setShowLoading(true);
        IFITShoppingCartPreview.execute(callback, appkey);
    }

    /**
     *查看当日折扣
     */
    public static void queryDaycut(Context context, LocalStorage localStorage, RequestCallback callback,int queueSign) {
        // Sends the brand as entId together with the stored storageId and a date.
        String entId=localStorage.getItem("brandId");
        String storId=localStorage.getItem("storageId");
        String appkey=localStorage.getItem("appkey");
        PostRequest daycutQuery = RequestFactory.newPostRequest(context, ApiUrls.hasDaycutUrl,queueSign);
        daycutQuery.addParam("entId",entId);
        daycutQuery.addParam("storageId", storId);
        // The date is the device's current time formatted with the pattern yyyy-MM-dd, so a device
        // set to the wrong day queries that day.
        daycutQuery.addParam("daycutDate", StringUtils.formatDate(new Date(), "yyyy-MM-dd"));
        daycutQuery.setShowLoading(true);
        daycutQuery.execute(callback,appkey);
    }
    /**
     *根据店铺id，查询店铺信息
     */
    public static void queryStorageInfo(Context context, int queueSign, RequestCallback callback) {
        // Reads store info for the stored storageId with entId as the brand key, using
        // com.dalmetor.util.ApiUrls.STORAGE_QUERY.
        LocalStorage localStorage = new LocalStorage(context);
        String entId=localStorage.getItem("brandId");
        String storId=localStorage.getItem("storageId");
        String appkey=localStorage.getItem("appkey");
        PostRequest IFITStorageQuery = RequestFactory.newPostRequest(context, com.dalmetor.util.ApiUrls.STORAGE_QUERY,queueSign);
        IFITStorageQuery.addParam("entId",entId);
        IFITStorageQuery.addParam("storageId", storId);
        IFITStorageQuery.setShowLoading(true);
        IFITStorageQuery.execute(callback,appkey);

    }

    /**
     * Fetches the code configuration for the brand, sending only brandId and reading values from a
     * fresh LocalStorage.
     */
    public static void queryCodeConfig(Context context, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String entId=localStorage.getItem("brandId");
        String appkey=localStorage.getItem("appkey");
        PostRequest codeConfigQuery = RequestFactory.newPostRequest(context, ApiUrls.codeConfigUrl,queueSign);
        codeConfigQuery.addParam("brandId",entId);
        codeConfigQuery.setShowLoading(true);
        codeConfigQuery.execute(callback,appkey);
    }

    /**
     * 编辑收货地址
     */
    public static void updateAddress(Context context, LocalStorage localStorage, String customId, String addrId, RequestCallback callback, String name, String telephone, String provinceCode, String cityCode, String areaCode, String detailAddress,double longitude,double latitude) {
        // Edits an existing address on queue sign 1. It sends the same fields as saveAddress plus
        // addressId, but passes the telephone through as given.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        PostRequest IFITAddressUpdate = RequestFactory.newPostRequest(context, ApiUrls.modifyAddressUrl,1);
        IFITAddressUpdate.addParam("brandId",entId);
        IFITAddressUpdate.addParam("customId",customId);
        IFITAddressUpdate.addParam("addressId",addrId);
        IFITAddressUpdate.addParam("name",name);
        IFITAddressUpdate.addParam("telephone", telephone);
        IFITAddressUpdate.addParam("provinceCode",provinceCode);
        IFITAddressUpdate.addParam("cityCode",cityCode);
        IFITAddressUpdate.addParam("areaCode",areaCode);
        IFITAddressUpdate.addParam("detailAddress",detailAddress);
        IFITAddressUpdate.addParam("staffId",staffId);
        IFITAddressUpdate.addParam("longitude",longitude);
        IFITAddressUpdate.addParam("latitude",latitude);
        IFITAddressUpdate.setShowLoading(true);
        IFITAddressUpdate.execute(callback,appkey);
    }

    /**
     * 根据订单Id打印零售单
     */
    public static void printOrder(Context context, LocalStorage localStorage, RequestCallback callback, String orderId,int queueId) {
        // Sends brandId, storageId and orderId as a GET; queueId is passed to RequestFactory where
        // other methods pass a queue sign.
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String storId=localStorage.getItem("storageId");
        GetRequest  orderPrint =RequestFactory.newGetRequest(context, ApiUrls.printOrderUrl,queueId) ;
        orderPrint.addParam("brandId",entId);
        orderPrint.addParam("storageId",storId);
        orderPrint.addParam("orderId",orderId);
        orderPrint.setShowLoading(true);
        orderPrint.execute(callback,appkey);
    }

    /**
     *  mpay申请收银台
     */
    public static void applyMobileCashier(Context context, LocalStorage localStorage, String applyId, String details, String deviceMac, int payScene, RequestCallback callback,int queueSign) {
        // Opens the payment cashier for applyId with the payment details string and the device
        // MAC. The cashier name is chosen from realName, then nickName, as in submitOrder.
        String entId=localStorage.getItem("brandId");
        String appkey=localStorage.getItem("appkey");
        String staffId=localStorage.getItem("staffId");
        // operatorId and cashierId both come from the staffId item.
        String cashierId=localStorage.getItem("staffId");
        String realName="";
        String name="";
        if (localStorage.getItem("realName")!=null){
            name=localStorage.getItem("realName");
        }
        if (localStorage.getItem("nickName")!=null){
            realName=localStorage.getItem("nickName");
        }
        String cashierName= name;
        if(StringUtils.isEmpty(cashierName)) {
            cashierName = realName;
        }
        String cashierScene;
        // Only payScene 1 maps to SHOPING_GUIDE_APP; every other value, including 0 and negatives,
        // maps to MIS_POS.
        if (payScene==1){
            cashierScene="SHOPING_GUIDE_APP";
        }else {
            cashierScene="MIS_POS";
        }
        // deviceType is MOBILE whatever the scene.
        String deviceType="MOBILE";
        PostRequest mpayApplyCashier = RequestFactory.newPostRequest(context, ApiUrls.cashierUrl,queueSign);
        mpayApplyCashier.addParam("brandId",entId);
        mpayApplyCashier.addParam("applyId",applyId);
        mpayApplyCashier.addParam("operatorId",staffId);
        mpayApplyCashier.addParam("cashierScene",cashierScene);
        mpayApplyCashier.addParam("deviceType",deviceType);
        mpayApplyCashier.addParam("deviceMac",deviceMac);
        mpayApplyCashier.addParam("details",details);
        mpayApplyCashier.addParam("cashierId",cashierId);
        if(!StringUtils.isEmpty(cashierName)) {
            mpayApplyCashier.addParam("cashierName",cashierName);
        }
        // Both setShowLoading and setCancelable are false for this request, as in calculatePrice
        // and queryTradeResult.
        mpayApplyCashier.setShowLoading(false);
        mpayApplyCashier.setCancelable(false);
        mpayApplyCashier.execute(callback,appkey);


    }

    /**
     *  app申请收银台
     */
    public static void applyPosCashier(Context context, LocalStorage localStorage, String applyId, String details, String deviceMac, int payScene, RequestCallback callback,int queueSign) {
        // Builds a request to the same ApiUrls.cashierUrl with the same keys and rules as
        // applyMobileCashier, including deviceType MOBILE, so the same arguments give identical
        // parameters in both methods.
        String entId=localStorage.getItem("brandId");
        String appkey=localStorage.getItem("appkey");
        String staffId=localStorage.getItem("staffId");
        String cashierId=localStorage.getItem("staffId");
        String realName="";
        String name="";
        if (localStorage.getItem("realName")!=null){
            name=localStorage.getItem("realName");
        }
        if (localStorage.getItem("nickName")!=null){
            realName=localStorage.getItem("nickName");
        }
        String cashierName= name;
        if(StringUtils.isEmpty(cashierName)) {
            cashierName = realName;
        }
        String cashierScene;
        // payScene 1 gives SHOPING_GUIDE_APP and any other value gives MIS_POS.
        if (payScene==1){
            cashierScene="SHOPING_GUIDE_APP";
        }else {
            cashierScene="MIS_POS";
        }
        String deviceType="MOBILE";
        PostRequest mpayApplyCashier = RequestFactory.newPostRequest(context, ApiUrls.cashierUrl,queueSign);
        mpayApplyCashier.addParam("brandId",entId);
        mpayApplyCashier.addParam("applyId",applyId);
        mpayApplyCashier.addParam("operatorId",staffId);
        mpayApplyCashier.addParam("cashierScene",cashierScene);
        mpayApplyCashier.addParam("deviceType",deviceType);
        mpayApplyCashier.addParam("deviceMac",deviceMac);
        mpayApplyCashier.addParam("details",details);
        mpayApplyCashier.addParam("cashierId",cashierId);
        if(!StringUtils.isEmpty(cashierName)) {
            mpayApplyCashier.addParam("cashierName",cashierName);
        }
        mpayApplyCashier.setShowLoading(false);
        mpayApplyCashier.setCancelable(false);
        mpayApplyCashier.execute(callback,appkey);

    }

    /**
     *  mpay-查询交易结果
     */
    public static void queryTradeResult(Context context, LocalStorage localStorage, String applyId, RequestCallback callback,int queueSign) {
        // Reads the trade result on the caller's queue sign, with loading and cancel both
        // disabled.
        String entId=localStorage.getItem("brandId");
        String appkey=localStorage.getItem("appkey");

        // The query needs only the brand and the applyId returned by the earlier cashier request.
        // No staff or device data is sent.
        PostRequest mpayTradeResultQuery = RequestFactory.newPostRequest(context, ApiUrls.tradeResultQueryUrl,queueSign);
        mpayTradeResultQuery.addParam("brandId",entId);
        mpayTradeResultQuery.addParam("applyId",applyId);
        mpayTradeResultQuery.setShowLoading(false);
        mpayTradeResultQuery.setCancelable(false);
        mpayTradeResultQuery.execute(callback,appkey);
    }

  /**
   *申请退款
   */
    public static void submitRefund(Context context, String cartGoods, int reasonId, String reason, String cash, String mlPrice, String useActualPaying, String remark, int tag, RequestCallback callback) {
        // Submits a refund for cartGoods with its reason, amounts and remark, reading the operator
        // and store from a fresh LocalStorage.
        LocalStorage localStorage = new LocalStorage(context);
        localStorage.getItem("userId");
        // The operator name comes from the name item, not from realName or nickName as in the
        // cashier methods, and refundOperUserName is left out when it is empty.
        String name=localStorage.getItem("name");
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        String storId=localStorage.getItem("storageId");
        PostRequest refundApp = RequestFactory.newPostRequest(context, ApiUrls.addNoRefRefundUrl,tag);
        // The brandId value is sent as entId here, while queryRefundGoodsPrices sends it as brandId.
        refundApp.addParam("entId",entId);
        refundApp.addParam("staffId",staffId);
        refundApp.addParam("storageId",storId);
        refundApp.addParam("refundGoodsDtos",cartGoods);
        // reasonId is sent as refundReason and the free-text reason as newRefundReason.
        refundApp.addParam("refundReason",reasonId);
        refundApp.addParam("newRefundReason",reason);
        refundApp.addParam("refundMoney",cash);
        refundApp.addParam("mlingPrice",mlPrice);
        // serveGuideIds joins staffId and 100 with a colon, so staffId "s1" gives "s1:100"; a null
        // staffId gives "null:100" by string concatenation.
        refundApp.addParam("serveGuideIds",staffId+":" + 100);
        refundApp.addParam("refundOperUserId",staffId);
        refundApp.addParam("remark",remark);
        if(!StringUtils.isEmpty(name)) {
            refundApp.addParam("refundOperUserName",name);
        }
        // refundMallPrice is sent only when useActualPaying is non-empty, while refundMoney and
        // mlingPrice are sent on every call.
        if(!StringUtils.isEmpty(useActualPaying)) {
            refundApp.addParam("refundMallPrice",useActualPaying);
        }
        refundApp.setShowLoading(true);
        refundApp.execute(callback,appkey);
    }

    /**
     * Asks the server for refund prices of goodsInfo in the stored store. calRefundPrice is sent
     * as isResetMoney on every call.
     */
    public static void queryRefundGoodsPrices(Context context, String goodsInfo, boolean calRefundPrice, int queueSign, RequestCallback callback) {
        LocalStorage localStorage = new LocalStorage(context);
        String appkey=localStorage.getItem("appkey");
        String entId=localStorage.getItem("brandId");
        String staffId=localStorage.getItem("staffId");
        String storId=localStorage.getItem("storageId");
        PostRequest refundGoodsPricesQuery = RequestFactory.newPostRequest(context, ApiUrls.refundGoodsPricesUrl,queueSign);
        refundGoodsPricesQuery.addParam("brandId",entId);
        refundGoodsPricesQuery.addParam("staffId",staffId);
        refundGoodsPricesQuery.addParam("storageId",storId);
        refundGoodsPricesQuery.addParam("refundGoods",goodsInfo);
        refundGoodsPricesQuery.addParam("isResetMoney",calRefundPrice);
        refundGoodsPricesQuery.setShowLoading(true);
        refundGoodsPricesQuery.execute(callback,appkey);
    }
}
