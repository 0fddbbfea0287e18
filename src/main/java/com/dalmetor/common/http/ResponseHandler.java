/*
 * logRequest does all the work; the four other methods forward the same arguments to it unchanged.
 * It always writes the URL and body to the local log first. Only when a context is given does it
 * also post a record, taking the ids and app key from LocalStorage.
 */
package com.dalmetor.common.http;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.util.ApiUrls;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * Records a failed request in the server's system log (sys/log/save): when it was sent, the full
 * URL, the parameters and the answer. The log request itself has no callback, so a failure to log
 * is dropped rather than logged again.
 */
public class ResponseHandler {

    public static void logRequest(String requestTime, String url, Map params, Response response, Context context) {
        // A null response or a null body becomes an empty string, so neither the log line nor the
        // "response" parameter contains the text "null".
        String body = response == null || response.get() == null ? "" : String.valueOf(response.get());
        LogUtils.log("RESPONSEINFO", url + ":" + body);
        // Without a context only the local log line is written.
        if (context == null) {
            return;
        }
        LocalStorage storage = new LocalStorage(context);
        PostRequest request = RequestFactory.newPostRequest(context, ApiUrls.saveLogPath, 0);
        // The value stored under brandId is sent as entId, and staffId is sent as stored.
        request.addParam("entId", storage.getItem("brandId"));
        request.addParam("staffId", storage.getItem("staffId"));
        request.addParam("requestTime", requestTime);
        request.addParam("url", url);
        // The parameter map is sent as a JSON string built by JsonUtil; a null map is sent as an
        // empty string.
        request.addParam("params", params == null ? "" : JsonUtil.getInstance().toJson(params));
        request.addParam("response", body);
        request.execute(null, storage.getItem("appkey"));
    }

    public static void logResponse(String requestTime, String url, Map params, Response response, Context context) {
        logRequest(requestTime, url, params, response, context);
    }

    public static void log(String requestTime, String url, Map params, Response response, Context context) {
        logRequest(requestTime, url, params, response, context);
    }

    public static void handle(String requestTime, String url, Map params, Response response, Context context) {
        logRequest(requestTime, url, params, response, context);
    }

    public static void handleResponse(String requestTime, String url, Map params, Response response, Context context) {
        logRequest(requestTime, url, params, response, context);
    }
}
