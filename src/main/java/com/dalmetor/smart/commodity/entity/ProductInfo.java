/*
 * Holds a single public brandSpuId field with no accessors, read and written directly.
 */
package com.dalmetor.smart.commodity.entity;

public class ProductInfo {
    public String brandSpuId;
}
