/*
 * Holds the detail fields of one growth record. Every field is a String except consumeCount, and
 * each accessor reads or writes one field.
 */
package com.dalmetor.member.entity;

public class GrowRecordAtom {

    private String brandId;
    /**
     * consumeCount is an int, so an unset record reads 0, while CreditRecordAtom keeps its count
     * as a String. Copying between them needs Integer.parseInt or String.valueOf, and parseInt
     * throws on non-numeric text.
     */
    private int consumeCount;
    private String customId;
    private String growthReason;
    /**
     * growthValue stays text, so a value such as "15" must be parsed before it can be added to
     * anything.
     */
    private String growthValue;
    private String recordId;
    /**
     * recordTime is a String with no format enforced here.
     */
    private String recordTime;
    private String refOrdId;
    private String ruleId;
    private String staffId;
    /**
     * gradeId is declared last, but its accessors sit among the others in alphabetical order.
     */
    private String gradeId;

    public String getBrandId() {
        return brandId;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public String getCustomId() {
        return customId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGrowthReason() {
        return growthReason;
    }

    public String getGrowthValue() {
        return growthValue;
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

    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrowthReason(String growthReason) {
        this.growthReason = growthReason;
    }

    public void setGrowthValue(String growthValue) {
        this.growthValue = growthValue;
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
