/*
 * Turns a BaseRequest into a NoHttp string request and runs it on one shared queue. send builds
 * the URL, adds parameters, device and routing headers, timeouts and the context as cancel sign,
 * then queues the request under its queue sign. The listener shows and hides the loading dialog
 * and skips empty bodies. It routes each reply to onSuccess3, or to onResponseCode plus
 * logRequest, depending on the status fields in the JSON body.
 */
package com.dalmetor.lib.core.callback;

import android.content.Context;

import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.core.AppUtils;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    private RequestHelper() {

    }
    /**
     * Serialises the device type, environment, app version and a message into one JSON string for
     * the appinfo header; the message is the device model followed by ", Android" and the OS
     * release with no space between.
     */
    private static String buildAppInfo(Context context){
        Map<String,Object> appinfo = new HashMap<String, Object>();
        appinfo.put("deviceType", "Android");
        appinfo.put("env", AppUtils.getEnv());
        appinfo.put("version", AppUtils.getVersion(context));
        appinfo.put("message", android.os.Build.MODEL + ", Android" + android.os.Build.VERSION.RELEASE);
        return JsonUtil.getInstance().toJson(appinfo);
    }
    /**
     * appinfo is always sent; Back-Route is added only when the stored BACK_ROUTE preference, read
     * with an empty default, is not empty.
     */
    private static <T> void addHeaders(Request<T> request,Context context){
        request.addHeader("appinfo",buildAppInfo(context));
        String BACK_ROUTE = (String) PreferenceUtils.get(context, "BACK_ROUTE", "");
        if (!StringUtils.isEmpty(BACK_ROUTE)) {
            request.addHeader("Back-Route", BACK_ROUTE);
        }
    }

    /**
     * Created lazily by getQueue with double-checked locking; volatile lets other threads'
     * unlocked first check see a queue built on one thread.
     */
    private static volatile RequestQueue queue;

    public static RequestQueue getQueue() {
        if (queue == null) {
            synchronized (RequestHelper.class) {
                if (queue == null) {
                    queue = NoHttp.newRequestQueue(10);
                }
            }
        }
        return queue;
    }

    public static void initialize(Context context) {
        NoHttp.initialize(InitializationConfig.newBuilder(context).build());
    }

    /**
     * 发送请求
     */
    public static void send(final BaseRequest baseRequest, final RequestCallback callback, String Appkey) {
        // Stamped before sending, to the millisecond, so logRequest can report when a failed call
        // started.
        baseRequest.requestTime = StringUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss.SSS");
        // An action of "member/info" yields AppConfig.baseUrl + "member/info.do".
        final String url = AppConfig.baseUrl + baseRequest.action + ".do";
        Request<String> request = NoHttp.createStringRequest(url, baseRequest.method);
        if (baseRequest.params != null && baseRequest.params.size() > 0) {
            request.add(baseRequest.params);
        }
        addHeaders(request,baseRequest.context);
        if(!StringUtils.isEmpty(Appkey)){
            request.addHeader("Appkey",Appkey);
        }
        request.setConnectTimeout(baseRequest.timeout);// 设置连接超时时间
        request.setReadTimeout(baseRequest.timeout); // 设置服务器读取超时时间
        request.setRetryCount(baseRequest.retryCount); // 设置超时重试次数
        request.setTag(baseRequest.context);// 设置取消请求的标记
        // The context is both tag and cancel sign, so cancelling the queue by that context drops
        // every request started from it.
        request.setCancelSign(baseRequest.context);
        // queueSign becomes the what value passed to each listener method and on to the callback,
        // which is how a screen tells its requests apart.
        getQueue().add(baseRequest.queueSign, request, new OnResponseListener<String>() {
            @Override
            public void onStart(final int what) {
                // 请求开始，添加遮罩层
                if(baseRequest.showLoading == true){
                    ChatSettingUtils.showLoading(baseRequest.context,baseRequest.cancelable,baseRequest.loadingMessage);
                }

            }

            @Override
            public void onSucceed(final int what, final Response<String> response) {
                // An empty body ends handling here: no callback runs and params are not cleared.
                if(response.get().equals("")){
                    return;
                }
                LogUtils.d("RESPONSEINFO", url + ":" + response.get()
                );
                if (callback == null) {
                    //清除参数
                    baseRequest.params.clear();
                    return;
                }
                // HTTP success alone is not enough; the JSON body must also report success,
                // otherwise the failure callbacks run.
                if (isSuccess(baseRequest.context, response)) {
                    callback.onSuccess3(what, response);
                } else {
                    callback.onResponseCode(what, response);
                    // logRequest runs before the clear below, so it still receives the parameters
                    // that were sent.
                    callback.logRequest(baseRequest.requestTime, url, baseRequest.params, response);
                }
                //清除参数
                baseRequest.params.clear();
            }

            @Override
            public void onFailed(final int what, final Response<String> response) {
                LogUtils.d("RESPONSEINFO", url + ":" + response.get());
                if (callback == null) {
                    //清除参数
                    baseRequest.params.clear();
                    return;
                }
                callback.onResponseCode(what, response);
                callback.logRequest(baseRequest.requestTime, url, baseRequest.params, response);
                //清除参数
                baseRequest.params.clear();
            }

            @Override
            public void onFinish(final int what) {
                // 请求结束，关闭所有请求等待
                if(baseRequest.showLoading == true){
                    ChatSettingUtils.hideLoading();
                }
                if(baseRequest.params == null){
                }

            }

        });
    }

    /**
     * status decides when present, and resultCode is consulted only when status is null.
     * {"status":"success"} gives true, {"resultCode":"success"} gives true, and
     * {"status":"fail","resultCode":"success"} gives false. Any exception, such as a body that is
     * not JSON, gives false.
     */
    private static boolean isSuccess(Context context, Response<String> response) {
        try {
            ResultDto resultDto =  JsonUtil.getInstance().fromJson(response.get(), ResultDto.class);
            String status = resultDto.getStatus();
            //解决status为空的格式现象
            String resultCode = resultDto.getResultCode();
            if(status == null){
                if("success".equals(resultCode)){
                    return true;
                }else{
                    return false;
                }
            }
            if ("success".equals(status)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 初始化Logger配置
    public static void initLogger(Context context, boolean isDebug) {
        // Uses the same RESPONSEINFO tag that send uses for its response logs.
        Logger.setDebug(isDebug);
        Logger.setTag("RESPONSEINFO");
    }

}
