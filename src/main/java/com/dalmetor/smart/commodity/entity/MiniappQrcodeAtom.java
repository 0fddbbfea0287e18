/*
 * Holds one record made of an id, content text, a reference URL and code, a brand id, an operating
 * channel id, level and path, and modification and creation times. It only stores and returns
 * values through getters and setters, with no checks or conversions.
 */
package com.dalmetor.smart.commodity.entity;

public class MiniappQrcodeAtom {
	private String id;
	
	private String content;
	
	private String refUrl;
	
	private String refCode;
	
	private String brandId;

    private String opChannelId;

    /**
     * Primitive int, so a level that was never set reads as 0.
     */
    private int opChannelLevel;

    /**
     * Kept as a single String; any splitting of the path is left to callers.
     */
    private String opChannelPath;
    
    /**
     * Both times are plain Strings with no format enforced; this class never parses or compares
     * them.
     */
    private String lastModifyTime;
    
    private String createDate;

	public String getBrandId() {
		return brandId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getId() {
		return id;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public String getOpChannelId() {
		return opChannelId;
	}

	public int getOpChannelLevel() {
		return opChannelLevel;
	}

	public String getOpChannelPath() {
		return opChannelPath;
	}

	public String getRefCode() {
		return refCode;
	}

	public String getRefUrl() {
		return refUrl;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setOpChannelId(String opChannelId) {
		this.opChannelId = opChannelId;
	}

	public void setOpChannelLevel(int opChannelLevel) {
		this.opChannelLevel = opChannelLevel;
	}

	public void setOpChannelPath(String opChannelPath) {
		this.opChannelPath = opChannelPath;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}
	
}
