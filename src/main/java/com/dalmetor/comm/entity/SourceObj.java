/*
 * Mutable bean of sixteen fields whose getters and setters return and assign values unchanged.
 * Several fields are typed Object rather than a concrete type, so their contents depend on
 * whatever filled them. specList holds a list of GoodsSpecTemPlateRefAtom by reference.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class SourceObj {
    private String brandId;
    private String catCode;
    private String catId;
    /**
     * Primitive int, like sortOrder, so it reads 0 until set, and an unset level cannot be told
     * apart from an explicit 0.
     */
    private int catLevel;
    private String catName;
    private String catStatus;
    /**
     * createTime, isLeafNode, parentCatCode, parentCatName, sysCatCode and sysCatName are Object,
     * so each may hold null or any type; check the runtime type before casting.
     */
    private Object createTime;
    /**
     * Not a boolean, so it has no default of false; a truth check must first handle null and
     * non-Boolean values.
     */
    private Object isLeafNode;
    private Object parentCatCode;
    private String parentCatId;
    private Object parentCatName;
    private int sortOrder;
    /**
     * Starts null; nothing here creates an empty list.
     */
    private List<GoodsSpecTemPlateRefAtom> specList;
    private Object sysCatCode;
    private String sysCatId;
    private Object sysCatName;

    public String getBrandId() {
        return brandId;
    }

    public String getCatCode() {
        return catCode;
    }

    public String getCatId() {
        return catId;
    }

    public int getCatLevel() {
        return catLevel;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatStatus() {
        return catStatus;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getIsLeafNode() {
        return isLeafNode;
    }

    public Object getParentCatCode() {
        return parentCatCode;
    }

    public String getParentCatId() {
        return parentCatId;
    }

    public Object getParentCatName() {
        return parentCatName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object's list.
     */
    public List<GoodsSpecTemPlateRefAtom> getSpecList() {
        return specList;
    }

    public Object getSysCatCode() {
        return sysCatCode;
    }

    public String getSysCatId() {
        return sysCatId;
    }

    public Object getSysCatName() {
        return sysCatName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatLevel(int catLevel) {
        this.catLevel = catLevel;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatStatus(String catStatus) {
        this.catStatus = catStatus;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setIsLeafNode(Object isLeafNode) {
        this.isLeafNode = isLeafNode;
    }

    public void setParentCatCode(Object parentCatCode) {
        this.parentCatCode = parentCatCode;
    }

    public void setParentCatId(String parentCatId) {
        this.parentCatId = parentCatId;
    }

    public void setParentCatName(Object parentCatName) {
        this.parentCatName = parentCatName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setSpecList(List<GoodsSpecTemPlateRefAtom> specList) {
        this.specList = specList;
    }

    public void setSysCatCode(Object sysCatCode) {
        this.sysCatCode = sysCatCode;
    }

    public void setSysCatId(String sysCatId) {
        this.sysCatId = sysCatId;
    }

    public void setSysCatName(Object sysCatName) {
        this.sysCatName = sysCatName;
    }
}
