/*
 * Groups a list of GoodsScreenAtom options under one type name, with a sort value, an expansion
 * flag and a selected count, as a mutable Serializable bean.
 */
package com.dalmetor.smart.commodity.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单筛选项列表
 */
public class GoodsScreenDto implements Serializable{

	public List<GoodsScreenAtom> getGoodsScreenAtoms() {
		return goodsScreenAtoms;
	}

	/**
	 * The count is stored as given; nothing here derives it from the options' checked flags, so
	 * whoever fills the object must keep the two in step.
	 */
	public int getSelectedCount() {
		return selectedCount;
	}

	public Integer getSort() {
		return sort;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isExpansion() {
		return isExpansion;
	}

	public void setExpansion(boolean isExpansion) {
		this.isExpansion = isExpansion;
	}

	public void setGoodsScreenAtoms(List<GoodsScreenAtom> goodsScreenAtoms) {
		this.goodsScreenAtoms = goodsScreenAtoms;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * 选中数量
	 * */
	private int selectedCount;
	/***
	 * 是否展开
	 */
	private boolean isExpansion;
	private List<GoodsScreenAtom> goodsScreenAtoms;
	private String typeName;
	/***
	 * 排序
	 */
	private Integer sort;

}
