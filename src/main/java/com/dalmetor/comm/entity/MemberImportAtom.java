/*
 * Bean for one member record in import form, made of string fields plus one int status, each
 * behind a plain getter and setter that stores the value as given with no checks.
 */
package com.dalmetor.comm.entity;

public class MemberImportAtom {
    /**
     * Dates such as birth and joinDate are free-form strings; no format is parsed or enforced
     * here.
     */
    private String birth;
    private String brandId;
    private String credit;
    /**
     * customGrade and gradeId are stored separately; nothing here checks that they name the same
     * grade.
     */
    private String customGrade;
    private String customName;
    private String gradeId;
    private String joinDate;
    /**
     * Phone, store and vipNumber values are strings, so leading zeros survive, but no format check
     * happens.
     */
    private String mobilePhone;
    private String sex;
    /**
     * The only primitive field, so an unset status reads as 0.
     */
    private int status;
    /**
     * storeCode and storeId are independent fields with no link kept between them.
     */
    private String storeCode;
    private String storeId;
    private String vipNumber;

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCustomGrade() {
        return customGrade;
    }

    public void setCustomGrade(String customGrade) {
        this.customGrade = customGrade;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }
}
