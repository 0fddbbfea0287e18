/*
 * Holds the detail fields of one credit record, each as a String that starts null and is stored
 * exactly as given.
 */
package com.dalmetor.member.entity;

public class CreditRecordAtom {

    private String brandId;
    /**
     * consumeCount and creditValue are text, not numbers, so callers must parse them before doing
     * arithmetic. GrowRecordAtom stores its consumeCount as an int instead, so the two counts
     * cannot be copied across without conversion.
     */
    private String consumeCount;
    private String creditReason;
    private String creditValue;
    private String customId;
    private String recordId;
    /**
     * recordTime is a plain String; no format is parsed or checked here.
     */
    private String recordTime;
    /**
     * refOrdId, ruleId, staffId and gradeId are separate references kept as text; nothing here
     * confirms that they point at existing records.
     */
    private String refOrdId;
    private String ruleId;
    private String staffId;
    private String gradeId;

    public String getBrandId() {
        return brandId;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public String getCreditReason() {
        return creditReason;
    }

    public String getCreditValue() {
        return creditValue;
    }

    public String getCustomId() {
        return customId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRefOrdId() {
        return refOrdId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCreditReason(String creditReason) {
        this.creditReason = creditReason;
    }

    public void setCreditValue(String creditValue) {
        this.creditValue = creditValue;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRefOrdId(String refOrdId) {
        this.refOrdId = refOrdId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
