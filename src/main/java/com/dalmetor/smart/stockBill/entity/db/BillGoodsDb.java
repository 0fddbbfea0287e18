/*
 * Holds one goods line of a stock bill: a Long line id, the id of its bill, SKU and SPU ids and
 * codes, and display values such as name, picture, colour and size. It also keeps three quantity
 * strings and two Integer sort keys. Each accessor reads or writes its own field directly and
 * accepts null. Quantities are not parsed, and nothing checks that billId matches any BillDb row.
 */
package com.dalmetor.smart.stockBill.entity.db;

/**
 * 数据库文件(单据商品明细)
 */
public class BillGoodsDb {

    /**
     * 单据明细Id
     */
    private Long  billItemId;
    /**
     * 单据id
     */
    private String billId;
    /**
     * skuId
     */
    private String skuId;
    /**
     * spuId
     */
    private String spuId;
    /**
     * 商品名称
     */
    private String spuName;
    /**
     * spu编码
     */
    private String spuCode;
    /**
     * sku编码
     */
    private String skuCode;
    /**
     * 商品图片
     */
    private String picUrl;
    /**
     * 颜色名称
     */
    private String colorName;
    /**
     * 尺码名称
     */
    private String sizeName;
    /**
     * 单据数量
     */
    private String billNum;
    /**
     * 单据在途数
     */
    private String paperNum;
    /**
     * 单据差异数
     */
    private String diffNum;
    /**
     * 颜色排序码
     */
    private Integer colorSortOrder;
    /**
     * 尺码排序码
     */
    private Integer sizeSortOrder;

    /**
     * Leaves every field null, including billItemId and both sort keys.
     */
    public BillGoodsDb() {

    }

    /**
     * Assigns its 15 arguments in field order. The twelve String parameters from billId to diffNum
     * sit side by side, so swapping two of them, such as spuCode and skuCode, still compiles and
     * stores each in the other's field.
     */
    public BillGoodsDb(Long billItemId, String billId, String skuId, String spuId, String spuName, String spuCode, String skuCode, String picUrl, String colorName, String sizeName, String billNum, String paperNum, String diffNum, Integer colorSortOrder, Integer sizeSortOrder) {
        this.billItemId = billItemId;
        this.billId = billId;
        this.skuId = skuId;
        this.spuId = spuId;
        this.spuName = spuName;
        this.spuCode = spuCode;
        this.skuCode = skuCode;
        this.picUrl = picUrl;
        this.colorName = colorName;
        this.sizeName = sizeName;
        this.billNum = billNum;
        this.paperNum = paperNum;
        this.diffNum = diffNum;
        this.colorSortOrder = colorSortOrder;
        this.sizeSortOrder = sizeSortOrder;
    }

    public String getBillId() {
        return billId;
    }

    /**
     * billItemId is a Long wrapper, so it is null on a line from the no-arg constructor until set,
     * and unboxing that null to long throws NullPointerException.
     */
    public Long getBillItemId() {
        return billItemId;
    }

    public String getBillNum() {
        return billNum;
    }

    public String getColorName() {
        return colorName;
    }

    /**
     * Sort keys are Integer and may be null. Sorting lines by them with Comparator.comparing needs
     * null handling such as Comparator.nullsLast, or the comparison throws NullPointerException.
     */
    public Integer getColorSortOrder() {
        return colorSortOrder;
    }

    /**
     * Returned as stored text; it is not derived from billNum and paperNum here.
     */
    public String getDiffNum() {
        return diffNum;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSizeName() {
        return sizeName;
    }

    public Integer getSizeSortOrder() {
        return sizeSortOrder;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    /**
     * Sets the owning bill id with no check against existing bills, so a line can hold any id or
     * null.
     */
    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillItemId(Long billItemId) {
        this.billItemId = billItemId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorSortOrder(Integer colorSortOrder) {
        this.colorSortOrder = colorSortOrder;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSizeSortOrder(Integer sizeSortOrder) {
        this.sizeSortOrder = sizeSortOrder;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }
}
