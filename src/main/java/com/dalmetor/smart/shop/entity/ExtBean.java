/*
 * Holds three extra string values; use_mispos starts as an empty string rather than null.
 */
package com.dalmetor.smart.shop.entity;

public class ExtBean {
    private String PRECARD_INFO;
    private String scan_b2c_auth_id;
    /**
     * Public, so it can be written directly as well as through setUse_mispos.
     */
    public String use_mispos = "";

    public String getPRECARD_INFO() {
        return PRECARD_INFO;
    }

    public String getScan_b2c_auth_id() {
        return scan_b2c_auth_id;
    }

    public String isUse_mispos() {
        return use_mispos;
    }

    public void setPRECARD_INFO(String PRECARD_INFO) {
        this.PRECARD_INFO = PRECARD_INFO;
    }

    public void setScan_b2c_auth_id(String scan_b2c_auth_id) {
        this.scan_b2c_auth_id = scan_b2c_auth_id;
    }

    public void setUse_mispos(String use_mispos) {
        this.use_mispos = use_mispos;
    }
}
