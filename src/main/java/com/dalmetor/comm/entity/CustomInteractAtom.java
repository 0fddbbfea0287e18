/*
 * Holds a customer-linked record with its own id, brand id and customer id plus four boxed Integer
 * values, all null until set.
 */
package com.dalmetor.comm.entity;

/**
 * 类功能描述：CustomInteract
 */
public class CustomInteractAtom {

    /**
     * Boxed Integer fields can be null, so unboxing one into an int, as in int n = getPhone(),
     * throws NullPointerException when unset.
     */
    private Integer batch;
    private String brandId;
    private String customId;
    private String id;
    private Integer im;
    private Integer phone;
    private Integer text;

    public Integer getBatch() {
        return batch;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getId() {
        return id;
    }

    public Integer getIm() {
        return im;
    }

    public Integer getPhone() {
        return phone;
    }

    public Integer getText() {
        return text;
    }

    /**
     * Accepts null, which clears the value rather than setting 0.
     */
    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIm(Integer im) {
        this.im = im;
    }

    public void setPhone(Integer phone) {
        this.phone = phone;
    }

    public void setText(Integer text) {
        this.text = text;
    }
}
