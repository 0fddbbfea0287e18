/*
 * Holds one sub-category of a first-level goods category: only its id and name, with no further
 * level below it.
 */
package com.dalmetor.smart.commodity.entity;

/**
 * A sub-category under a first-level goods category.
 */
public class GoodsBuffCatChildrenAtom {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
