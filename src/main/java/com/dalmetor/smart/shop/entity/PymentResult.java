/*
 * Pairs an applyId string with an extInfo string through plain accessors; both stay null until
 * set.
 */
package com.dalmetor.smart.shop.entity;

public class PymentResult {

    private String applyId;
    private String extInfo;

    public String getApplyId() {
        return applyId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
