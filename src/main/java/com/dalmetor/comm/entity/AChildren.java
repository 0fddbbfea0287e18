/*
 * Top tier of a three-level expandable entry chain: AChildren holds BChildren, which holds
 * CChildren, and each tier reports its own level and item type to the list library's base classes.
 * Besides the expandable state it inherits, it keeps an id, a parent id, a name, two int display
 * flags, a childrenSelect flag and its own children list, which setChildren only stores.
 */
package com.dalmetor.comm.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AChildren extends AbstractExpandableItem<BChildren> implements MultiItemEntity {
    /**
     * Level 0 marks this tier as the root; BChildren answers 1 here.
     */
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    private String id;
    private String parentId;
    private String name;
    private int home=1;//是否在首页显示
    /**
     * Starts at 2 while home starts at 1; neither setter checks the value it is given.
     */
    private int isSelect=2;
    private SourceObj sourceObj;
    private List<BChildren> children;
    private boolean childrenSelect=false;

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public boolean isChildrenSelect() {
        return childrenSelect;
    }

    public void setChildrenSelect(boolean childrenSelect) {
        this.childrenSelect = childrenSelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public SourceObj getSourceObj() {
        return sourceObj;
    }

    public void setSourceObj(SourceObj sourceObj) {
        this.sourceObj = sourceObj;
    }

    public List<BChildren> getChildren() {
        return children;
    }

    public void setChildren(List<BChildren> children) {
        this.children = children;
    }
}
