/*
 * Wraps a ClientVersionAtom together with display strings for its update strategy, package size
 * and version name, so a view can show labels without converting the atom's codes itself; nothing
 * here fills the labels from the atom.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;

public class ClientVersionDto implements Serializable {
	/**
	 * Serializing this object also serializes the nested ClientVersionAtom, which is Serializable
	 * as well.
	 */
	private static final long serialVersionUID = 4152837790647636249L;
	/** 客户端版本 */
	private ClientVersionAtom clientVersionAtom;
	/** 更新策略名称 */
	private String strategyName;
	/** 包大小名称 */
	private String fileSizeName;
	/** 应用名称 */
	private String versionName;

	/** 客户端版本 */
	public ClientVersionAtom getClientVersionAtom() {
		return clientVersionAtom;
	}

	/** 更新策略名称 */
	public String getStrategyName() {
		return strategyName;
	}

	/** 包大小名称 */
	public String getFileSizeName() {
		return fileSizeName;
	}

	/** 应用名称 */
	public String getVersionName() {
		return versionName;
	}

	/** 客户端版本 */
	public void setClientVersionAtom(ClientVersionAtom clientVersionAtom) {
		this.clientVersionAtom = clientVersionAtom;
	}

	/** 更新策略名称 */
	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	/** 包大小名称 */
	public void setFileSizeName(String fileSizeName) {
		this.fileSizeName = fileSizeName;
	}

	/** 应用名称 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}


}
