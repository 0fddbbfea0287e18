/*
 * Represents a node in a selection tree, holding an id, a name, its parent id, a source object and
 * a list of AChildren below it. A new node starts out unselected.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class PChildren {
	private String id; // 业务标识
	private String name; // 名称
	private List<AChildren> children; // 子节点
	/**
	 * Defaults to 2, which the getter's comment marks as not selected; 1 marks selected, and the
	 * setter accepts any int.
	 */
	private int isSelect=2;

	private String parentId;

	/**
	 * This setter is declared before the sourceObj field it assigns, which Java allows.
	 */
	public void setSourceObj(SourceObj sourceObj) {
		this.sourceObj = sourceObj;
	}
	private SourceObj sourceObj;


	public List<AChildren> getChildren() {
		return children;
	}

	public String getId() {
		return id;
	}
	/**
	 * 标识是否被选中
	 * 1-选中
	 * 2不选中
	 */
	public int getIsSelect() {
		return isSelect;
	}

	/**
	 * 当前节点的父节点Id
	 */
	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public SourceObj getSourceObj(){
		return  sourceObj;
	}
	public void setChildren(List<AChildren> children) {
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

}
