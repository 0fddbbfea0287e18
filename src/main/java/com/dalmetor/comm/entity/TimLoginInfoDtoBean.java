/*
 * Holds six login-related String values, each with a plain getter and setter that store and return
 * the value unchanged. No field is checked, trimmed or derived from another, so callers must
 * supply a complete set themselves.
 */
package com.dalmetor.comm.entity;

public class TimLoginInfoDtoBean {

    /**
     * Every field, including userSig and sdkAppID, is a String, so numeric-looking values are kept
     * as text and any null passed in is kept.
     */
    private String userSig;
    private String sdkAppID;
    private String accountType;
    private String headurl;
    private String identifierNick;
    private String identifier;

    public String getAccountType() {
        return accountType;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIdentifierNick() {
        return identifierNick;
    }

    public String getSdkAppID() {
        return sdkAppID;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentifierNick(String identifierNick) {
        this.identifierNick = identifierNick;
    }

    public void setSdkAppID(String sdkAppID) {
        this.sdkAppID = sdkAppID;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
