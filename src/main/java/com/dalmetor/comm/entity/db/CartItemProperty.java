package com.dalmetor.comm.entity.db;

/**
 * The colour and size of a cart or scan row, stored as JSON in its properties column.
 */
public class CartItemProperty {
    public String color;
    public String size;

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }
}
