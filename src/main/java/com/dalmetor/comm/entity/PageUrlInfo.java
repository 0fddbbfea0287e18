/*
 * Holds two page URLs as strings, set and read through plain accessors with no checks.
 */
package com.dalmetor.comm.entity;

public class PageUrlInfo {
	private String dtUrl;// 今日页面url
	private String wechatUrl;// 微售页面url

	public String getDtUrl() {
		return dtUrl;
	}

	public String getWechatUrl() {
		return wechatUrl;
	}

	public void setDtUrl(String dtUrl) {
		this.dtUrl = dtUrl;
	}

	public void setWechatUrl(String wechatUrl) {
		this.wechatUrl = wechatUrl;
	}
}
