/*
 * Holds one packing bill header as a serializable mutable bean. It covers origin and target
 * storage and channel, counts and money totals, shipping and carrier data, links to related bills,
 * the bill state, and who created, operated on, completed or cancelled the bill, each with a time.
 * Every field is private, with a plain getter and setter and no logic, so nothing keeps related
 * fields such as billState and billStateName, or counts and money totals, consistent with each
 * other.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so serializing fails with
 * NotSerializableException if a MoneyInfo field or any Object-typed field holds a value whose
 * class is not Serializable. No serialVersionUID is declared, so the runtime computes one from the
 * class structure; adding, removing or retyping a field or a non-private method changes it, and
 * older serialized copies then fail with InvalidClassException.
 */
public class WmsPackingBillDto implements Serializable {
    private String  billId;
    private String  billCode;
    /**
     * billType, billSource, refBillType and billState are ints, so an unset bill reads as 0 in
     * each, which cannot be told apart from a real code of 0.
     */
    private int   billType;
    private String  origStorageName;
    private String  origStorageCode;
    private String  origStorageId;
    private String  targetStorageName;
    private String  targetStorageId;
    /**
     * targetStorageCode and the other Object-typed fields accept any value. Their getters return
     * Object, so callers must cast to the type they expect and get a ClassCastException at run
     * time if the stored value has another type.
     */
    private Object  targetStorageCode;
    /**
     * skuNum, spuNum, packingNum, diffNum and billNum hold counts as Strings: a packingNum of "5"
     * joined with a diffNum of "2" using + gives "52", not 7, so parse them before doing
     * arithmetic.
     */
    private String  skuNum;
    private String  spuNum;
    private Object  packingRange;
    private String  packingNum;
    /**
     * totalSuggestPrice and diffPrice are MoneyInfo references, null until set, and are stored and
     * returned as the same object rather than as copies.
     */
    private MoneyInfo totalSuggestPrice;
    private String  diffNum;
    private MoneyInfo  diffPrice;
    private String billNum;
    private String billRemark;
    private String  shippingMethod;
    private String  shippingMethodDesc;
    private String  expCompId;
    private String  expCompName;
    private Object  expCompCode;
    private Object  boxNum;
    private int   billSource;
    private int   refBillType;
    private String refBillId;
    private String refBillCode;
    /**
     * billState and billStateName are set independently; updating one leaves the other as it was.
     */
    private int   billState;
    private String  billStateName;
    private Object  boxWeight;
    private Object  boxVolume;
    private Object  srcBillId;
    private Object  srcBillCode;
    private Object  downBillId;
    private Object  downBillCode;
    /**
     * createDate, lastModifyTime, operationDate and billDate are plain Strings with no parsing,
     * while completeDate and cancelDate are Object, so the date fields do not share one type and
     * must be handled field by field.
     */
    private String   createDate;
    private String  createId;
    private String  createName;
    private Object   completeDate;
    private Object  completorId;
    private Object  completorName;
    private String lastModifyTime;
    private String   operationDate;
    private String  operationId;
    private String  operationName;
    private Object  uniCodeCtrl;
    private String  opChannelId;
    private String  opChannelPath;
    private String  brandId;
    private Object  targetChannelId;
    private Object  targetChannelName;
    private String  origChannelId;
    private String  origChannelName;
    /**
     * The four cancel fields are Object-typed and null until set; nothing here requires them to be
     * filled together or ties them to billState.
     */
    private Object  cancelDate;
    private Object  cancelId;
    private Object  cancelName;
    private Object  cancelReason;
    /**
     * expOrderNo and outboundId are Strings stored as given; no lookup or format check happens
     * here.
     */
    private String  expOrderNo;
    private String  outboundId;

    public String getBillCode() {
        return billCode;
    }

    /**
     * Reads billDate, which is declared after the methods at the end of the class. Java lets
     * methods use a field declared later, so its position has no effect.
     */
    public String getBillDate() {
        return billDate;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillNum() {
        return billNum;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public int getBillSource() {
        return billSource;
    }

    public int getBillState() {
        return billState;
    }

    public String getBillStateName() {
        return billStateName;
    }

    public int getBillType() {
        return billType;
    }

    /**
     * Returns Object, so a number stored here, such as an Integer 3, must be cast back or
     * converted with String.valueOf; boxWeight and boxVolume work the same way.
     */
    public Object getBoxNum() {
        return boxNum;
    }

    public Object getBoxVolume() {
        return boxVolume;
    }

    public Object getBoxWeight() {
        return boxWeight;
    }

    public String getBrandId() {
        return brandId;
    }

    public Object getCancelDate() {
        return cancelDate;
    }

    public Object getCancelId() {
        return cancelId;
    }

    public Object getCancelName() {
        return cancelName;
    }

    public Object getCancelReason() {
        return cancelReason;
    }

    /**
     * The value is returned exactly as stored; since the field has no specific type, nothing
     * guarantees it is a date object rather than text or null.
     */
    public Object getCompleteDate() {
        return completeDate;
    }

    public Object getCompletorId() {
        return completorId;
    }

    public Object getCompletorName() {
        return completorName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public MoneyInfo getDiffPrice() {
        return diffPrice;
    }

    public Object getDownBillCode() {
        return downBillCode;
    }

    public Object getDownBillId() {
        return downBillId;
    }

    public Object getExpCompCode() {
        return expCompCode;
    }

    public String getExpCompId() {
        return expCompId;
    }

    public String getExpCompName() {
        return expCompName;
    }

    public String getExpOrderNo() {
        return expOrderNo;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getOpChannelId() {
        return opChannelId;
    }

    public String getOpChannelPath() {
        return opChannelPath;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOrigChannelId() {
        return origChannelId;
    }

    public String getOrigChannelName() {
        return origChannelName;
    }

    public String getOrigStorageCode() {
        return origStorageCode;
    }

    public String getOrigStorageId() {
        return origStorageId;
    }

    public String getOrigStorageName() {
        return origStorageName;
    }

    public String getOutboundId() {
        return outboundId;
    }

    /**
     * Returns text; a blank or non-numeric value makes Integer.parseInt throw
     * NumberFormatException, so check it before parsing.
     */
    public String getPackingNum() {
        return packingNum;
    }

    public Object getPackingRange() {
        return packingRange;
    }

    public String getRefBillCode() {
        return refBillCode;
    }

    public String getRefBillId() {
        return refBillId;
    }

    public int getRefBillType() {
        return refBillType;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getShippingMethodDesc() {
        return shippingMethodDesc;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public String getSpuNum() {
        return spuNum;
    }

    public Object getSrcBillCode() {
        return srcBillCode;
    }

    public Object getSrcBillId() {
        return srcBillId;
    }

    public Object getTargetChannelId() {
        return targetChannelId;
    }

    public Object getTargetChannelName() {
        return targetChannelName;
    }

    public Object getTargetStorageCode() {
        return targetStorageCode;
    }

    public String getTargetStorageId() {
        return targetStorageId;
    }

    public String getTargetStorageName() {
        return targetStorageName;
    }

    public MoneyInfo getTotalSuggestPrice() {
        return totalSuggestPrice;
    }

    public Object getUniCodeCtrl() {
        return uniCodeCtrl;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * Writes the trailing billDate field and accepts any String, including null or empty.
     */
    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public void setBillSource(int billSource) {
        this.billSource = billSource;
    }

    public void setBillState(int billState) {
        this.billState = billState;
    }

    public void setBillStateName(String billStateName) {
        this.billStateName = billStateName;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    /**
     * Accepts any object, so one caller may store an Integer and another a String for the same
     * field; getBoxNum returns whichever was set last.
     */
    public void setBoxNum(Object boxNum) {
        this.boxNum = boxNum;
    }

    public void setBoxVolume(Object boxVolume) {
        this.boxVolume = boxVolume;
    }

    public void setBoxWeight(Object boxWeight) {
        this.boxWeight = boxWeight;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCancelDate(Object cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCancelId(Object cancelId) {
        this.cancelId = cancelId;
    }

    public void setCancelName(Object cancelName) {
        this.cancelName = cancelName;
    }

    public void setCancelReason(Object cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCompleteDate(Object completeDate) {
        this.completeDate = completeDate;
    }

    public void setCompletorId(Object completorId) {
        this.completorId = completorId;
    }

    public void setCompletorName(Object completorName) {
        this.completorName = completorName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    /**
     * Stores the caller's object itself, so this bean and the caller then share one MoneyInfo
     * instance.
     */
    public void setDiffPrice(MoneyInfo diffPrice) {
        this.diffPrice = diffPrice;
    }

    public void setDownBillCode(Object downBillCode) {
        this.downBillCode = downBillCode;
    }

    public void setDownBillId(Object downBillId) {
        this.downBillId = downBillId;
    }

    public void setExpCompCode(Object expCompCode) {
        this.expCompCode = expCompCode;
    }

    public void setExpCompId(String expCompId) {
        this.expCompId = expCompId;
    }

    public void setExpCompName(String expCompName) {
        this.expCompName = expCompName;
    }

    public void setExpOrderNo(String expOrderNo) {
        this.expOrderNo = expOrderNo;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setOpChannelId(String opChannelId) {
        this.opChannelId = opChannelId;
    }

    public void setOpChannelPath(String opChannelPath) {
        this.opChannelPath = opChannelPath;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setOrigChannelId(String origChannelId) {
        this.origChannelId = origChannelId;
    }

    public void setOrigChannelName(String origChannelName) {
        this.origChannelName = origChannelName;
    }

    public void setOrigStorageCode(String origStorageCode) {
        this.origStorageCode = origStorageCode;
    }

    public void setOrigStorageId(String origStorageId) {
        this.origStorageId = origStorageId;
    }

    public void setOrigStorageName(String origStorageName) {
        this.origStorageName = origStorageName;
    }

    public void setOutboundId(String outboundId) {
        this.outboundId = outboundId;
    }

    public void setPackingNum(String packingNum) {
        this.packingNum = packingNum;
    }

    public void setPackingRange(Object packingRange) {
        this.packingRange = packingRange;
    }

    public void setRefBillCode(String refBillCode) {
        this.refBillCode = refBillCode;
    }

    public void setRefBillId(String refBillId) {
        this.refBillId = refBillId;
    }

    /**
     * refBillType is an int while refBillId and refBillCode are Strings. Setting the type leaves
     * the id and code unchanged, so all three must be set together to describe one referenced bill
     * consistently.
     */
    public void setRefBillType(int refBillType) {
        this.refBillType = refBillType;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setShippingMethodDesc(String shippingMethodDesc) {
        this.shippingMethodDesc = shippingMethodDesc;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public void setSpuNum(String spuNum) {
        this.spuNum = spuNum;
    }

    public void setSrcBillCode(Object srcBillCode) {
        this.srcBillCode = srcBillCode;
    }

    public void setSrcBillId(Object srcBillId) {
        this.srcBillId = srcBillId;
    }

    public void setTargetChannelId(Object targetChannelId) {
        this.targetChannelId = targetChannelId;
    }

    public void setTargetChannelName(Object targetChannelName) {
        this.targetChannelName = targetChannelName;
    }

    /**
     * Takes Object, while the origStorageCode setter takes String. Copying the origin code into
     * the target therefore needs no cast, but reading it back through getTargetStorageCode does.
     */
    public void setTargetStorageCode(Object targetStorageCode) {
        this.targetStorageCode = targetStorageCode;
    }

    public void setTargetStorageId(String targetStorageId) {
        this.targetStorageId = targetStorageId;
    }

    public void setTargetStorageName(String targetStorageName) {
        this.targetStorageName = targetStorageName;
    }

    public void setTotalSuggestPrice(MoneyInfo totalSuggestPrice) {
        this.totalSuggestPrice = totalSuggestPrice;
    }

    /**
     * Accepts any value; nothing in this class reads or acts on it beyond returning it from
     * getUniCodeCtrl.
     */
    public void setUniCodeCtrl(Object uniCodeCtrl) {
        this.uniCodeCtrl = uniCodeCtrl;
    }

    /**
     * billDate sits after all the accessors but is still an ordinary private instance field: it
     * starts as null like the others and is serialized with them.
     */
    private String      billDate;
}
