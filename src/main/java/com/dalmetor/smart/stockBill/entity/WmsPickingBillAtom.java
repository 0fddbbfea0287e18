/*
 * Carries the header values of one picking bill as a mutable bean. Every getter returns its field
 * as stored, and every setter overwrites it with no checking, conversion or copying. Quantities
 * such as the bill, demand and difference counts, and all dates and times, are held as String, so
 * arithmetic and date handling are left to callers. The state is the only primitive field and
 * reads 0 until setBillState is called. Its description is a separate String that nothing here
 * keeps in step with it.
 */
package com.dalmetor.smart.stockBill.entity;

/**
 * 拣货单原子Dto
 */
public class WmsPickingBillAtom {
    /**
     * 单据CODE
     */
    private String billCode;
    /**
     * 单据日期。
     */
    private String billDate;
    /**
     * 单据ID
     */
    private String billId;
    /**
     * 单据数量
     */
    private String billNum;
    /**
     * 拣货单状态
     */
    private int billState;
    /**
     * 拣货单状态描述
     */
    private String billStateDesc;
    /**
     * 渠道ID
     */
    private String channelId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 创建人ID
     */
    private String creatorId;
    /**
     * 创建人名称
     */
    private String creatorName;
    /**
     * 申请数
     */
    private String demandNum;
    /**
     * 差异数
     */
    private String diffNum;
    /**
     * 商家ID
     */
    private String entId;
    /**
     * 最后更新时间
     */
    private String lastModifyTime;
    /**
     * 仓库id
     */
    private String storageId;
    /**
     * 提交时间。
     */
    private String submitTime;
    /**
     * 提交人ID
     */
    private String submitterId;
    /**
     * 提交人名称
     */
    private String submitterName;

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

    /**
     * Because the field is an int, an atom whose state was never set returns 0, which can't be
     * told apart from a state explicitly coded 0.
     */
    public int getBillState() {
        return billState;
    }

    /**
     * This text is stored on its own; setBillState does not touch it, so after a state change the
     * description stays whatever was set last.
     */
    public String getBillStateDesc() {
        return billStateDesc;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * The raw string is returned unparsed. Nothing here computes or enforces a relation between
     * demandNum, billNum and diffNum, so the difference is only what a caller stored.
     */
    public String getDemandNum() {
        return demandNum;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * Times come back in whatever format they were set in. Ordering two atoms by these strings
     * only works if callers used one format.
     */
    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public String getSubmitterName() {
        return submitterName;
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

    /**
     * The parameter is a primitive int, so passing a null Integer throws NullPointerException
     * during unboxing at the call, and the field keeps its old value.
     */
    public void setBillState(int billState) {
        this.billState = billState;
    }

    public void setBillStateDesc(String billStateDesc) {
        this.billStateDesc = billStateDesc;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDemandNum(String demandNum) {
        this.demandNum = demandNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }
}
