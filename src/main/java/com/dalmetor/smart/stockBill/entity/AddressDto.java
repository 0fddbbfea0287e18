/*
 * Holds a contact name, a phone and a target address as three strings. The setters store values
 * unchanged, with no format check, and each field reads as null until it is set.
 */
package com.dalmetor.smart.stockBill.entity;

public class AddressDto {

    private String linkPhone;

    private String linkman;

    private String targetAddress;

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }
}
