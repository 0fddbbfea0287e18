/*
 * Holds an enterprise staff account record: identity and name parts, contact details, picture
 * addresses, channel placement, credentials and status. Every accessor reads or writes its field
 * directly without validation, so null or empty values pass straight through. All fields are
 * strings except opChannelLevel, a nullable Integer, so times, dates and status are parsed or
 * compared as text.
 */
package com.dalmetor.comm.entity;

/**
 * 类功能描述：EntAccount
 */
public class EntAccountAtom {

    private String brandWechatName;
    private String countryCode;
    private String createDate;
    private String createTime;
    /**
     * The display name is stored separately from familyName, middleName and firstName; nothing
     * here derives one from the others, so they can disagree.
     */
    private String displayName;
    private String email;
    private String entAccountId;
    private String entId;
    private String familyName;
    private String firstName;
    private String headerPicUrl;
    private String idNumber;
    private String jobNumber;
    private String lastModifyTime;
    private String lastVerifyCode;
    private String middleName;
    private String mobilePhone;
    private String opChannelId;
    /**
     * Boxed Integer, so it can be null; unboxing an unset level into an int throws
     * NullPointerException.
     */
    private Integer opChannelLevel;
    /**
     * Kept as a single string; any path separator inside it is not interpreted here.
     */
    private String opChannelPath;
    /**
     * Held as a plain String and returned as is by getPassword, so it appears in any output built
     * from the getters.
     */
    private String password;
    private String qrcodePicUrl;
    private String staffId;
    /**
     * Status is text, not an enum, so comparisons must match its exact spelling.
     */
    private String status;

    public String getBrandWechatName() {
        return brandWechatName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getEntAccountId() {
        return entAccountId;
    }

    public String getEntId() {
        return entId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * Returns the stored code unchanged; this class keeps no expiry or use tracking for it.
     */
    public String getLastVerifyCode() {
        return lastVerifyCode;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOpChannelId() {
        return opChannelId;
    }

    public Integer getOpChannelLevel() {
        return opChannelLevel;
    }

    public String getOpChannelPath() {
        return opChannelPath;
    }

    public String getPassword() {
        return password;
    }

    public String getQrcodePicUrl() {
        return qrcodePicUrl;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStatus() {
        return status;
    }

    public void setBrandWechatName(String brandWechatName) {
        this.brandWechatName = brandWechatName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * createDate and createTime are set separately and never kept in step, so one can change
     * without the other.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntAccountId(String entAccountId) {
        this.entAccountId = entAccountId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHeaderPicUrl(String headerPicUrl) {
        this.headerPicUrl = headerPicUrl;
    }

    /**
     * Stores the id number as text, which keeps leading zeros that an integer type would drop.
     */
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLastVerifyCode(String lastVerifyCode) {
        this.lastVerifyCode = lastVerifyCode;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOpChannelId(String opChannelId) {
        this.opChannelId = opChannelId;
    }

    /**
     * Accepts null, which later makes getOpChannelLevel return null rather than 0.
     */
    public void setOpChannelLevel(Integer opChannelLevel) {
        this.opChannelLevel = opChannelLevel;
    }

    public void setOpChannelPath(String opChannelPath) {
        this.opChannelPath = opChannelPath;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQrcodePicUrl(String qrcodePicUrl) {
        this.qrcodePicUrl = qrcodePicUrl;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Any string is accepted; no list of valid statuses is checked.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
