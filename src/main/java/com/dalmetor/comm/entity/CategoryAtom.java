/*
 * Recursive data holder in which each node keeps its id, name and raw source record and nests
 * child nodes of the same type.
 */
package com.dalmetor.comm.entity;

import java.util.List;

/**
 * 商品分类（树形，children 为子分类）
 */
public class CategoryAtom {
    private String id;
    private String name;
    /**
     * Children stay null until set, so any walk over the tree must check before recursing.
     */
    private List<CategoryAtom> children;
    /** 分类原始记录 */
    private SourceObj sourceObj;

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

    public List<CategoryAtom> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryAtom> children) {
        this.children = children;
    }

    public SourceObj getSourceObj() {
        return sourceObj;
    }

    public void setSourceObj(SourceObj sourceObj) {
        this.sourceObj = sourceObj;
    }
}
