/*
 * Holds one entry with a title, an int type and an int id; the three-argument constructor takes
 * them in the order id, type, title.
 */
package com.dalmetor.member.entity;

import java.io.Serializable;

public class SmartRetailsBean implements Serializable {
    /**
     *智能零售的标题和点击跳转
     */
    private String title;
    /**
     * 类型
     */
    private int type;
    /**
     * id
     */
    private int sId;

    public SmartRetailsBean(int sId, int type, String title) {
        this.sId = sId;
        this.type = type;
        this.title = title;
    }

    /**
     * Leaves title null and both ints at 0 until the setters run.
     */
    public SmartRetailsBean() {
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getsId() {
        return sId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }
}
