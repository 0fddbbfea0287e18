package com.dalmetor.smart.stockBill.entity;

/**
 * One bill source choice of the stock bill list filter: its source type id and display name.
 */
public class BillSourceInfo {
    private int id;
    private String name;

    public BillSourceInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
