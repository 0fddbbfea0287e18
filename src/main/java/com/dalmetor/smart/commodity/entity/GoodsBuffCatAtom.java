/*
 * Holds one first-level goods category from the category tree: its id, its name and the list of
 * its sub-categories, each a GoodsBuffCatChildrenAtom.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

/**
 * A first-level goods category with its sub-categories.
 */
public class GoodsBuffCatAtom {
    private String id;
    private String name;
    /**
     * Null until set, because no default list is created.
     */
    private List<GoodsBuffCatChildrenAtom> children;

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

    public List<GoodsBuffCatChildrenAtom> getChildren() {
        return children;
    }

    public void setChildren(List<GoodsBuffCatChildrenAtom> children) {
        this.children = children;
    }
}
