/*
 * Carries one face-recognized store visitor record: member identity, grade, visit times and
 * counts, and purchase totals. It has only private fields with getters and setters and no logic,
 * so each value is exactly what the last setter or the deserializer put there.
 */
package com.dalmetor.member.entity;

public class AiFaceArriveDto {
	private static final long serialVersionUID = 3117933740658613213L;

	/**
	 * 顾客等级名称
	 */
	private String customGrade;
	/**
	 * 性别
	 */
	private Integer sex;

	/**
	 * 最近一次到店时间
	 */
	private String arriveTime;

	/**
	 * 离开时间
	 */
	private String leaveTime;

	/**
	 * 到店时长均值(单位:毫秒)
	 */
	private Long durationAvgMS;

	/**
	 * 到店时长均值
	 */
	private String durationAvg;

	/**
	 * 是否在店内
	 */
	private Integer inStore;

	/**
	 * 是否已经消费
	 */
	private boolean hasConsume = false;

	/**
	 * 会员状态
	 */
	private Integer memberStatus;

	/**
	 * 客户姓名
	 */
	private String customName;

	/**
	 * ai人脸id号
	 */
	private String faceId;

	/**
	 * 累计件数
	 */
	private Long buyTotalPieces = 0L;
	/**
	 * 用户ID
	 */
	private String userId;

	/**
	 * 会员号
	 */
	private String customId;

	/**
	 * 到店次数
	 */
	private Integer arriveTimes;

	/**
	 * 会员卖场
	 */
	private String placeId;
	/**
	 * 电话号码
	 */
	private String customPhone;
	/**
	 * 会员等级
	 */
	private String gradeId;

	/**
	 * 人脸图片地址
	 */
	private String customFace;
	// 门店ID
	private String storageId;
	// 门店名称
	private String storageName;
	// 最近到店时间
	private String lastArriveTime;
	// 最近消费时间
	private String lastConsumeTime;
	// 消费次数
	private Integer consumeTimes;
	// 消费金额
	private String consumeMoney;

	/**
	 * arriveTime and lastArriveTime are separate fields with their own setters; setting one does
	 * not change the other.
	 */
	public String getArriveTime() {
		return arriveTime;
	}

	/**
	 * Returns a boxed Integer that is null when never set; unboxing it into an int then throws
	 * NullPointerException.
	 */
	public Integer getArriveTimes() {
		return arriveTimes;
	}
	
	/**
	 * Starts at 0L, so unlike the other counts it reads 0 rather than null when never set, as long
	 * as the object was built through the no-arg constructor. setBuyTotalPieces(null) still makes
	 * it null.
	 */
	public Long getBuyTotalPieces() {
		return buyTotalPieces;
	}

	/**
	 * The amount is kept as text, so any sum or comparison needs parsing first.
	 */
	public String getConsumeMoney() {
		return consumeMoney;
	}

	public Integer getConsumeTimes() {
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

	/**
	 * A text form of the visit duration. It is not derived from durationAvgMS, and the two can
	 * disagree.
	 */
	public String getDurationAvg() {
		return durationAvg;
	}

	/**
	 * Average visit length in milliseconds, for example 90000 for a ninety-second average.
	 */
	public Long getDurationAvgMS() {
		return durationAvgMS;
	}

	public String getFaceId() {
		return faceId;
	}

	public String getGradeId() {
		return gradeId;
	}

	/**
	 * inStore and memberStatus are Integer codes whose meanings are not defined in this class, and
	 * either can be null.
	 */
	public Integer getInStore() {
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

	public Integer getMemberStatus() {
		return memberStatus;
	}

	public String getPlaceId() {
		return placeId;
	}

	public Integer getSex() {
		return sex;
	}

	public String getStorageId() {
		return storageId;
	}

	public String getStorageName() {
		return storageName;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Named isHasConsume after the boolean getter convention; the primitive field defaults to
	 * false and can never be null.
	 */
	public boolean isHasConsume() {
		return hasConsume;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public void setArriveTimes(Integer arriveTimes) {
		this.arriveTimes = arriveTimes;
	}

	public void setBuyTotalPieces(Long buyTotalPieces) {
		this.buyTotalPieces = buyTotalPieces;
	}


	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public void setConsumeTimes(Integer consumeTimes) {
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

	public void setDurationAvgMS(Long durationAvgMS) {
		this.durationAvgMS = durationAvgMS;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}


	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	/**
	 * A plain assignment with no check, like every setter in this class.
	 */
	public void setHasConsume(boolean hasConsume) {
		this.hasConsume = hasConsume;
	}

	public void setInStore(Integer inStore) {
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

	public void setMemberStatus(Integer memberStatus) {
		this.memberStatus = memberStatus;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
