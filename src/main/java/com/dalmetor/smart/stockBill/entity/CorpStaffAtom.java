/*
 * Holds account, enterprise, job-number, phone, name and staff id strings, plus Integer status and
 * type, all exposed through plain getters and setters with no checks.
 */
package com.dalmetor.smart.stockBill.entity;

public class CorpStaffAtom {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly, bypassing the setters.
     */
    String accountId;
    String entId;
    String jobNumber;
    String mobilePhone;
    String realName;
    String staffId;
    /**
     * status and type are boxed Integers: they are null until set, and unboxing a null one into an
     * int throws NullPointerException.
     */
    Integer status;
    Integer type;

    public String getAccountId() {
        return accountId;
    }

    public String getEntId() {
        return entId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRealName() {
        return realName;
    }

    public String getStaffId() {
        return staffId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
