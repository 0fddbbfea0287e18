/*
 * Groups one SpecValInfo used as a key with a list of SpecValInfo values, so both sides share the
 * same type.
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.SpecValInfo;

import java.util.List;

public class GoodsDetailsCannelInfo {
    /**
     * Null until set; the getter returns the list itself, so changes through it alter this object.
     */
    private List<SpecValInfo> specValValueInfoList;
    private SpecValInfo specvalKeyInfo;

    public List<SpecValInfo> getSpecValValueInfoList() {
        return specValValueInfoList;
    }

    public SpecValInfo getSpecvalKeyInfo() {
        return specvalKeyInfo;
    }

    public void setSpecValValueInfoList(List<SpecValInfo> specValValueInfoList) {
        this.specValValueInfoList = specValValueInfoList;
    }

    public void setSpecvalKeyInfo(SpecValInfo specvalKeyInfo) {
        this.specvalKeyInfo = specvalKeyInfo;
    }
}
