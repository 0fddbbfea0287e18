/*
 * Describes one packed box as a mutable bean: its id and code, a packed quantity, weight and
 * volume, a money total, and the list of item rows packed in it, plus links to a logistics order
 * and a bill. The fields have no access modifier, so any class in this package can read or write
 * them directly and skip the accessors.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class WmsPackingBillBoxDto {
    String boxId;
    String boxCode;
    int packingNum;
    String brandId;
    MoneyInfo totalSuggestPrice;
    String remark;
    double boxWeight;
    double boxVolume;
    /**
     * The setter keeps the exact list reference it receives, not a copy, and the field is null
     * until set. Changes made to the list through getItemAtoms, or by whoever passed it in, are
     * seen by every holder of this box.
     */
    List<WmsPackingBillItemAtom> itemAtoms;
    String expOrderNo;   //关联的物流单号
    String billId;  // 关联的装箱单id
    /**
     * emptyFlag is an int that defaults to 0, and no code here ties it to itemAtoms being empty or
     * to packingNum, so callers must keep them in step.
     */
    int emptyFlag;

    public String getBillId() {
        return billId;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getBoxId() {
        return boxId;
    }

    public double getBoxVolume() {
        return boxVolume;
    }

    public double getBoxWeight() {
        return boxWeight;
    }

    public String getBrandId() {
        return brandId;
    }

    public int getEmptyFlag() {
        return emptyFlag;
    }

    public String getExpOrderNo() {
        return expOrderNo;
    }

    public List<WmsPackingBillItemAtom> getItemAtoms() {
        return itemAtoms;
    }

    public int getPackingNum() {
        return packingNum;
    }

    public String getRemark() {
        return remark;
    }

    public MoneyInfo getTotalSuggestPrice() {
        return totalSuggestPrice;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setBoxVolume(double boxVolume) {
        this.boxVolume = boxVolume;
    }

    public void setBoxWeight(double boxWeight) {
        this.boxWeight = boxWeight;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setEmptyFlag(int emptyFlag) {
        this.emptyFlag = emptyFlag;
    }

    public void setExpOrderNo(String expOrderNo) {
        this.expOrderNo = expOrderNo;
    }

    public void setItemAtoms(List<WmsPackingBillItemAtom> itemAtoms) {
        this.itemAtoms = itemAtoms;
    }

    public void setPackingNum(int packingNum) {
        this.packingNum = packingNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalSuggestPrice(MoneyInfo totalSuggestPrice) {
        this.totalSuggestPrice = totalSuggestPrice;
    }
}
