/*
 * Holds one packed item line as a mutable bean. It combines product codes and ids, colour and size
 * fields with sort orders, box and bill references, location, quantities, and both price and cost
 * values. Every field has a plain getter and setter, with no constructor logic, validation or
 * computed values, so fields that are set separately never check one another.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class WmsPackingBillItemAtom {
     /**
      * With no access modifier, code in com.dalmetor.smart.stockBill.entity can assign these
      * fields directly and bypass the setters, so a check or breakpoint added to a setter does not
      * see every write.
      */
     String spuCode;
     String sizeCode;
     String skuId;
     String spuId;
     String sizeId;
     String barCode;
     String boxId;
     String skuCode;
     String brandId;
     /**
      * colorSortOrder and sizeSortOrder are ints that default to 0, so a row whose order was never
      * set compares equal to a row explicitly given order 0.
      */
     int colorSortOrder;
     String colorId;
     String billItemId;
     String billId;
     /**
      * suggestPrice, diffPrice and totalSuggestPrice are MoneyInfo references, null until set;
      * their getters hand back the stored object itself.
      */
     MoneyInfo suggestPrice;
     String colorCode;
     String boxCode;
     /**
      * costAmount and costPrice are binary doubles rather than MoneyInfo, so a value like 0.1 is
      * not held exactly and sums can drift in the last digits. Nothing here computes costAmount
      * from costPrice and packingNum, so the two can disagree unless the caller keeps them in
      * step.
      */
     double costAmount;
     int processorState;
     /**
      * diffNum is an int with no range check; its setter stores any value, negative ones included,
      * unchanged.
      */
     int diffNum;
     MoneyInfo  diffPrice;
     String childBrandId;
     String outboundId;
     String locationId;
     int sizeSortOrder;
     double costPrice;
     MoneyInfo  totalSuggestPrice;
     /**
      * packingNum and billNum are ints here, while the bill-level bean holds its packing and bill
      * counts as Strings, so copying between them needs an explicit conversion such as
      * Integer.parseInt or String.valueOf.
      */
     int packingNum;
     String spuName;
     String colorName;
     String sizeName;
     String locationCode;
     String locationName;
     /**
      * picUrl is stored as given, with no format or reachability check here.
      */
     String picUrl;
     int billNum;
     String sizeGroupId;
     String childBrandName;
     String originalCode;
     /**
      * costPriceType is an int that defaults to 0, and no code here reads it when costPrice or
      * costAmount is read or set.
      */
     int costPriceType;
     String catName;
     /**
      * lastModifyTime is plain text with no parsing, so ordering two rows by it compares strings;
      * that matches time order only if every value uses the same fixed-width format.
      */
     String lastModifyTime;

    public String getBarCode() {
        return barCode;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillItemId() {
        return billItemId;
    }

    public int getBillNum() {
        return billNum;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCatName() {
        return catName;
    }

    public String getChildBrandId() {
        return childBrandId;
    }

    public String getChildBrandName() {
        return childBrandName;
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

    public int getColorSortOrder() {
        return colorSortOrder;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public int getCostPriceType() {
        return costPriceType;
    }

    public int getDiffNum() {
        return diffNum;
    }

    public MoneyInfo getDiffPrice() {
        return diffPrice;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public String getOutboundId() {
        return outboundId;
    }

    public int getPackingNum() {
        return packingNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getProcessorState() {
        return processorState;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public String getSizeGroupId() {
        return sizeGroupId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public int getSizeSortOrder() {
        return sizeSortOrder;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    /**
     * Returns the stored total as it was set, without recomputing it from suggestPrice and
     * packingNum. With a suggestPrice worth 10 and packingNum 3, it still returns whatever the
     * caller last stored, or null.
     */
    public MoneyInfo getTotalSuggestPrice() {
        return totalSuggestPrice;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillItemId(String billItemId) {
        this.billItemId = billItemId;
    }

    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setChildBrandId(String childBrandId) {
        this.childBrandId = childBrandId;
    }

    public void setChildBrandName(String childBrandName) {
        this.childBrandName = childBrandName;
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

    public void setColorSortOrder(int colorSortOrder) {
        this.colorSortOrder = colorSortOrder;
    }

    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCostPriceType(int costPriceType) {
        this.costPriceType = costPriceType;
    }

    public void setDiffNum(int diffNum) {
        this.diffNum = diffNum;
    }

    public void setDiffPrice(MoneyInfo diffPrice) {
        this.diffPrice = diffPrice;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public void setOutboundId(String outboundId) {
        this.outboundId = outboundId;
    }

    public void setPackingNum(int packingNum) {
        this.packingNum = packingNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProcessorState(int processorState) {
        this.processorState = processorState;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public void setSizeGroupId(String sizeGroupId) {
        this.sizeGroupId = sizeGroupId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSizeSortOrder(int sizeSortOrder) {
        this.sizeSortOrder = sizeSortOrder;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setTotalSuggestPrice(MoneyInfo totalSuggestPrice) {
        this.totalSuggestPrice = totalSuggestPrice;
    }


}
