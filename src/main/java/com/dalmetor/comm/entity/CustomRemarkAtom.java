/*
 * Holds one remark text together with the brand, customer, staff and reference ids and its
 * creation date, all as plain strings.
 */
package com.dalmetor.comm.entity;

public class CustomRemarkAtom {

    private String brandId;
    /**
     * The creation date is kept as text; nothing here parses or checks its format, so ordering
     * remarks by date needs parsing unless the format sorts as text.
     */
    private String createDate;
    private String customId;
    private String refId;
    private String remark;
    private String staffId;

    public String getBrandId() {
        return brandId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomId() {
        return customId;
    }

    public String getRefId() {
        return refId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * Stores the remark as given; null and empty are both accepted.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
