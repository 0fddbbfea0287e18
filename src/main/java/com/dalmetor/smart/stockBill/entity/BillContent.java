/*
 * Carries four string values (billId, paperNum, skuId, spuId) through plain accessors. Nothing is
 * validated, and paperNum is held as text, so this class never parses it as a number.
 */
package com.dalmetor.smart.stockBill.entity;

public class BillContent {

    private String billId;
    private String paperNum;
    private String skuId;
    private String spuId;

    public String getBillId() {
        return billId;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
