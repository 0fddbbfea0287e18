/*
 * Holds the core fields of one refund: its id, the order it belongs to, count, source, status,
 * creation time, remark and an amount. Getters and setters read and write the fields directly with
 * no checks, so unset fields stay null. OrderRefundInfo nests one of these per refund.
 */
package com.dalmetor.smart.order.entity;

public class OrderRefundAtom {
    private String createTime;
    private String orderId;
    private String refundId;
    /**
     * The only field that is not a string; the amount is carried as a MoneyOrder object, while the
     * count beside it is text.
     */
    private MoneyOrder refundMoney;
    private String refundNum;
    private String refundSource;
    private String refundStatus ;
    private String remark;

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public MoneyOrder getRefundMoney() {
        return refundMoney;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public String getRefundSource() {
        return refundSource;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRefundMoney(MoneyOrder refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public void setRefundSource(String refundSource) {
        this.refundSource = refundSource;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
