/*
 * Read-only price record: five string fields with getters but no setters or constructor, so plain
 * Java calls leave every getter returning null.
 */
package com.dalmetor.comm.entity;

public class CustomPriceJsonBean {

    private String discount;
    private String id;
    private String price;
    private String reduction;
    private String type;

    public String getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getReduction() {
        return reduction;
    }

    public String getType() {
        return type;
    }
}
