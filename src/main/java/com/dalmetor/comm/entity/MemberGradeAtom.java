/*
 * Bean for one grade definition whose fields MemberGrade reads: id for lookups, status for
 * filtering in adjustUseableGrade, cumulativeInfo as the points threshold in getGradeName(double),
 * and growthValue returned as-is by getGrowthValue.
 */
package com.dalmetor.comm.entity;

public class MemberGradeAtom {
    private String brandId;
    private String createTime;
    private String cumulativeInfo;  //升级对应的累计积分或者累计消费金额
    private int cumulativeType;//累计积分还是累计消费
    private String discountNumber;//折扣
    /**
     * Returned unchanged as a string; MemberGrade's default of "0" applies only when a position is
     * out of range, not when this value is null.
     */
    private String growthValue;//升级对应成长值
    private String id;
    private String name;
    private String operationUid;
    /**
     * Only 0 is tested; any other value, not just 1, makes adjustUseableGrade include the grade.
     */
    private int status;//0禁用，1启用

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCumulativeInfo() {
        return cumulativeInfo;
    }

    public void setCumulativeInfo(String cumulativeInfo) {
        this.cumulativeInfo = cumulativeInfo;
    }

    public int getCumulativeType() {
        return cumulativeType;
    }

    public void setCumulativeType(int cumulativeType) {
        this.cumulativeType = cumulativeType;
    }

    public String getDiscountNumber() {
        return discountNumber;
    }

    public void setDiscountNumber(String discountNumber) {
        this.discountNumber = discountNumber;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(String growthValue) {
        this.growthValue = growthValue;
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

    public String getOperationUid() {
        return operationUid;
    }

    public void setOperationUid(String operationUid) {
        this.operationUid = operationUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
