/*
 * Holds one item line as six String properties with direct getters and setters. billId has the
 * same name and type as WmsBillAtom.billId, but nothing here checks that a matching bill exists.
 */
package com.dalmetor.smart.commodity.entity;

public class WmsBillItemAtom {

    private String billId;
    private String colorName;
    /**
     * paperNum is a String, so any numeric use needs parsing by the caller. A non-numeric value
     * such as "abc" would then fail in Integer.parseInt with NumberFormatException rather than
     * being rejected here.
     */
    private String paperNum;
    private String sizeName;
    private String skuId;
    private String spuId;

    public String getBillId() {
        return billId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getSizeName() {
        return sizeName;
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

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

}
