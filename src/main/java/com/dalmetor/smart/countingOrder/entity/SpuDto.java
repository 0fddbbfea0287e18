/*
 * Holds one counting-order row identified by spuId and spuCode, together with its list of SkuDto
 * variant rows. It can pass between Android components as a Parcelable and appear in a multi-type
 * list through MultiItemEntity. Only seven String fields travel through the Parcel: writeToParcel
 * writes them and the Parcel constructor reads them back in the same order. diffAmount, itemType
 * and the SkuDto list are not written, so a copy rebuilt from a Parcel has them as null, 0 and
 * null.
 */
package com.dalmetor.smart.countingOrder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SpuDto implements Parcelable, MultiItemEntity {

    private Amount diffAmount;
    /**
     * Unlike SkuDto's billNum this field has no default, so it is null until it is set or read
     * from a Parcel.
     */
    private String billNum;
    private int itemType;
    private String diffNum;
    private String paperNum;
    private String picUrl;
    private String spuCode;
    private String spuId;
    private String spuName;
    /**
     * Child variant rows are kept in memory only, because writeToParcel does not write this list.
     */
    private List<SkuDto> wmsStockCountSkuDtoList;

    /**
     * This is the only constructor and is used by CREATOR. It reads seven strings in the exact
     * order writeToParcel writes them, so adding, removing or reordering a field means changing
     * both methods together; otherwise every later field shifts into the wrong slot.
     */
    public SpuDto(Parcel parcel) {
        spuId = parcel.readString();
        spuCode = parcel.readString();
        spuName = parcel.readString();
        picUrl = parcel.readString();
        paperNum = parcel.readString();
        billNum = parcel.readString();
        diffNum = parcel.readString();
    }

    public String getBillNum() {
        return billNum;
    }

    public Amount getDiffAmount() {
        return diffAmount;
    }

    public String getDiffNum() {
        return diffNum;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getPicUrl() {
        return picUrl;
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

    public List<SkuDto> getWmsStockCountSkuDtoList() {
        return wmsStockCountSkuDtoList;
    }

    /**
     * Lets Android rebuild single objects and arrays of this class from a Parcel; createFromParcel
     * only delegates to the Parcel constructor.
     */
    public static final Creator<SpuDto> CREATOR = new Creator<SpuDto>() {
        @Override
        public SpuDto createFromParcel(Parcel in) {
            return new SpuDto(in);
        }

        @Override
        public SpuDto[] newArray(int size) {
            return new SpuDto[size];
        }
    };

    public void setBillNum(String billNum) {
        this.billNum = billNum;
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

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public void setWmsStockCountSkuDtoList(List<SkuDto> wmsStockCountSkuDtoList) {
        this.wmsStockCountSkuDtoList = wmsStockCountSkuDtoList;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(spuId);
        dest.writeString(spuCode);
        dest.writeString(spuName);
        dest.writeString(picUrl);
        dest.writeString(paperNum);
        dest.writeString(billNum);
        dest.writeString(diffNum);
    }
}
