/*
 * Exposes native app actions to JavaScript running in a WebView. Bridge calls arrive off the UI
 * thread, so each method does one of three things: posts a javascript: URL back to the page
 * through runOnUiThread, hands a Message with a numeric what code and a Bundle to the shared
 * handler, or starts an activity, chat, call or dialog itself. Scanner screens are started with
 * request codes, so their results return to the host activity's onActivityResult. Several methods
 * read stored values such as staffId and brandWeChatName through LocalStorage. Others update
 * greenDAO member rows keyed by customId and staffId, then broadcast so other screens refresh.
 */
package com.dalmetor.comm.JSInterface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DesUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.greendao.MemberDBDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.comm.entity.share.ShareActionInfo;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.entity.share.ShareSpecialInfo;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.activity.MemberPhotoActivity;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.order.activity.OrderAllocationProcessActivity;
import com.dalmetor.smart.shop.activity.OrderResultActity;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsInterface {
    /**
     * Host activity: the target of runOnUiThread, the activity starts and the broadcasts, and the
     * Context for LocalStorage and the greenDAO session.
     */
    private Activity activity;
    private WebView webView;
    /**
     * Receives every Message built here. Its owner dispatches on msg.what and reads the Bundle
     * keys each method sets, so a code or key changed here must change there too.
     */
    private Handler handler;

    public WebViewJsInterface(Activity activity, WebView webView, Handler handler) {
        this.webView = webView;
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void notifyNative(String info) {


    }


    /**----------------------------------------------------------------------------------------
     -----------------------------------native与js 的相互通信-----------------------------------
     -----------------------------------------------------------------------------------------*/


    /**
     * 获取localstorage
     *
     * @param key
     */
    @JavascriptInterface
    public void getData(String key) {
        // WebView.loadUrl must run on the UI thread, while bridge methods are called on a
        // background thread. The key is pasted into the script as is, so the page must pass a JS
        // expression: 'token' with quotes yields javascript:LocalStorageget('token'), while a bare
        // word would be read as a variable name.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + "LocalStorageget" + "(" + key + ")"));

    }

    /**
     * 保存数据到数据库
     * @param key
     */
    @JavascriptInterface
    public void setData(String key) {
        // Same pattern as getData, calling the page's LocalStorageSet with the raw argument.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + "LocalStorageSet" + "(" + key + ")"));

    }

    /**
     * 移除数据
     * @param key
     */
    @JavascriptInterface
    public void removeData(String key) {
        // Same pattern, calling the page's LocalStorageRemove.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + "LocalStorageRemove" + "(" + key + ")"));

    }

    /**
     * 接收消息   记得写上JavascriptInterface  否则没有效果
     *
     * @param data
     */
    @JavascriptInterface
    public void receiveData(String data) {
        // The payload goes under "data" with code 12; the handler decides what to do with it.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("data", data);
        msg.what = 12;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 用于 本地扫码
     *
     * @param info
     */
    @JavascriptInterface
    public void sendCode(String info) {
        // Calls the page's scanChange with info as a raw JS expression, so a JSON object string
        // arrives in the page as an object.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:scanChange(" + info + ")"));

    }

    /**
     * 用于 本地扫码同步信息
     *
     * @param info
     */
    @JavascriptInterface
    public void sendCodeNotify(String info) {
        // Calls the page's sendCode, again with info as a raw expression.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:sendCode(" + info + ")"));

    }

    /**
     * 用于 本地扫码同步信息
     *
     * @param info
     */
    @JavascriptInterface
    public void sendMultiCodeNotify(String info) {
        // Calls the page's multiSendCode; the multi-scan counterpart of sendCodeNotify.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:multiSendCode(" + info + ")"));

    }

    /**
     * 用于 本地扫码同步信息
     *
     * @param info
     */
    @JavascriptInterface
    public void sendNotify(String info) {
        activity.runOnUiThread(() -> webView.loadUrl("javascript:sendNotify(" + info + ")"));

    }

    /**
     * 图片上传成功后  返回地址
     *
     * @param info
     */
    @JavascriptInterface
    public void sendPortraitUrlNotify(String info) {
        // Passes the uploaded image's address to the page's sendPortraitUrl.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:sendPortraitUrl(" + info + ")"));

    }


    /**----------------------------------------------------------------------------------------
     -----------------------------------native与js 的相互通信-----------------------------------
     -----------------------------------------------------------------------------------------*/

    /**
     * 扫一扫
     *
     * @param key
     */
    @JavascriptInterface
    public void scanCode(String key) {
        // The result comes back to the host activity under request code 610, with the page's key
        // in the "key" extra.
        Intent intent = new Intent();
        intent.putExtra("key", key);
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 610);

    }

    /**
     * 扫优惠券
     *
     * @param key
     */
    @JavascriptInterface
    public void scanCoupon(String key, String money) {
        // Same scanner as scanCode, plus a "money" extra and request code 611, so onActivityResult
        // can tell the two apart.
        Intent intent = new Intent();
        intent.putExtra("key", key);
        intent.putExtra("money", money);
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 611);

    }

    /**
     * 商品分享
     *
     * @param json
     */
    @JavascriptInterface
    public void shareGoods(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // A payload without type defaults to 0, the goods share.
            int type = 0;
            if (jo.has("type")) {
                type = jo.getInt("type");
            }
            // One LocalStorage serves every branch; stored values fill fields the page does not
            // send.
            LocalStorage localStorage = new LocalStorage(activity);
            switch (type) {
                case 0: {  //分享商品
                    // getString throws JSONException on a missing key, which the catch below
                    // swallows, so an incomplete payload shows no dialog.
                    String suggestPrice = jo.getString("suggestPrice");
                    String salePrice = jo.getString("salePrice");
                    String shareTitle = jo.getString("shareTitle");
                    String brandSpuId = jo.getString("brandSpuId");
                    String brandWeChatName = localStorage.getItem("brandWeChatName");
                    String shareImgUrl = jo.getString("shareImgUrl");
                    // merchantCode is optional and becomes an empty string when absent.
                    String merchanCode = "";
                    if (jo.has("merchantCode")) {
                        merchanCode = jo.getString("merchantCode");
                    }
                    ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(shareTitle, brandWeChatName, shareImgUrl, null, salePrice, suggestPrice, brandSpuId, merchanCode);
                    ShareDialog.getInstance().show(activity, shareGoodsInfo, 0);
                    break;
                }
                case 1: { //分享单品
                    // Reads the same fields as case 0; only the mode passed to show differs, 1
                    // instead of 0.
                    String suggestPrice = jo.getString("suggestPrice");
                    String salePrice = jo.getString("salePrice");
                    String shareTitle = jo.getString("shareTitle");
                    String brandSpuId = jo.getString("brandSpuId");
                    String brandWeChatName = localStorage.getItem("brandWeChatName");
                    String shareImgUrl = jo.getString("shareImgUrl");
                    String merchanCode = "";
                    if (jo.has("merchantCode")) {
                        merchanCode = jo.getString("merchantCode");
                    }
                    ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(shareTitle, brandWeChatName, shareImgUrl, null, salePrice, suggestPrice, brandSpuId, merchanCode);
                    ShareDialog.getInstance().show(activity, shareGoodsInfo, 1);
                    break;
                }
                case 2: { //分享专题
                    // The link and staff id come from storage rather than the payload. The title,
                    // image and link are each passed twice to the constructor.
                    String linkFull = localStorage.getItem("linkFull");
                    String staffId = localStorage.getItem("staffId");
                    String shareTitle = jo.getString("shareTitle");
                    String brandWeChatName = localStorage.getItem("brandWeChatName");
                    String shareImgUrl = jo.getString("shareImgUrl");
                    String pageId = jo.getString("pageId");
                    ShareSpecialInfo shareSpecialInfo = new ShareSpecialInfo(shareTitle, brandWeChatName, shareImgUrl, linkFull, pageId, shareTitle, shareImgUrl, linkFull, staffId);
                    ShareDialog.getInstance().show(activity, shareSpecialInfo, 2);
                    break;
                }

                case 3: { //分享活动
                    String shareTitle = jo.getString("shareTitle");
                    // getInt throws if activityType is missing or not numeric, ending the share
                    // through the catch.
                    int activityType = jo.getInt("activityType");
                    String brandWeChatName = localStorage.getItem("brandWeChatName");
                    String shareImgUrl = jo.getString("shareImgUrl");
                    String linkFull = jo.getString("longUrl");
                    String activityId = jo.getString("activityId");
                    String activityIdList = jo.getString("longUrl");
                    String beginDatetime = jo.getString("beginDate");
                    String endDatetime = jo.getString("endDate");
                    ShareActionInfo shareActionInfo = new ShareActionInfo(shareTitle, activityType, brandWeChatName, shareImgUrl, linkFull, activityId, activityIdList, beginDatetime, endDatetime);
                    ShareDialog.getInstance().show(activity, shareActionInfo, 3);
                    break;
                }
                // Unknown type values do nothing.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void changePage(String page, String flag, String type) {
        Message msg = new Message();
        Bundle b = new Bundle();
        // Trace: flag "normalReact" with page "a" gives url reactBaseUrl + "/views/a" and code 43.
        // Flag "login" gives webBaseUrl + page and code 1. Only "normal" also stores type. An
        // unrecognised flag still sets the web url, with code 3. A null or empty flag sends code 3
        // with no url at all.
        if (flag != null && !flag.equals("")) {
            if (flag.equals("normalReact")) {
                b.putString("url", new StringBuffer(AppConfig.reactBaseUrl + "/views/").append(page).toString());
                msg.what = 43;
            } else {
                b.putString("url", new StringBuffer(AppConfig.webBaseUrl).append(page).toString());
                if (flag.equals("login")) {
                    msg.what = 1;
                } else if (flag.equals("homePage")) {
                    msg.what = 2;
                } else if (flag.equals("normal")) {
                    b.putString("type", type);
                    msg.what = 3;
                } else if (flag.equals("productDetail")) {
                    msg.what = 4;
                } else if (flag.equals("personal")) {
                    msg.what = 8;
                } else if (flag.equals("unnormal")) {
                    msg.what = 14;
                } else {
                    msg.what = 3;
                }
            }
        } else {
            msg.what = 3;
        }
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 回退到指定页面
     *
     * @param flag
     */
    @JavascriptInterface
    public void goBack(String flag) {
        // The url is set empty and the flag is passed through unchanged under code 5 for the
        // handler to act on.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("url", "");
        b.putString("flag", flag);
        msg.what = 5;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 返回上一页面的同时，刷新上一页面
     *
     * @param data
     */
    @JavascriptInterface
    public void goBackRefresh(String data) {
        // Code 13 carries the page's data with an empty url.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("url", "");
        b.putString("data", data);
        msg.what = 13;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void updateOrderState(String refundDetailDatas) {

        // Code 25 carries the refund details string exactly as the page sent it.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("refundDetailDatas", refundDetailDatas);
        msg.what = 25;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void updateOrderRemark(String remarks) {

        // Code 26 carries the remarks string.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("remarks", remarks);
        msg.what = 26;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void updateOrderList(String isUpdate) {

        // Code 27 carries the isUpdate value exactly as the page sent it.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("isUpdate", isUpdate);
        msg.what = 27;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void goToHome() {

        // Empty bundle; only code 28 matters to the handler.
        Message msg = new Message();
        Bundle b = new Bundle();
        msg.what = 28;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void updateOrderTakeLIst(String orderTakeFlag) {

        // Code 31 with orderTakeFlag.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("orderTakeFlag", orderTakeFlag);
        msg.what = 31;
        msg.setData(b);
        handler.sendMessage(msg);
    }


    @JavascriptInterface
    public void updateOrderDeliverLIst() {

        // Empty bundle with code 30; the deliver-list counterpart of updateOrderTakeLIst.
        Message msg = new Message();
        Bundle b = new Bundle();
        msg.what = 30;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void changPageProtogenesis(String customId) {
        // Records the action before opening the chat. The chat target id joins brandId from
        // storage, a literal 0 and the customer id, so brandId B1 and customId C9 give B1_0_C9.
        ApiRequests.recordAction(activity, 3, "", 2, 0, null);
        LocalStorage localStorage = new LocalStorage(activity);
        ImMessageUtil.openChat(activity, null, localStorage.getItem("brandId") + "_" + 0 + "_" + customId);
        // Applies the slide transition to the screen the chat call opened.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    @JavascriptInterface
    public void goToMemberLabel(String customId){
        // Code 32 with customId.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("customId", customId);
        msg.what = 32;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void goToPointsOrder(String customId){
        // Code 35 with customId.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("customId", customId);
        msg.what = 35;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 回访 return visit
     */
    @JavascriptInterface
    public void changPageReturnVisit(String customId) {
        // Code 23 with customId.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("customId", customId);
        msg.what = 23;
        msg.setData(b);
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public String encode(String text) {
        // Any encryption failure returns null to JavaScript instead of the empty starting value.
        String encrypted = "";
        try {
            encrypted = DesUtils.encrypt3Des(text);
        } catch (Exception e) {
            e.printStackTrace();
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * 回调
     *
     * @param result
     */
    @JavascriptInterface
    public void callBack(String result) {
        // The page's result goes under "status" with code 9.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("status", result);
        msg.what = 9;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 注销
     */
    @JavascriptInterface
    public void exit() {
        // Posts code 10 and then logs; all further handling happens in the handler.
        Message msg = new Message();
        Bundle b = new Bundle();
        msg.what = 10;
        msg.setData(b);
        handler.sendMessage(msg);
        LogUtils.log("CustomJavaScriptInterface", "-->>261 logout");


    }

    /**
     * 获取版本名称
     *
     * @return The version name of the app, or an empty string if it cannot be read,
     * 返回应用的版本名称
     */
    @JavascriptInterface
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = activity.getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo = null;
        // If the app's own package cannot be found, packInfo stays null and an empty string is
        // returned.
        try {
            packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            return packInfo.versionName + "";
        }
        return "";
    }

    @JavascriptInterface
    public void logout() {

        // Code 6 with an empty url, distinct from the code 10 that exit sends.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("url", "");
        msg.what = 6;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 头像上传
     */
    @JavascriptInterface
    public void headPortrait(String key) {
        // Code 7 with the page's key.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("key", key);
        msg.what = 7;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 打电话
     *
     * @param number
     */
    @JavascriptInterface
    public void callPhone(String number) {
        // Null or empty numbers are ignored.
        if (!StringUtils.isEmpty(number)) {

            // The action is recorded before the permission check, so attempts that end in a
            // permission prompt are counted too.
            ApiRequests.recordAction(activity, 1, "", 2, 0, null);

            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + number));
            // Without CALL_PHONE the call is not placed. Permission is requested with code 3, and
            // the page must call again after it is granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CALL_PHONE},3);
                return;
            }

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

        }
    }

    /**
     * 发短信
     *
     * @param number
     */
    @JavascriptInterface
    public void sendMessage(String number) {

        if (!StringUtils.isEmpty(number)) {

            ApiRequests.recordAction(activity, 2, "", 2, 0, null);
            // ACTION_SENDTO with an smsto: URI opens a messaging app on that number and needs no
            // SMS permission.
            Uri smsToUri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * 获得设备的推送标识和客户端类型
     */
    @JavascriptInterface
    public String etcInfo() {
        // Returns a JSON string with keys clientId, the push client id, and clientType, the
        // configured platform.
        String cid = PushManager.getInstance().getClientid(activity);
        String clientType = ApiUrls.clientPlatform;
        Map<String, Object> maps = new HashMap<>();
        maps.put("clientId", cid);
        maps.put("clientType", clientType);
        return JsonUtil.getInstance().toJson(maps);
    }

    /**
     * 多码扫描
     *
     * @param key
     */
    @JavascriptInterface
    public void multiScanCode(String key) {


        Intent intent = new Intent();
        intent.putExtra("key", key);
        intent.setClass(activity, MultiCaptureActivity.class);
        // The literal is compared first, so a null key is handled and takes code 613.
        if ("tryOnScan".equals(key)) {
            activity.startActivityForResult(intent, 614);
        } else {
            activity.startActivityForResult(intent, 613);
        }


    }

    /**
     * 小票打印
     */
    @JavascriptInterface
    public void printTicket() {

        // Same code 18 as the two-argument overload but with an empty bundle, so the handler finds
        // neither receiptPrintData nor orderInfo.
        Message msg = new Message();
        Bundle b = new Bundle();
        msg.what = 18;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 小票打印
     */
    @JavascriptInterface
    public void printTicket(String receiptPrintData,String orderInfo) {

        // Both strings go through unchanged under their own names with code 18.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("receiptPrintData",receiptPrintData);
        b.putString("orderInfo",orderInfo);
        msg.what = 18;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 区域选择
     */
    @JavascriptInterface
    public void showAreaPicker() {

        // Empty bundle with code 17.
        Message msg = new Message();
        Bundle b = new Bundle();
        msg.what = 17;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void displayBackBtn(String display) {

        Message msg = new Message();
        Bundle b = new Bundle();
        // The display value travels under the "flag" key with code 15.
        b.putString("flag", display);
        msg.what = 15;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 购货车
     */
    @JavascriptInterface
    public void goToShopCart(String itemIds, String mobilePhone) {

        Message msg = new Message();
        Bundle b = new Bundle();
        // The item ids travel under the "flag" key, with the phone number alongside, under code
        // 16.
        b.putString("flag", itemIds);
        b.putString("mobilePhone", mobilePhone);
        msg.what = 16;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 更新到本地标签和分组数据库
     */
    @JavascriptInterface
    public void updateMemberAndTag(String customId, String taginfo) {

        MemberDBDao memberDBDao = Session.getInstance(activity).getMemberDBDao();
        LocalStorage localStorage = new LocalStorage(activity);
        String staffId = localStorage.getItem("staffId");
        // The page sends a bare JSON array. Wrapping it as {tags:...} lets it be read as an object
        // member, which Gson's lenient JsonParser accepts despite the unquoted key.
        taginfo = "{tags:" + taginfo + "}";

        JsonParser parser = new JsonParser();
        JsonArray tags = parser.parse(taginfo).getAsJsonObject().getAsJsonArray("tags");

        if (tags != null && tags.size() != 0) {

            // Joins the tag ids, each followed by a comma, so ["3","7"] becomes "3,7,".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tags.size(); i++) {
                sb.append(tags.get(i).getAsString() + ",");
            }

            org.greenrobot.greendao.query.QueryBuilder queryBuilder = memberDBDao.queryBuilder();

            // The row is matched by customer id and the stored staff id; when nothing matches,
            // nothing is updated.
            queryBuilder.where(MemberDBDao.Properties.CustomId.eq(customId),
                    MemberDBDao.Properties.StaffId.eq(staffId));

            MemberDB memberDB = (MemberDB) queryBuilder.unique();

            if (memberDB != null) {
                memberDB.setTagIdGroup(sb.toString());

                memberDBDao.update(memberDB);
            }

        } else {
            // An empty or absent tag array clears the member's tag group to an empty string.
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = memberDBDao.queryBuilder();
            queryBuilder.where(MemberDBDao.Properties.CustomId.eq(customId),
                    MemberDBDao.Properties.StaffId.eq(staffId));

            MemberDB memberDB = (MemberDB) queryBuilder.unique();

            if (memberDB != null) {
                memberDB.setTagIdGroup("");

                memberDBDao.update(memberDB);
            }
        }
        // This broadcast is sent on every path, even when no row matched.
        Intent intent = new Intent();
        intent.putExtra("customtagismodify", "customtagismodify");
        intent.setAction("updateMemberCenter");
        activity.sendBroadcast(intent);
    }

    /**
     * 从本地数据库删除当前会员
     */
    @JavascriptInterface
    public void deleteMember(String customId) {

        // Removes the local row, tells member screens to refresh, shows a notice, then closes this
        // screen with the reverse slide.
        LocalDbHelper.deleteMember(activity, customId);
        activity.sendBroadcast(new Intent("updateMemberCenter"));
        ToastUtils2.show(activity, "此会员不是你的会员");
        activity.finish();
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 更新到本地数据库
     */
    @JavascriptInterface
    public void updateMemberDisplayName(String customId, String name) {
        MemberDBDao memberDBDao = Session.getInstance(activity).getMemberDBDao();
        LocalStorage localStorage = new LocalStorage(activity);
        String staffId = localStorage.getItem("staffId");
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = memberDBDao.queryBuilder();
        // Same customer-and-staff match as updateMemberAndTag.
        queryBuilder.where(MemberDBDao.Properties.CustomId.eq(customId),
                MemberDBDao.Properties.StaffId.eq(staffId));
        MemberDB memberDB = (MemberDB) queryBuilder.unique();
        if (memberDB != null) {
            memberDB.setMemberDisplayName(name);
            memberDBDao.update(memberDB);

            // Unlike updateMemberAndTag, this broadcast is sent only when a row was found and
            // updated.
            Intent intent = new Intent();
            intent.setAction("updateMemberDispalyName");
            intent.putExtra("customdisplaynamemodifyed", "customdisplaynamemodifyed");
            activity.sendBroadcast(intent);

        }
    }


    /**
     * 日期选择
     */
    @JavascriptInterface
    public void pushDatePicker() {

        Message msg = new Message();
        Bundle b = new Bundle();
        // Empty bundle with code 33.
        msg.what = 33;
        msg.setData(b);
        handler.sendMessage(msg);
    }


    /**
     * 产品详情
     */
    @JavascriptInterface
    public void goToGoodDetail(String brandSpuId) {
        // Opens product details for the given brandSpuId.
        Intent mIntent = new Intent();
        mIntent.setClass(activity, CommodityDetailsActivity.class);
        mIntent.putExtra("brandSpuId", brandSpuId);
        activity.startActivity(mIntent);
    }

    /**
     * 拍会员照
     */
    @JavascriptInterface
    public void changPageMemberPhoto(String customId) {
        // Opens the member photo screen for customId.
        Intent mIntent = new Intent(activity, MemberPhotoActivity.class);
        mIntent.putExtra("customId", customId);
        activity.startActivity(mIntent);



    }
    @JavascriptInterface
    public void loadUrl(String path){
        Message msg = new Message();
        Bundle b = new Bundle();
        // The path is appended to webBaseUrl with no separator added, and is sent under code 34.
        b.putString("url", new StringBuffer(AppConfig.webBaseUrl).append(path).toString());
        msg.what = 34;
        msg.setData(b);
        handler.sendMessage(msg);

    }

/**
 * 检测会员等级信息
 * */
@JavascriptInterface
public void checkGradeInfo(String data) {
    Message msg = new Message();
    Bundle b = new Bundle();
    // The payload goes in msg.obj, not the bundle, which stays empty, so the handler must read obj
    // for code 21.
    msg.obj = data;
    msg.what = 21;
    msg.setData(b);
    handler.sendMessage(msg);

}

    /**
     * 校验积分信息
     */
    @JavascriptInterface
    public void checkCreditInfo(String data) {
        Message msg = new Message();
        Bundle b = new Bundle();
        // As in checkGradeInfo, the data rides in msg.obj, here under code 22.
        msg.obj = data;
        msg.what = 22;
        msg.setData(b);
        handler.sendMessage(msg);

}

    /**
     * 电子小票
     */
    @JavascriptInterface
    public void goToOrderCodePage(String orderId) {
        // Opens the order result screen for orderId with appNewOrder set to false.
        Intent mIntent = new Intent(activity, OrderResultActity.class);
        mIntent.putExtra("orderId", orderId);
        mIntent.putExtra("appNewOrder", false);
        activity.startActivity(mIntent);


    }

    /**
     * 分配流转记录
     */
    @JavascriptInterface
    public void goToAllocationProcess(String data) {
        // Passes the page's data string to the allocation screen unchanged.
        Intent mIntent = new Intent(activity, OrderAllocationProcessActivity.class);
        mIntent.putExtra("data", data);
        activity.startActivity(mIntent);
    }

}
