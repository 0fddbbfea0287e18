/*
 * Holds a hasDaycut flag, false until set, read and written through its accessor pair.
 */
package com.dalmetor.smart.shop.entity;

/**
 * 每日必抢
 */
public class DayCutDto {

    boolean hasDaycut;
    String status;

    public boolean isHasDaycut() {
        return hasDaycut;
    }

    public void setHasDaycut(boolean hasDaycut) {
        this.hasDaycut = hasDaycut;
    }

}
