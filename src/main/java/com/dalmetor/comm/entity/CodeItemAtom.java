/*
 * Represents one entry of a code dictionary, carrying its catalog and standard codes, description,
 * parent code, business parameters both as raw text and as a map, and an optional list of child
 * entries forming a tree. Entries sort by display order through compareTo. Many fields are
 * transient, so Java serialization carries only the codes, descriptive text, business parameter
 * content, tip and children list.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 关键字字典的业务参数
 *
 */

public class CodeItemAtom implements Serializable, Comparable<CodeItemAtom> {
    private static final long serialVersionUID = -1892579774898886730L;
    /** 编码项 */
    private transient Long codeId;
    /** 编码要素 */
    private String catalogCode;
    /** 标准码 */
    private String standardCode;
    /** 描述 */
    private String description;
    /** 维护备注 */
    private String comments;
    /** 是否显示 */
    private transient Boolean visible = Boolean.TRUE;
    /** 上级值 */
    private String parentCode;
    /** 显示序号 */
    private transient Integer displayOrder;
    /** 是否叶子 */
    private transient Boolean leafFlag;
    /** 业务参数 */
    private String businessParamsContent;
    /**
     * businessParams is transient and is not derived from businessParamsContent here; after
     * deserialization it is null until the caller rebuilds it.
     */
    private transient Map<String, Object> businessParams;
    /** 上级层次 */
    private transient Integer displayParentLevel;
    /** 提示 */
    private String tip;
    /** 是否脏数据 */
    private transient Boolean dumped = Boolean.FALSE;
    /** 是否勾选 */
    private transient Boolean checked = Boolean.TRUE;
    /** 孩子列表 */
    private List<CodeItemAtom> childrenList = null;

    public Map<String, Object> getBusinessParams() {
        return businessParams;
    }

    public String getBusinessParamsContent() {
        return businessParamsContent;
    }

    /**
     * 编码要素
     * 
     * @return
     */

    public String getCatalogCode() {
        return catalogCode;
    }

    /**
     * TRUE on construction but null after Java deserialization, as with visible.
     */
    public Boolean getChecked() {
        return checked;
    }

    /**
     * Null until setChildrenList is called; the list reference is returned as stored, so edits
     * through it change this item's children.
     */
    public List<CodeItemAtom> getChildrenList() {
        return childrenList;
    }

    /**
     * 编码项
     * 
     * @return
     */

    public Long getCodeId() {
        return codeId;
    }

    /**
     * 维护备注
     * 
     * @return
     */

    public String getComments() {
        return comments;
    }

    /**
     * 描述
     * 
     * @return
     */

    public String getDescription() {
        return description;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getDisplayParentLevel() {
        return displayParentLevel;
    }

    /**
     * FALSE on construction but null after Java deserialization, as with visible.
     */
    public Boolean getDumped() {
        return dumped;
    }

    public Boolean getLeafFlag() {
        return leafFlag;
    }

    public String getParentCode() {
        return parentCode;
    }

    /**
     * 标准码
     * 
     * @return
     */

    public String getStandardCode() {
        return standardCode;
    }

    public String getTip() {
        return tip;
    }

    /**
     * 是否显示
     * 
     * @return
     */

    public Boolean getVisible() {
        // Defaults to TRUE for a newly constructed item, but the field is transient and its
        // initializer does not run during Java deserialization, so a deserialized item returns
        // null.
        return visible;
    }

    public void setBusinessParams(Map<String, Object> businessParams) {
        this.businessParams = businessParams;
    }

    public void setBusinessParamsContent(String businessParamsContent) {
        this.businessParamsContent = businessParamsContent;
    }

    /**
     * 编码要素
     */

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setChildrenList(List<CodeItemAtom> childrenList) {
        this.childrenList = childrenList;
    }

    /**
     * 编码项
     */

    public void setCodeId(Long codeId) {
        this.codeId = codeId;
    }

    /**
     * 维护备注
     */

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * 描述
     */

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setDisplayParentLevel(Integer displayParentLevel) {
        this.displayParentLevel = displayParentLevel;
    }

    public void setDumped(Boolean dumped) {
        this.dumped = dumped;
    }

    public void setLeafFlag(Boolean leafFlag) {
        this.leafFlag = leafFlag;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * 标准码
     */

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * 是否显示
     */

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * Orders by displayOrder ascending when both items have one, so 3 against 5 gives a negative
     * result; if either order is null the two items compare equal. displayOrder is transient, so
     * items restored by Java deserialization all compare equal. A null argument throws
     * NullPointerException when this item's order is set.
     */
    @Override
    public int compareTo(CodeItemAtom atom) {
        // 显示序号为null时视为相等
        if (displayOrder == null || atom.displayOrder == null)
            return 0;
        return displayOrder != null ? displayOrder.compareTo(atom.displayOrder) : 0;
    }
}
