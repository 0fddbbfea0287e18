/*
 * Holds brand, config, title, content and status values as plain fields with getters and setters
 * and no logic of its own; the two times are kept as strings exactly as set, and nothing here
 * parses or checks them.
 */
package com.dalmetor.smart.distribution.entity;

public class SpecialDto {

	private String brandId;
	private String configId;
	private String content;
	private String contentType;
	private String createTime;
	private String lastModifyTime;
	/**
	 * pageStatus is a primitive int, so it reads 0 when never set, while useStatus is an Integer
	 * and stays null.
	 */
	private int pageStatus;
	private String title;
	private Integer useStatus;

	public String getBrandId() {
		return brandId;
	}

	public String getConfigId() {
		return configId;
	}

	public String getContent() {
		return content;
	}

	public String getContentType() {
		return contentType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public int getPageStatus() {
		return pageStatus;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the boxed useStatus, which may be null; unboxing it into an int without a check
	 * throws NullPointerException.
	 */
	public Integer isUseStatus() {
		return useStatus;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setPageStatus(int pageStatus) {
		this.pageStatus = pageStatus;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUseStatus(Integer useStatus) {
		this.useStatus = useStatus;
	}

}
