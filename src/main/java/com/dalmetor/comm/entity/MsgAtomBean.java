/*
 * Holds one message record as a mutable bean: id, brand, creator, title and content, integer
 * source, status and type codes, creation and send times as text, and a storageIds string. Each
 * value passes unchanged through its getter and setter.
 */
package com.dalmetor.comm.entity;

public class MsgAtomBean {
	private String msgId;
	private String brandId;
	private String createDate;
	/**
	 * Typed as Object, so whatever value is set comes back unconverted from getCreaterId.
	 */
	private Object createrId;
	private String msgContent;
	private int msgSource;
	private int msgStatus;
	private String msgTitle;
	private int msgType;
	private String sendTime;
	private String storageIds;

	public String getBrandId() {
		return brandId;
	}

	/**
	 * Both this getter and setCreateTime expose the createDate field under the property name
	 * createTime, so bean-style access sees createTime, not createDate.
	 */
	public String getCreateTime() {
		return createDate;
	}

	public Object getCreaterId() {
		return createrId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getMsgSource() {
		return msgSource;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getStorageIds() {
		return storageIds;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setCreateTime(String createDate) {
		this.createDate = createDate;
	}

	public void setCreaterId(Object createrId) {
		this.createrId = createrId;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgSource(int msgSource) {
		this.msgSource = msgSource;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setStorageIds(String storageIds) {
		this.storageIds = storageIds;
	}
}
