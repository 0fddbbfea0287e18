/*
 * Mutable holder for one SPU record: ids, brand, supplier and storage references, a three-level
 * category (big, middle, small, each with name and code), many MoneyInfo price figures, counts and
 * stock kept as text, status codes paired with description strings, and yes/no flags. No method
 * computes or validates anything; each getter returns its field and each setter overwrites it, so
 * the object holds whatever its filler last wrote. Related values such as a status and its
 * description, or a single price and the per-channel priceList, are independent fields that
 * nothing keeps in step.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.smart.commodity.entity.GoodsChannelPriceDto;

import java.util.List;

public class GoodsSpuDto {
    /**
     * Stock and count values like this one are held as String rather than a number, so any
     * arithmetic needs a parse first, and null means never set.
     */
    private String allianceStock;
    private String auctionCount;
    /** 平均价*/
    private MoneyInfo avgPrice;
    /** 商品大类名称*/
    private String bigCat;
    /** 商品大类编码*/
    private String bigCatCode;
    /** 品牌ID*/
    private String brandId;
    /** 品牌价*/
    private MoneyInfo brandSalePrice;
    /** 品牌SPU ID*/
    private String brandSpuId;
    /** 品牌建议售价*/
    private MoneyInfo brandSuggestPrice;
    /** 所属分类ID*/
    private String catId;
    /** 所属分类名称*/
    private String catName;
    /**
     * The child brand id and name are separate from brandId and from each other; setting one never
     * updates the other.
     */
    private String childBrandId;
    private String childBrandName;
    /** 收藏数*/
    private int collectionGroupCount;
    /** 商品佣金额,即预估收入*/
    private MoneyInfo commissionAmount;
    /** 佣金模式*/
    private Integer commissionMode;
    /** 商品佣金比例*/
    private String commissionRate;
    /** 商品成本价*/
    private MoneyInfo costPrice;
    /** 自定义分类名称*/
    private String customCatName;
    /** 自定义属性*/
    private Object customPropValDtoMap;
    /** 自定义属性列表*/
    private List<GoodsCustomPropValDto> customPropValDtos;
    /** 分销数*/
    private String distCount;
    /** 分销价*/
    private MoneyInfo distPrice;
    /** 执行标准*/
    private String executeStandard;
    /** 外部商家编码*/
    private String extMerchantCode;
    /** 面料类别*/
    private String fabricCategory;
    /** 生命周期*/
    private Integer lifeCycle;
    /** 限时活动*/
    private Object limitedActivity;
    /** 主面料*/
    private String mainFabric;
    /** 商品主图资源id*/
    private String mainPicId;
    /** 商品主图*/
    private String mainPicUrl;
    /** 上架时间*/
    private String marketTime;
    /** 最高会员价*/
    private MoneyInfo maxMemberPrice;
    /** 最高价*/
    private MoneyInfo maxPrice;
    /** 商品货号*/
    private String merchantCode;
    /** 所属中类名称*/
    private String middleCat;
    /** 所属中类编码*/
    private String middleCatCode;
    /** 最低会员价*/
    private MoneyInfo minMemberPrice;
    /** 最低价*/
    private MoneyInfo minPrice;
    /** 图片资源标识*/
    private String picBusinessId;
    /**
     * Per-channel price entries, separate from the single price fields above; nothing derives one
     * from the other.
     */
    private List<GoodsChannelPriceDto> priceList;
    /** 商品类型*/
    private int productType;
    /** 商品类型描述*/
    private String productTypeDesc;
    /** 商品状态*/
    private int spuStatus;
    //商品状态描述
    private String spuStatusDesc;
    //库存spu状态
    private int storageSpuStatus;
    //库存spu状态描述
    private String storageSpuStatusDesc;
    /** 款式范围*/
    private String ranges;
    private String remark;
    /** 零售价*/
    private MoneyInfo salePrice;
    /** 销量*/
    private String saledCount;
    /** 季节*/
    private String season;
    /** 季节周期*/
    private Integer seasonalCycle;
    /** 版型*/
    private String section;
    /** 安全品类*/
    private String securityCategory;
    /** 系列*/
    private String series;
    /** 适用性别*/
    private String sex;
    /** 尺码组ID*/
    private String sizeGroupId;
    private String sizeGroupName;
    /**
     * Boxed Integer, so null can mean "not known", unlike the int fields below, which read as 0
     * when unset.
     */
    private Integer skuCount;
    /** 所属小类名称*/
    private String smallCat;
    /** 所属小类编码*/
    private String smallCatCode;
    //供应商
    private String supplierId;
    /**
     * Supplier code, id and name are three independent fields; a caller that changes the supplier
     * must set all three.
     */
    private String supplierCode;
    /** 库存code */
    private String storageCode;
    /**
     * Storage-side fields (id, code, stock, prices, SPU status) are kept apart from the
     * brand-level ones rather than derived from them.
     */
    private String storageId;
    /** 标准编码*/
    private String standardCode;
    /** 年份*/
    private String year;
    /** 标题*/
    private String title;
    /** 状态*/
    private int status;
    /** 状态描述*/
    private String statusDesc;
    /**
     * Stands beside brandSuggestPrice and storageSuggestPrice as a third, independent suggested
     * price.
     */
    private MoneyInfo suggestPrice;
    private MoneyInfo storageSuggestPrice;
    private String supplierName;
    /** 可售卖库存 */
    private String storageStock;
    private MoneyInfo storageSalePrice;
    /**
     * The flags below are primitive booleans that start false; their accessors drop the "is"
     * prefix, so under JavaBeans rules the property here is onSale, not isOnSale.
     */
    private boolean isOnSale;
    private boolean isCirculation;
    /** 标准规则*/
    private Integer standardRule;
    /** 在途库存*/
    private String storageTranStock;
    /** 微信下架时间 */
    private String wechatSoldoutTime;
    /** 微信上架时间*/
    private String wechatSoldinTime;
    /**
     * Property name under JavaBeans rules is distribute, read through isDistribute() and written
     * by setDistribute.
     */
    private boolean isDistribute;
    /**
     * Likewise exposed as property buffCat through isBuffCat() and setBuffCat.
     */
    private boolean isBuffCat;

    public String getAllianceStock() {
        return this.allianceStock;
    }

    public String getAuctionCount() {
        return this.auctionCount;
    }

    public MoneyInfo getAvgPrice() {
        return this.avgPrice;
    }

    public String getBigCat() {
        return this.bigCat;
    }

    public String getBigCatCode() {
        return this.bigCatCode;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public MoneyInfo getBrandSalePrice() {
        return this.brandSalePrice;
    }

    public String getBrandSpuId() {
        return this.brandSpuId;
    }

    public MoneyInfo getBrandSuggestPrice() {
        return this.brandSuggestPrice;
    }

    public String getCatId() {
        return this.catId;
    }

    public String getCatName() {
        return this.catName;
    }

    public String getChildBrandId() {
        return this.childBrandId;
    }

    public String getChildBrandName() {
        return this.childBrandName;
    }

    /**
     * Primitive int, so 0 when never set.
     */
    public int getCollectionGroupCount() {
        return this.collectionGroupCount;
    }

    public MoneyInfo getCommissionAmount() {
        return this.commissionAmount;
    }

    /**
     * May return null; unboxing it straight into an int would throw NullPointerException.
     */
    public Integer getCommissionMode() {
        return this.commissionMode;
    }

    /**
     * Rate kept as text; callers parse it before any calculation.
     */
    public String getCommissionRate() {
        return this.commissionRate;
    }

    public MoneyInfo getCostPrice() {
        return this.costPrice;
    }

    public String getCustomCatName() {
        return this.customCatName;
    }

    /**
     * Declared as Object, so callers must cast to the shape they expect, and a wrong cast throws
     * ClassCastException at that point.
     */
    public Object getCustomPropValDtoMap() {
        return this.customPropValDtoMap;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object's contents.
     */
    public List<GoodsCustomPropValDto> getCustomPropValDtos() {
        return this.customPropValDtos;
    }

    public String getDistCount() {
        return this.distCount;
    }

    public MoneyInfo getDistPrice() {
        return this.distPrice;
    }

    public String getExecuteStandard() {
        return this.executeStandard;
    }

    public String getExtMerchantCode() {
        return this.extMerchantCode;
    }

    public String getFabricCategory() {
        return this.fabricCategory;
    }

    /**
     * Boxed Integer; null when unset, which callers must handle before unboxing.
     */
    public Integer getLifeCycle() {
        return this.lifeCycle;
    }

    /**
     * Untyped like customPropValDtoMap, so the caller decides what it holds and casts on read.
     */
    public Object getLimitedActivity() {
        return this.limitedActivity;
    }

    public String getMainFabric() {
        return this.mainFabric;
    }

    public String getMainPicId() {
        return this.mainPicId;
    }

    public String getMainPicUrl() {
        return this.mainPicUrl;
    }

    public String getMarketTime() {
        return this.marketTime;
    }

    public MoneyInfo getMaxMemberPrice() {
        return this.maxMemberPrice;
    }

    public MoneyInfo getMaxPrice() {
        return this.maxPrice;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getMiddleCat() {
        return this.middleCat;
    }

    public String getMiddleCatCode() {
        return this.middleCatCode;
    }

    public MoneyInfo getMinMemberPrice() {
        return this.minMemberPrice;
    }

    public MoneyInfo getMinPrice() {
        return this.minPrice;
    }

    public String getPicBusinessId() {
        return this.picBusinessId;
    }

    /**
     * Returns the stored reference; null if setPriceList was never called.
     */
    public List<GoodsChannelPriceDto> getPriceList() {
        return this.priceList;
    }

    /**
     * The type code starts at 0, and productTypeDesc is not derived from it, so the two only match
     * if the caller sets both.
     */
    public int getProductType() {
        return this.productType;
    }

    public String getProductTypeDesc() {
        return this.productTypeDesc;
    }

    public String getRanges() {
        return this.ranges;
    }

    public String getRemark() {
        return this.remark;
    }

    public MoneyInfo getSalePrice() {
        return this.salePrice;
    }

    /**
     * Sales count kept as text, like the other counts here.
     */
    public String getSaledCount() {
        return this.saledCount;
    }

    public String getSeason() {
        return this.season;
    }

    /**
     * Boxed Integer, null when unset.
     */
    public Integer getSeasonalCycle() {
        return this.seasonalCycle;
    }

    public String getSection() {
        return this.section;
    }

    public String getSecurityCategory() {
        return this.securityCategory;
    }

    public String getSeries() {
        return this.series;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSizeGroupId() {
        return this.sizeGroupId;
    }

    public String getSizeGroupName() {
        return this.sizeGroupName;
    }

    /**
     * Null when the SKU count is not known; it is not computed from any list in this object.
     */
    public Integer getSkuCount() {
        return this.skuCount;
    }

    public String getSmallCat() {
        return this.smallCat;
    }

    public String getSmallCatCode() {
        return this.smallCatCode;
    }

    /**
     * Primitive status code, 0 when unset; spuStatusDesc is filled separately.
     */
    public int getSpuStatus() {
        return this.spuStatus;
    }

    public String getSpuStatusDesc() {
        return this.spuStatusDesc;
    }

    public String getStandardCode() {
        return this.standardCode;
    }

    /**
     * Boxed Integer, so null is a possible result.
     */
    public Integer getStandardRule() {
        return this.standardRule;
    }

    /**
     * General status is separate from spuStatus and storageSpuStatus; the three are not linked.
     */
    public int getStatus() {
        return this.status;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public String getStorageCode() {
        return this.storageCode;
    }

    public String getStorageId() {
        return this.storageId;
    }

    public MoneyInfo getStorageSalePrice() {
        return this.storageSalePrice;
    }

    /**
     * Storage-side status, with its description in storageSpuStatusDesc; both stay at their
     * defaults until set.
     */
    public int getStorageSpuStatus() {
        return this.storageSpuStatus;
    }

    public String getStorageSpuStatusDesc() {
        return this.storageSpuStatusDesc;
    }

    /**
     * Sellable stock kept as a String; in-transit stock is a separate string from
     * getStorageTranStock.
     */
    public String getStorageStock() {
        return this.storageStock;
    }

    public MoneyInfo getStorageSuggestPrice() {
        return this.storageSuggestPrice;
    }

    public String getStorageTranStock() {
        return this.storageTranStock;
    }

    /**
     * Reads the style field, which is declared lower down among the accessors rather than with the
     * other fields; Java allows the use before its declaration.
     */
    public String getStyle() {
        return this.style;
    }

    public MoneyInfo getSuggestPrice() {
        return this.suggestPrice;
    }

    public String getSupplierCode() {
        return this.supplierCode;
    }

    public String getSupplierId() {
        return this.supplierId;
    }

    public String getSupplierName() {
        return this.supplierName;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The on-sale and sold-out times are stored as strings with no parsing or ordering check
     * between them.
     */
    public String getWechatSoldinTime() {
        return this.wechatSoldinTime;
    }

    public String getWechatSoldoutTime() {
        return this.wechatSoldoutTime;
    }

    public String getYear() {
        return this.year;
    }

    /**
     * Reads the isBuffCat field; false until setBuffCat(true) is called.
     */
    public boolean isBuffCat() {
        return this.isBuffCat;
    }

    public boolean isCirculation() {
        return this.isCirculation;
    }

    /** 款式*/
    private String style;

    public boolean isDistribute() {
        return this.isDistribute;
    }

    public boolean isOnSale() {
        return this.isOnSale;
    }

    public void setAllianceStock(String allianceStock) {
        this.allianceStock = allianceStock;
    }

    public void setAuctionCount(String auctionCount) {
        this.auctionCount = auctionCount;
    }

    public void setAvgPrice(MoneyInfo avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBigCat(String bigCat) {
        this.bigCat = bigCat;
    }

    public void setBigCatCode(String bigCatCode) {
        this.bigCatCode = bigCatCode;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandSalePrice(MoneyInfo brandSalePrice) {
        this.brandSalePrice = brandSalePrice;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setBrandSuggestPrice(MoneyInfo brandSuggestPrice) {
        this.brandSuggestPrice = brandSuggestPrice;
    }

    /**
     * The setter's parameter drops the "is" prefix but writes the isBuffCat field, matching the
     * buffCat bean property.
     */
    public void setBuffCat(boolean buffCat) {
        this.isBuffCat = buffCat;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setChildBrandId(String childBrandId) {
        this.childBrandId = childBrandId;
    }

    public void setChildBrandName(String childBrandName) {
        this.childBrandName = childBrandName;
    }

    /**
     * Writes isCirculation; a false argument resets the flag.
     */
    public void setCirculation(boolean circulation) {
        this.isCirculation = circulation;
    }

    public void setCollectionGroupCount(int collectionGroupCount) {
        this.collectionGroupCount = collectionGroupCount;
    }

    public void setCommissionAmount(MoneyInfo commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    /**
     * Accepts null, which clears the mode, unlike the int-typed setters.
     */
    public void setCommissionMode(Integer commissionMode) {
        this.commissionMode = commissionMode;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setCostPrice(MoneyInfo costPrice) {
        this.costPrice = costPrice;
    }

    public void setCustomCatName(String customCatName) {
        this.customCatName = customCatName;
    }

    /**
     * Any object is accepted without a type check; mismatches only surface when a reader casts it.
     */
    public void setCustomPropValDtoMap(Object customPropValDtoMap) {
        this.customPropValDtoMap = customPropValDtoMap;
    }

    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show through
     * here.
     */
    public void setCustomPropValDtos(List<GoodsCustomPropValDto> customPropValDtos) {
        this.customPropValDtos = customPropValDtos;
    }

    public void setDistCount(String distCount) {
        this.distCount = distCount;
    }

    public void setDistPrice(MoneyInfo distPrice) {
        this.distPrice = distPrice;
    }

    /**
     * Writes isDistribute, the field behind the distribute property.
     */
    public void setDistribute(boolean distribute) {
        this.isDistribute = distribute;
    }

    public void setExecuteStandard(String executeStandard) {
        this.executeStandard = executeStandard;
    }

    public void setExtMerchantCode(String extMerchantCode) {
        this.extMerchantCode = extMerchantCode;
    }

    public void setFabricCategory(String fabricCategory) {
        this.fabricCategory = fabricCategory;
    }

    public void setLifeCycle(Integer lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public void setLimitedActivity(Object limitedActivity) {
        this.limitedActivity = limitedActivity;
    }

    public void setMainFabric(String mainFabric) {
        this.mainFabric = mainFabric;
    }

    public void setMainPicId(String mainPicId) {
        this.mainPicId = mainPicId;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setMarketTime(String marketTime) {
        this.marketTime = marketTime;
    }

    public void setMaxPrice(MoneyInfo maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMiddleCat(String middleCat) {
        this.middleCat = middleCat;
    }

    public void setMiddleCatCode(String middleCatCode) {
        this.middleCatCode = middleCatCode;
    }

    public void setMinPrice(MoneyInfo minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * Writes isOnSale; nothing else, such as the sale times, changes with it.
     */
    public void setOnSale(boolean onSale) {
        this.isOnSale = onSale;
    }

    public void setPicBusinessId(String picBusinessId) {
        this.picBusinessId = picBusinessId;
    }

    /**
     * Keeps the given list reference; passing null leaves priceList null.
     */
    public void setPriceList(List<GoodsChannelPriceDto> priceList) {
        this.priceList = priceList;
    }

    /**
     * Updates only the code; productTypeDesc keeps its old text until setProductTypeDesc is
     * called.
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalePrice(MoneyInfo salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaledCount(String saledCount) {
        this.saledCount = saledCount;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSeasonalCycle(Integer seasonalCycle) {
        this.seasonalCycle = seasonalCycle;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSecurityCategory(String securityCategory) {
        this.securityCategory = securityCategory;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSizeGroupId(String sizeGroupId) {
        this.sizeGroupId = sizeGroupId;
    }

    public void setSizeGroupName(String sizeGroupName) {
        this.sizeGroupName = sizeGroupName;
    }

    /**
     * Null is accepted and means the count is unknown.
     */
    public void setSkuCount(Integer skuCount) {
        this.skuCount = skuCount;
    }

    public void setSmallCat(String smallCat) {
        this.smallCat = smallCat;
    }

    public void setSmallCatCode(String smallCatCode) {
        this.smallCatCode = smallCatCode;
    }

    /**
     * Does not touch spuStatusDesc, so a new status leaves the old description in place until that
     * is set too.
     */
    public void setSpuStatus(int spuStatus) {
        this.spuStatus = spuStatus;
    }

    public void setSpuStatusDesc(String spuStatusDesc) {
        this.spuStatusDesc = spuStatusDesc;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public void setStandardRule(Integer standardRule) {
        this.standardRule = standardRule;
    }

    /**
     * Like setSpuStatus, this leaves statusDesc unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setStorageSalePrice(MoneyInfo storageSalePrice) {
        this.storageSalePrice = storageSalePrice;
    }

    /**
     * Changes only the storage-side status; storageSpuStatusDesc must be set separately.
     */
    public void setStorageSpuStatus(int storageSpuStatus) {
        this.storageSpuStatus = storageSpuStatus;
    }

    public void setStorageSpuStatusDesc(String storageSpuStatusDesc) {
        this.storageSpuStatusDesc = storageSpuStatusDesc;
    }

    public void setStorageStock(String storageStock) {
        this.storageStock = storageStock;
    }

    public void setStorageSuggestPrice(MoneyInfo storageSuggestPrice) {
        this.storageSuggestPrice = storageSuggestPrice;
    }

    public void setStorageTranStock(String storageTranStock) {
        this.storageTranStock = storageTranStock;
    }

    /**
     * Writes the style field declared lower down among the accessors.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public void setSuggestPrice(MoneyInfo suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as given; no check that the on-sale time comes before or after the sold-out time.
     */
    public void setWechatSoldinTime(String wechatSoldinTime) {
        this.wechatSoldinTime = wechatSoldinTime;
    }

    public void setWechatSoldoutTime(String wechatSoldoutTime) {
        this.wechatSoldoutTime = wechatSoldoutTime;
    }

    /**
     * The year is stored as text and is not validated as a number.
     */
    public void setYear(String year) {
        this.year = year;
    }
}
