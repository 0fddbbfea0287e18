/*
 * Single-field holder for the locked gift's value; it stays null until set.
 */
package com.dalmetor.smart.shop.entity;

/**
 * 被锁定（库存不足或活动过期）的赠品，value 为赠品 sku id
 */
public class LockGiftInfo {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
