/*
 * Pairs a CustomStoreCardRecordAtom with String fields for a transaction type description, a
 * record id, three money changes and an operation time. The amounts and the time are kept as text,
 * so no parsing, rounding or arithmetic happens here; code that sums or compares them must convert
 * first, and a null or non-numeric value only fails at that point. Every setter assigns its
 * argument as passed.
 */
package com.dalmetor.member.entity;

public class StoreCardRecordDto {
    /**
     * Held by reference; the getter returns the same object, not a copy.
     */
    private CustomStoreCardRecordAtom customStoreCardRecordAtom;

    private String typeDesc;//交易类型

    private String realRecordId;

    /**
     * Stored exactly as given; like the other two money fields, the setter does not check that the
     * text is numeric.
     */
    private String consumeMoneyChange;//消费金额(本金)

    private String inFreeMoneyChange;//消费金额(赠送金)

    private String expConsumeRefundMoneyChange;//过期消费退款

    /**
     * Kept as a String, so compareTo orders values by characters, which matches time order only
     * when every value has the same fixed format.
     */
    private String operateTime;

    public String getConsumeMoneyChange() {
        return consumeMoneyChange;
    }

    public CustomStoreCardRecordAtom getCustomStoreCardRecordAtom() {
        return customStoreCardRecordAtom;
    }

    public String getExpConsumeRefundMoneyChange() {
        return expConsumeRefundMoneyChange;
    }

    public String getInFreeMoneyChange() {
        return inFreeMoneyChange;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getRealRecordId() {
        return realRecordId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setConsumeMoneyChange(String consumeMoneyChange) {
        this.consumeMoneyChange = consumeMoneyChange;
    }

    public void setCustomStoreCardRecordAtom(CustomStoreCardRecordAtom customStoreCardRecordAtom) {
        this.customStoreCardRecordAtom = customStoreCardRecordAtom;
    }

    public void setExpConsumeRefundMoneyChange(String expConsumeRefundMoneyChange) {
        this.expConsumeRefundMoneyChange = expConsumeRefundMoneyChange;
    }

    public void setInFreeMoneyChange(String inFreeMoneyChange) {
        this.inFreeMoneyChange = inFreeMoneyChange;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setRealRecordId(String realRecordId) {
        this.realRecordId = realRecordId;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
