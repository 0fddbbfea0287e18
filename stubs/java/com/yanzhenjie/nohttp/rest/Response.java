// Stand-in for NoHttp's rest.Response (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp.rest;

/**
 * The outcome of one request: the parsed body, or null with the exception when the call failed
 * before an HTTP answer came back. toString() is the body ("" when there is none).
 */
public class Response<T> {

    private final int mResponseCode;
    private final T mResult;
    private final Exception mException;

    Response(int responseCode, T result, Exception exception) {
        mResponseCode = responseCode;
        mResult = result;
        mException = exception;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public String toString() {
        return mResult != null ? mResult.toString() : "";
    }
}
