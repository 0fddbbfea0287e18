/*
 * Holds one revisit record as text fields and can be passed through Java serialization.
 */
package com.dalmetor.member.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping members changes it, and instances serialized before such a change then fail
 * to deserialize.
 */
public class CustomRevisitRecordAtom implements Serializable {

    /**
     * The fields are public, so any class can read or assign them directly, bypassing the getters
     * and setters below.
     */
    public String brandId;
    public String customId;
    public String gmtCreated;
    public String revisitContent;
    public String revisitId;
    public String revisitType;
    public String staffId;

    public String getBrandId() {
        return brandId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getRevisitContent() {
        return revisitContent;
    }

    public String getRevisitId() {
        return revisitId;
    }

    public String getRevisitType() {
        return revisitType;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setRevisitContent(String revisitContent) {
        this.revisitContent = revisitContent;
    }

    public void setRevisitId(String revisitId) {
        this.revisitId = revisitId;
    }

    public void setRevisitType(String revisitType) {
        this.revisitType = revisitType;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
