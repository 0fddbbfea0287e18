/*
 * Mutable bean that carries one member's aggregated profile as plain fields: a core MemberAtom
 * record, tag, address and extension-field lists, region and store codes with names, money and
 * count figures, a grade pair and a try-on record holder. Each private field has a getter and a
 * setter that read or overwrite it directly, with no validation, copying or derived values, so
 * whatever a caller sets is exactly what other callers read back. Nothing is initialised, so
 * object fields start null, belongType starts at 0 and isClaim starts false until set.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class MemberDto {

    /**
     * Holds the reference given to the setter; the other fields sit beside this record rather than
     * inside it, and no code here keeps them in step with it.
     */
    private MemberAtom customAtom;
    /**
     * The list fields hold the caller's own list instance, so adding to or clearing a list after
     * setting or getting it changes what this object reports; a list that was never set is null,
     * not empty.
     */
    private List<MemberTagAtom> customTags;
    private String areaCode;
    private String areaName;
    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int belongType;
    private String cityCode;
    private String cityName;
    /**
     * The count figures are stored as strings and never parsed here; each plain field and its Nine
     * variant are separate, with no relation enforced between them.
     */
    private String consumeCount;
    private String consumeCountNine;
    /**
     * The field keeps the spelling customAddresss, and its accessors use the same spelling, so any
     * name-based mapping must match it exactly.
     */
    private List<MemberAddressDto> customAddresss;
    /**
     * This JSON string and the customExpandFields list below are independent; setting one does not
     * update the other, so a caller that changes one must also set the other if both are read.
     */
    private String customExpandsJson;
    private String detailAddress;
    private String excHisName;
    private String familyExpandsJson;
    private String filingGuideName;
    private String headPortraitImg;
    private String key;
    private String levelName;
    private String memberDisplayName;
    /**
     * The MoneyInfo fields hold the object reference itself, so changes made to that object
     * elsewhere show through these getters.
     */
    private MoneyInfo moneyCount;
    private MoneyInfo moneyCountNine;
    private String payCustomCardName;
    private String payCustomExpireDay;
    private String provinceCode;
    private String provinceName;
    private MoneyInfo purchasingPower;
    private MoneyInfo purchasingPowerNine;
    private String revisitTime;
    private String sourceDesc;
    private String storageCode;
    private String storageName;
    private String wechatGuideName;
    /**
     * Holds a MemberGradeDto pairing a current and a next grade; either inner value may still be
     * null when read.
     */
    private MemberGradeDto customGradeDto;
    /**
     * The custom and family extension lists share the MemberExpandInfoAtom element type and are
     * held apart from their JSON string counterparts.
     */
    private List<MemberExpandInfoAtom> customExpandFields;
    private List<MemberExpandInfoAtom> familyExpandFields;
    /**
     * Named isClaim, but its accessors are isClaim() and setClaim(), which under JavaBeans naming
     * describe a boolean property called claim; tools that map by bean property see that name, not
     * the field name.
     */
    private boolean isClaim;//是否认领

    /**
     * Null until its setter is called.
     */
    private MemberTryOnRecordsDto customTryOnRecordsDto;

    public MemberAtom getCustomAtom() {
        return customAtom;
    }

    public void setCustomAtom(MemberAtom customAtom) {
        this.customAtom = customAtom;
    }

    public List<MemberTagAtom> getCustomTags() {
        return customTags;
    }

    public void setCustomTags(List<MemberTagAtom> customTags) {
        this.customTags = customTags;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public String getConsumeCountNine() {
        return consumeCountNine;
    }

    public void setConsumeCountNine(String consumeCountNine) {
        this.consumeCountNine = consumeCountNine;
    }

    public List<MemberAddressDto> getCustomAddresss() {
        return customAddresss;
    }

    public void setCustomAddresss(List<MemberAddressDto> customAddresss) {
        this.customAddresss = customAddresss;
    }

    public String getCustomExpandsJson() {
        return customExpandsJson;
    }

    public void setCustomExpandsJson(String customExpandsJson) {
        this.customExpandsJson = customExpandsJson;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getExcHisName() {
        return excHisName;
    }

    public void setExcHisName(String excHisName) {
        this.excHisName = excHisName;
    }

    public String getFamilyExpandsJson() {
        return familyExpandsJson;
    }

    public void setFamilyExpandsJson(String familyExpandsJson) {
        this.familyExpandsJson = familyExpandsJson;
    }

    public String getFilingGuideName() {
        return filingGuideName;
    }

    public void setFilingGuideName(String filingGuideName) {
        this.filingGuideName = filingGuideName;
    }

    public String getHeadPortraitImg() {
        return headPortraitImg;
    }

    public void setHeadPortraitImg(String headPortraitImg) {
        this.headPortraitImg = headPortraitImg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMemberDisplayName() {
        return memberDisplayName;
    }

    public void setMemberDisplayName(String memberDisplayName) {
        this.memberDisplayName = memberDisplayName;
    }

    public MoneyInfo getMoneyCount() {
        return moneyCount;
    }

    public void setMoneyCount(MoneyInfo moneyCount) {
        this.moneyCount = moneyCount;
    }

    public MoneyInfo getMoneyCountNine() {
        return moneyCountNine;
    }

    public void setMoneyCountNine(MoneyInfo moneyCountNine) {
        this.moneyCountNine = moneyCountNine;
    }

    public String getPayCustomCardName() {
        return payCustomCardName;
    }

    public void setPayCustomCardName(String payCustomCardName) {
        this.payCustomCardName = payCustomCardName;
    }

    public String getPayCustomExpireDay() {
        return payCustomExpireDay;
    }

    public void setPayCustomExpireDay(String payCustomExpireDay) {
        this.payCustomExpireDay = payCustomExpireDay;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public MoneyInfo getPurchasingPower() {
        return purchasingPower;
    }

    public void setPurchasingPower(MoneyInfo purchasingPower) {
        this.purchasingPower = purchasingPower;
    }

    public MoneyInfo getPurchasingPowerNine() {
        return purchasingPowerNine;
    }

    public void setPurchasingPowerNine(MoneyInfo purchasingPowerNine) {
        this.purchasingPowerNine = purchasingPowerNine;
    }

    public String getRevisitTime() {
        return revisitTime;
    }

    public void setRevisitTime(String revisitTime) {
        this.revisitTime = revisitTime;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getWechatGuideName() {
        return wechatGuideName;
    }

    public void setWechatGuideName(String wechatGuideName) {
        this.wechatGuideName = wechatGuideName;
    }

    public MemberGradeDto getCustomGradeDto() {
        return customGradeDto;
    }

    public void setCustomGradeDto(MemberGradeDto customGradeDto) {
        this.customGradeDto = customGradeDto;
    }

    public List<MemberExpandInfoAtom> getCustomExpandFields() {
        return customExpandFields;
    }

    public void setCustomExpandFields(List<MemberExpandInfoAtom> customExpandFields) {
        this.customExpandFields = customExpandFields;
    }

    public List<MemberExpandInfoAtom> getFamilyExpandFields() {
        return familyExpandFields;
    }

    public void setFamilyExpandFields(List<MemberExpandInfoAtom> familyExpandFields) {
        this.familyExpandFields = familyExpandFields;
    }

    public boolean isClaim() {
        return isClaim;
    }

    public void setClaim(boolean claim) {
        isClaim = claim;
    }

    public MemberTryOnRecordsDto getCustomTryOnRecordsDto() {
        return customTryOnRecordsDto;
    }

    public void setCustomTryOnRecordsDto(MemberTryOnRecordsDto customTryOnRecordsDto) {
        this.customTryOnRecordsDto = customTryOnRecordsDto;
    }
}
