/*
 * Describes one configured reason record: brand, id, detail text, refund type and a delete marker,
 * with timestamps held as strings. Accessors only read and write fields.
 */
package com.dalmetor.smart.shop.entity;

public class ReasonInfo {

    private String brandId;
    /**
     * Both timestamps are plain strings; no format is enforced or parsed here.
     */
    private String createDate;
    /**
     * Integer rather than int, so it is null when never set; unboxing it into an int without a
     * null check throws NullPointerException.
     */
    private Integer isDelete;
    private String lastModifyTime;
    private int reasonConfigId;
    private String reasonDetail;
    private int refundType;

    public String getBrandId() {
        return brandId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public int getReasonConfigId() {
        return reasonConfigId;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setReasonConfigId(int reasonConfigId) {
        this.reasonConfigId = reasonConfigId;
    }

    public void setReasonDetail(String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }
}
