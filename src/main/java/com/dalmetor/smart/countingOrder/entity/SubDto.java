/*
 * Holds one bill-level row of a counting order with its brand, bill id, takingCode, bill quantity,
 * operator and an Amount, and is usable both as a MultiItemEntity list item and as a Parcelable.
 * writeToParcel and the Parcel constructor move five Strings in the order brandId, billId,
 * takingCode, billNum, operator. billAmount and itemType are not carried, so a rebuilt copy has
 * them as null and 0.
 */
package com.dalmetor.smart.countingOrder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubDto implements Parcelable, MultiItemEntity {

    private Amount billAmount;
    private int itemType;
    private String brandId;
    private String billId;
    private String takingCode;

    private String billNum;
    private String operator;

    /**
     * This is the only constructor. Reordering a read here without the same change in
     * writeToParcel would silently put, for example, the takingCode value into billId.
     */
    public SubDto(Parcel parcel) {
        brandId = parcel.readString();
        billId = parcel.readString();
        takingCode = parcel.readString();
        billNum = parcel.readString();
        operator = parcel.readString();
    }

    public Amount getBillAmount() {
        return billAmount;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillNum() {
        return billNum;
    }

    public String getBrandId() {
        return brandId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOperator() {
        return operator;
    }

    public String getTakingCode() {
        return takingCode;
    }

    public void setBillAmount(Amount billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setTakingCode(String takingCode) {
        this.takingCode = takingCode;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(brandId);
        dest.writeString(billId);
        dest.writeString(takingCode);
        dest.writeString(billNum);
        dest.writeString(operator);
    }

    /**
     * Required by Parcelable so that Android can recreate SubDto objects and arrays;
     * createFromParcel only calls the Parcel constructor.
     */
    public static final Creator<SubDto> CREATOR = new Creator<SubDto>() {
        @Override
        public SubDto createFromParcel(Parcel in) {
            return new SubDto(in);
        }

        @Override
        public SubDto[] newArray(int size) {
            return new SubDto[size];
        }
    };
}
