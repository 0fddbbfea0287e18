/*
 * Holds one row of per-bill-type figures as a plain mutable bean. The implicit no-argument
 * constructor creates it, and each private field is reached only through its own getter and
 * setter, with no checks, conversions or derived values between them.
 */
package com.dalmetor.smart.stockBill.entity;

public class WmsBillTypeStatDto {
    /**
     * billType and billCount are primitive ints, so a bean whose setters were never called reports
     * 0 for both, which reads the same as a real zero.
     */
    private int billType;
    private int billCount;
    /**
     * The time and count fields from here down to skcCount are Strings, not numbers: a count of 12
     * is held as "12", and joining two with + gives "1212" rather than 24, so callers must parse
     * these values before summing or averaging them.
     */
    private String avgTime;
    private String totalTime;
    private String skuNum;
    private String skuCount;
    private String spuCount;
    private String skcCount;
    private String billTypeDesc;
    private String brandId;
    private String storageId;

    public String getAvgTime() {
        return avgTime;
    }

    public int getBillCount() {
        return billCount;
    }

    public int getBillType() {
        return billType;
    }

    public String getBillTypeDesc() {
        return billTypeDesc;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getSkcCount() {
        return skcCount;
    }

    public String getSkuCount() {
        return skuCount;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public String getSpuCount() {
        return spuCount;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setBillTypeDesc(String billTypeDesc) {
        this.billTypeDesc = billTypeDesc;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSkcCount(String skcCount) {
        this.skcCount = skcCount;
    }

    public void setSkuCount(String skuCount) {
        this.skuCount = skuCount;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public void setSpuCount(String spuCount) {
        this.spuCount = spuCount;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
}
