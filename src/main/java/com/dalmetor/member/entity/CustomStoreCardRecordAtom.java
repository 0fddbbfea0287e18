/*
 * Holds one card record for a customer: four MoneyInfo amounts, the brand, customer, record and
 * storage ids, two staff ids and an int type. Every member is reachable through a plain accessor
 * that reads or writes one field.
 */
package com.dalmetor.member.entity;

import com.dalmetor.comm.entity.MoneyInfo;

public class CustomStoreCardRecordAtom {

    /**
     * id and recordId are two separate String fields; neither is derived from the other.
     */
    private String id;
    private String brandId;
    private String customId;
    /**
     * The four MoneyInfo fields start null and keep the exact object passed to each setter, so
     * reading one before it is set yields null.
     */
    private MoneyInfo consumeFreeMoney;
    private MoneyInfo consumeMoneyChange;
    private MoneyInfo inFreeMoneyChange;
    private MoneyInfo inMoneyChange;
    private String recordId;
    /**
     * staffId and realStaffId are kept apart and can differ; setting one leaves the other as it
     * was.
     */
    private String staffId;
    private String realStaffId;
    private String storageId;
    /**
     * type is a primitive int, so an unset record reads as 0 rather than null; this class attaches
     * no meaning to its values.
     */
    private int type;

    public String getBrandId() {
        return brandId;
    }

    public MoneyInfo getConsumeFreeMoney() {
        return consumeFreeMoney;
    }

    public MoneyInfo getConsumeMoneyChange() {
        return consumeMoneyChange;
    }

    public String getCustomId() {
        return customId;
    }

    public String getId() {
        return id;
    }

    public MoneyInfo getInFreeMoneyChange() {
        return inFreeMoneyChange;
    }

    public MoneyInfo getInMoneyChange() {
        return inMoneyChange;
    }

    public String getRealStaffId() {
        return realStaffId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStorageId() {
        return storageId;
    }

    public int getType() {
        return type;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setConsumeFreeMoney(MoneyInfo consumeFreeMoney) {
        this.consumeFreeMoney = consumeFreeMoney;
    }

    public void setConsumeMoneyChange(MoneyInfo consumeMoneyChange) {
        this.consumeMoneyChange = consumeMoneyChange;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInFreeMoneyChange(MoneyInfo inFreeMoneyChange) {
        this.inFreeMoneyChange = inFreeMoneyChange;
    }

    public void setInMoneyChange(MoneyInfo inMoneyChange) {
        this.inMoneyChange = inMoneyChange;
    }

    public void setRealStaffId(String realStaffId) {
        this.realStaffId = realStaffId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
