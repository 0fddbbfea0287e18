/*
 * Plain serializable record of one mass message: brand, staff and storage ids, content text,
 * target customers, timestamps and a numeric type, all stored as given with no validation or
 * parsing.
 */
package com.dalmetor.smart.mass.entity;

import java.io.Serializable;

public class MassDto implements Serializable {

    private String brandId;

    private String content;

    private String createDate;

    /**
     * customIds and customNames each hold all targets in a single string, not a list; nothing in
     * this class splits them.
     */
    private String customIds;

    private String customNames;

    /**
     * Timestamps are kept as strings, so comparing lastModifyTime with createDate means parsing
     * both outside this class.
     */
    private String lastModifyTime;

    private String msgId;

    private String staffId;

    private String storageId;

    /**
     * As a primitive int, an unset type reads as 0 rather than null, so a missing value cannot be
     * told apart from an explicit 0.
     */
    private int type;

    public String getBrandId() {
        return brandId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomIds() {
        return customIds;
    }

    public String getCustomNames() {
        return customNames;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStorageId() {
        return storageId;
    }

    public int getType() {
        return type;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomIds(String customIds) {
        this.customIds = customIds;
    }

    public void setCustomNames(String customNames) {
        this.customNames = customNames;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
