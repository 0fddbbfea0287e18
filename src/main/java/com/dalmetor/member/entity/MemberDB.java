/*
 * Holds one member record as a mutable serializable bean: forty instance fields, a constructor
 * that fills all of them at once, a no-argument constructor that leaves all of them null, and a
 * getter and setter per field. No method checks, converts or derives anything. Dates, times,
 * identifiers and credit travel as plain Strings, and counts and amounts as boxed numbers, so
 * every field can be null and callers have to handle that before unboxing.
 */
package com.dalmetor.member.entity;

import java.io.Serializable;

/**
 * 会员信息DB
 */
public class MemberDB implements Serializable{

	/**
	 * Java serialization compares this value with the one written in the stream. Changing it makes
	 * previously serialized instances fail with InvalidClassException, while adding a field and
	 * keeping this value lets old streams load with the new field left null.
	 */
	private static final long serialVersionUID = 4229540460252222642L;
	/**
	 * Boxed Long, so an instance built with the no-argument constructor has a null id until setId
	 * is called, and unboxing it to long at that point throws NullPointerException.
	 */
	private Long id;
	private String staffId;
	private String customId;
	/**
	 * joinDate, birthDate, claimDate, introduceDate, lastConsumeTime, activeTime and
	 * lastModifyTime are all Strings. Nothing here parses, compares or orders them, so their
	 * format is whatever the setter or constructor caller supplied.
	 */
	private String joinDate;
	private String storeId;
	private String realName;
	private String nickName;
	/**
	 * sex, status, attention, sourceType and belongType are boxed Integers whose codes are not
	 * interpreted anywhere in this class; null means unset and is distinct from 0.
	 */
	private Integer sex;
	private String birthDate;
	private String mobilePhone;
	private Integer status;
	private String gradeId;
	/**
	 * Boolean wrappers such as this one and isClaim can hold null as well as true or false, so
	 * writing if (getHasGuideStatus()) throws NullPointerException on an unset value.
	 */
	private Boolean hasGuideStatus;
	private Integer attention;
	private String claimDate;
	private String introduceDate;
	private Integer sourceType;
	private String credit;
	private String vipNumber;
	private String mgVipNumber;
	private String headPortraitImg;
	private Integer belongType;
	private String memberDisplayName;
	private Boolean isClaim;
	private String sourceDesc;
	private String sortKey;
	private String phonetics;
	private Integer consumeCount;
	/**
	 * accumulativeMoney, recentconsumeMoney and lastBuyMoney are binary doubles, so an amount such
	 * as 0.1 is held approximately; summing them can show trailing digits, for example 0.1 + 0.2
	 * yields 0.30000000000000004.
	 */
	private Double accumulativeMoney;
	private String lastConsumeTime;
	private String currentGrade;
	private String tagIdGroup;
	private String activeTime;
	/**
	 * The lower-case c is carried into the accessors getRecentconsumeMoney and
	 * setRecentconsumeMoney, so bean-based mappers see the property as recentconsumeMoney.
	 */
	private Double recentconsumeMoney;
	private Double lastBuyMoney;
	private String lastModifyTime;
	private String jdBindType;
	private String aliyunBindType;
	private String  payCustomCardName;
	/**
	 * An Integer rather than a Boolean, so its values are not limited to two states by this class.
	 */
	private Integer isPayCustomValid;
	
	/**
	 * Assigns each of the 40 instance fields from the argument in the same position, with no
	 * copying or checks. Many neighbouring parameters share a type, for example storeId, realName
	 * and nickName are consecutive Strings, so swapped arguments still compile and are stored
	 * silently. Adding a field means extending both the parameter list and the body in matching
	 * order, and updating every caller of this constructor.
	 */
	public MemberDB(Long id, String staffId, String customId, String joinDate,
			String storeId, String realName, String nickName, Integer sex,
			String birthDate, String mobilePhone, Integer status, String gradeId,
			Boolean hasGuideStatus, Integer attention, String claimDate,
			String introduceDate, Integer sourceType, String credit,
			String vipNumber, String mgVipNumber, String headPortraitImg,
			Integer belongType, String memberDisplayName, Boolean isClaim,
			String sourceDesc, String sortKey, String phonetics,
			Integer consumeCount, Double accumulativeMoney,
			String lastConsumeTime, String currentGrade, String tagIdGroup,
			String activeTime, Double recentconsumeMoney, Double lastBuyMoney,
			String lastModifyTime, String jdBindType, String aliyunBindType, String payCustomCardName, Integer isPayCustomValid) {
		super();
		this.id = id;
		this.staffId = staffId;
		this.customId = customId;
		this.joinDate = joinDate;
		this.storeId = storeId;
		this.realName = realName;
		this.nickName = nickName;
		this.sex = sex;
		this.birthDate = birthDate;
		this.mobilePhone = mobilePhone;
		this.status = status;
		this.gradeId = gradeId;
		this.hasGuideStatus = hasGuideStatus;
		this.attention = attention;
		this.claimDate = claimDate;
		this.introduceDate = introduceDate;
		this.sourceType = sourceType;
		this.credit = credit;
		this.vipNumber = vipNumber;
		this.mgVipNumber = mgVipNumber;
		this.headPortraitImg = headPortraitImg;
		this.belongType = belongType;
		this.memberDisplayName = memberDisplayName;
		this.isClaim = isClaim;
		this.sourceDesc = sourceDesc;
		this.sortKey = sortKey;
		this.phonetics = phonetics;
		this.consumeCount = consumeCount;
		this.accumulativeMoney = accumulativeMoney;
		this.lastConsumeTime = lastConsumeTime;
		this.currentGrade = currentGrade;
		this.tagIdGroup = tagIdGroup;
		this.activeTime = activeTime;
		this.recentconsumeMoney = recentconsumeMoney;
		this.lastBuyMoney = lastBuyMoney;
		this.lastModifyTime = lastModifyTime;
		this.jdBindType = jdBindType;
		this.aliyunBindType = aliyunBindType;
		this.payCustomCardName=payCustomCardName;
		this.isPayCustomValid=isPayCustomValid;
	}

	public Double getAccumulativeMoney() {
		return accumulativeMoney;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public String getAliyunBindType() {
		return aliyunBindType;
	}

	public Integer getAttention() {
		return attention;
	}

	public Integer getBelongType() {
		return belongType;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getClaimDate() {
		return claimDate;
	}

	public Integer getConsumeCount() {
		return consumeCount;
	}

	public String getCredit() {
		return credit;
	}

	public String getCurrentGrade() {
		return currentGrade;
	}

	public String getCustomId() {
		return customId;
	}

	public String getGradeId() {
		return gradeId;
	}

	/**
	 * For a Boolean wrapper, JavaBeans introspection recognises only the get prefix, not is, so
	 * this name keeps hasGuideStatus visible to bean-based tools.
	 */
	public Boolean getHasGuideStatus() {
		return hasGuideStatus;
	}

	public String getHeadPortraitImg() {
		return headPortraitImg;
	}

	public Long getId() {
		return id;
	}

	public String getIntroduceDate() {
		return introduceDate;
	}

	/**
	 * Introspection derives the property name isClaim from this getter and setIsClaim, matching
	 * the field name.
	 */
	public Boolean getIsClaim() {
		return isClaim;
	}

	public Integer getIsPayCustomValid() {
		return isPayCustomValid;
	}

	public String getJdBindType() {
		return jdBindType;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public Double getLastBuyMoney() {
		return lastBuyMoney;
	}

	public String getLastConsumeTime() {
		return lastConsumeTime;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public String getMemberDisplayName() {
		return memberDisplayName;
	}

	public String getMgVipNumber() {
		return mgVipNumber;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPayCustomCardName() {
		return payCustomCardName;
	}

	public String getPhonetics() {
		return phonetics;
	}

	public String getRealName() {
		return realName;
	}

	public Double getRecentconsumeMoney() {
		return recentconsumeMoney;
	}

	public Integer getSex() {
		return sex;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getSourceDesc() {
		return sourceDesc;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	public String getStaffId() {
		return staffId;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getTagIdGroup() {
		return tagIdGroup;
	}

	public String getVipNumber() {
		return vipNumber;
	}

	/**
	 * Each setter stores the value as given, null included, with no range check, so a negative
	 * amount or count is accepted and no other field is touched.
	 */
	public void setAccumulativeMoney(Double accumulativeMoney) {
		this.accumulativeMoney = accumulativeMoney;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public void setAliyunBindType(String aliyunBindType) {
		this.aliyunBindType = aliyunBindType;
	}

	public void setAttention(Integer attention) {
		this.attention = attention;
	}

	public void setBelongType(Integer belongType) {
		this.belongType = belongType;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setClaimDate(String claimDate) {
		this.claimDate = claimDate;
	}

	public void setConsumeCount(Integer consumeCount) {
		this.consumeCount = consumeCount;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setCurrentGrade(String currentGrade) {
		this.currentGrade = currentGrade;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setHasGuideStatus(Boolean hasGuideStatus) {
		this.hasGuideStatus = hasGuideStatus;
	}

	public void setHeadPortraitImg(String headPortraitImg) {
		this.headPortraitImg = headPortraitImg;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIntroduceDate(String introduceDate) {
		this.introduceDate = introduceDate;
	}

	public void setIsClaim(Boolean isClaim) {
		this.isClaim = isClaim;
	}

	public void setIsPayCustomValid(Integer isPayCustomValid) {
		this.isPayCustomValid = isPayCustomValid;
	}

	public void setJdBindType(String jdBindType) {
		this.jdBindType = jdBindType;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public void setLastBuyMoney(Double lastBuyMoney) {
		this.lastBuyMoney = lastBuyMoney;
	}

	public void setLastConsumeTime(String lastConsumeTime) {
		this.lastConsumeTime = lastConsumeTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setMemberDisplayName(String memberDisplayName) {
		this.memberDisplayName = memberDisplayName;
	}

	public void setMgVipNumber(String mgVipNumber) {
		this.mgVipNumber = mgVipNumber;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPayCustomCardName(String payCustomCardName) {
		this.payCustomCardName = payCustomCardName;
	}

	public void setPhonetics(String phonetics) {
		this.phonetics = phonetics;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRecentconsumeMoney(Double recentconsumeMoney) {
		this.recentconsumeMoney = recentconsumeMoney;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setTagIdGroup(String tagIdGroup) {
		this.tagIdGroup = tagIdGroup;
	}

	public void setVipNumber(String vipNumber) {
		this.vipNumber = vipNumber;
	}

	/**
	 * Leaves every field null, so each getter returns null until its setter runs. Declaring the
	 * 40-argument constructor removes the implicit default one, so this explicit form is what lets
	 * code create the bean reflectively or with new MemberDB().
	 */
	public MemberDB() {
		super();
	}

}
