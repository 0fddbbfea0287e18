package com.dalmetor.member.entity;

import java.io.Serializable;

/**
 * How a paid membership grants its benefits: type "once", or every {@code day} days.
 */
public class BenefitsGrandType implements Serializable {

    private String type;
    private String day;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
