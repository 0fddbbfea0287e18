/*
 * Pairs one spec group atom with its list of spec values and a value count.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

public class GoodsSpecGroupDto {

	public GoodsSpecGroupAtom getAtom() {
		return atom;
	}

	public List<GoodsSpecValAtom> getSpecValList() {
		return specValList;
	}

	public Integer getSpecValNum() {
		return specValNum;
	}

	public void setAtom(GoodsSpecGroupAtom atom) {
		this.atom = atom;
	}

	public void setSpecValList(List<GoodsSpecValAtom> specValList) {
		this.specValList = specValList;
	}

	public void setSpecValNum(Integer specValNum) {
		this.specValNum = specValNum;
	}

	/**
	 * 规格组
	 */
	GoodsSpecGroupAtom atom;
	/**
	 * These fields are package-private, so same-package code can set them directly; specValNum is
	 * not derived from the list size.
	 */
	List<GoodsSpecValAtom> specValList;
	Integer specValNum;

}
