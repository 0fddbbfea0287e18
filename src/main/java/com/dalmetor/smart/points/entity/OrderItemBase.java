/*
 * Base row for the order detail list, holding the order id and one of the four TYPE constants that
 * tells header, goods, coupon and footer rows apart.
 */
package com.dalmetor.smart.points.entity;

public class OrderItemBase {
    public static final int TYPE_HEADER=0;
    public static final int TYPE_CONTENT_GOODS=1;
    public static final int TYPE_CONTENT_COUPON=2;
    public static final int TYPE_FOOTER=3;

    private String orderId;
    /**
     * Defaults to 0, the same value as TYPE_HEADER, until setType is called.
     */
    private int type;


    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
