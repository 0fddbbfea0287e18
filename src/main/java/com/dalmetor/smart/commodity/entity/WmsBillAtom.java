/*
 * Holds one bill's identifiers, its brand and two Integer codes as plain properties with direct
 * getters and setters.
 */
package com.dalmetor.smart.commodity.entity;

public class WmsBillAtom {

    private String billCode;
    private String billId;
    /**
     * billSource and billType are boxed Integers, so they stay null until set. Comparing two of
     * them with == compares references outside the small cached range, whereas equals or
     * intValue() compares their values.
     */
    private Integer billSource;
    private Integer billType;
    private String brandId;

    public String getBillCode() {
        return billCode;
    }

    public String getBillId() {
        return billId;
    }

    public Integer getBillSource() {
        return billSource;
    }

    public Integer getBillType() {
        return billType;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillSource(Integer billSource) {
        this.billSource = billSource;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
