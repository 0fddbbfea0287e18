/*
 * Holds the fields of one order-related message: the order, child order and refund ids, a title, a
 * content body and two int codes. All of them are set and read only through plain accessors.
 */
package com.dalmetor.smart.message.entity;

public class OrderMessageContent {

    private String childOrderId;
    private String content;
    private String orderId;
    /**
     * orderSource and type are ints, so both read as 0 until set, and a real 0 cannot be told
     * apart from an unset value.
     */
    private int orderSource;
    private String refundId;
    private String title;
    private int type;

    public String getChildOrderId() {
        return childOrderId;
    }

    public String getContent() {
        return content;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setChildOrderId(String childOrderId) {
        this.childOrderId = childOrderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
