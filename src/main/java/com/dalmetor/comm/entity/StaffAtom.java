/*
 * Serializable, mutable bean of forty-eight fields whose getters and setters return and assign
 * values unchanged, with no validation. Two accessor pairs share one field: getBrandId and
 * setBrandId read and write entId, the same field behind getEntId and setEntId. isDele is a
 * nullable Boolean and deleted is a primitive boolean, and nothing keeps them in step. Date-like
 * values are plain Strings, and sex, status and type are ints.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;

public class StaffAtom implements Serializable {
    private String areaId;
    /**
     * Like createDate, dimissionDate, joinDate, lastModifyTime, operationDate and registerDate,
     * this is a plain String, so no date format is parsed or checked.
     */
    private String birthDate;
    private String channelId;
    private String constellation;
    private String createDate;
    private String createId;
    private String createName;
    private String dataScopeType;
    private String depId;
    private String dimissionDate;
    /**
     * Shared by two accessor pairs: setBrandId("x") followed by getEntId() returns "x", and
     * setEntId overwrites whatever setBrandId stored.
     */
    private String entId;
    private String erpUniqueId;
    private String faceId;
    private String facePicUrl;
    private String home;
    private String imPassword;
    private String jobNumber;
    private String joinDate;
    private String lastModifyTime;
    private String mobilePhone;
    private String nation;
    private String nickName;
    private String opChannelId;
    private String opChannelLevel;
    private String opChannelPath;
    private String operationDate;
    private String operationId;
    private String operationName;
    private String picId;
    private String portraitPicId;
    private String prefix;
    private String qq;
    private String qrcodeId;
    private String realName;
    private String registerDate;
    private String roleId;
    private String staffId;
    private String storageId;
    private String summary;
    private String userId;
    private String wechatId;
    private String wechatPicUrl;
    private String wechatWeixinUrl;
    /**
     * Boxed Boolean reached through getDele and setDele. It starts null, so it has three states,
     * and unboxing a null value into a boolean throws NullPointerException.
     */
    private Boolean isDele;
    /**
     * Separate from isDele: setting one never changes the other, so code must decide which flag it
     * reads.
     */
    private boolean deleted;
    /**
     * sex, status and type are primitive ints that read 0 until set, so an unset value cannot be
     * told apart from an explicit 0.
     */
    private int sex;
    private int status;
    private int type;

    public String getAreaId() {
        return areaId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Returns entId, the same value as getEntId; there is no separate brand id field.
     */
    public String getBrandId() {
        return entId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getDataScopeType() {
        return dataScopeType;
    }

    /**
     * Returns the Boolean as stored, possibly null; the getter is named getDele, not after the
     * isDele field.
     */
    public Boolean getDele() {
        return isDele;
    }

    /**
     * Uses a get prefix on a primitive boolean; bean introspection accepts this and reports the
     * property as deleted.
     */
    public boolean getDeleted() {
        return deleted;
    }

    public String getDepId() {
        return depId;
    }

    public String getDimissionDate() {
        return dimissionDate;
    }

    /**
     * Same field as getBrandId.
     */
    public String getEntId() {
        return entId;
    }

    public String getErpUniqueId() {
        return erpUniqueId;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public String getHome() {
        return home;
    }

    public String getImPassword() {
        return imPassword;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNation() {
        return nation;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpChannelId() {
        return opChannelId;
    }

    public String getOpChannelLevel() {
        return opChannelLevel;
    }

    public String getOpChannelPath() {
        return opChannelPath;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getPicId() {
        return picId;
    }

    public String getPortraitPicId() {
        return portraitPicId;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getQq() {
        return qq;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Returns 0 when setSex was never called.
     */
    public int getSex() {
        return sex;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * Returns 0 when setStatus was never called; no value range is enforced.
     */
    public int getStatus() {
        return status;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns 0 when setType was never called; no value range is enforced.
     */
    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWechatPicUrl() {
        return wechatPicUrl;
    }

    public String getWechatWeixinUrl() {
        return wechatWeixinUrl;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Writes entId, replacing any value set through setEntId.
     */
    public void setBrandId(String entId) {
        this.entId = entId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setDataScopeType(String dataScopeType) {
        this.dataScopeType = dataScopeType;
    }

    /**
     * Accepts null, which puts the flag back in its initial unset state.
     */
    public void setDele(Boolean isDele) {
        this.isDele = isDele;
    }

    /**
     * Does not touch isDele.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * Stored as given; an empty or malformed date string is kept without complaint.
     */
    public void setDimissionDate(String dimissionDate) {
        this.dimissionDate = dimissionDate;
    }

    /**
     * Writes the same field as setBrandId, so whichever of the two is called later wins.
     */
    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setErpUniqueId(String erpUniqueId) {
        this.erpUniqueId = erpUniqueId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * Kept as a String and never updated by the other setters; callers must set it themselves.
     */
    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpChannelId(String opChannelId) {
        this.opChannelId = opChannelId;
    }

    public void setOpChannelLevel(String opChannelLevel) {
        this.opChannelLevel = opChannelLevel;
    }

    public void setOpChannelPath(String opChannelPath) {
        this.opChannelPath = opChannelPath;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPortraitPicId(String portraitPicId) {
        this.portraitPicId = portraitPicId;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Any int is accepted; there is no range check.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Stores any int, including negatives, without a check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * No range check; 0 is both the default and a valid argument.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWechatPicUrl(String wechatPicUrl) {
        this.wechatPicUrl = wechatPicUrl;
    }

    /**
     * Stored as given, like every other setter here, with no format check on the URL string.
     */
    public void setWechatWeixinUrl(String wechatWeixinUrl) {
        this.wechatWeixinUrl = wechatWeixinUrl;
    }

}
