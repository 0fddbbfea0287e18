/*
 * Middle tier of the three-level expandable chain: BChildren sits under AChildren and holds
 * CChildren, reporting level 1 and item type 1. It mirrors AChildren's fields without the home
 * flag, and its children list is set only through setChildren, apart from whatever sub-item state
 * the base class keeps.
 */
package com.dalmetor.comm.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BChildren extends AbstractExpandableItem<CChildren> implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }

    public int getLevel() {
        return 1;
    }

    private String id;
    private String parentId;
    private String name;
    /**
     * Starts at 2, the same default as AChildren, while childrenSelect starts false.
     */
    private int isSelect=2;
    private SourceObj sourceObj;
    private List<CChildren> children;
    private boolean childrenSelect=false;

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

    public List<CChildren> getChildren() {
        return children;
    }

    public void setChildren(List<CChildren> children) {
        this.children = children;
    }
}
