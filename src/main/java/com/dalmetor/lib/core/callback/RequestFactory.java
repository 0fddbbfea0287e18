/*
 * Static entry points that each build a fresh GetRequest or PostRequest from a context, path and
 * queue sign. newGetRequest and newPostRequest do the work. createGet, get and create return GET
 * requests through the first, and createPost and post return POST requests through the second.
 */
package com.dalmetor.lib.core.callback;

import android.content.Context;

public class RequestFactory {

    public static GetRequest newGetRequest(Context context, String action, int queueSign) {
        return new GetRequest(context, action, queueSign);
    }

    public static <T>PostRequest newPostRequest(Context context, String action, int queueSign) {
        return new PostRequest(context, action, queueSign);
    }

    public static GetRequest createGet(Context context, String action, int queueSign) {
        return newGetRequest(context, action, queueSign);
    }

    public static PostRequest createPost(Context context, String action, int queueSign) {
        return newPostRequest(context, action, queueSign);
    }

    public static GetRequest get(Context context, String action, int queueSign) {
        return newGetRequest(context, action, queueSign);
    }

    public static PostRequest post(Context context, String action, int queueSign) {
        return newPostRequest(context, action, queueSign);
    }

    /** A GET request, for callers that hold it as a BaseRequest. */
    public static GetRequest create(Context context, String action, int queueSign) {
        return newGetRequest(context, action, queueSign);
    }
}
