/*
 * Serializable record of one uploaded picture: ids for the record, the user and the catalog, plus
 * URL, names, suffix, size, upload time and pixel dimensions, each reached through a plain getter
 * and setter pair.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 照片信息
 */
public class AmgBrandPicAtom implements Serializable {

	/**
	 * A fixed stream class id, so Java serialization does not derive one from the class shape;
	 * changing it makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 3505853589048217125L;

	/**
	 * 索引id
	 */
	private Long brandPicId;

	/**
	 * 用户标识
	 */
	private Long userId;

	/**
	 * 品牌标识
	 */
	private Long catalogId;

	/**
	 * 图片地址
	 */
	protected String url;

	/**
	 * 合成名称
	 */
	protected String fullName;

	/**
	 * 图片大小
	 */
	protected Long picSize;

	/**
	 * 图片名称
	 */
	protected String picName;

	/**
	 * 后缀名称
	 */
	protected String suffix;

	/**
	 * 上传时间
	 */
	private Date uploadTime;

	/**
	 * 宽
	 */
	private Integer width;

	/**
	 * 高
	 */
	private Integer height;

	public Long getBrandPicId() {
		return brandPicId;
	}

	public Long getCatalogId() {
		return catalogId;
	}

	public String getFullName() {
		return fullName;
	}

	/**
	 * Width and height are Integer, so they stay null until set; unboxing such a null into an int
	 * throws NullPointerException.
	 */
	public Integer getHeight() {
		return height;
	}

	public String getPicName() {
		return picName;
	}

	public Long getPicSize() {
		return picSize;
	}

	public String getSuffix() {
		return suffix;
	}

	/**
	 * Returns the held Date instance itself, so a caller who changes that Date changes this record
	 * too.
	 */
	public Date getUploadTime() {
		return uploadTime;
	}

	public String getUrl() {
		return url;
	}

	public Long getUserId() {
		return userId;
	}

	public Integer getWidth() {
		return width;
	}

	public void setBrandPicId(Long brandPicId) {
		this.brandPicId = brandPicId;
	}

	public void setCatalogId(Long catalogId) {
		this.catalogId = catalogId;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setPicSize(Long picSize) {
		this.picSize = picSize;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

}
