package com.dalmetor.distribute.api;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

/**
 * 分销API调用类
 * 封装分销相关的API调用逻辑
 */
public class DistributeApi {


    /**
     * 申请提现
     * 
     * @param context     上下文
     * @param localStorage 本地存储
     * @param accountId   账号ID
     * @param openid  openid
     * @param withdrawName  名称
     * @param withdrawAmount     提现金额
     * @param withdrawTypeCode     提现类型
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void applyWithdraw(Context context, LocalStorage localStorage,String accountId,String openid,String withdrawName,  double withdrawAmount,int withdrawTypeCode,RequestCallback callback, int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        // Each ID is read from LocalStorage on every call and passed to addParam as returned, so a
        // stale or absent entry reaches the request unchanged.
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");
        
        // The cashier endpoints take the brand ID under the key "entId", while the distribute
        // endpoints take it as "brandId". Keep each key matched to its path.
        RequestFactory.post(context, ApiEndpoints.retailWithdrawApplyPath, tag)
                .addParam("entId", brandId)
                .addParam("distributorId", distributorId)
                .addParam("amount", withdrawAmount)
                .addParam("accountId", accountId)
                .addParam("openid", openid)
                .addParam("name", withdrawName)
                .addParam("withdrawTypeCode", withdrawTypeCode)
                .setShowLoading(true)
                .execute(callback,appkey);
    }
    /**
     * 替换分销账户
     * 
     * @param context     上下文
     * @param localStorage 本地存储
     * @param accountId   账号ID
     * @param accountName   账号名称
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void replaceWalletAccount(Context context, LocalStorage localStorage,RequestCallback callback, String accountId, String accountName, int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");
        
        // The caller's accountId is sent under the key "accountNo". No setShowLoading call is
        // made, so the builder's default applies.
        RequestFactory.post(context, ApiEndpoints.replaceWechatWalletAccountPath, tag)
                .addParam("brandId", brandId)
                .addParam("distributorId", distributorId)
                .addParam("accountNo", accountId)
                .addParam("accountName", accountName)
                .execute(callback,appkey);
    }
    /**
     * 获取基础信息
     * 
     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void getInfoById(Context context, LocalStorage localStorage,RequestCallback callback,  int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");

        // Sent as a GET with brandId and distributorId from LocalStorage.
        RequestFactory.get(context, ApiEndpoints.infoByIdPath, tag)
                .addParam("brandId", brandId)
                .addParam("distributorId", distributorId)
                .setShowLoading(true)
                .execute(callback,appkey);
    }

    
    /**
     * 获取订单列表
     * 
     * @param context     上下文
     * @param queryContent   查询内容
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void queryDistributOrders(Context context, String queryContent,String appkey, int tag,RequestCallback callback) {
        // The appkey comes from the caller rather than LocalStorage, unlike the other calls here.
        // The caller supplies the key it wants the request signed with.
        RequestFactory.get(context, ApiEndpoints.distributOrdersAppListPath, tag)
                .addParam("queryContent", queryContent)
                .setShowLoading(true)
                .execute(callback,appkey);
    }
    /**
     * 获取分销付款明细
     * 
     * @param context     上下文
     * @param brandId     品牌ID
     * @param distributorId  分销员ID
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void getPaymentDetails(Context context, String brandId, String distributorId,int pageNum,int pageSize,String appkey, int tag,RequestCallback callback) {
        // This endpoint pages with pageNum and pageSize. The withdraw-record list pages with
        // currentPage and showCount, so the names are not interchangeable.
        RequestFactory.get(context, ApiEndpoints.paymentDetailsPath, tag)
                .addParam("brandId", brandId)
                .addParam("distributorId", distributorId)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .setShowLoading(true)
                .execute(callback,appkey);
    }
    /**
     * 获取SPU列表
     * 
     * @param context     上下文
     * @param brandId     品牌ID
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void getSpuList(Context context,String brandId,String keyWord,int pageNum,int pageSize,String appkey, int tag,RequestCallback callback) {
        // The builder is kept in a variable so the optional keyword can be appended before
        // execute. handleStock is always sent as true.
        PostRequest request = RequestFactory.post(context, ApiEndpoints.spuListPath, tag)
                .addParam("brandId", brandId)
                .addParam("handleStock", Boolean.TRUE)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize);
        // Keyword is added only when non-empty, so a null or empty keyWord leaves the parameter
        // out instead of sending a blank filter.
        if(!StringUtils.isEmpty(keyWord)){
            request.addParam("keyword", keyWord);
        }
        request.setShowLoading(true).execute(callback,appkey);
    }
    /**
     * 获取H5页面列表
     *
     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param type        类型（未使用）
     * @param pageStatus  页面状态（未使用，固定传1）
     * @param showCount   显示条数
     * @param currentPage 当前页码
     */
    public static void getH5PageList(Context context,LocalStorage localStorage,RequestCallback callback,String type,int pageStatus,int showCount,int currentPage) {
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        // The tag is fixed at 0 here, so callbacks that switch on the tag see 0 for this request.
        // Results are filtered to contentType 3 and sorted newest first by create_time.
        RequestFactory.get(context, ApiEndpoints.h5PagePath, 0)
                .addParam("brandId", brandId)
                .addParam("showCount",showCount)
                .addParam("pageStatus",1)
                .addParam("contentType",3)
                .addParam("sortName","create_time")
                .addParam("sortType","DESC")
                .addParam("currentPage",currentPage)
                .setShowLoading(true)
                .execute(callback,appkey);
    }
    /**
     * 获取网页域名
     *
     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     */
    public static void getDomainBySystem(Context context,LocalStorage localStorage,RequestCallback callback) {
        String brandId = localStorage.getItem("brandId");
        String appkey = localStorage.getItem("appkey");

        // The tag is fixed at 1 and sysName at "dt", so the domain lookup is always for that one
        // system. The loading indicator is switched off.
        RequestFactory.get(context, ApiEndpoints.domainBySystemPath, 1)
                .addParam("brandId", brandId)
                .addParam("sysName","dt")
                .setShowLoading(false)
                .execute(callback,appkey);
    }
    /**
     * 获取微信钱包账户信息
     * 
     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void getWechatWalletAccount(Context context, LocalStorage localStorage,RequestCallback callback, int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");
        
        // Sent as a POST with brandId and distributorId only. No setShowLoading call is made.
        RequestFactory.post(context, ApiEndpoints.wechatWalletAccountPath, tag)
                .addParam("brandId", brandId)
                .addParam("distributorId", distributorId)
                .execute(callback,appkey);
    }
    /**
     * 根据申请提现金额计算实际提现金额

     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param withdrawAmount    输入提现金额
     * @param tag         请求标识
     */
    public static void getActualWithdrawAmount(Context context, LocalStorage localStorage,RequestCallback callback, double withdrawAmount, int tag) {
        // 从LocalStorage获取appkey
        String appkey = localStorage.getItem("appkey");

        // Only the entered amount and the appkey go out. No brand or distributor ID is attached to
        // this call, and the amount is passed through as given.
        RequestFactory.post(context, ApiEndpoints.actualWithdrawAmountPath, tag)
                .addParam("withdrawAmount", withdrawAmount)
                .setShowLoading(true)
                .execute(callback,appkey);
    }
    /**
     * 分销设置列表

     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void getConfigList(Context context, LocalStorage localStorage,RequestCallback callback, int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");

        // Sent as a POST with both IDs read from LocalStorage, with loading shown.
        RequestFactory.post(context, ApiEndpoints.configListPath, tag)
                .addParam("brandId", brandId)
                .addParam("distributorId", distributorId)
                .setShowLoading(true)
                .execute(callback,appkey);
    }
    /**
     * 分销提现记录列表接口
     *
     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param currentPage    当前页码
     * @param showCount    显示条数
     * @param tag         请求标识
     */
    public static void getWithdrawApplyPage(Context context, LocalStorage localStorage,RequestCallback callback, int currentPage, int showCount, int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");

        // Uses the cashier "entId" key for the brand ID, and currentPage/showCount for paging. No
        // loading indicator is set.
        RequestFactory.get(context, ApiEndpoints.withdrawApplyPagePath, tag)
                .addParam("entId", brandId)
                .addParam("distributorId", distributorId)
                .addParam("currentPage", currentPage)
                .addParam("showCount", showCount)
                .execute(callback,appkey);
    }
    /**
     * 剩余提现次数
     * @param context     上下文
     * @param localStorage 本地存储
     * @param callback    回调
     * @param tag         请求标识
     */
    public static void getAvailWithdrawTimes(Context context, LocalStorage localStorage,RequestCallback callback, int tag) {
        // 从LocalStorage获取brandId
        String brandId = localStorage.getItem("brandId");
        String distributorId = localStorage.getItem("distributorId");
        String appkey = localStorage.getItem("appkey");
        
        // The cashier endpoint again expects the brand ID under "entId". No loading indicator is
        // set for this count lookup.
        RequestFactory.get(context, ApiEndpoints.availWithdrawTimesPath, tag)
                .addParam("entId", brandId)
                .addParam("distributorId", distributorId)
                .execute(callback,appkey);
    }
}
