/*
 * Carries staff display data as private fields with getters and setters and no logic between them.
 * Most accessors mirror their field names, but three do not: portraitUrl maps to portraitPicIdUrl,
 * staffAtom maps to atom, and storgeName maps to storageName. Any accessor-based mapping therefore
 * sees those property names rather than the field names. The nested StaffAtom and MoneyInfo values
 * are stored by reference as passed in.
 */
package com.dalmetor.comm.entity;

public class StaffDto {
    private String name;
    private String roleName;
    private String mobile;
    /**
     * sort is an Integer, so it can be null, while storgeType and customerNum are primitive ints
     * that read 0 until set.
     */
    private Integer sort;
    private String distributorName;
    private String distributorId;
    private String staffId;
    private String provinceCode;
    private String cityCode;
    private String city;
    private int storgeType;
    private String key;
    private String storageName;
    private String portraitPicIdUrl;
    private String brandWeChatUrl;//品牌公众二维码
    private String publicUrl;
    private String companyName;
    private String brandWeChatName;    //品牌公众号
    private String brandName;
    private int customerNum;
    /**
     * Reachable only through getStaffAtom and setStaffAtom; no accessor is named after the field
     * itself.
     */
    private StaffAtom atom;
    private MoneyInfo turnover;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandWeChatName() {
        return brandWeChatName;
    }

    public String getBrandWeChatUrl() {
        return brandWeChatUrl;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public String getKey() {
        return key;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads portraitPicIdUrl; the property name seen through the accessors is portraitUrl.
     */
    public String getPortraitUrl() {
        return portraitPicIdUrl;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getSort() {
        return sort;
    }

    public StaffAtom getStaffAtom() {
        return atom;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * Returns storageName despite the storge spelling in the method name; setStorgeName writes the
     * same field.
     */
    public String getStorgeName() {
        return storageName;
    }

    public int getStorgeType() {
        return storgeType;
    }

    /**
     * Returns the same MoneyInfo instance given to setTurnover, or null if none was set.
     */
    public MoneyInfo getTurnover() {
        return turnover;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandWeChatName(String brandWeChatName) {
        this.brandWeChatName = brandWeChatName;
    }

    public void setBrandWeChatUrl(String brandWeChatUrl) {
        this.brandWeChatUrl = brandWeChatUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Accepts any int, including negatives; no count check is made here.
     */
    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUrl(String portraitPicIdUrl) {
        this.portraitPicIdUrl = portraitPicIdUrl;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStaffAtom(StaffAtom staffAtom) {
        this.atom = staffAtom;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Writes storageName, so getStorgeName and setStorgeName together form the storgeName
     * property.
     */
    public void setStorgeName(String storgeName) {
        this.storageName = storgeName;
    }

    /**
     * storgeType is a primitive, so an unset value reads as 0.
     */
    public void setStorgeType(int storgeType) {
        this.storgeType = storgeType;
    }

    public void setTurnover(MoneyInfo turnover) {
        this.turnover = turnover;
    }
}
