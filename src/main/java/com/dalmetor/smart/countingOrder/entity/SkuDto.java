/*
 * Holds one colour-and-size variant row of a counting order. It stores identifiers, codes and
 * display names for colour and size, quantities kept as strings, and two Amount values. It also
 * keeps an itemType that a multi-type list adapter reads through MultiItemEntity to pick a row
 * layout. Values are only stored and returned, and no setter checks or converts its argument.
 */
package com.dalmetor.smart.countingOrder.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled in through the setters.
 */
public class SkuDto implements MultiItemEntity {

    private Amount diffAmount;
    private Amount suggestPrice;
    /**
     * Starts as "0", so a row whose bill quantity is never set still returns "0" from getBillNum,
     * while the other String fields stay null until set.
     */
    private String billNum = "0";
    private String colorCode;
    private String colorId;
    private String colorName;
    /**
     * Stays 0 unless setItemType is called, so every row built without that call gets the same
     * view type.
     */
    private int itemType;
    /**
     * Quantities are kept as text; nothing in this class parses them, so code that does arithmetic
     * on them must handle null and non-numeric values.
     */
    private String diffNum;
    private String paperNum;
    private String sizeCode;
    private String sizeId;
    private String sizeName;
    private String skuCode;
    private String skuId;

    public String getBillNum() {
        return billNum;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public Amount getDiffAmount() {
        return diffAmount;
    }

    public String getDiffNum() {
        return diffNum;
    }

    /**
     * Returns the stored itemType unchanged, so the adapter's layout choice follows whatever value
     * was last set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public Amount getSuggestPrice() {
        return suggestPrice;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setDiffAmount(Amount diffAmount) {
        this.diffAmount = diffAmount;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSuggestPrice(Amount suggestPrice) {
        this.suggestPrice = suggestPrice;
    }
}
