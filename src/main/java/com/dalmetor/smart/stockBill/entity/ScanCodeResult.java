/*
 * Carries one scan result: a code identifier, its type and hand-entered code data, each set and
 * read through plain accessors.
 */
package com.dalmetor.smart.stockBill.entity;

/**扫码结果集*/
public class ScanCodeResult {

	/**
	 * 唯一码
	 */
	private String codeId;

	private String codeType;

	/**
	 * 手输码信息
	 */
	private Object handCodes;

	public String getCodeId() {
		return codeId;
	}

	public String getCodeType() {
		return codeType;
	}

	/**
	 * Returns Object, so callers must check the runtime type before casting.
	 */
	public Object getHandCodes() {
		return handCodes;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setHandCodes(Object handCodes) {
		this.handCodes = handCodes;
	}

}
