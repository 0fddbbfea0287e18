/*
 * Holds no fields; both constructors accept arguments and keep none of them.
 */
package com.dalmetor.smart.countingOrder.entity;

public class ScanCodeBean {

    public ScanCodeBean(boolean sku, String code) {
    }

    public ScanCodeBean(Object o) {
    }
}
