/*
 * Holds only the top-level PChildren list, which is null until set, and has no id or name of its
 * own.
 */
package com.dalmetor.comm.entity;

import java.util.List;

/**
 * 自定义分类树的根
 */
public class CategoryBean {
    private List<PChildren> children;

    public List<PChildren> getChildren() {
        return children;
    }

    public void setChildren(List<PChildren> children) {
        this.children = children;
    }
}
