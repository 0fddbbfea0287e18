/*
 * Carries one tactics type record as a mutable bean: three boolean flags, identifying strings,
 * account type strings, audit and channel fields, and a few untyped values. Each field has a
 * getter and setter that pass the value through unchanged. No member reads another, so setters can
 * run in any order and nothing is derived or validated. Date and time fields are plain strings,
 * stored in whatever form they were given.
 */
package com.dalmetor.smart.stockBill.entity;

public class TacticsTypeDto {
    /**
     * Together with deleted and checkDeliveryGoods, a boolean primitive that defaults to false, so
     * an unset flag cannot be told apart from an explicit false.
     */
    private boolean changeBillAmount;
    private boolean deleted;
    private String deliveryAccountType;
    /**
     * Object rather than a number type, so days and depositRate may hold an Integer, a String, a
     * decimal or null. Arithmetic on them needs a runtime type check and a cast first.
     */
    private Object days;
    private Object depositRate;
    private String entId;
    private String id;
    private String name;
    private String sysPropCode;
    private String code;
    /**
     * Unlike the matching fields in SupplierAtom, createId, createName, operationName and
     * operationId are typed as Object here. Copying them into those String fields needs a cast or
     * conversion.
     */
    private Object createId;
    private String operationDate;
    private String lastModifyTime;
    private Object createName;
    private Object operationName;
    private Object operationId;
    private String opChannelPath;
    private String createDate;
    /**
     * Int primitive, so it reads 0 when never set.
     */
    private int opChannelLevel;
    private String refundAccountType;
    private Object financeBookbuildTactics;
    private String opChannelId;
    private boolean checkDeliveryGoods;

    /**
     * The boolean accessors use the is prefix, so the bean property names are changeBillAmount,
     * deleted and checkDeliveryGoods.
     */
    public boolean isChangeBillAmount() {
        return changeBillAmount;
    }

    public void setChangeBillAmount(boolean changeBillAmount) {
        this.changeBillAmount = changeBillAmount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getDeliveryAccountType() {
        return deliveryAccountType;
    }

    public void setDeliveryAccountType(String deliveryAccountType) {
        this.deliveryAccountType = deliveryAccountType;
    }

    public Object getDays() {
        return days;
    }

    public void setDays(Object days) {
        this.days = days;
    }

    /**
     * Returns the stored value untouched. No scale or range is applied, so a caller must know in
     * which form the rate was set.
     */
    public Object getDepositRate() {
        return depositRate;
    }

    public void setDepositRate(Object depositRate) {
        this.depositRate = depositRate;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSysPropCode() {
        return sysPropCode;
    }

    public void setSysPropCode(String sysPropCode) {
        this.sysPropCode = sysPropCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getCreateId() {
        return createId;
    }

    public void setCreateId(Object createId) {
        this.createId = createId;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Object getCreateName() {
        return createName;
    }

    public void setCreateName(Object createName) {
        this.createName = createName;
    }

    public Object getOperationName() {
        return operationName;
    }

    public void setOperationName(Object operationName) {
        this.operationName = operationName;
    }

    public Object getOperationId() {
        return operationId;
    }

    public void setOperationId(Object operationId) {
        this.operationId = operationId;
    }

    public String getOpChannelPath() {
        return opChannelPath;
    }

    public void setOpChannelPath(String opChannelPath) {
        this.opChannelPath = opChannelPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getOpChannelLevel() {
        return opChannelLevel;
    }

    public void setOpChannelLevel(int opChannelLevel) {
        this.opChannelLevel = opChannelLevel;
    }

    public String getRefundAccountType() {
        return refundAccountType;
    }

    public void setRefundAccountType(String refundAccountType) {
        this.refundAccountType = refundAccountType;
    }

    /**
     * Returns null until set; the value is held as Object with no structure enforced.
     */
    public Object getFinanceBookbuildTactics() {
        return financeBookbuildTactics;
    }

    public void setFinanceBookbuildTactics(Object financeBookbuildTactics) {
        this.financeBookbuildTactics = financeBookbuildTactics;
    }

    public String getOpChannelId() {
        return opChannelId;
    }

    public void setOpChannelId(String opChannelId) {
        this.opChannelId = opChannelId;
    }

    /**
     * Reads the primitive flag, so it returns false when setCheckDeliveryGoods was never called.
     */
    public boolean isCheckDeliveryGoods() {
        return checkDeliveryGoods;
    }

    public void setCheckDeliveryGoods(boolean checkDeliveryGoods) {
        this.checkDeliveryGoods = checkDeliveryGoods;
    }
}
