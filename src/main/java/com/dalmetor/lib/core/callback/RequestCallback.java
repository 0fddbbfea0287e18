package com.dalmetor.lib.core.callback;

import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * onSuccess3 runs only when the body reports "success". Every other outcome calls onResponseCode
 * and then logRequest.
 */
public interface RequestCallback<T> {
    /**
     * 请求成功执行
     */
    default void onSuccess3(int what, Response<T> response) {
        onSuccess(what, response);
    }

    /**
     * The same success call for callbacks that implement it under this name.
     */
    default void onSuccess(int what, Response<T> response) {
    }

    /**
     * 请求失败执行
     */

    void onResponseCode(int what, Response<T> response);

    /**
     * Called only on failure, with the send time, the full URL and the params as sent.
     */
    void logRequest(String requestTime, String apiName, Map<String, Object> params, Response<T> response);
}
