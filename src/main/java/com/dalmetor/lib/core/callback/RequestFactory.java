package com.dalmetor.lib.core.callback;

import android.content.Context;

/**
 * Each call builds a new request with its own params map, so requests never share parameters.
 */
public class RequestFactory {

    public static GetRequest newGetRequest(Context context, String action, int queueSign) {
        return new GetRequest(context, action, queueSign);
    }

    public static <T>PostRequest newPostRequest(Context context, String action, int queueSign) {
        return new PostRequest(context, action, queueSign);
    }
}
