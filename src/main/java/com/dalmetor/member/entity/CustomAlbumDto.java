/*
 * Describes one customer album entry: brand and customer ids, the operating staff's id and name,
 * remarks, creation and modification times, the imgUrlJson text and a show-all flag. Each value is
 * read and written through a single accessor.
 */
package com.dalmetor.member.entity;

public class CustomAlbumDto {

    private String albumId;
    private String brandId;
    private String customId;
    /**
     * imgUrlJson is kept as raw text and this class never parses it, so whoever reads it must
     * decode it themselves.
     */
    private String imgUrlJson;
    private String opStaffId;
    private String opStaffName;
    private String remarks;
    /**
     * createTime and lastModifyTime are strings with no format checked, and nothing updates
     * lastModifyTime automatically when a setter runs.
     */
    private String createTime;
    private String lastModifyTime;
    /**
     * The field is named isShowAll, but its accessors are isShowAll() and setShowAll(boolean), so
     * the bean property name is showAll; it defaults to false.
     */
    private boolean isShowAll;

    public String getAlbumId() {
        return albumId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomId() {
        return customId;
    }

    public String getImgUrlJson() {
        return imgUrlJson;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getOpStaffId() {
        return opStaffId;
    }

    public String getOpStaffName() {
        return opStaffName;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setImgUrlJson(String imgUrlJson) {
        this.imgUrlJson = imgUrlJson;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setOpStaffId(String opStaffId) {
        this.opStaffId = opStaffId;
    }

    public void setOpStaffName(String opStaffName) {
        this.opStaffName = opStaffName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }
}
