/*
 * Holds one line of a stock bill: product identity by spu, sku and barcode, colour and size with
 * their sort orders, location, the line's quantities and money amounts, and shipping process
 * codes. It is a plain mutable bean implementing Serializable. Setters store exactly what they
 * receive, with no parsing, defaults or cross-field checks. billId is the only link back to a
 * header, and nothing here checks that it matches the WmsBillAtom the line is grouped with in
 * WmsBillDto.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so Java serialization derives one from the class
 * structure. Adding or removing a field changes it, and older serialized lines will not read back.
 * Every non-null MoneyInfo field must itself be serializable, or writing fails with
 * NotSerializableException.
 */
public class WmsBillItemAtom implements Serializable {

    private String billItemId;

    /**
     * Links back to the owning header by string only. Nothing here checks that it equals the
     * billId of the WmsBillAtom it is grouped with.
     */
    private String billId;

    /**
     * Spu id, name and code, sku id and code, and barcode are each set separately, so a line can
     * carry a sku without its spu or the reverse.
     */
    private String spuId;

    private String spuName;

    private String spuCode;

    private String skuId;

    private String skuCode;

    private String barCode;
    /**
     * 单据数量（出入库与理论实际）
     * 类型: string
     * 是否必填: false
     */
    private String billNum;
    /**
     * 修改前数量（对应理论数）
     * 类型: string
     * 是否必填: false
     */
    private String afterNum;
    /**
     * 单据实际数量（对应实际数）
     * 类型: string
     * 是否必填: false
     */
    private String realNum;
    /**
     * 单据差异数量（对应差异数）
     * 类型: string
     * 是否必填: false
     */
    private String diffNum;

    /**
     * Paper quantity as a string, independent of billNum, realNum and diffNum. None of them is
     * derived from another here.
     */
    private String paperNum;
    /**
     * 货款总额
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo billAmount;
    /**
     * 实际单据货款额（对应理论单据金额）
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo paperAmount;
    /**
     * 单据差异货款额（对应差异单据金额）
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo diffAmount;

    /**
     * Picture link, stored as given with no format check.
     */
    private String picUrl;
    /**
     * 最后更新时间
     * 类型: string
     * 是否必填: false
     */
    private String lastModifyTime;

    /**
     * A line's brandId is not checked against the header's brandId.
     */
    private String brandId;

    private String colorId;

    private String colorName;

    /**
     * Nullable sort key. A comparator that unboxes it, such as Integer.compare on two lines where
     * one value is null, throws NullPointerException, so sort code must place nulls itself.
     */
    private Integer colorSortOrder;

    private String sizeId;

    private String sizeName;

    /**
     * Same nullable sort rule as colorSortOrder.
     */
    private Integer sizeSortOrder;

    private String locationId;

    private String locationName;

    /**
     * Discount as text with no range or format check; parsing it and deciding what it means are
     * left to callers.
     */
    private String discount;

    /**
     * Nullable process mode code. processModeName is set separately and is not refreshed when the
     * code changes.
     */
    private Integer processMode;
    /**
     * 发货处理模式显示值
     * 类型: string
     * 是否必填: false
     */
    private String processModeName;
    /**
     * 发货处理要求（10=仅执行普通流程、11=按零售方式执行、12=按调拨方式执行）
     * 类型: integer
     * 是否必填: false
     */
    private Integer processState;
    /**
     * 发货处理要求显示值
     * 类型: string
     * 是否必填: false
     */
    private String processStateName;
    /**
     * 建议零售价
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo suggestPrice;


    /**
     * The accessors below read or write their field directly, returning exactly what was stored,
     * or null.
     */
    public String getBillItemId() {
        return billItemId;
    }

    public void setBillItemId(String billItemId) {
        this.billItemId = billItemId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Quantities are strings, so arithmetic on billNum, afterNum, realNum or diffNum needs
     * parsing. Null or non-numeric text fails there rather than in these setters.
     */
    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(String afterNum) {
        this.afterNum = afterNum;
    }

    public String getRealNum() {
        return realNum;
    }

    public void setRealNum(String realNum) {
        this.realNum = realNum;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    /**
     * Returns the stored MoneyInfo itself, so changes made through it affect this line.
     */
    public MoneyInfo getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(MoneyInfo  billAmount) {
        this.billAmount = billAmount;
    }

    public MoneyInfo getPaperAmount() {
        return paperAmount;
    }

    public void setPaperAmount(MoneyInfo paperAmount) {
        this.paperAmount = paperAmount;
    }

    public MoneyInfo getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(MoneyInfo diffAmount) {
        this.diffAmount = diffAmount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public Integer getColorSortOrder() {
        return colorSortOrder;
    }

    public void setColorSortOrder(Integer colorSortOrder) {
        this.colorSortOrder = colorSortOrder;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public Integer getSizeSortOrder() {
        return sizeSortOrder;
    }

    public void setSizeSortOrder(Integer sizeSortOrder) {
        this.sizeSortOrder = sizeSortOrder;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Integer getProcessMode() {
        return processMode;
    }

    public void setProcessMode(Integer processMode) {
        this.processMode = processMode;
    }

    public String getProcessModeName() {
        return processModeName;
    }

    public void setProcessModeName(String processModeName) {
        this.processModeName = processModeName;
    }

    public Integer getProcessState() {
        return processState;
    }

    /**
     * Accepts any integer, including codes outside the list on the field, and processStateName is
     * not updated with it.
     */
    public void setProcessState(Integer processState) {
        this.processState = processState;
    }

    public String getProcessStateName() {
        return processStateName;
    }

    public void setProcessStateName(String processStateName) {
        this.processStateName = processStateName;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public MoneyInfo getUpAmount() {
        return upAmount;
    }

    public void setUpAmount(MoneyInfo upAmount) {
        this.upAmount = upAmount;
    }

    /**
     * Declared after its accessors. Like the other MoneyInfo fields it is held by reference, and a
     * non-null value must be serializable for this line to serialize.
     */
    private MoneyInfo upAmount;
}
