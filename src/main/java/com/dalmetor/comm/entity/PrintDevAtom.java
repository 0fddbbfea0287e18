/*
 * Mutable bean of seven String fields and one int field. Each setter assigns its argument
 * unchanged and each getter returns it, with no validation, so any String field may be null and
 * nothing links one field to another.
 */
package com.dalmetor.comm.entity;

public class PrintDevAtom {
    private String devId;
    private String devName;
    private String devNo;
    private String entId;
    private String mphone;
    private String nphone;
    /**
     * Primitive int, so it reads 0 until setPlatType runs, and an unset value cannot be told apart
     * from an explicit 0.
     */
    private int platType;
    private String storageId;

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevNo() {
        return devNo;
    }

    public String getEntId() {
        return entId;
    }

    public String getMphone() {
        return mphone;
    }

    public String getNphone() {
        return nphone;
    }

    public int getPlatType() {
        return platType;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public void setNphone(String nphone) {
        this.nphone = nphone;
    }

    /**
     * Stored as given; no range is checked.
     */
    public void setPlatType(int platType) {
        this.platType = platType;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
}
