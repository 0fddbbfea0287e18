/*
 * Holds one client version record: version number and display text, update strategy, new-feature
 * flag, release environment, package size, path, name and URL, creation date, version id and a
 * numeric version name. It is Serializable, and its accessors only store and return fields without
 * checks.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;

public class ClientVersionAtom implements Serializable {

	/**
	 * Fixed serial version id; keeping it unchanged lets instances serialized earlier still
	 * deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = -6110699244285959196L;

	/** 版本号 */
	private String versionNum;
	/** 版本号显示 */
	private String versionNumDisplay;
	/** 更新策略<br>
	 * 0不更新<br>
	 * 1更新 */
	private Integer strategy;
	/** 更新说明 */
	private String instruction;
	/** 是否包含新功能<br> 
	 * 0不含<br>
	 * 1含 */
	private Integer isNew;
	/** 发布环境 <br>
	 * 1生产<br>
	 * 2测试 */
	private Integer environment;
	/** 应用包大小 */
	private String fileSize;
	/** 应用包相对路径 */
	private String filePath;
	/** 应用包名称 */
	private String fileName;
	/**
	 * Stored and returned as given; nothing here derives it from filePath and fileName or keeps
	 * the three consistent.
	 */
	private String url;
	/** 创建时间 */
	private String createDate;
	/** 客户端版本id */
	private String versionId;

	/** 应用名称 */
	private Integer versionName;

	/** 版本号 */
	public String getVersionNum() {

		return versionNum;
	}

	/** 版本号显示 */
	public String getVersionNumDisplay() {

		return versionNumDisplay;
	}

	/** 更新策略<br>
	 * 0不更新<br>
	 * 1更新 */
	public Integer getStrategy() {

		// Boxed Integer, so it is null when the strategy was never set; comparing it with 0 or 1
		// by unboxing would then throw NullPointerException.
		return strategy;
	}

	/** 更新说明 */
	public String getInstruction() {

		return instruction;
	}

	/** 是否包含新功能<br>
	 * 0不含<br>
	 * 1含 */
	public Integer getIsNew() {

		return isNew;
	}

	/** 发布环境 <br>
	 * 1生产<br>
	 * 2测试 */
	public Integer getEnvironment() {

		// The same null case as strategy applies to environment and isNew.
		return environment;
	}

	/** 应用包大小 */
	public String getFileSize() {

		return fileSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 应用包相对路径 */
	public String getFilePath() {

		return filePath;
	}

	/** 应用包名称 */
	public String getFileName() {

		return fileName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/** 客户端版本id */
	public String getVersionId() {
		return versionId;
	}

	/** 应用名称 */
	public Integer getVersionName() {
		// versionName is an Integer here, while ClientVersionDto keeps a String versionName, so
		// copying between them needs an explicit conversion.
		return versionName;
	}

	public void setVersionName(Integer versionName) {
		this.versionName = versionName;
	}

	/** 版本号 */
	public void setVersionNum(String versionNum) {

		this.versionNum = versionNum;
	}

	/** 版本号显示 */
	public void setVersionNumDisplay(String versionNumDisplay) {

		this.versionNumDisplay = versionNumDisplay;
	}

	/** 更新策略<br>
	 * 0不更新<br>
	 * 1更新 */
	public void setStrategy(Integer strategy) {

		this.strategy = strategy;
	}

	/** 更新说明 */
	public void setInstruction(String instruction) {

		this.instruction = instruction;
	}

	/** 是否包含新功能<br>
	 * 0不含<br>
	 * 1含 */
	public void setIsNew(Integer isNew) {

		this.isNew = isNew;
	}

	/** 发布环境 <br>
	 * 1生产<br>
	 * 2测试 */
	public void setEnvironment(Integer environment) {

		this.environment = environment;
	}

	/** 应用包大小 */
	public void setFileSize(String fileSize) {

		this.fileSize = fileSize;
	}

	/** 应用包相对路径 */
	public void setFilePath(String filePath) {

		this.filePath = filePath;
	}

	/** 应用包名称 */
	public void setFileName(String fileName) {

		this.fileName = fileName;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

}
