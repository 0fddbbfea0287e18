// Stand-in for NoHttp's rest.Request (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP call: url, method, parameters (query string for GET, form body for POST), headers and
 * timeouts. parseResponse turns the body into the result type.
 */
public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final List<String[]> mParams = new ArrayList<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private int mConnectTimeout;
    private int mReadTimeout;
    private int mRetryCount;
    private Object mTag;
    private Object mCancelSign;

    public Request(String url, RequestMethod requestMethod) {
        mUrl = url;
        mMethod = requestMethod == null ? RequestMethod.GET : requestMethod;
        InitializationConfig config = NoHttp.getInitializeConfig();
        mConnectTimeout = config == null ? 10000 : config.getConnectTimeout();
        mReadTimeout = config == null ? 10000 : config.getReadTimeout();
    }

    /**
     * Adds every entry; a collection value adds the key once per element, a null value is sent
     * empty.
     */
    public Request<T> add(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        add(entry.getKey(), item == null ? "" : String.valueOf(item));
                    }
                } else {
                    add(entry.getKey(), value == null ? "" : String.valueOf(value));
                }
            }
        }
        return this;
    }

    public Request<T> add(String key, String value) {
        mParams.add(new String[]{key, value == null ? "" : value});
        return this;
    }

    public Request<T> addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public Request<T> setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
        return this;
    }

    public Request<T> setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
        return this;
    }

    public Request<T> setRetryCount(int count) {
        mRetryCount = Math.max(0, count);
        return this;
    }

    public Request<T> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    /**
     * The sign is only stored here. NoHttp's queue can cancel every request that shares a sign
     * (cancelBySign), but this stub has no such call.
     */
    public Request<T> setCancelSign(Object sign) {
        mCancelSign = sign;
        return this;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    /**
     * Turns the body of a finished call into the result.
     */
    protected abstract T parseResponse(Map<String, List<String>> headers, byte[] body);

    /**
     * Runs the call on the current thread, retrying transport failures retryCount times.
     */
    Response<T> execute() {
        Exception last = null;
        for (int attempt = 0; attempt <= mRetryCount; attempt++) {
            try {
                return perform();
            } catch (IOException e) {
                last = e;
            }
        }
        return new Response<>(-1, null, last);
    }

    private Response<T> perform() throws IOException {
        String query = encodeParams();
        String target = mUrl;
        boolean post = mMethod == RequestMethod.POST;
        if (!post && query.length() > 0) {
            target = mUrl + (mUrl.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            connection.setRequestMethod(mMethod.name());
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                byte[] body = query.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = in == null ? new byte[0] : readAll(in);
            Map<String, List<String>> headers = connection.getHeaderFields();
            return new Response<>(code, parseResponse(headers, bytes), null);
        } finally {
            connection.disconnect();
        }
    }

    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (String[] pair : mParams) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
        }
        return builder.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
