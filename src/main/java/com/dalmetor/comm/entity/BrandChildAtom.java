/*
 * Description of one child brand linked to a brandId: its own id, two names (childBrandCname and
 * childBrandEname), refId, erpCode, spuCodeRuleId, a logo id and URL, a company name, two dates
 * and an introduction. Every field is a String reached only through its own getter and setter, and
 * nothing checks or converts the values.
 */
package com.dalmetor.comm.entity;

public class BrandChildAtom {
    private String brandId;

    private String childBrandId;

    private String childBrandCname;

    private String childBrandEname;

    private String refId;

    private String erpCode;

    private String spuCodeRuleId;

    private String logoId;

    private String logoUrl;

    private String companyName;

    /**
     * Both dates are kept as String, so no parsing, time zone or format is applied, and any
     * comparison of these values compares text.
     */
    private String registerTime;

    private String createDate;

    private String introduce;

    /**
     * Accessors mostly follow field order, but introduce's pair comes right after spuCodeRuleId's,
     * and the logo and company/registration groups list both getters before both setters.
     */
    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getChildBrandId() {
        return childBrandId;
    }

    public void setChildBrandId(String childBrandId) {
        this.childBrandId = childBrandId;
    }

    public String getChildBrandCname() {
        return childBrandCname;
    }

    public void setChildBrandCname(String childBrandCname) {
        this.childBrandCname = childBrandCname;
    }

    public String getChildBrandEname() {
        return childBrandEname;
    }

    public void setChildBrandEname(String childBrandEname) {
        this.childBrandEname = childBrandEname;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getSpuCodeRuleId() {
        return spuCodeRuleId;
    }

    public void setSpuCodeRuleId(String spuCodeRuleId) {
        this.spuCodeRuleId = spuCodeRuleId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
