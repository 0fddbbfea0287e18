/*
 * Records how much of a refund goes back through one pay channel, with its channel codes and a
 * description; plain fields with direct getters and setters.
 */
package com.dalmetor.smart.order.entity;

public class RefundPayChannel {
    /**
     * Amount is held as text; no parsing or summing happens here.
     */
    private String amount;
    private String outPayChannelCode;
    private String payChannel;
    //退款通道描述
    private String payChannelDesc;

    public String getAmount() {
        return amount;
    }

    public String getOutPayChannelCode() {
        return outPayChannelCode;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayChannelDesc() {
        return payChannelDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOutPayChannelCode(String outPayChannelCode) {
        this.outPayChannelCode = outPayChannelCode;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayChannelDesc(String payChannelDesc) {
        this.payChannelDesc = payChannelDesc;
    }
}
