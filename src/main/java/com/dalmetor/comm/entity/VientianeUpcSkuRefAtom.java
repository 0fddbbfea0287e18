/*
 * Holds a skuCode and upc pair together with id, entId, thirdSystem, thirdAuthId and two time
 * strings, as private fields with plain accessors.
 */
package com.dalmetor.comm.entity;

public class VientianeUpcSkuRefAtom {

    /**
     * createDate and lastModifyTime are Strings, so no date parsing or ordering check happens
     * here; any text set is returned unchanged.
     */
    private String createDate;
    private String id;
    private String entId;
    /**
     * thirdSystem is an Integer wrapper, so it may be null; unboxing the result of getThirdSystem
     * to int without a null check throws NullPointerException.
     */
    private Integer thirdSystem;
    private String thirdAuthId;
    private String skuCode;
    private String upc;
    private String lastModifyTime;

    public String getCreateDate() {
        return createDate;
    }

    public String getEntId() {
        return entId;
    }

    public String getId() {
        return id;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getThirdAuthId() {
        return thirdAuthId;
    }

    public Integer getThirdSystem() {
        return thirdSystem;
    }

    public String getUpc() {
        return upc;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setThirdAuthId(String thirdAuthId) {
        this.thirdAuthId = thirdAuthId;
    }

    public void setThirdSystem(Integer thirdSystem) {
        this.thirdSystem = thirdSystem;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }
}
