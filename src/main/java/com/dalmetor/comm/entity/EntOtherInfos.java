/*
 * Groups supplementary account attributes such as channel, client, storage, brand and mobile
 * phone, which EntAccountDto and EntAccountAuthDto each hold as a nested object. Every field is a
 * string that the setters store and the getters return unchanged, with no validation.
 */
package com.dalmetor.comm.entity;

public class EntOtherInfos {

    private String channelId;
    private String channelName;
    private String channelPath;
    private String clientId;
    /**
     * entId and roleId also exist directly on EntAccountAuthDto; nothing here keeps the two copies
     * in step, so whoever fills the objects must set both.
     */
    private String entId;
    private String mobilePhone;
    private String roleId;
    /**
     * storageId and storageType are stored independently; no code here checks that they are set
     * together or are consistent.
     */
    private String storageId;
    private String storageType;
    private String brandId;

    public String getBrandId() {
        return brandId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelPath() {
        return channelPath;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEntId() {
        return entId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setBrandId(String brandId){
        this.brandId = brandId;
    }
    public void setChannelId(String channelId){
        this.channelId = channelId;
    }
    public void setChannelName(String channelName){
        this.channelName = channelName;
    }
    public void setChannelPath(String channelPath){
        this.channelPath = channelPath;
    }
    public void setClientId(String clientId){
        this.clientId = clientId;
    }
    public void setEntId(String entId){
        this.entId = entId;
    }
    public void setMobilePhone(String mobilePhone){
        this.mobilePhone = mobilePhone;
    }
    public void setRoleId(String roleId){
        this.roleId = roleId;
    }
    public void setStorageId(String storageId){
        this.storageId = storageId;
    }
    public void setStorageType(String storageType){
        this.storageType = storageType;
    }
}
