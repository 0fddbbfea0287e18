/*
 * Carries the parts of a temporary OSS access token response: status code, access key id and
 * secret, security token, expiry time, and the storage folder and host. All fields are plain
 * strings moved unchanged through the accessors.
 */
package com.dalmetor.comm.entity;

public class OSSTokenInfo {
	/**
	 * These fields start with a capital letter, yet their accessors use camel-case names, so
	 * bean-style access sees accessKeyId, securityToken, expiration and statusCode.
	 */
	private String StatusCode; // 响应状态码
	private String AccessKeyId;// 获取到的accessKeyId
	private String AccessKeySecret; // 获取到的accessKeySecret

	private String SecurityToken; // 获取到的securityToken
	private String Expiration; // token过期时间
	private String dir; // 自定义的OSS存储文件夹
	private String host; // OSS存储访问地址

	public String getAccessKeyId() {
		return AccessKeyId;
	}

	public String getAccessKeySecret() {
		return AccessKeySecret;
	}

	public String getDir() {
		return dir;
	}

	public String getHost() {
		return host;
	}

	public String getExpiration() {
		return Expiration;
	}

	public String getSecurityToken() {
		return SecurityToken;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public void setAccessKeyId(String accessKeyId) {
		AccessKeyId = accessKeyId;
	}

	public void setAccessKeySecret(String accessKeySecret) {
		AccessKeySecret = accessKeySecret;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setExpiration(String expiration) {
		Expiration = expiration;
	}

	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}
}
