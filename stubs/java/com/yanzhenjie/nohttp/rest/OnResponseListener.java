// Stand-in for NoHttp's rest.OnResponseListener (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp.rest;

/**
 * Callbacks of one queued request, all on the main thread: onStart, then onSucceed (any HTTP
 * answer) or onFailed (no answer), then onFinish.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
