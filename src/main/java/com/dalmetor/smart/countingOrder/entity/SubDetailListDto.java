/*
 * Holds one detail line of a counting order and passes it between Android components as a
 * Parcelable. It combines bill, brand, spu and sku identifiers, colour and size names with their
 * sort orders, and location, operator, picture and quantity strings. The Parcel constructor and
 * writeToParcel carry twenty-one Strings and two ints in one shared order. billAmount and
 * suggestPrice are not written, so a rebuilt copy has both as null. Nothing here computes
 * anything: every getter returns the stored value and every setter overwrites it.
 */
package com.dalmetor.smart.countingOrder.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the Parcel constructor is declared, so the compiler adds no no-argument constructor, and
 * callers build instances from a Parcel directly or through CREATOR.
 */
public class SubDetailListDto implements Parcelable {

    private Amount billAmount;
    private Amount suggestPrice;
    /**
     * The "0" default is always overwritten by the constructor with whatever string the Parcel
     * holds, which is null if null was written.
     */
    private String billNum = "0";   //原单据数
    private String barCode;
    private String billId;
    private String billItemId;
    private String brandId;
    private String colorId;
    private String colorName;
    private String skuCode;
    private String skuId;
    private String spuCode;
    private String spuId;
    private String spuName;
    /**
     * Kept as a raw String; this class does no parsing or time handling on it.
     */
    private String lastModifyTime;
    private String locationId;
    private String locationName;
    private String operator;
    private String paperNum;
    private String picUrl;
    private String sizeId;
    private String sizeName;
    //盘点码
    private String takingCode;

    /**
     * These ordering keys for sizes and colours are ints, so they are moved with writeInt and
     * readInt and can never be null, unlike the String fields.
     */
    private int sizeSortOrder;
    private int colorSortOrder;

    /**
     * Reads fields in the same order writeToParcel writes them, and the two ints sit between
     * sizeName and billNum with colorSortOrder first. If only one method swapped them, a row
     * written with colorSortOrder 3 and sizeSortOrder 7 would come back with 7 and 3. No error
     * would be raised, because both values are plain ints.
     */
    public SubDetailListDto(Parcel parcel) {
        billItemId = parcel.readString();
        brandId = parcel.readString();
        billId = parcel.readString();
        spuId = parcel.readString();
        skuId = parcel.readString();
        spuCode = parcel.readString();
        spuName = parcel.readString();
        skuCode = parcel.readString();
        barCode = parcel.readString();
        colorId = parcel.readString();
        colorName = parcel.readString();
        sizeId = parcel.readString();
        sizeName = parcel.readString();
        colorSortOrder = parcel.readInt();
        sizeSortOrder = parcel.readInt();
        billNum = parcel.readString();
        takingCode = parcel.readString();
        lastModifyTime = parcel.readString();
        picUrl = parcel.readString();
        paperNum = parcel.readString();
        locationId = parcel.readString();
        locationName = parcel.readString();
        // operator is the last value read. A new field appended after it in both methods leaves
        // the positions of all existing fields unchanged.
        operator = parcel.readString();
    }

    public String getBarCode() {
        return barCode;
    }

    public Amount getBillAmount() {
        return billAmount;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillItemId() {
        return billItemId;
    }

    public String getBillNum() {
        return billNum;
    }

    public String getBrandId() {
        return brandId;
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

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getOperator() {
        return operator;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getPicUrl() {
        return picUrl;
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

    public Amount getSuggestPrice() {
        return suggestPrice;
    }

    public String getTakingCode() {
        return takingCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBillAmount(Amount billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillItemId(String billItemId) {
        this.billItemId = billItemId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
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

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public void setSuggestPrice(Amount suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setTakingCode(final String takingCode) {
        this.takingCode = takingCode;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written content holds no file descriptors.
        return 0;
    }

    /**
     * Lets Android rebuild single objects and arrays of this class from a Parcel; createFromParcel
     * only delegates to the Parcel constructor.
     */
    public static final Creator<SubDetailListDto> CREATOR = new Creator<SubDetailListDto>() {
        @Override
        public SubDetailListDto createFromParcel(Parcel in) {
            return new SubDetailListDto(in);
        }

        @Override
        public SubDetailListDto[] newArray(int size) {
            return new SubDetailListDto[size];
        }
    };

    /**
     * The flags argument is ignored. Every field except billAmount and suggestPrice is written, in
     * the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(billItemId);
        parcel.writeString(brandId);
        parcel.writeString(billId);
        parcel.writeString(spuId);
        parcel.writeString(skuId);
        parcel.writeString(spuCode);
        parcel.writeString(spuName);
        parcel.writeString(skuCode);
        parcel.writeString(barCode);
        parcel.writeString(colorId);
        parcel.writeString(colorName);
        parcel.writeString(sizeId);
        parcel.writeString(sizeName);
        // colorSortOrder is written before sizeSortOrder, matching the order of the two readInt
        // calls in the constructor.
        parcel.writeInt(colorSortOrder);
        parcel.writeInt(sizeSortOrder);
        parcel.writeString(billNum);
        parcel.writeString(takingCode);
        parcel.writeString(lastModifyTime);
        parcel.writeString(picUrl);
        parcel.writeString(paperNum);
        parcel.writeString(locationId);
        parcel.writeString(locationName);
        parcel.writeString(operator);
    }
}
