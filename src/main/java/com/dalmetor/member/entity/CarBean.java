/*
 * Holds a card amount setting: an int type, a numeric denomination, and minimum and maximum bounds
 * kept as text, with plain getters and setters.
 */
package com.dalmetor.member.entity;

public class CarBean {
    private int type;
    /**
     * A double, while the two bounds below are strings, so comparing them needs parsing first.
     */
    private double denomination;
    private String maxDenomination;
    private String minDenomination;

    public double getDenomination() {
        return denomination;
    }

    public String getMaxDenomination() {
        return maxDenomination;
    }

    public String getMinDenomination() {
        return minDenomination;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getType() {
        return type;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public void setMaxDenomination(String maxDenomination) {
        this.maxDenomination = maxDenomination;
    }

    public void setMinDenomination(String minDenomination) {
        this.minDenomination = minDenomination;
    }

    public void setType(int type) {
        this.type = type;
    }
}
