/*
 * Carries one customer's detail record as flat fields plus nested objects for grade, interaction
 * values, remark, tags, money and special-list status. Every accessor only reads or writes its
 * field, with no validation, defaults or conversion, so nulls and empty strings pass through
 * unchanged. Counts, credit, dates and times are kept as strings, so callers parse them before
 * doing arithmetic or comparison. The int fields hasCouponNum and msgType and the two flags start
 * at 0 and false, so an unset value can't be told apart from a real zero or false.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.member.entity.tags.TagsItemBean;

import java.util.List;

/**
 * 类功能描述：客户详情CustomDto
 */
public class CustomDto {

    /**
     * Stored as a String, but its getter is declared to return Object, as are the getters for
     * areaName, belongType, cityCode, detailAddress, key, provinceCode, storageCode and
     * storageName.
     */
    private String areaCode;
    private String areaName;
    private String belongType;
    private String cityCode;
    private String cityName;
    private String consumeCount;
    private String consumeCountNine;
    /**
     * Nested objects are held by reference: the setters store and the getters return the same
     * instance, so edits made through either side affect this record.
     */
    private CustomAtom customAtom;
    private String customExpandsJson;
    private CustomGradeDto customGradeDto;
    private CustomInteractAtom customInteractAtom;
    private CustomRemarkAtom customRemarkAtom;
    /**
     * The list is neither copied nor wrapped, so adding or removing tags on the returned list
     * changes this record's tags, and a null list stays null.
     */
    private List<TagsItemBean> customTags;
    private String detailAddress;
    private String effectCredit;
    private String excHisName;
    private String familyExpandsJson;
    private String filingGuideName;
    private String followDate;
    private int hasCouponNum;
    private String headPortraitImg;
    /**
     * Its accessors isChoose and setChoose make bean introspection report this flag as property
     * choose.
     */
    private boolean isChoose;
    private boolean isClaim;
    private String key;
    private String levelName;
    private String memberDisplayName;
    private MoneyInfo moneyCount;
    /**
     * Same sharing rule as customTags: the list reference passes through the setter and getter
     * untouched.
     */
    private List<String> msgOrders;
    private int msgType;
    private String payCustomCardName;
    private String payCustomExpireDay;
    private String provinceCode;
    private String provinceName;
    private String revisitTime;
    private String sourceDesc;
    private SpecilaListStatusDto specilaListStatusDto;
    private String storageCode;
    private String storageName;
    private String wechatGuideName;

    /**
     * Returns the String field typed as Object, so callers need a cast or toString to use string
     * methods; the same holds for the other Object-typed getters.
     */
    public Object getAreaCode() {
        return areaCode;
    }

    public Object getAreaName() {
        return areaName;
    }

    public Object getBelongType() {
        return belongType;
    }

    public Object getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public String getConsumeCountNine() {
        return consumeCountNine;
    }

    public CustomAtom getCustomAtom() {
        return customAtom;
    }

    public CustomGradeDto getCustomGradeDto() {
        return customGradeDto;
    }

    public CustomInteractAtom getCustomInteractAtom() {
        return customInteractAtom;
    }

    public CustomRemarkAtom getCustomRemarkAtom() {
        return customRemarkAtom;
    }

    public List<TagsItemBean> getCustomTags() {
        return customTags;
    }

    public Object getDetailAddress() {
        return detailAddress;
    }

    public String getEffectCredit() {
        return effectCredit;
    }

    public String getExcHisName() {
        return excHisName;
    }

    public String getFamilyExpandsJson() {
        return familyExpandsJson;
    }

    public String getFilingGuideName() {
        return filingGuideName;
    }

    public String getFollowDate() {
        return followDate;
    }

    /**
     * Returns 0 when never set, the same as a real count of zero.
     */
    public int getHasCouponNum() {
        return hasCouponNum;
    }

    public String getHeadPortraitImg() {
        return headPortraitImg;
    }

    /**
     * Like the area getters, typed Object over a String field.
     */
    public Object getKey() {
        return key;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMemberDisplayName() {
        return memberDisplayName;
    }

    public MoneyInfo getMoneyCount() {
        return moneyCount;
    }

    public List<String> getMsgOrders() {
        return msgOrders;
    }

    /**
     * msgType has no range check; any int, including negative values, is stored and returned as
     * given.
     */
    public int getMsgType() {
        return msgType;
    }

    public String getPayCustomCardName() {
        return payCustomCardName;
    }

    public String getPayCustomExpireDay() {
        return payCustomExpireDay;
    }

    public Object getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRevisitTime() {
        return revisitTime;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public SpecilaListStatusDto getSpecilaListStatusDto() {
        return specilaListStatusDto;
    }

    public Object getStorageCode() {
        return storageCode;
    }

    public Object getStorageName() {
        return storageName;
    }

    public String getWechatGuideName() {
        return wechatGuideName;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The doubled is prefix makes bean introspection report this flag as property isClaim rather
     * than claim.
     */
    public boolean isIsClaim() {
        return isClaim;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    /**
     * Writes the isChoose field; the parameter name differs from the field, so no this qualifier
     * is needed.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Count strings are stored verbatim, so a value like 12 arrives as the text 12 and must be
     * parsed before summing.
     */
    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setConsumeCountNine(String consumeCountNine) {
        this.consumeCountNine = consumeCountNine;
    }

    public void setCustomAtom(CustomAtom customAtom) {
        this.customAtom = customAtom;
    }

    public void setCustomGradeDto(CustomGradeDto customGradeDto) {
        this.customGradeDto = customGradeDto;
    }

    public void setCustomInteractAtom(CustomInteractAtom customInteractAtom) {
        this.customInteractAtom = customInteractAtom;
    }

    public void setCustomRemarkAtom(CustomRemarkAtom customRemarkAtom) {
        this.customRemarkAtom = customRemarkAtom;
    }

    public void setCustomTags(List<TagsItemBean> customTags) {
        this.customTags = customTags;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setEffectCredit(String effectCredit) {
        this.effectCredit = effectCredit;
    }

    public void setExcHisName(String excHisName) {
        this.excHisName = excHisName;
    }

    public void setFamilyExpandsJson(String familyExpandsJson) {
        this.familyExpandsJson = familyExpandsJson;
    }

    public void setFilingGuideName(String filingGuideName) {
        this.filingGuideName = filingGuideName;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    /**
     * Takes a primitive int, so a null Integer passed here throws NullPointerException during
     * unboxing before anything is stored.
     */
    public void setHasCouponNum(int hasCouponNum) {
        this.hasCouponNum = hasCouponNum;
    }

    public void setHeadPortraitImg(String headPortraitImg) {
        this.headPortraitImg = headPortraitImg;
    }

    public void setIsClaim(boolean isClaim) {
        this.isClaim = isClaim;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMemberDisplayName(String memberDisplayName) {
        this.memberDisplayName = memberDisplayName;
    }

    public void setMoneyCount(MoneyInfo moneyCount) {
        this.moneyCount = moneyCount;
    }

    public void setMsgOrders(List<String> msgOrders) {
        this.msgOrders = msgOrders;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPayCustomCardName(String payCustomCardName) {
        this.payCustomCardName = payCustomCardName;
    }

    /**
     * The expiry day is kept as text; no date format is enforced here.
     */
    public void setPayCustomExpireDay(String payCustomExpireDay) {
        this.payCustomExpireDay = payCustomExpireDay;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRevisitTime(String revisitTime) {
        this.revisitTime = revisitTime;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    /**
     * Stores the given reference without copying, so passing null clears it.
     */
    public void setSpecilaListStatusDto(SpecilaListStatusDto specilaListStatusDto) {
        this.specilaListStatusDto = specilaListStatusDto;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setWechatGuideName(String wechatGuideName) {
        this.wechatGuideName = wechatGuideName;
    }
}
