/*
 * Describes a customer address in two layers: display names for province, city, county and area
 * with the detail line, postcode and default flag, and a nested CustomAddressAtomBean with codes,
 * contact, coordinates and identifiers. Both classes implement Serializable and only store values
 * through their accessors. The fields detailAddress, postCode and isDefault appear in both layers,
 * and nothing here keeps the two copies in step. The nested postCode is an Object while the outer
 * one is a String.
 */
package com.dalmetor.smart.shop.entity;

import java.io.Serializable;

public class CustomAddressDto implements Serializable {
    private String areaName;
    private String cityName;
    private String countyName;
    /**
     * Nested record for the same address; it is null until set, so callers reading codes or
     * coordinates must check it first.
     */
    private CustomAddressAtomBean customAddressAtom;
    private String detailAddress;
    /**
     * Accessors are isIsDefault and setIsDefault, so bean tools see the property as isDefault
     * rather than default.
     */
    private boolean isDefault;
    private String postCode;
    private String provinceName;

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public CustomAddressAtomBean getCustomAddressAtom() {
        return customAddressAtom;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCustomAddressAtom(CustomAddressAtomBean customAddressAtom) {
        this.customAddressAtom = customAddressAtom;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Static nested class, so instances exist without an outer object; default serialization of
     * the outer object also writes this one, which is why it is Serializable as well.
     */
    public static class CustomAddressAtomBean implements Serializable {
        private String customId;
        private String addressId;
        /**
         * phoneAreaNum and phoneExtNum are typed Object, so any value type can be stored and
         * callers must check or cast before use.
         */
        private Object phoneAreaNum;
        private Object phoneExtNum;
        private String provinceCode;
        private String cityCode;
        private String countyCode;
        private String areaCode;
        private String detailAddress;
        /**
         * Like isDefault, isHometown and isStaffAdd get isIs... getters and setIs... setters,
         * keeping the "is" inside the property name.
         */
        private boolean isHometown;
        private String name;
        private String telephone;
        private boolean isStaffAdd;
        /**
         * Latitude and longitude default to 0.0 when unset, which cannot be told apart from a real
         * zero coordinate.
         */
        private double latitude;
        private double longitude;
        /**
         * Typed Object here, unlike the String postCode on the outer class.
         */
        private Object postCode;
        private String staffId;
        /**
         * The underscore name carries into the accessors getProvince_city_address and
         * setProvince_city_address.
         */
        private Object province_city_address;
        /**
         * Kept as a String; no date format is parsed or checked here.
         */
        private String createDate;
        /**
         * Independent of the outer isDefault; setting one does not change the other.
         */
        private boolean isDefault;

        public String getCustomId() {
            return customId;
        }

        public String getAddressId() {
            return addressId;
        }

        public Object getPhoneAreaNum() {
            return phoneAreaNum;
        }

        public Object getPhoneExtNum() {
            return phoneExtNum;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public boolean isIsHometown() {
            return isHometown;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public boolean isIsStaffAdd() {
            return isStaffAdd;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public Object getPostCode() {
            return postCode;
        }

        public String getStaffId() {
            return staffId;
        }

        public Object getProvince_city_address() {
            return province_city_address;
        }

        public String getCreateDate() {
            return createDate;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setPhoneAreaNum(Object phoneAreaNum) {
            this.phoneAreaNum = phoneAreaNum;
        }

        public void setPhoneExtNum(Object phoneExtNum) {
            this.phoneExtNum = phoneExtNum;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setIsHometown(boolean isHometown) {
            this.isHometown = isHometown;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setIsStaffAdd(boolean isStaffAdd) {
            this.isStaffAdd = isStaffAdd;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setPostCode(Object postCode) {
            this.postCode = postCode;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setProvince_city_address(Object province_city_address) {
            this.province_city_address = province_city_address;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
