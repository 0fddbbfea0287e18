/*
 * Models one member record: identity and contact details, brand and store links, card and grade
 * data, WeChat follow state, consumption statistics and several stored-value balances as
 * MoneyInfo. It is Serializable, and every method is a plain getter, setter or boolean is-accessor
 * with no validation. Several getters are declared to return Object although their fields and
 * setters use String, so callers reading those values must cast.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;

/**
 * 会员模型
 */

public class CustomAtom implements Serializable {

    /**
     * All time and date fields are plain strings, with no format enforced here.
     */
    private String activeTime ;// 激活时间
    /**
     * A primitive int, so an unset value reads as 0, which is neither of the two listed codes.
     */
    private int attention ;//扩展字段：是否关注公众号，1关注，2未关注
    private String birthDate; //生日
    /**
     * brandId and childBrandId are independent strings; no relation between them is enforced.
     */
    private String brandId; //品牌id
    private String cardType;//卡片类型
    private String cardTypeName;//卡片类型名称
    private String childBrandId;//多品牌，子品牌id
    /**
     * cityCode and provinceCode are separate codes; nothing here checks that the city lies in the
     * province.
     */
    private String cityCode;//城市区域编码
    private String claimDate ;//认领时间
    /**
     * Primitive counters and codes such as consumeCount, sex, sourceType and status default to 0
     * when never set, so an unset value cannot be told apart from an explicit zero.
     */
    private int consumeCount;//消费次数
    private String credit;//信用额度
    /**
     * MoneyInfo fields here and below are returned as the stored references, so edits through a
     * getter's result change this member; each stays null until set.
     */
    private MoneyInfo cumulativeMoney;//累计消费金额
    private String customId;//会员id
    private String discount;//折扣
    private String discountTwo;//折扣二
    private String erpUniqueId;//ERP唯一标示
    private String exclusiveGuideId;//专有导购
    private MoneyInfo freezeBalance;//冻结型储值金额
    private String gradeId;//等级信息
    /**
     * The underscore name gives the accessor pair getGrowth_value and setGrowth_value, so
     * bean-based mapping sees the property as growth_value.
     */
    private String growth_value;//成长值
    /**
     * Boolean property with an is-prefixed getter, isHasGuideStatus; it defaults to false.
     */
    private boolean hasGuideStatus;//是否有导购身份
    private String headImgUrl;//头像
    private String imPassword;//IM密码
    private String introduceDate;//介绍的导购时间
    private String jobNumber;//工作号码
    private String joinDate ;//入会时间
    private String lastConsumeTime;//上次消费时间
    private String lastModifyTime;//上次修改时间
    /**
     * mgVipNumber and vipNumber are independent fields; setting one leaves the other untouched.
     */
    private String mgVipNumber;//新版会员卡号
    private String mobilePhone;//电话号码
    private String nickName;//昵称
    private String portraitPicId;//相片ID
    private String provinceCode;//省份编码
    private String realName;//真名
    private int sex;//性别
    private int sourceType;//来源类型
    private String staffId;//员工的id,绑定码的id
    private int status;//状态
    /** 可用型储值金额 */
    private MoneyInfo storeBalance;
    /** 赠送型储值金额 */
    private MoneyInfo storeGiftBal;
    private String storeId;//一开始入会的店铺id
    private String subscribeTime;//关注时间
    /**
     * subscribeTime and unfollowDate are kept apart from the attention flag, and nothing here
     * keeps them consistent.
     */
    private String unfollowDate;//取消关注时间
    private MoneyInfo unitPrice;//客单价
    private String vipNumber;//老版本的会员卡号
    private String wechatId;//微信id
    private String wechatIntroduceStaffId;//微信导购id

    public String getActiveTime() {
        return activeTime;
    }

    public int getAttention() {
        return attention;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * Returns the String field typed as Object, so callers needing a String must cast;
     * getCardTypeName, getChildBrandId and getCityCode behave the same way.
     */
    public Object getCardType() {
        return cardType;
    }

    public Object getCardTypeName() {
        return cardTypeName;
    }

    public Object getChildBrandId() {
        return childBrandId;
    }

    public Object getCityCode() {
        return cityCode;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public String getCredit() {
        return credit;
    }

    public MoneyInfo getCumulativeMoney() {
        return cumulativeMoney;
    }

    public String getCustomId() {
        return customId;
    }

    /**
     * Also typed Object, as is getDiscountTwo; the discount is stored as text, so callers parse
     * it.
     */
    public Object getDiscount() {
        return discount;
    }

    public Object getDiscountTwo() {
        return discountTwo;
    }

    /**
     * Returns the String field as Object, like the card getters above.
     */
    public Object getErpUniqueId() {
        return erpUniqueId;
    }

    public String getExclusiveGuideId() {
        return exclusiveGuideId;
    }

    public MoneyInfo getFreezeBalance() {
        return freezeBalance;
    }

    public String getGradeId() {
        return gradeId;
    }

    /**
     * Returns the String field as Object, while setGrowth_value takes a String.
     */
    public Object getGrowth_value() {
        return growth_value;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public Object getImPassword() {
        return imPassword;
    }

    public String getIntroduceDate() {
        return introduceDate;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getLastConsumeTime() {
        return lastConsumeTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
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

    public String getPortraitPicId() {
        return portraitPicId;
    }

    /**
     * getProvinceCode and getStaffId also return their String fields as Object.
     */
    public Object getProvinceCode() {
        return provinceCode;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object getStaffId() {
        return staffId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Kept apart from storeGiftBal and freezeBalance; nothing here combines them into a total.
     */
    public MoneyInfo getStoreBalance() {
        return storeBalance;
    }

    public MoneyInfo getStoreGiftBal() {
        return storeGiftBal;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getUnfollowDate() {
        return unfollowDate;
    }

    public MoneyInfo getUnitPrice() {
        return unitPrice;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWechatIntroduceStaffId() {
        return wechatIntroduceStaffId;
    }

    /**
     * Setters store their argument as given, including null, with no trimming or format checks.
     */
    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Stores any int without checking it against the 1 and 2 codes.
     */
    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setChildBrandId(String childBrandId) {
        this.childBrandId = childBrandId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCumulativeMoney(MoneyInfo cumulativeMoney) {
        this.cumulativeMoney = cumulativeMoney;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountTwo(String discountTwo) {
        this.discountTwo = discountTwo;
    }

    public void setErpUniqueId(String erpUniqueId) {
        this.erpUniqueId = erpUniqueId;
    }

    public void setExclusiveGuideId(String exclusiveGuideId) {
        this.exclusiveGuideId = exclusiveGuideId;
    }

    public void setFreezeBalance(MoneyInfo freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Takes a String, though getGrowth_value hands it back as Object.
     */
    public void setGrowth_value(String growth_value) {
        this.growth_value = growth_value;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public void setIntroduceDate(String introduceDate) {
        this.introduceDate = introduceDate;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public void setLastConsumeTime(String lastConsumeTime) {
        this.lastConsumeTime = lastConsumeTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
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

    public void setPortraitPicId(String portraitPicId) {
        this.portraitPicId = portraitPicId;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Stores any int; no range for sex, sourceType or status is checked.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the passed MoneyInfo reference, so later changes to that object are visible through
     * this member.
     */
    public void setStoreBalance(MoneyInfo storeBalance) {
        this.storeBalance = storeBalance;
    }

    public void setStoreGiftBal(MoneyInfo storeGiftBal) {
        this.storeGiftBal = storeGiftBal;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public void setUnfollowDate(String unfollowDate) {
        this.unfollowDate = unfollowDate;
    }

    /**
     * unitPrice is stored as given and is not computed here from cumulativeMoney and consumeCount.
     */
    public void setUnitPrice(MoneyInfo unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWechatIntroduceStaffId(String wechatIntroduceStaffId) {
        this.wechatIntroduceStaffId = wechatIntroduceStaffId;
    }

    /**
     * JavaBean-style accessor for the boolean field; it returns false until
     * setHasGuideStatus(true) is called.
     */
    public boolean isHasGuideStatus() {
        return hasGuideStatus;
    }

    public void setHasGuideStatus(boolean hasGuideStatus) {
        this.hasGuideStatus = hasGuideStatus;
    }
}
