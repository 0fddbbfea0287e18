/*
 * Holds one express record (codes, names, flags, channel fields and timestamps) with a getter and
 * setter for each field and no other logic. ExpressDto carries one of these as its atom. Values
 * pass in and out unchanged, and nothing is validated or parsed.
 */
package com.dalmetor.smart.stockBill.entity;

public class ExpressAtom {

    /**
     * createDate and lastModifyTime are kept as unparsed strings, so any comparison as dates is
     * left to the caller.
     */
    private String createDate;
    private String descs;
    /**
     * entExpressName is untyped while expressName is a String; the class stores each one
     * independently of the other.
     */
    private Object entExpressName;
    private String entId;
    private String expressCode;
    private String expressId;
    private String expressName;
    /**
     * faceSheetOpen and status are primitive ints that read 0 when unset. Any integer is stored,
     * and this class defines no named values for them.
     */
    private int faceSheetOpen;
    private String lastModifyTime;
    /**
     * logoUrl, mainUrl and the opChannel fields are typed Object, so they may hold non-string
     * values, and callers must cast what they read.
     */
    private Object logoUrl;
    private Object mainUrl;
    private Object opChannelId;
    private Object opChannelLevel;
    private Object opChannelPath;
    private int status;

    public String getCreateDate() {
        return createDate;
    }

    public String getDescs() {
        return descs;
    }

    public Object getEntExpressName() {
        return entExpressName;
    }

    public String getEntId() {
        return entId;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public int getFaceSheetOpen() {
        return faceSheetOpen;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public Object getLogoUrl() {
        return logoUrl;
    }

    public Object getMainUrl() {
        return mainUrl;
    }

    public Object getOpChannelId() {
        return opChannelId;
    }

    public Object getOpChannelLevel() {
        return opChannelLevel;
    }

    public Object getOpChannelPath() {
        return opChannelPath;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setEntExpressName(Object entExpressName) {
        this.entExpressName = entExpressName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    /**
     * Passing a null Integer here throws NullPointerException on unboxing; the field itself can
     * never hold null.
     */
    public void setFaceSheetOpen(int faceSheetOpen) {
        this.faceSheetOpen = faceSheetOpen;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLogoUrl(Object logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMainUrl(Object mainUrl) {
        this.mainUrl = mainUrl;
    }

    public void setOpChannelId(Object opChannelId) {
        this.opChannelId = opChannelId;
    }

    public void setOpChannelLevel(Object opChannelLevel) {
        this.opChannelLevel = opChannelLevel;
    }

    public void setOpChannelPath(Object opChannelPath) {
        this.opChannelPath = opChannelPath;
    }

    /**
     * Overwrites status without checking the value against any range.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
