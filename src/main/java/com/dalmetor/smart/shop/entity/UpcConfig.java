/*
 * Holds one nullable Integer switch; unboxing it while unset throws NullPointerException.
 */
package com.dalmetor.smart.shop.entity;

public class UpcConfig {

    private Integer upcSwitch;

    public Integer getUpcSwitch() {
        return upcSwitch;
    }

    public void setUpcSwitch(Integer upcSwitch) {
        this.upcSwitch = upcSwitch;
    }
}
