/*
 * Describes a try-on event using Long identifiers for brand, SKU, SPU, customer and staff, plus a
 * standard code and a date string.
 */
package com.dalmetor.comm.entity;

public class TryOnAtom {
//    品牌id
    public Long brandId;
//    品牌skuid
        public Long brandSkuId;
//        品牌spuid
        public Long brandSpuId;
//        顾客id
        public Long customId;
//        员工id
        public Long staffId;
//        单品标准码
        public String standardCode;
//        试穿日期
        public String tryOnDate;

    /**
     * Direct writes to the public fields and calls to the setters change the same storage, so the
     * getters reflect either kind of write.
     */
    public Long getBrandId() {
        return brandId;
    }

    public Long getBrandSkuId() {
        return brandSkuId;
    }

    public Long getBrandSpuId() {
        return brandSpuId;
    }

    public Long getCustomId() {
        return customId;
    }

    public Long getStaffId() {
        return staffId;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public String getTryOnDate() {
        return tryOnDate;
    }

    /**
     * Because the fields are Long rather than long, null is accepted and returned; a caller
     * unboxing a result to long must handle null first.
     */
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setBrandSkuId(Long brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setBrandSpuId(Long brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setCustomId(Long customId) {
        this.customId = customId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public void setTryOnDate(String tryOnDate) {
        this.tryOnDate = tryOnDate;
    }
}
