/*
 * Mutable list-row model for one counting order: apart from the item type chosen at construction,
 * every value arrives through setters and is returned untouched, with money totals held as Amount
 * objects and quantities and codes held as strings. No method computes, parses or validates
 * anything. Getters return the stored references, so an Amount passed to a setter stays shared
 * with whoever passed it. Paired values such as a status and its description are separate fields,
 * and nothing keeps them linked.
 */
package com.dalmetor.smart.countingOrder.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One counting order in a list. getItemType comes from MultiItemEntity, and itemType is the only field set on
 * construction, so every other field reads as null, 0 or false until it is set.
 */
public class CountingOrderBean implements MultiItemEntity {
    /**
     * Reading this total as text through Amount.getAmount drops any fraction, so 1280.75 comes
     * back as "1280"; a null Amount here must be checked before that call.
     */
    private Amount billAmount;//盘点总金额
    private String billCode;//单据编码
    private String billDate;//单据日期
    private String billId;//单据ID
    /**
     * Held as a String like the other quantity fields, so it is never parsed here and stays null
     * until setBillNum runs.
     */
    private String billNum;
    /**
     * Primitive int, so an order whose status was never set reads as 0; billStatusDesc is a
     * separate field and is not derived from this value.
     */
    private int billStatus;//单据状态
    private String billStatusDesc;//单据状态描述
    private String brandId;//所属品牌
    private String comments;
    private String creatorName;
    private String createDate;//创建时间
    /**
     * The diff, profit and losses figures below are six independent fields; nothing here checks
     * that any of them agree with one another.
     */
    private Amount diffAmount;//差异金额
    private String diffNum;//差异数量
    private Amount profitAmount;//盘盈金额
    private String profitNum;//盘盈数量
    private Amount lossesAmount;//盘损金额
    private String lossesNum;//盘损数量
    /**
     * With the is prefix the accessors are isBlind() and setBlind(boolean) rather than getIsBlind,
     * while isBlindDesc keeps its own getter and setter and is not updated when this flag changes.
     */
    private boolean isBlind;//是否盲盘单
    private String isBlindDesc;
    private String creatorId;
    /**
     * Supplied by the only constructor, so the class has no no-argument constructor; setItemType
     * can replace it later.
     */
    private int itemType;//条目类型
    private String paperNum;//纸质数量
    private Amount paperAmount;//纸质金额
    private String skcCount;//	盘点商品统计：SKC数量
    private String skuCount;//	盘点商品统计：SKU数量
    private String spuCount;//	盘点商品统计：SPU数量
    private String storageCode;//所属仓库编码
    private String storageId;//所属仓库ID
    private String storageName;//所属仓库名称
    /**
     * Reads 0 until set, and takingScopeDesc is not derived from it.
     */
    private int takingScope;//盘点范围
    private String takingScopeDesc;//盘点范围描述
    /**
     * Boxed Integer, unlike billStatus and takingScope, so it is null until set and unboxing it to
     * int then throws NullPointerException.
     */
    private Integer uniCodeCtrl;

    public CountingOrderBean( int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the shared Amount reference, or null when no total was set.
     */
    public Amount getBillAmount() {
        return billAmount;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillNum() {
        return billNum;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public String getBillStatusDesc() {
        return billStatusDesc;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Amount getDiffAmount() {
        return diffAmount;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public String getIsBlindDesc() {
        return isBlindDesc;
    }

    /**
     * Required by MultiItemEntity. It returns whatever the constructor or setItemType last stored.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public Amount getLossesAmount() {
        return lossesAmount;
    }

    public String getLossesNum() {
        return lossesNum;
    }

    public Amount getPaperAmount() {
        return paperAmount;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public Amount getProfitAmount() {
        return profitAmount;
    }

    public String getProfitNum() {
        return profitNum;
    }

    public String getSkcCount() {
        return skcCount;
    }

    public String getSkuCount() {
        return skuCount;
    }

    public String getSpuCount() {
        return spuCount;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public int getTakingScope() {
        return takingScope;
    }

    public String getTakingScopeDesc() {
        return takingScopeDesc;
    }

    public Integer getUniCodeCtrl() {
        return uniCodeCtrl;
    }

    public boolean isBlind() {
        return isBlind;
    }

    public void setBillAmount(Amount billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setBillStatusDesc(String billStatusDesc) {
        this.billStatusDesc = billStatusDesc;
    }

    /**
     * Only writes the flag; call setIsBlindDesc as well if the description must match.
     */
    public void setBlind(boolean blind) {
        isBlind = blind;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDiffAmount(Amount diffAmount) {
        this.diffAmount = diffAmount;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public void setIsBlindDesc(String isBlindDesc) {
        this.isBlindDesc = isBlindDesc;
    }

    /**
     * After this call getItemType reports the new value; nothing in this class signals the change
     * to anything holding the bean.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLossesAmount(Amount lossesAmount) {
        this.lossesAmount = lossesAmount;
    }

    public void setLossesNum(String lossesNum) {
        this.lossesNum = lossesNum;
    }

    public void setPaperAmount(Amount paperAmount) {
        this.paperAmount = paperAmount;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setProfitAmount(Amount profitAmount) {
        this.profitAmount = profitAmount;
    }

    public void setProfitNum(String profitNum) {
        this.profitNum = profitNum;
    }

    public void setSkcCount(String skcCount) {
        this.skcCount = skcCount;
    }

    public void setSkuCount(String skuCount) {
        this.skuCount = skuCount;
    }

    public void setSpuCount(String spuCount) {
        this.spuCount = spuCount;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setTakingScope(int takingScope) {
        this.takingScope = takingScope;
    }

    public void setTakingScopeDesc(String takingScopeDesc) {
        this.takingScopeDesc = takingScopeDesc;
    }

    /**
     * Accepts null, which getUniCodeCtrl then returns as is.
     */
    public void setUniCodeCtrl(Integer uniCodeCtrl) {
        this.uniCodeCtrl = uniCodeCtrl;
    }
}
