/*
 * Pairs an int attention value, 0 until set, with a mobile phone string; both fields are
 * package-private, so same-package code can bypass the accessors.
 */
package com.dalmetor.comm.entity;

public class CustomAtomBean {

    int attention;
    String mobilePhone; //手机号

    public int getAttention() {
        return attention;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

}
