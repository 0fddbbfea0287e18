/*
 * Describes one money step within a refund: the pay channel and external channel code, status with
 * its description, account text, and create, end and operating times. Each time appears twice, as
 * a raw field and a matching Str field; both are plain strings set independently, and nothing here
 * derives one from the other. The class only stores values through direct getters and setters, and
 * OrderRefundInfo keeps a list of them.
 */
package com.dalmetor.smart.order.entity;

public class OrderRefundMoneyDetail {
    private String accountDescs;
    /**
     * Paired with createTimeStr; the setters do not keep the two in step, so whoever fills the
     * record has to set both if both are read.
     */
    private String createTime;
    private String createTimeStr;
    private String endTime;
    private String endTimeStr;
    private String operatingTime;
    private String operatingTimeStr;
    private String outPayChannelCode;
    private String payChannel;
    /**
     * status and statusDesc are separate fields; setting one leaves the other as it was.
     */
    private String status;
    private String statusDesc;

    public String getAccountDescs() {
        return accountDescs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getOperatingTime() {
        return operatingTime;
    }

    public String getOperatingTimeStr() {
        return operatingTimeStr;
    }

    public String getOutPayChannelCode() {
        return outPayChannelCode;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setAccountDescs(String accountDescs) {
        this.accountDescs = accountDescs;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setOperatingTime(String operatingTime) {
        this.operatingTime = operatingTime;
    }

    public void setOperatingTimeStr(String operatingTimeStr) {
        this.operatingTimeStr = operatingTimeStr;
    }

    public void setOutPayChannelCode(String outPayChannelCode) {
        this.outPayChannelCode = outPayChannelCode;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
