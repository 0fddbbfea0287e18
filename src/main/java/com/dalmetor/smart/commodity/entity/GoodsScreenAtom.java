/*
 * Describes one filter option as a mutable Serializable bean with an id, a brand id, a display
 * name, a type code and a checked flag.
 */
package com.dalmetor.smart.commodity.entity;

import java.io.Serializable;

public class GoodsScreenAtom implements Serializable {

	public String getBrandId() {
		return brandId;
	}

	public Integer getDataType() {
		return dataType;
	}

	public String getId() {
		return id;
	}

	public String getPropValueName() {
		return propValueName;
	}

	/**
	 * The flag is a primitive, so a new option starts unchecked (false), and the bean property is
	 * named checked, not isChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPropValueName(String propValueName) {
		this.propValueName = propValueName;
	}

	private String brandId;
	private Integer dataType;
	private String id;
	private boolean isChecked;
	private String propValueName;
}
