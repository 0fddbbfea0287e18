/*
 * Groups a customer's current grade and next grade, each as its own nested bean with the same
 * seventeen fields and matching accessors. The outer class only holds the two references, which
 * stay null until set, so callers check before reading. The two nested types share no common
 * supertype besides Object, so code that reads both must handle each type separately even though
 * their fields match. Values such as growth value and discount number are strings, so numeric use
 * requires parsing.
 */
package com.dalmetor.comm.entity;

/**
 * 类功能描述：CustomGrade
 */
public class CustomGradeDto {

    /**
     * Null until setCurrentGrade runs; the setter replaces the reference without copying.
     */
    private CurrentGradeBean currentGrade;
    private NextGradeBean nextGrade;

    public CurrentGradeBean getCurrentGrade() {
        return currentGrade;
    }

    /**
     * Returns null when setNextGrade was never called.
     */
    public NextGradeBean getNextGrade() {
        return nextGrade;
    }

    /**
     * Stores the bean itself, so later edits to it through the caller's reference show in this
     * object.
     */
    public void setCurrentGrade(CurrentGradeBean currentGrade) {
        this.currentGrade = currentGrade;
    }

    public void setNextGrade(NextGradeBean nextGrade) {
        this.nextGrade = nextGrade;
    }

    /**
     * Holds one grade's settings; only the declared Java type tells it apart from NextGradeBean.
     */
    public static class CurrentGradeBean {
        private String brandId;
        private String createTime;
        /**
         * Typed Object, so a value of any class is accepted, and readers must check its runtime
         * type with instanceof before casting or risk ClassCastException.
         */
        private Object cumulativeInfo;
        private Object cumulativeType;
        private String discountNumber;
        private String downGrade;
        /**
         * Growth settings are kept as text, so a value like 1.5 must be parsed, for example with
         * new BigDecimal, before use in calculations.
         */
        private String growthAcceleration;
        /**
         * This field, oneTimeUpgrade and status are primitive ints that read 0 until set, with no
         * way to tell unset from a real 0.
         */
        private int growthDeductionConfig;
        private String growthValue;
        private String growthValueDeduction;
        private String id;
        /**
         * Kept as a String rather than a boolean, so comparisons must match its exact text.
         */
        private String isDefault;
        private String name;
        private int oneTimeUpgrade;
        private String operationUid;
        private int status;
        private String upperGrade;

        public String getBrandId() {
            return brandId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getCumulativeInfo() {
            return cumulativeInfo;
        }

        public Object getCumulativeType() {
            return cumulativeType;
        }

        public String getDiscountNumber() {
            return discountNumber;
        }

        public String getDownGrade() {
            return downGrade;
        }

        public String getGrowthAcceleration() {
            return growthAcceleration;
        }

        /**
         * Returns the primitive directly; no mapping from code to meaning is done here.
         */
        public int getGrowthDeductionConfig() {
            return growthDeductionConfig;
        }

        public String getGrowthValue() {
            return growthValue;
        }

        public String getGrowthValueDeduction() {
            return growthValueDeduction;
        }

        public String getId() {
            return id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getName() {
            return name;
        }

        public int getOneTimeUpgrade() {
            return oneTimeUpgrade;
        }

        public String getOperationUid() {
            return operationUid;
        }

        public int getStatus() {
            return status;
        }

        public String getUpperGrade() {
            return upperGrade;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Stores any object, including null, without type checks; the same reference is later
         * returned by getCumulativeInfo.
         */
        public void setCumulativeInfo(Object cumulativeInfo) {
            this.cumulativeInfo = cumulativeInfo;
        }

        public void setCumulativeType(Object cumulativeType) {
            this.cumulativeType = cumulativeType;
        }

        public void setDiscountNumber(String discountNumber) {
            this.discountNumber = discountNumber;
        }

        public void setDownGrade(String downGrade) {
            this.downGrade = downGrade;
        }

        public void setGrowthAcceleration(String growthAcceleration) {
            this.growthAcceleration = growthAcceleration;
        }

        public void setGrowthDeductionConfig(int growthDeductionConfig) {
            this.growthDeductionConfig = growthDeductionConfig;
        }

        public void setGrowthValue(String growthValue) {
            this.growthValue = growthValue;
        }

        public void setGrowthValueDeduction(String growthValueDeduction) {
            this.growthValueDeduction = growthValueDeduction;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOneTimeUpgrade(int oneTimeUpgrade) {
            this.oneTimeUpgrade = oneTimeUpgrade;
        }

        public void setOperationUid(String operationUid) {
            this.operationUid = operationUid;
        }

        /**
         * Accepts any int; no range of valid status codes is enforced.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpperGrade(String upperGrade) {
            this.upperGrade = upperGrade;
        }
    }

    /**
     * Mirrors CurrentGradeBean field for field, so a field added to one has to be added to the
     * other for both grades to carry it.
     */
    public static class NextGradeBean {
        private String brandId;
        private String createTime;
        /**
         * Same Object typing as in CurrentGradeBean: callers check the runtime type before
         * casting.
         */
        private Object cumulativeInfo;
        private Object cumulativeType;
        private String discountNumber;
        private String downGrade;
        private String growthAcceleration;
        /**
         * Defaults to 0 like the other int fields of this bean.
         */
        private int growthDeductionConfig;
        private String growthValue;
        private String growthValueDeduction;
        private String id;
        private String isDefault;
        private String name;
        private int oneTimeUpgrade;
        private String operationUid;
        private int status;
        private String upperGrade;

        public String getBrandId() {
            return brandId;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the stored reference as is; a mutable value changed by the caller changes here
         * too.
         */
        public Object getCumulativeInfo() {
            return cumulativeInfo;
        }

        public Object getCumulativeType() {
            return cumulativeType;
        }

        public String getDiscountNumber() {
            return discountNumber;
        }

        public String getDownGrade() {
            return downGrade;
        }

        public String getGrowthAcceleration() {
            return growthAcceleration;
        }

        public int getGrowthDeductionConfig() {
            return growthDeductionConfig;
        }

        public String getGrowthValue() {
            return growthValue;
        }

        public String getGrowthValueDeduction() {
            return growthValueDeduction;
        }

        public String getId() {
            return id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getName() {
            return name;
        }

        public int getOneTimeUpgrade() {
            return oneTimeUpgrade;
        }

        public String getOperationUid() {
            return operationUid;
        }

        public int getStatus() {
            return status;
        }

        public String getUpperGrade() {
            return upperGrade;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * No copy is made, so the caller's object and this bean share state afterward.
         */
        public void setCumulativeInfo(Object cumulativeInfo) {
            this.cumulativeInfo = cumulativeInfo;
        }

        public void setCumulativeType(Object cumulativeType) {
            this.cumulativeType = cumulativeType;
        }

        public void setDiscountNumber(String discountNumber) {
            this.discountNumber = discountNumber;
        }

        public void setDownGrade(String downGrade) {
            this.downGrade = downGrade;
        }

        public void setGrowthAcceleration(String growthAcceleration) {
            this.growthAcceleration = growthAcceleration;
        }

        public void setGrowthDeductionConfig(int growthDeductionConfig) {
            this.growthDeductionConfig = growthDeductionConfig;
        }

        /**
         * Stores the text unchanged; no numeric format is checked, so an empty or non-numeric
         * string is accepted.
         */
        public void setGrowthValue(String growthValue) {
            this.growthValue = growthValue;
        }

        public void setGrowthValueDeduction(String growthValueDeduction) {
            this.growthValueDeduction = growthValueDeduction;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOneTimeUpgrade(int oneTimeUpgrade) {
            this.oneTimeUpgrade = oneTimeUpgrade;
        }

        public void setOperationUid(String operationUid) {
            this.operationUid = operationUid;
        }

        /**
         * No check on the value; any int becomes the next grade's status.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpperGrade(String upperGrade) {
            this.upperGrade = upperGrade;
        }
    }
}
