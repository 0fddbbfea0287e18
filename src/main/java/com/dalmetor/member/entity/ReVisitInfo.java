/*
 * Holds one revisit entry: a CustomRevisitRecordAtom plus a picture URL, a staff name and a click
 * flag, with plain getters and setters. The fields are also public, so code can read or change
 * them directly and skip the accessors.
 */
package com.dalmetor.member.entity;

import java.io.Serializable;

public class ReVisitInfo implements Serializable {

    public CustomRevisitRecordAtom customRevisitRecordAtom;
    public String picUrl;
    public String staffName;
    /**
     * Defaults to false until set; setClick and a direct write to this public field change the
     * same value.
     */
    public boolean isClick;

    public CustomRevisitRecordAtom getCustomRevisitRecordAtom() {
        return customRevisitRecordAtom;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setCustomRevisitRecordAtom(CustomRevisitRecordAtom customRevisitRecordAtom) {
        this.customRevisitRecordAtom = customRevisitRecordAtom;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
