/*
 * Plain data holder for one member delivery address, linked to the member through customId, with
 * the region stored as three separate codes.
 */
package com.dalmetor.comm.entity;

/**
 * 会员收货地址
 */
public class MemberAddressDto {
    private String addressId;
    private String customId;
    /** 收货人 */
    private String name;
    /** 电话 */
    private String telephone;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    /** 详细地址 */
    private String detailAddress;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The telephone is kept as a string, so leading zeros and separators survive.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Province, city and area are codes, not names, and this class holds no readable names for
     * them.
     */
    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The detail address is free text kept apart from the region codes, and nothing here combines
     * them.
     */
    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
