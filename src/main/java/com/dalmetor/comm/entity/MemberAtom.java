/*
 * Flat data holder for one member's profile, with getters and setters only and no validation.
 * Flags and counts use boxed Integer, so they can be null, while hasGuideStatus is a primitive
 * boolean that defaults to false. Dates and times, credit and card numbers are plain strings, and
 * the money figures are MoneyInfo objects.
 */
package com.dalmetor.comm.entity;

/**
 * 会员基本信息
 */
public class MemberAtom {
    /** 会员ID */
    private String customId;
    /** 门店ID */
    private String storeId;
    /** 姓名 */
    private String realName;
    /** 昵称 */
    private String nickName;
    /** 性别 */
    private Integer sex;
    /** 生日 */
    private String birthDate;
    /** 手机号 */
    private String mobilePhone;
    /** 状态 */
    private Integer status;
    /** 等级ID */
    private String gradeId;
    /** 是否有导购 */
    private boolean hasGuideStatus;
    /** 关注 */
    private Integer attention;
    /** 入会时间 */
    private String joinDate;
    /** 认领时间 */
    private String claimDate;
    /** 引入时间 */
    private String introduceDate;
    /** 来源 */
    private Integer sourceType;
    /** 积分 */
    private String credit;
    /** 会员卡号 */
    private String vipNumber;
    private String mgVipNumber;
    /** 消费次数 */
    private Integer consumeCount;
    /** 最近消费时间 */
    private String lastConsumeTime;
    /** 活跃时间 */
    private String activeTime;
    /** 最近消费金额 */
    private MoneyInfo lastBuyMoney;
    /** 累计消费金额 */
    private MoneyInfo cumulativeMoney;
    private String lastModifyTime;
    private String aliyunBindType;
    private String jdBindType;
    /** 付费会员是否有效 */
    private Integer isPayCustomValid;

    /**
     * customId is the member key, and MemberAddressDto carries a field of the same name.
     */
    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Sex, status, attention, source type, consume count and isPayCustomValid are boxed, so
     * unboxing an unset value into an int throws a NullPointerException.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * The birth date is a string in whatever form it was set, and nothing here parses it or checks
     * its format.
     */
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * The boolean getter follows the bean is-prefix convention, which gives isHasGuideStatus. An
     * unset value reads as false, never null.
     */
    public boolean isHasGuideStatus() {
        return hasGuideStatus;
    }

    public void setHasGuideStatus(boolean hasGuideStatus) {
        this.hasGuideStatus = hasGuideStatus;
    }

    public Integer getAttention() {
        return attention;
    }

    public void setAttention(Integer attention) {
        this.attention = attention;
    }

    /**
     * The join, claim and introduce dates are separate strings, and no order between them is
     * enforced.
     */
    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public String getIntroduceDate() {
        return introduceDate;
    }

    public void setIntroduceDate(String introduceDate) {
        this.introduceDate = introduceDate;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Credit is a string, so callers must parse it before comparing or summing points.
     */
    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * vipNumber and mgVipNumber are independent fields, and setting one does not change the other.
     */
    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getMgVipNumber() {
        return mgVipNumber;
    }

    public void setMgVipNumber(String mgVipNumber) {
        this.mgVipNumber = mgVipNumber;
    }

    public Integer getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(Integer consumeCount) {
        this.consumeCount = consumeCount;
    }

    /**
     * The last consume time and the active time are strings, and no format is enforced here.
     */
    public String getLastConsumeTime() {
        return lastConsumeTime;
    }

    public void setLastConsumeTime(String lastConsumeTime) {
        this.lastConsumeTime = lastConsumeTime;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * The last purchase and cumulative amounts are MoneyInfo objects that may be null. Nothing
     * here checks that the cumulative amount is at least the last one.
     */
    public MoneyInfo getLastBuyMoney() {
        return lastBuyMoney;
    }

    public void setLastBuyMoney(MoneyInfo lastBuyMoney) {
        this.lastBuyMoney = lastBuyMoney;
    }

    public MoneyInfo getCumulativeMoney() {
        return cumulativeMoney;
    }

    public void setCumulativeMoney(MoneyInfo cumulativeMoney) {
        this.cumulativeMoney = cumulativeMoney;
    }

    /**
     * lastModifyTime is stored as given, and no other setter in this class updates it.
     */
    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * The two bind-type fields are strings, and no fixed set of values is enforced here.
     */
    public String getAliyunBindType() {
        return aliyunBindType;
    }

    public void setAliyunBindType(String aliyunBindType) {
        this.aliyunBindType = aliyunBindType;
    }

    public String getJdBindType() {
        return jdBindType;
    }

    public void setJdBindType(String jdBindType) {
        this.jdBindType = jdBindType;
    }

    /**
     * isPayCustomValid is an Integer, not a boolean, so callers compare its value rather than test
     * it directly, and they must handle null.
     */
    public Integer getIsPayCustomValid() {
        return isPayCustomValid;
    }

    public void setIsPayCustomValid(Integer isPayCustomValid) {
        this.isPayCustomValid = isPayCustomValid;
    }
}
