package com.dalmetor.comm.entity.db;

/**
 * 品牌导购购物车SKU购物车
 * 
 */
public class CartItem {

    /**
     * @Fields id : 主键
     */
    private Long    id;

    /**
     * 品牌skuId
     */
    private String  brandSkuId;

    /**
     * 品牌spuId
     */
    private String  brandSpuId;

    /**
     * 商品名称
     */
    private String  comdName;

    /**
     * 商品图片路径
     */
    private String  picUrl;

    /**
     * 有效标识
     */
    private String  valid;

    /**
     * sku吊牌价
     */
    private String  skuAuctioinAmount;

    /**
     * sku售价
     */
    private String  skuAmount;

    /**
     * 购买数量
     */
    private String  buyNum;

    /**
     * 商品属性
     */
    private String  properties;

    /**
     * 正常吊牌价
     */
    private String  suggestPrice;

    /**
     * 正常售价
     */
    private String  salePrice;

    /**
     * 折扣
     */
    private String  discount;

    /**
     * 折后价
     */
    private String  discountPrice;

    /**
     * skuMerchantCode
     */
    private String  merchantCode;

    /**
     * 折扣条件
     */
    private String  discountLowest;

    /**
     * 活动标识
     */
    private String  activityId;

    /**
     * spuMerchantCode
     */
    private String  spuMerchantCode;

    /**
     * 唯一码（有多个英文逗号逗号分隔）
     */
    private String  uniqueCodes;

    /**
     * 商品品牌来源标识
     */
    private int     fromType;

    /**
     * 指派方式 0:消费者指派， 1:品牌指派， 2:商品扫码， 3:员工指派
     */
    private int     assignType;

    /**
     * 指派方式是否发生更改
     */
    private boolean hasChangeAssignType;

    /**
     * Creates a new instance of CartItem.
     * 
     * @param id 主键
     * @param brandSkuId 品牌skuId
     * @param brandSpuId 品牌spuId
     * @param comdName 商品名称
     * @param picUrl 商品图片路径
     * @param valid 有效标识
     * @param skuAuctioinAmount sku吊牌价
     * @param skuAmount sku售价
     * @param buyNum 购买数量
     * @param properties 商品属性
     * @param suggestPrice 正常吊牌价
     * @param salePrice 正常售价
     * @param discount 折扣
     * @param discountPrice 折后价
     * @param merchantCode skuMerchantCode
     * @param discountLowest 折扣条件
     * @param activityId 活动标识
     * @param spuMerchantCode spuMerchantCode
     * @param uniqueCodes 唯一码
     * @param fromType 商品品牌来源标识
     * @param assignType 指派方式 0:消费者指派， 1:品牌指派， 2:商品扫码， 3:员工指派
     * @param hasChangeAssignType 指派方式是否发生变化
     */
    public CartItem( Long id, String brandSkuId, String brandSpuId, String comdName, String picUrl, String valid,
            String skuAuctioinAmount, String skuAmount, String buyNum, String properties, String suggestPrice,
            String salePrice, String discount, String discountPrice, String merchantCode, String discountLowest,
            String activityId, String spuMerchantCode, String uniqueCodes, int fromType, int assignType,
            boolean hasChangeAssignType ) {
        // No argument is checked or converted. Prices, quantity and discount are kept as the
        // strings passed in, and any of them may be null.
        super();
        this.id = id;
        this.brandSkuId = brandSkuId;
        this.brandSpuId = brandSpuId;
        this.comdName = comdName;
        this.picUrl = picUrl;
        this.valid = valid;
        this.skuAuctioinAmount = skuAuctioinAmount;
        this.skuAmount = skuAmount;
        this.buyNum = buyNum;
        this.properties = properties;
        this.suggestPrice = suggestPrice;
        this.salePrice = salePrice;
        this.discount = discount;
        this.discountPrice = discountPrice;
        this.merchantCode = merchantCode;
        this.discountLowest = discountLowest;
        this.activityId = activityId;
        this.spuMerchantCode = spuMerchantCode;
        // uniqueCodes is one string holding several codes joined by English commas, so two codes
        // arrive as "A1,B2". Splitting it is left to whoever reads the field.
        this.uniqueCodes = uniqueCodes;
        this.fromType = fromType;
        // assignType takes the values 0 to 3 from the field comment but is not range-checked here.
        this.assignType = assignType;
        // hasChangeAssignType only records what the caller passes. Nothing in this class sets it
        // when assignType changes.
        this.hasChangeAssignType = hasChangeAssignType;
    }

    /**
     * getter method
     * 
     * @see Long id
     * @return the id
     */
    public Long getId() {
        // id is a boxed Long, so it is null until assigned, unlike the int and boolean fields,
        // which default to 0 and false.
        return id;
    }

    /**
     * setter method
     * 
     * @see Long id
     * @param id the id to set
     */
    public void setId( Long id ) {
        this.id = id;
    }

    /**
     * getter method
     * 
     * @see String brandSkuId
     * @return the brandSkuId
     */
    public String getBrandSkuId() {
        return brandSkuId;
    }

    /**
     * setter method
     * 
     * @see String brandSkuId
     * @param brandSkuId the brandSkuId to set
     */
    public void setBrandSkuId( String brandSkuId ) {
        this.brandSkuId = brandSkuId;
    }

    /**
     * getter method
     * 
     * @see String brandSpuId
     * @return the brandSpuId
     */
    public String getBrandSpuId() {
        return brandSpuId;
    }

    /**
     * setter method
     * 
     * @see String brandSpuId
     * @param brandSpuId the brandSpuId to set
     */
    public void setBrandSpuId( String brandSpuId ) {
        this.brandSpuId = brandSpuId;
    }

    /**
     * getter method
     * 
     * @see String comdName
     * @return the comdName
     */
    public String getComdName() {
        return comdName;
    }

    /**
     * setter method
     * 
     * @see String comdName
     * @param comdName the comdName to set
     */
    public void setComdName( String comdName ) {
        this.comdName = comdName;
    }

    /**
     * getter method
     * 
     * @see String picUrl
     * @return the picUrl
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * setter method
     * 
     * @see String picUrl
     * @param picUrl the picUrl to set
     */
    public void setPicUrl( String picUrl ) {
        this.picUrl = picUrl;
    }

    /**
     * getter method
     * 
     * @see String valid
     * @return the valid
     */
    public String getValid() {
        return valid;
    }

    /**
     * setter method
     * 
     * @see String valid
     * @param valid the valid to set
     */
    public void setValid( String valid ) {
        this.valid = valid;
    }

    /**
     * getter method
     * 
     * @see String skuAuctioinAmount
     * @return the skuAuctioinAmount
     */
    public String getSkuAuctioinAmount() {
        // skuAuctioinAmount is the SKU tag price and skuAmount the SKU sale price, both as text.
        // suggestPrice and salePrice hold the normal prices separately.
        return skuAuctioinAmount;
    }

    /**
     * setter method
     * 
     * @see String skuAuctioinAmount
     * @param skuAuctioinAmount the skuAuctioinAmount to set
     */
    public void setSkuAuctioinAmount( String skuAuctioinAmount ) {
        this.skuAuctioinAmount = skuAuctioinAmount;
    }

    /**
     * getter method
     * 
     * @see String skuAmount
     * @return the skuAmount
     */
    public String getSkuAmount() {
        return skuAmount;
    }

    /**
     * setter method
     * 
     * @see String skuAmount
     * @param skuAmount the skuAmount to set
     */
    public void setSkuAmount( String skuAmount ) {
        this.skuAmount = skuAmount;
    }

    /**
     * getter method
     * 
     * @see String buyNum
     * @return the buyNum
     */
    public String getBuyNum() {
        // buyNum is kept as text. Converting it to a number, and deciding what null or empty
        // means, is left to callers.
        return buyNum;
    }

    /**
     * setter method
     * 
     * @see String buyNum
     * @param buyNum the buyNum to set
     */
    public void setBuyNum( String buyNum ) {
        this.buyNum = buyNum;
    }

    /**
     * getter method
     * 
     * @see String properties
     * @return the properties
     */
    public String getProperties() {
        return properties;
    }

    /**
     * setter method
     * 
     * @see String properties
     * @param properties the properties to set
     */
    public void setProperties( String properties ) {
        this.properties = properties;
    }

    /**
     * getter method
     * 
     * @see String suggestPrice
     * @return the suggestPrice
     */
    public String getSuggestPrice() {
        return suggestPrice;
    }

    /**
     * setter method
     * 
     * @see String suggestPrice
     * @param suggestPrice the suggestPrice to set
     */
    public void setSuggestPrice( String suggestPrice ) {
        this.suggestPrice = suggestPrice;
    }

    /**
     * getter method
     * 
     * @see String salePrice
     * @return the salePrice
     */
    public String getSalePrice() {
        return salePrice;
    }

    /**
     * setter method
     * 
     * @see String salePrice
     * @param salePrice the salePrice to set
     */
    public void setSalePrice( String salePrice ) {
        this.salePrice = salePrice;
    }

    /**
     * getter method
     * 
     * @see String discount
     * @return the discount
     */
    public String getDiscount() {
        // discount, discountPrice and discountLowest are independent strings. Nothing here keeps
        // discountPrice consistent with salePrice and discount.
        return discount;
    }

    /**
     * setter method
     * 
     * @see String discount
     * @param discount the discount to set
     */
    public void setDiscount( String discount ) {
        this.discount = discount;
    }

    /**
     * getter method
     * 
     * @see String discountPrice
     * @return the discountPrice
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    /**
     * setter method
     * 
     * @see String discountPrice
     * @param discountPrice the discountPrice to set
     */
    public void setDiscountPrice( String discountPrice ) {
        this.discountPrice = discountPrice;
    }

    /**
     * getter method
     * 
     * @see String merchantCode
     * @return the merchantCode
     */
    public String getMerchantCode() {
        // merchantCode is the SKU-level code according to its field comment, and spuMerchantCode
        // holds the SPU-level one.
        return merchantCode;
    }

    /**
     * setter method
     * 
     * @see String merchantCode
     * @param merchantCode the merchantCode to set
     */
    public void setMerchantCode( String merchantCode ) {
        this.merchantCode = merchantCode;
    }

    /**
     * getter method
     * 
     * @see String discountLowest
     * @return the discountLowest
     */
    public String getDiscountLowest() {
        return discountLowest;
    }

    /**
     * setter method
     * 
     * @see String discountLowest
     * @param discountLowest the discountLowest to set
     */
    public void setDiscountLowest( String discountLowest ) {
        this.discountLowest = discountLowest;
    }

    /**
     * getter method
     * 
     * @see String activityId
     * @return the activityId
     */
    public String getActivityId() {
        return activityId;
    }

    /**
     * setter method
     * 
     * @see String activityId
     * @param activityId the activityId to set
     */
    public void setActivityId( String activityId ) {
        this.activityId = activityId;
    }

    /**
     * getter method
     * 
     * @see String spuMerchantCode
     * @return the spuMerchantCode
     */
    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    /**
     * setter method
     * 
     * @see String spuMerchantCode
     * @param spuMerchantCode the spuMerchantCode to set
     */
    public void setSpuMerchantCode( String spuMerchantCode ) {
        this.spuMerchantCode = spuMerchantCode;
    }

    /**
     * Returns the raw comma-separated list, or null when no codes were set.
     */
    public String getUniqueCodes() {
        return uniqueCodes;
    }

    /**
     * Several codes must already be joined with English commas before they are passed in, as the
     * field comment requires.
     */
    public void setUniqueCodes( String uniqueCodes ) {
        this.uniqueCodes = uniqueCodes;
    }

    /**
     * getter method
     * 
     * @see int fromType
     * @return the fromType
     */
    public int getFromType() {
        return fromType;
    }

    /**
     * setter method
     * 
     * @see int fromType
     * @param fromType the fromType to set
     */
    public void setFromType( int fromType ) {
        this.fromType = fromType;
    }

    /**
     * getter method
     * 
     * @see int assignType
     * @return the assignType
     */
    public int getAssignType() {
        return assignType;
    }

    /**
     * setter method
     * 
     * @see int assignType
     * @param assignType the assignType to set
     */
    public void setAssignType( int assignType ) {
        // Changing assignType does not touch hasChangeAssignType. Set that flag separately when
        // the change has to be recorded.
        this.assignType = assignType;
    }

    /**
     * getter method
     * 
     * @see boolean hasChangeAssignType
     * @return the hasChangeAssignType
     */
    public boolean getHasChangeAssignType() {
        // Reads the same field as isHasChangeAssignType. Both getters exist, so any change to what
        // the field means affects both.
        return hasChangeAssignType;
    }

    /**
     * setter method
     * 
     * @see boolean hasChangeAssignType
     * @param hasChangeAssignType the hasChangeAssignType to set
     */
    public void setHasChangeAssignType( boolean hasChangeAssignType ) {
        this.hasChangeAssignType = hasChangeAssignType;
    }

    /**
     * isHasChangeAssignType.
     * 
     * @return the hasChangeAssignType
     */
    public boolean isHasChangeAssignType() {
        // Boolean-style getter for hasChangeAssignType. It returns exactly what
        // getHasChangeAssignType returns.
        return hasChangeAssignType;
    }

    /**
     * Leaves every reference field null, fromType and assignType at 0, and hasChangeAssignType
     * false until the setters fill them.
     */
    public CartItem() {
        super();
    }

}
