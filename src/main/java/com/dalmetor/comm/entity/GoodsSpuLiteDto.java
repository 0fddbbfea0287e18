/*
 * Flat data holder for one row of a goods list, with no logic beyond getters and setters. Prices
 * and the commission amount are MoneyInfo objects, while stock figures, counts and times are kept
 * as strings. Only the sales count is a primitive, so every other field can be null until set.
 */
package com.dalmetor.comm.entity;

/**
 * 商品SPU列表项（精简）
 */
public class GoodsSpuLiteDto {
    /** 品牌SPU ID */
    private String brandSpuId;
    /** 商品名称 */
    private String title;
    /** 商家编码 */
    private String merchantCode;
    /** 主图 */
    private String mainPicUrl;
    /** 状态，3 为已上架微商城 */
    private Integer spuStatus;
    /** 售价 */
    private MoneyInfo salePrice;
    /** 吊牌价 */
    private MoneyInfo suggestPrice;
    /** 最低售价 */
    private MoneyInfo minPrice;
    /** 最低会员价 */
    private MoneyInfo minMemberPrice;
    /** 本店库存 */
    private String storageStock;
    /** 本店在途库存 */
    private String storageTranStock;
    /** 联盟库存 */
    private String allianceStock;
    /** 到店时间 */
    private String arriveTime;
    /** 销量 */
    private int saledCount;
    /** 佣金比例 */
    private String commissionRate;
    /** 佣金额 */
    private MoneyInfo commissionAmount;
    /** 分销数 */
    private String distCount;
    /** 库存 */
    private String stockNum;

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    /**
     * Boxed, so a missing status is null. Compare with equals, or check for null before unboxing,
     * since unboxing null throws.
     */
    public Integer getSpuStatus() {
        return spuStatus;
    }

    public void setSpuStatus(Integer spuStatus) {
        this.spuStatus = spuStatus;
    }

    /**
     * The sale, suggested, minimum and minimum member prices are separate MoneyInfo objects, and
     * any of them may be null.
     */
    public MoneyInfo getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(MoneyInfo salePrice) {
        this.salePrice = salePrice;
    }

    public MoneyInfo getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public MoneyInfo getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(MoneyInfo minPrice) {
        this.minPrice = minPrice;
    }

    public MoneyInfo getMinMemberPrice() {
        return minMemberPrice;
    }

    public void setMinMemberPrice(MoneyInfo minMemberPrice) {
        this.minMemberPrice = minMemberPrice;
    }

    /**
     * Stock values arrive as strings, so callers must parse them before doing arithmetic, and
     * parsing fails on null or non-numeric text.
     */
    public String getStorageStock() {
        return storageStock;
    }

    public void setStorageStock(String storageStock) {
        this.storageStock = storageStock;
    }

    public String getStorageTranStock() {
        return storageTranStock;
    }

    public void setStorageTranStock(String storageTranStock) {
        this.storageTranStock = storageTranStock;
    }

    public String getAllianceStock() {
        return allianceStock;
    }

    public void setAllianceStock(String allianceStock) {
        this.allianceStock = allianceStock;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * A primitive int, so an unset sales count reads as 0 rather than null.
     */
    public int getSaledCount() {
        return saledCount;
    }

    public void setSaledCount(int saledCount) {
        this.saledCount = saledCount;
    }

    /**
     * The commission rate is a string and the commission amount a MoneyInfo; they are stored
     * independently and nothing here keeps them consistent.
     */
    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public MoneyInfo getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(MoneyInfo commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    /**
     * The distribution count is a string, like the stock fields.
     */
    public String getDistCount() {
        return distCount;
    }

    public void setDistCount(String distCount) {
        this.distCount = distCount;
    }

    /**
     * stockNum is a separate field from the three store and alliance stock fields above, and
     * nothing here relates them.
     */
    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }
}
