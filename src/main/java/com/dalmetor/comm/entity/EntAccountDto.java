/*
 * Gathers one enterprise account for display: the base account atom, its list of EntAccountAuthDto
 * permission rows, picture URLs, extra EntOtherInfos, a country name and menu and function
 * settings kept as JSON text. Every member is a getter or setter that stores or returns its field
 * unchanged. Any flattening of permissions or parsing of the JSON happens outside this class.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class EntAccountDto {

    /**
     * 权限打平好的数据
     */
    private List<EntAccountAuthDto> auths;
    /**
     * 企业账号 brandEntId brandId
     */
    private EntAccountAtom atom;
    /**
     * 二维码
     */
    private String qrcodePicUrl;

    /**
     * 头像
     */
    private String headerPicUrl;

    private String brandWeChatName;
    /**
     * 其他信息
     */
    private EntOtherInfos otherInfos;

    /**
     * 主键ID
     */
    private String key;
    /**
     * 国家名称
     */
    private String countryName;

    /**
     * menuJson and functionJson are opaque strings here; nothing checks that they hold valid JSON,
     * and both stay null until set.
     */
    private String menuJson;
    private String functionJson;

    public EntAccountAtom getAtom() {
        return atom;
    }

    /**
     * Returns the stored list itself, possibly null, so adding to or removing from it changes this
     * account's permission rows.
     */
    public List<EntAccountAuthDto> getAuths() {
        return auths;
    }

    public String getBrandWeChatName() {
        return brandWeChatName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFunctionJson() {
        return functionJson;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public String getKey() {
        return key;
    }

    public String getMenuJson() {
        return menuJson;
    }

    public EntOtherInfos getOtherInfos() {
        return otherInfos;
    }

    public String getQrcodePicUrl() {
        return qrcodePicUrl;
    }

    public void setAtom(EntAccountAtom atom){
        this.atom = atom;
    }
    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getAuths; null is accepted.
     */
    public void setAuths(List<EntAccountAuthDto> auths){
        this.auths = auths;
    }
    public void setBrandWeChatName(String brandWeChatName){
        this.brandWeChatName = brandWeChatName;
    }
    public void setCountryName(String countryName){
        this.countryName = countryName;
    }
    public void setFunctionJson(String functionJson){
        this.functionJson = functionJson;
    }
    public void setHeaderPicUrl(String headerPicUrl){
        this.headerPicUrl = headerPicUrl;
    }
    public void setKey(String key){
        this.key = key;
    }
    public void setMenuJson(String menuJson){
        this.menuJson = menuJson;
    }
    public void setOtherInfos(EntOtherInfos otherInfos){
        this.otherInfos = otherInfos;
    }
    public void setQrcodePicUrl(String qrcodePicUrl){
        this.qrcodePicUrl = qrcodePicUrl;
    }
}
