/*
 * Holds one bill detail together with its item list and the switches for processing it: count
 * submission, unique-code checks, box scanning, printing after submit and location management. It
 * only stores these values, and nothing in this class acts on them.
 */
package com.dalmetor.smart.stockBill.entity;

public class BillDetailDto {
    private boolean diffInBillEnabled;//true：在进行盘后时 需有盘点数才允许提交
    /**
     * itemList is untyped, so whoever sets it decides its element type and shape, and readers must
     * cast.
     */
    private Object itemList;
    /**
     * This is an int rather than a boolean, so values other than 1 and 0 are stored without
     * complaint, and an unset value reads as 0.
     */
    private int uniCodeCtrl;//1:开启  0:关闭   单据唯一码开启,原单据唯一码校验
    /**
     * Each boolean flag here reads false until it is set.
     */
    private boolean scanBoxEnabled;
    private boolean outPrintAfterSubmitted;//true：每次提交后，都需要检查是否有待打印的快递单
    private BillDetail bill;
    private boolean locationOpen;//true：表示开启货位管理 false：表示关闭货位管理

    public BillDetail getBill() {
        return bill;
    }

    public Object getItemList() {
        return itemList;
    }

    public int getUniCodeCtrl() {
        return uniCodeCtrl;
    }

    public boolean isDiffInBillEnabled() {
        return diffInBillEnabled;
    }

    public boolean isLocationOpen() {
        return locationOpen;
    }

    public boolean isOutPrintAfterSubmitted() {
        return outPrintAfterSubmitted;
    }

    public boolean isScanBoxEnabled() {
        return scanBoxEnabled;
    }

    public void setBill(BillDetail bill) {
        this.bill = bill;
    }

    public void setDiffInBillEnabled(boolean diffInBillEnabled) {
        this.diffInBillEnabled = diffInBillEnabled;
    }

    public void setItemList(Object itemList) {
        this.itemList = itemList;
    }

    public void setLocationOpen(boolean locationOpen) {
        this.locationOpen = locationOpen;
    }

    public void setOutPrintAfterSubmitted(boolean outPrintAfterSubmitted) {
        this.outPrintAfterSubmitted = outPrintAfterSubmitted;
    }

    public void setScanBoxEnabled(boolean scanBoxEnabled) {
        this.scanBoxEnabled = scanBoxEnabled;
    }

    public void setUniCodeCtrl(int uniCodeCtrl) {
        this.uniCodeCtrl = uniCodeCtrl;
    }
}
