/*
 * Groups a titled list of SmartRetailsBean entries with an int type code; the accessors store and
 * return references as given, with no checks or copying.
 */
package com.dalmetor.member.entity;

import java.io.Serializable;
import java.util.List;

public class SmartBean implements Serializable {

    /**
     * 标题
     */

    private String title;
    /**
     * 智能零售列表
     */
    private List<SmartRetailsBean>  smartRetailsBeanList;
    /**
     * 类型
     */
    private int smartType;

    /**
     * Returns the list object itself, so changes a caller makes through it show up in this bean;
     * null until a list is set.
     */
    public List<SmartRetailsBean> getSmartRetailsBeanList() {
        return smartRetailsBeanList;
    }

    /**
     * Reads 0 until setSmartType runs, since int fields default to zero.
     */
    public int getSmartType() {
        return smartType;
    }

    public String getTitle() {
        return title;
    }

    public void setSmartRetailsBeanList(List<SmartRetailsBean> smartRetailsBeanList) {
        this.smartRetailsBeanList = smartRetailsBeanList;
    }

    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
