/*
 * Generic envelope for a server reply: outcome fields, error details, a trace id and a payload of
 * type T, all null until set.
 */
package com.dalmetor.lib.entity;

/**
 * 服务器返回数据基本类，resultObject存放具体实体类对象
 */
public class ResultDto<T> {
    private String resultCode;
    /**
     * RequestHelper.isSuccess treats a reply as successful when status is "success", and falls
     * back to resultCode only when status is null.
     */
    private String status;
    private String exceptionLevel;

    
    private String traceid;
    private String exceptionMessage;
    private T resultObject;

    public String getExceptionLevel() {
        return exceptionLevel;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public T getResultObject() {
        return resultObject;
    }

    public String getStatus() {
        return status;
    }

    public String getTraceid() {
        return traceid;
    }

    public void setExceptionLevel(String exceptionLevel) {
        this.exceptionLevel = exceptionLevel;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultObject(T resultObject) {
        this.resultObject = resultObject;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }


}
