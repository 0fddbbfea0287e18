/*
 * Collects everything one HTTP call needs through chained setters that each return the subclass
 * type T: path, parameters, method, timeouts, queue sign, context and loading-dialog settings. A
 * subclass's execute sets the method and hands the object to RequestHelper.send. That method reads
 * these fields directly and clears params after a reply is handled, so parameters do not carry
 * over to a later send of the same object.
 */
package com.dalmetor.lib.core.callback;

import android.content.Context;

import com.dalmetor.lib.util.StringUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public abstract class BaseRequest<T extends BaseRequest> {
    protected String action;//请求路径
    protected Map<String, Object> params;
    protected RequestMethod method;//请求方法
    protected int timeout;//超时时间设置
    protected int retryCount;//超时重连次数
    protected int queueSign;//请求队列标记
    protected Context context;//上下文，标记全局请求队列的sign
    protected String requestTime;//请求时间
    protected boolean showLoading = false;
    protected boolean cancelable;//是否可以被用户取消
    protected String loadingMessage;
    protected boolean showError = true;//失败时是否提示
    // 构造
    public BaseRequest() {
        // Defaults are a 30 second connect and read timeout, no retries, queue sign 0 (handed back
        // as the what value in callbacks), a cancellable dialog, and loading hidden unless turned
        // on.
        params = new HashMap<>();
        timeout = 30000;
        retryCount = 0;
        queueSign = 0;
        cancelable = true;
        loadingMessage = "加载中...";
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return (T) this;
    }

    public T setShowError(boolean showError) {
        this.showError = showError;
        return (T) this;
    }

    /**
     * setShowProgress, showLoading and setFlag are alternate names that all end in setShowLoading.
     */
    public T setShowProgress(boolean showLoading) {
        return setShowLoading(showLoading);
    }

    public T showLoading(boolean showLoading) {
        return setShowLoading(showLoading);
    }

    public T setFlag(boolean showLoading) {
        return setShowLoading(showLoading);
    }

    public T add(String key, Object value) {
        return addParam(key, value);
    }

    /**
     * Sends the request with the method of its kind (GET or POST).
     */
    public abstract void execute(RequestCallback callback, String Appkey);

    public void send(RequestCallback callback, String Appkey) {
        execute(callback, Appkey);
    }

    public T setLoadingText(String loadingMessage) {
        return setLoadingMessage(loadingMessage);
    }

    public T setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return (T) this;
    }

    public T addParam(String key, Object value) {
        // Every value is stored as its string form, so addParam("sceneType", 1) holds "1".
        params.put(key, value + "");
        return (T) this;
    }

    public T setMethod(RequestMethod method) {
        this.method = method;
        return (T) this;
    }
    /**
     * Copies a map entry by entry, skipping null values and strings that StringUtils.isEmpty
     * rejects; a null map leaves the request unchanged.
     */
    public T addParams(HashMap<String,Object> prams){
        if(prams==null){
            return (T) this;
        }
        for (Map.Entry<String, Object> entry: prams.entrySet()){
            Object value = entry.getValue();
            if(value == null){
                continue;
            }
            //不允许为null,null作为关键字
            if(value instanceof String && StringUtils.isEmpty((String) value)){
                continue;
            }
            addParam(entry.getKey(),value);
        }

        return (T) this;
    }
    public T setTimeout(int timeout) {
        this.timeout = timeout;
        return (T) this;
    }

}
