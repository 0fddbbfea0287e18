/*
 * Describes one customer visit seen at a store: arrival and leave times, visit and purchase counts
 * and totals, customer identity, grade, sex and member status, the store, and the face id. Apart
 * from hasConsume, every field is a String, so numbers, times and enum codes arrive as text that
 * this class neither parses nor checks. Lists of these records travel in FaceMembersStoreAtom and
 * MsgFaceAtom, and MsgFaceAtom also holds a single one as enter.
 */
package com.dalmetor.member.entity.message;

public class MsgFaceEnterAtom {
	private String arriveTime;		//到店时间
	/**
	 * This is a count paired with the arriveTime string above; the two names differ only by the
	 * trailing s, so check which accessor is called.
	 */
	private String arriveTimes;		//到店次数
	/**
	 * Amounts and counts are Strings, and this class does no arithmetic or parsing on them.
	 */
	private String consumeMoney;	//累计消费金额
	private String consumeTimes;	//消费次数
	private String customFace;		//顾客头像
	private String customGrade;		//顾客级别,枚举类
	private String customId;		//会员ID
	private String customName;		//顾客名称
	private String customPhone;		//顾客手机号
	/**
	 * durationAvg and durationAvgMS are stored separately, and neither setter updates the other,
	 * so callers must keep them consistent.
	 */
	private String durationAvg;		//平均停留时长
	private String durationAvgMS;	//平均停留时长毫秒数
	private String faceId;			//逛店人脸ID（人脸库中ID）
	/**
	 * The only primitive field, it reads false when unset and can never be null, whereas the
	 * String inStore can be null.
	 */
	private boolean hasConsume;		//是否消费
	private String inStore;			//顾客是否在店
	private String lastArriveTime;	//上次到店时间
	private String lastConsumeTime;	//上次消费时间
	private String leaveTime;		//顾客离店时间
	/**
	 * Because this is held as a String, a test for member or non-member is a string comparison,
	 * e.g. "0".equals(getMemberStatus()).
	 */
	private String memberStatus;	//用户类型 0-会员 1-非会员	
	private String sex;				//顾客性别,枚举类
	private String storageId;		//门店ID
	private String storageName;		//门店名称
	public String getArriveTime() {
		return arriveTime;
	}
	public String getArriveTimes() {
		return arriveTimes;
	}
	public String getConsumeMoney() {
		return consumeMoney;
	}
	public String getConsumeTimes() {
		return consumeTimes;
	}
	public String getCustomFace() {
		return customFace;
	}
	public String getCustomGrade() {
		return customGrade;
	}
	public String getCustomId() {
		return customId;
	}
	public String getCustomName() {
		return customName;
	}
	public String getCustomPhone() {
		return customPhone;
	}
	public String getDurationAvg() {
		return durationAvg;
	}
	public String getDurationAvgMS() {
		return durationAvgMS;
	}
	public String getFaceId() {
		return faceId;
	}
	public String getInStore() {
		return inStore;
	}
	public String getLastArriveTime() {
		return lastArriveTime;
	}
	public String getLastConsumeTime() {
		return lastConsumeTime;
	}
	public String getLeaveTime() {
		return leaveTime;
	}
	public String getMemberStatus() {
		return memberStatus;
	}
	public String getSex() {
		return sex;
	}
	public String getStorageId() {
		return storageId;
	}
	public String getStorageName() {
		return storageName;
	}
	/**
	 * The is-prefix on a boolean makes bean-style tools read this as the property hasConsume.
	 */
	public boolean isHasConsume() {
		return hasConsume;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public void setArriveTimes(String arriveTimes) {
		this.arriveTimes = arriveTimes;
	}
	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}
	public void setConsumeTimes(String consumeTimes) {
		this.consumeTimes = consumeTimes;
	}
	public void setCustomFace(String customFace) {
		this.customFace = customFace;
	}
	public void setCustomGrade(String customGrade) {
		this.customGrade = customGrade;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public void setCustomName(String customName) {
		this.customName = customName;
	}
	public void setCustomPhone(String customPhone) {
		this.customPhone = customPhone;
	}
	public void setDurationAvg(String durationAvg) {
		this.durationAvg = durationAvg;
	}
	public void setDurationAvgMS(String durationAvgMS) {
		this.durationAvgMS = durationAvgMS;
	}
	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}
	public void setHasConsume(boolean hasConsume) {
		this.hasConsume = hasConsume;
	}
	public void setInStore(String inStore) {
		this.inStore = inStore;
	}
	public void setLastArriveTime(String lastArriveTime) {
		this.lastArriveTime = lastArriveTime;
	}
	public void setLastConsumeTime(String lastConsumeTime) {
		this.lastConsumeTime = lastConsumeTime;
	}
	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}
	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}
	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}


}
