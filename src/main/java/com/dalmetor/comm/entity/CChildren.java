/*
 * Models a selectable child node for a multi-type list adapter, holding its id, name, parent id,
 * source object and a nested list of children; getItemType tells the adapter which view type to
 * use for it.
 */
package com.dalmetor.comm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CChildren implements MultiItemEntity {
    private List<Object> children;

    private String id;
    /**
     * Every new instance starts at 2; setIsSelect stores any int without a range check.
     */
    private int isSelect = 2;//2是默认
    private String name;
    private String parentId;
    private SourceObj sourceObj;

    public List<Object> getChildren() {
        return this.children;
    }

    public String getId() {
        return this.id;
    }

    public int getIsSelect() {
        return this.isSelect;
    }

    public String getName() {
        return this.name;
    }

    public String getParentId() {
        return this.parentId;
    }

    public SourceObj getSourceObj() {
        return this.sourceObj;
    }

    public void setChildren(List<Object> children) {
        this.children = children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSourceObj(SourceObj sourceObj) {
        this.sourceObj = sourceObj;
    }

    /**
     * Always returns 2, so every CChildren shares one view type in the adapter, whatever its
     * selection state.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
