/*
 * Collects the context of one failure report as string fields: trace id, environment, version, log
 * level, request time, device, ip, module, parameters, path and error text. The class only stores
 * values. It does no formatting, timestamp parsing or length limiting, so whatever the reporting
 * code sets is exactly what a serializer or logger reading the getters sees.
 */
package com.dalmetor.comm.entity;

public class ExceptionMessage {

    /*traceid*/
    private String traceid;
    /*环境*/
    private String env;
    /*版本号*/
    private String version;
    /*日志级别*/
    private String logLevel;
    /*请求时间*/
    private String requestTime;
    /*设备类型*/
    private String deviceType;
    /*ip*/
    private String ip;
    /*模块信息*/
    private String module;
    /*请求参数*/
    private String param;
    /*请求URL*/
    private String requestPath;
    /*错误内容*/
    private String errMessage;
    /*迭加内容*/
    private String message;

    public String getDeviceType() {
        return deviceType;
    }
    public String getEnv() {
        return env;
    }
    public String getErrMessage() {
        return errMessage;
    }
    public String getIp() {
        return ip;
    }
    public String getLogLevel() {
        return logLevel;
    }
    public String getMessage() {
        return message;
    }
    public String getModule() {
        return module;
    }
    public String getParam() {
        return param;
    }
    public String getRequestPath() {
        return requestPath;
    }
    public String getRequestTime() {
        return requestTime;
    }
    /**
     * The getter and setter use a lowercase i, so JavaBeans-based mappers expose this property as
     * traceid, not traceId.
     */
    public String getTraceid() {
        return traceid;
    }
    public String getVersion() {
        return version;
    }
    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;
    }
    public void setEnv(String env){
        this.env = env;
    }
    public void setErrMessage(String errMessage){
        this.errMessage = errMessage;
    }
    public void setIp(String ip){
        this.ip = ip;
    }
    public void setLogLevel(String logLevel){
        this.logLevel = logLevel;
    }
    /**
     * message is separate from errMessage; setting one never changes the other, and the setter
     * replaces rather than appends, so a caller that wants to add text must concatenate before
     * calling.
     */
    public void setMessage(String message){
        this.message = message;
    }
    public void setModule(String module){
        this.module = module;
    }
    public void setParam(String param){
        this.param = param;
    }
    public void setRequestPath(String requestPath){
        this.requestPath = requestPath;
    }
    public void setRequestTime(String requestTime){
        this.requestTime = requestTime;
    }
    public void setTraceid(String traceid){
        this.traceid = traceid;
    }
    public void setVersion(String version){
        this.version = version;
    }
}
