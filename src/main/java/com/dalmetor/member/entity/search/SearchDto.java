/*
 * Flat record for a single search hit, reused across result categories; one class bundles the
 * fields for members, orders, goods, activities, banners and knowledge entries. All fields are
 * independent, and nothing is derived, checked or cross-filled. Object and wrapper fields
 * therefore read null until set, and the int type reads 0. The two prices are MoneyInfo objects
 * stored by reference. CrmSimpleDtos and SearchItemBean hold lists of these records.
 */
package com.dalmetor.member.entity.search;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

public class SearchDto implements Serializable{
    private String activityId;		//活动ID
    /**
     * Held as one String rather than a list, so any structure inside it is left for callers to
     * interpret.
     */
    private String activityRecord;		//活动参与记录
    private String bannerId;		//	ID
    private String bannerUrl;		//广告图链接地址
    private String brandId;		//品牌
    private String brandSpuId;	//关联的商品id
    private String comdNames;		//商品名称
    private String contentOutLine;	//活动内容摘要
    private String customId;		//会员ID
    private String headImgUrl;	//头像
    /**
     * The kl-prefixed fields are separate from knowledgeTitle, contentOutLine and title, and
     * setting one never fills another.
     */
    private String klContentOutline;
    private String klId;
    private String klMainPic;
    private String klTitle;
    private String knowledgeTitle;
    private String levelName;	//会员等级名称
    private String mainPicUrl;		//商品主图
    private String merchantCode;		//会员卡号
    private String mobilePhone;	//手机号码
    private String name;			//名称
    private String nickName;		//微信昵称
    private String orderId;		//订单ID
    private String realName;		//会员姓名
    /**
     * A single String despite the plural name; the class neither splits nor parses it, and it is
     * separate from brandSpuId.
     */
    private String spuIds;
    /**
     * Generic id kept apart from the specific ids above, such as customId and orderId; none of
     * them is copied into it.
     */
    private String id;
    /**
     * Primitive int, so an unset value reads 0 rather than null, unlike the Integer status and
     * type fields below.
     */
    private int type;

    /**
     * Exposed only through getKnowledgeStatus and setKnowledgeStatus, so bean-style tools see a
     * property named knowledgeStatus; no accessor is named after klStatus.
     */
    private Integer klStatus;
    private Integer orderStatus;	//订单状态
    /**
     * Boxed, so null means unset; comparing it to an int without a null check throws
     * NullPointerException on unboxing.
     */
    private Integer orderType;		//订单类型,0-营养订单 1-限时抢购 2-常规
    /**
     * MoneyInfo object stored by reference, so the getter returns that same instance and changes
     * made through it show here.
     */
    private MoneyInfo salePrice;
    private Integer source;//知识来源
    /**
     * Held separately from salePrice, and no relation between the two is enforced.
     */
    private MoneyInfo suggestPrice;
    private String title;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityRecord() {
        return activityRecord;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getComdNames() {
        return comdNames;
    }

    public String getContentOutLine() {
        return contentOutLine;
    }

    public String getCustomId() {
        return customId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public String getKlContentOutline() {
        return klContentOutline;
    }

    public String getKlId() {
        return klId;
    }

    public String getKlMainPic() {
        return klMainPic;
    }

    public String getKlTitle() {
        return klTitle;
    }

    /**
     * Reads klStatus and returns null when it was never set.
     */
    public Integer getKnowledgeStatus() {
        return klStatus;
    }

    /**
     * Returns knowledgeTitle only and does not fall back to klTitle when this is null.
     */
    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }
    public String getLevelName() {
        return levelName;
    }
    public String getMainPicUrl() {
        return mainPicUrl;
    }
    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getRealName() {
        return realName;
    }

    public MoneyInfo getSalePrice() {
        return salePrice;
    }

    public Integer getSource() {
        return source;
    }

    public String getSpuIds() {
        return spuIds;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 when setType was never called.
     */
    public int getType() {
        return type;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityRecord(String activityRecord) {
        this.activityRecord = activityRecord;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setComdNames(String comdNames) {
        this.comdNames = comdNames;
    }

    public void setContentOutLine(String contentOutLine) {
        this.contentOutLine = contentOutLine;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKlContentOutline(String klContentOutline) {
        this.klContentOutline = klContentOutline;
    }

    public void setKlId(String klId) {
        this.klId = klId;
    }

    public void setKlMainPic(String klMainPic) {
        this.klMainPic = klMainPic;
    }

    public void setKlTitle(String klTitle) {
        this.klTitle = klTitle;
    }
    /**
     * Writes klStatus; the parameter keeps the field's name while the method carries the
     * knowledgeStatus name.
     */
    public void setKnowledgeStatus(Integer klStatus) {
        this.klStatus = klStatus;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
    public void setSalePrice(MoneyInfo salePrice) {
        this.salePrice = salePrice;
    }
    public void setSource(Integer source) {
        this.source = source;
    }

    public void setSpuIds(String spuIds) {
        this.spuIds = spuIds;
    }
    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(int type) {
        this.type = type;
    }
}
