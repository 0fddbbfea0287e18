/*
 * Holds one flat record of descriptive text and figures in plain mutable fields, with getters and
 * setters and no other behaviour. Values go in through the setters, in any order, and come back
 * out unchanged through the getters; nothing is parsed, computed, cross-checked or validated along
 * the way. Almost all figures, including counts, rates, proportions and amounts, are kept as
 * String, a handful of fields are typed Object, and rankNumber alone is a primitive int. Any
 * arithmetic, sorting, rounding or formatting on these values therefore belongs to whatever code
 * reads the record.
 */
package com.dalmetor.data.entity;

/**
 * No constructor is declared, so Java supplies a public no-argument one; after it runs, the
 * reference fields are null and rankNumber is 0 until a setter changes them. Nothing here
 * overrides equals, hashCode or toString, so two instances holding identical values are still
 * unequal under equals and count as different keys in a HashMap or HashSet.
 */
public class GoodsDto {
    /**
     * Kept as text with no format check, so a value such as "2023" and one such as "23" are both
     * accepted. It has no link to yearName: setting one leaves the other as it was.
     */
    private String year;

    /**
     * Like year, this is free text and is not checked against seasonName; the two are stored and
     * returned separately.
     */
    private String season;

    /**
     * Independent of year; a record can hold a yearName that does not match its year, because no
     * setter touches another field.
     */
    private String yearName;
    private String seasonName;

    /**
     * Typed String while the next two category levels are typed Object, so readers of the three
     * levels have to handle them differently.
     */
    private String bigCatName;

    /**
     * Typed Object, so any value is accepted, for example a String or an Integer. The getter also
     * returns Object; a caller that casts it to the wrong type gets a ClassCastException at the
     * cast, not here.
     */
    private Object middleCatName;

    private Object smallCatName;

    private String sectionName;

    /**
     * series and seriesName are separate fields; setting one never fills in or clears the other.
     */
    private String series;

    private String seriesName;

    private String styleName;

    private String fabricCategoryName;

    /**
     * spuMerchantCode is a String but skuMerchantCode is an Object, so code comparing the two must
     * convert the Object side first, for example with String.valueOf, which turns a null reference
     * into the text "null".
     */
    private String spuMerchantCode;

    private String brandSpuId;

    /**
     * Accepts any object. Calling toString() on the value returned by the getter throws
     * NullPointerException while the field is still unset.
     */
    private Object skuMerchantCode;

    private String brandSkuId;

    private String colorId;

    private String sizeId;

    private String title;

    private String rangesName;

    private String ranges;

    private String merchantCode;

    /**
     * Typed Object while childBrandId is a String; an equals comparison between them is true only
     * when the Object actually holds an equal String, so an Integer 7 never equals "7".
     */
    private Object brandId;

    private String storageId;

    /**
     * A rate held as text; a reader needs to parse it, for example Double.parseDouble("0.8") gives
     * 0.8, while parsing a null value throws NullPointerException.
     */
    private String storageMovingSaleRate;

    private String childBrandId;

    private String childBrandName;

    private String marketTime;

    /**
     * A day count held as text. Sorting these Strings directly orders them character by character,
     * so "9" sorts after "10"; convert with Integer.parseInt before comparing as numbers.
     */
    private String marketDayCount;

    private String mainPicUrl;

    /**
     * A price held as text. Parsing with new BigDecimal("199.90") keeps the exact decimal value,
     * whereas converting to double can introduce binary rounding in later sums.
     */
    private String suggestPrice;

    /**
     * The online and offline figures and the overall totalSaleCountKpi are stored separately;
     * nothing checks that the online and offline parts add up to the total.
     */
    private String totalSaleCountKpiOnline;

    private String totalSaleCountKpiOffline;

    /**
     * Proportions are stored as given; nothing here checks that the online and offline proportions
     * sum to one or that either lies within any range.
     */
    private String totalSaleCountKpiOnlineProportion;

    private String totalSaleCountKpiOfflineProportion;

    private String totalSaleMoneyKpi;

    private String cumulativeDistributionEntryCountProportion;

    private String totalSaleCountKpiProportion;

    private String totalSaleMoneyKpiProportion;

    /**
     * Set independently of its proportion field and of the online and offline parts, so updating
     * this value leaves all three of those unchanged.
     */
    private String totalSaleCountKpi;

    private String shortageRate;

    private String stockCountProportion;

    private String cumulativeDistributionEntryRate;

    /**
     * The only primitive field. It can never be null, so an unset rank reads back as 0 and cannot
     * be told apart from a rank that was set to 0.
     */
    private int rankNumber;

    /**
     * storageName is an Object while storageId is a String; neither is derived from the other.
     */
    private Object storageName;

    private String terminalStockCountProportion;

    private String stockSuggestMoneyKpiProportion;

    private String cumulativeDistributionEntryStorageCount;

    private String productInstorageTransitStockCount;

    /**
     * Text with no range check, so values above one, below zero, or written as percentages are all
     * stored as given.
     */
    private String discountRate;

    private String productEntryStockCount;

    private String inwarehouseStockCountProportion;

    private String movingSaleStorageCount;

    private String cumulativeDistributionEntrySaleProportion;

    /**
     * The day-based and week-based turnover figures are four separate fields; setting a day value,
     * for example "14", does not change the week value to "2".
     */
    private String turnoverDayCountBySaleCount;

    private String turnoverDayCountBySaleMoney;

    /**
     * Stored apart from cumulativeSellThroughRate; no relation between the period and cumulative
     * rates is enforced.
     */
    private String sellThroughRate;

    private String totalSaleMoney;

    private String cumulativeSellThroughRate;

    private String terminalStockSuggestMoneyProportion;

    /**
     * totalSaleNum and sumSaleNum are separate strings; neither setter copies its value into the
     * other.
     */
    private String totalSaleNum;

    private String sumSaleNum;

    /**
     * Stock totals and their split fields, such as the in-shop, in-warehouse and in-transit
     * counts, are not tied together here, so their sum may differ from this value.
     */
    private String stockCount;

    private String distributionEntryCount;

    private String inwarehouseStockCount;

    private String mainFabric;

    private String distributionEntryRate;

    private String terminalStockSuggestMoney;

    private String inshopInstorageTransitStockCount;

    private String inshopStockCountProportion;

    private String cumulativeDistributionEntryCount;

    /**
     * The stock amount and its proportion are independent fields; changing one leaves the other
     * stale unless a caller sets both.
     */
    private String stockSuggestMoneyKpi;

    private String inwarehouseInstorageTransitStockCount;

    private String instorageTransitStockCountProportion;

    private String productInstorageTransitStockSuggestMoney;

    private String turnoverWeekCountBySaleCount;

    private String turnoverWeekCountBySaleMoney;

    /**
     * Held as text like the other counts; adding two counts needs parsing first, because "3" + "4"
     * on Strings yields "34", not 7.
     */
    private String instorageTransitStockCount;

    private String inshopStockCount;

    private String sumSaleMoney;

    private String terminalStockCount;

    private String cumulativeProductEntryStockCountProportion;

    private String cumulativeTotalSaleMoneyKpi;

    private String cumulativeProductEntryStockCount;

    private String sumWmsInWareCount;

    private String productEntryStockCountProportion;

    private String distributionEntryCountProportion;

    private String endStockCountProportion;

    /**
     * endStockCount and endStockSuggestMoney are independent; nothing recomputes an amount from a
     * count.
     */
    private String endStockCount;

    private String endStockSuggestMoneyProportion;

    private String endStockSuggestMoney;

    private String sumWmsPeriodTailNum;

    /**
     * Averages are stored, not computed; setting totals or day counts never updates these two
     * fields.
     */
    private String avgDailySaleCount;

    private String avgDailySaleMoney;

    private String shortSaleCount;

    /**
     * The name fields typed Object accept values of any type; a reader that needs text must
     * convert, for example with String.valueOf or Objects.toString with a fallback.
     */
    private Object colorName;

    private Object sizeName;

    private Object catName;

    /**
     * Accepts any object, including ones of a mutable class, in which case the getter hands back
     * the same instance and changes made through it show up in this record.
     */
    private Object skustandardCode;

    private String cumulativeDistributionEntryStorageRate;

    private String distributionEntryStorageCount;

    /**
     * A rate kept as text and never parsed here, so values like "5%" and "0.05" are both accepted
     * unchanged.
     */
    private String saleMoneyRefundRate;

    private Object area1Name;

    private String distributionEntryStorageRate;

    /**
     * Typed Object, so a date, a number or text may be stored; no conversion or format check
     * happens in either the setter or the getter.
     */
    private Object startDay;

    private Object channelName;

    /**
     * code and name are both typed Object and stand alone; setting one does not affect the other
     * or storageCode.
     */
    private Object code;

    private Object area2Name;

    private Object name;

    private String cumulativeTotalSaleCountKpi;

    /**
     * Typed Object, unlike storageId, which is a String; the two storage identifiers are stored
     * apart and never reconciled.
     */
    private Object storageCode;

    private String sumWmsInShopCount;

    /**
     * Stored independently of totalSaleMoneyKpi; neither setter adjusts the other field.
     */
    private String totalSaleMoneySuggestKpi;

    /**
     * Like the other proportions, this value is not checked against its base figure or against any
     * range.
     */
    private String totalSaleMoneySuggestKpiProportion;


    /**
     * Getters return the field reference itself with no copy, so an Object field holding a mutable
     * value is shared between this record and the caller.
     */
    public Object getArea1Name() {
        return area1Name;
    }

    public Object getArea2Name() {
        return area2Name;
    }

    public String getAvgDailySaleCount() {
        return avgDailySaleCount;
    }

    public String getAvgDailySaleMoney() {
        return avgDailySaleMoney;
    }

    public String getBigCatName() {
        return bigCatName;
    }

    /**
     * Returns Object; callers must check or cast the type before using it as a number or string.
     */
    public Object getBrandId() {
        return brandId;
    }

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public Object getCatName() {
        return catName;
    }

    public Object getChannelName() {
        return channelName;
    }

    public String getChildBrandId() {
        return childBrandId;
    }

    public String getChildBrandName() {
        return childBrandName;
    }

    public Object getCode() {
        return code;
    }

    public String getColorId() {
        return colorId;
    }

    public Object getColorName() {
        return colorName;
    }

    /**
     * Returns the stored text, or null if the setter was never called.
     */
    public String getCumulativeDistributionEntryCount() {
        return cumulativeDistributionEntryCount;
    }

    public String getCumulativeDistributionEntryCountProportion() {
        return cumulativeDistributionEntryCountProportion;
    }

    public String getCumulativeDistributionEntryRate() {
        return cumulativeDistributionEntryRate;
    }

    public String getCumulativeDistributionEntrySaleProportion() {
        return cumulativeDistributionEntrySaleProportion;
    }

    public String getCumulativeDistributionEntryStorageCount() {
        return cumulativeDistributionEntryStorageCount;
    }

    public String getCumulativeDistributionEntryStorageRate() {
        return cumulativeDistributionEntryStorageRate;
    }

    public String getCumulativeProductEntryStockCount() {
        return cumulativeProductEntryStockCount;
    }

    public String getCumulativeProductEntryStockCountProportion() {
        return cumulativeProductEntryStockCountProportion;
    }

    public String getCumulativeSellThroughRate() {
        return cumulativeSellThroughRate;
    }

    public String getCumulativeTotalSaleCountKpi() {
        return cumulativeTotalSaleCountKpi;
    }

    public String getCumulativeTotalSaleMoneyKpi() {
        return cumulativeTotalSaleMoneyKpi;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getDistributionEntryCount() {
        return distributionEntryCount;
    }

    public String getDistributionEntryCountProportion() {
        return distributionEntryCountProportion;
    }

    public String getDistributionEntryRate() {
        return distributionEntryRate;
    }

    public String getDistributionEntryStorageCount() {
        return distributionEntryStorageCount;
    }

    public String getDistributionEntryStorageRate() {
        return distributionEntryStorageRate;
    }

    public String getEndStockCount() {
        return endStockCount;
    }

    public String getEndStockCountProportion() {
        return endStockCountProportion;
    }

    public String getEndStockSuggestMoney() {
        return endStockSuggestMoney;
    }

    public String getEndStockSuggestMoneyProportion() {
        return endStockSuggestMoneyProportion;
    }

    public String getFabricCategoryName() {
        return fabricCategoryName;
    }

    public String getInshopInstorageTransitStockCount() {
        return inshopInstorageTransitStockCount;
    }

    public String getInshopStockCount() {
        return inshopStockCount;
    }

    public String getInshopStockCountProportion() {
        return inshopStockCountProportion;
    }

    public String getInstorageTransitStockCount() {
        return instorageTransitStockCount;
    }

    public String getInstorageTransitStockCountProportion() {
        return instorageTransitStockCountProportion;
    }

    public String getInwarehouseInstorageTransitStockCount() {
        return inwarehouseInstorageTransitStockCount;
    }

    public String getInwarehouseStockCount() {
        return inwarehouseStockCount;
    }

    public String getInwarehouseStockCountProportion() {
        return inwarehouseStockCountProportion;
    }

    public String getMainFabric() {
        return mainFabric;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    /**
     * Returns the stored text unchanged; any leading spaces or zeros are kept because nothing
     * trims or parses it.
     */
    public String getMarketDayCount() {
        return marketDayCount;
    }

    public String getMarketTime() {
        return marketTime;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public Object getMiddleCatName() {
        return middleCatName;
    }

    public String getMovingSaleStorageCount() {
        return movingSaleStorageCount;
    }

    public Object getName() {
        return name;
    }

    public String getProductEntryStockCount() {
        return productEntryStockCount;
    }

    public String getProductEntryStockCountProportion() {
        return productEntryStockCountProportion;
    }

    public String getProductInstorageTransitStockCount() {
        return productInstorageTransitStockCount;
    }

    public String getProductInstorageTransitStockSuggestMoney() {
        return productInstorageTransitStockSuggestMoney;
    }

    public String getRanges() {
        return ranges;
    }

    public String getRangesName() {
        return rangesName;
    }

    /**
     * Returns 0 before setRankNumber has been called, since an int field defaults to 0.
     */
    public int getRankNumber() {
        return rankNumber;
    }

    public String getSaleMoneyRefundRate() {
        return saleMoneyRefundRate;
    }

    public String getSeason() {
        return season;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSellThroughRate() {
        return sellThroughRate;
    }

    public String getSeries() {
        return series;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getShortSaleCount() {
        return shortSaleCount;
    }

    public String getShortageRate() {
        return shortageRate;
    }

    public String getSizeId() {
        return sizeId;
    }

    public Object getSizeName() {
        return sizeName;
    }

    public Object getSkuMerchantCode() {
        return skuMerchantCode;
    }

    /**
     * Returns whatever object was last set, or null; no conversion to text happens here.
     */
    public Object getSkustandardCode() {
        return skustandardCode;
    }

    public Object getSmallCatName() {
        return smallCatName;
    }

    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    public Object getStartDay() {
        return startDay;
    }

    public String getStockCount() {
        return stockCount;
    }

    public String getStockCountProportion() {
        return stockCountProportion;
    }

    public String getStockSuggestMoneyKpi() {
        return stockSuggestMoneyKpi;
    }

    public String getStockSuggestMoneyKpiProportion() {
        return stockSuggestMoneyKpiProportion;
    }

    public Object getStorageCode() {
        return storageCode;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getStorageMovingSaleRate() {
        return storageMovingSaleRate;
    }

    public Object getStorageName() {
        return storageName;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    /**
     * Returns the raw text; combining it with sumSaleNum, for example dividing to get an average,
     * needs both values parsed first.
     */
    public String getSumSaleMoney() {
        return sumSaleMoney;
    }

    public String getSumSaleNum() {
        return sumSaleNum;
    }

    public String getSumWmsInShopCount() {
        return sumWmsInShopCount;
    }

    public String getSumWmsInWareCount() {
        return sumWmsInWareCount;
    }

    public String getSumWmsPeriodTailNum() {
        return sumWmsPeriodTailNum;
    }

    public String getTerminalStockCount() {
        return terminalStockCount;
    }

    public String getTerminalStockCountProportion() {
        return terminalStockCountProportion;
    }

    public String getTerminalStockSuggestMoney() {
        return terminalStockSuggestMoney;
    }

    public String getTerminalStockSuggestMoneyProportion() {
        return terminalStockSuggestMoneyProportion;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalSaleCountKpi() {
        return totalSaleCountKpi;
    }

    public String getTotalSaleCountKpiOffline() {
        return totalSaleCountKpiOffline;
    }

    public String getTotalSaleCountKpiOfflineProportion() {
        return totalSaleCountKpiOfflineProportion;
    }

    public String getTotalSaleCountKpiOnline() {
        return totalSaleCountKpiOnline;
    }

    public String getTotalSaleCountKpiOnlineProportion() {
        return totalSaleCountKpiOnlineProportion;
    }

    public String getTotalSaleCountKpiProportion() {
        return totalSaleCountKpiProportion;
    }

    public String getTotalSaleMoney() {
        return totalSaleMoney;
    }

    public String getTotalSaleMoneyKpi() {
        return totalSaleMoneyKpi;
    }

    public String getTotalSaleMoneyKpiProportion() {
        return totalSaleMoneyKpiProportion;
    }

    public String getTotalSaleMoneySuggestKpi() {
        return totalSaleMoneySuggestKpi;
    }

    public String getTotalSaleMoneySuggestKpiProportion() {
        return totalSaleMoneySuggestKpiProportion;
    }

    public String getTotalSaleNum() {
        return totalSaleNum;
    }

    /**
     * Returns the stored value only; nothing here derives it from the sales or stock fields.
     */
    public String getTurnoverDayCountBySaleCount() {
        return turnoverDayCountBySaleCount;
    }

    public String getTurnoverDayCountBySaleMoney() {
        return turnoverDayCountBySaleMoney;
    }

    public String getTurnoverWeekCountBySaleCount() {
        return turnoverWeekCountBySaleCount;
    }

    public String getTurnoverWeekCountBySaleMoney() {
        return turnoverWeekCountBySaleMoney;
    }

    public String getYear() {
        return year;
    }

    public String getYearName() {
        return yearName;
    }

    /**
     * Setters store the argument as is with no null check or validation; a later call overwrites
     * the earlier value, so the last call wins.
     */
    public void setArea1Name(Object area1Name) {
        this.area1Name = area1Name;
    }

    public void setArea2Name(Object area2Name) {
        this.area2Name = area2Name;
    }

    public void setAvgDailySaleCount(String avgDailySaleCount) {
        this.avgDailySaleCount = avgDailySaleCount;
    }

    public void setAvgDailySaleMoney(String avgDailySaleMoney) {
        this.avgDailySaleMoney = avgDailySaleMoney;
    }

    public void setBigCatName(String bigCatName) {
        this.bigCatName = bigCatName;
    }

    /**
     * Accepts any object type, including null, which puts the field back into its unset state.
     */
    public void setBrandId(Object brandId) {
        this.brandId = brandId;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setCatName(Object catName) {
        this.catName = catName;
    }

    public void setChannelName(Object channelName) {
        this.channelName = channelName;
    }

    public void setChildBrandId(String childBrandId) {
        this.childBrandId = childBrandId;
    }

    public void setChildBrandName(String childBrandName) {
        this.childBrandName = childBrandName;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorName(Object colorName) {
        this.colorName = colorName;
    }

    public void setCumulativeDistributionEntryCount(String cumulativeDistributionEntryCount) {
        this.cumulativeDistributionEntryCount = cumulativeDistributionEntryCount;
    }

    public void setCumulativeDistributionEntryCountProportion(String cumulativeDistributionEntryCountProportion) {
        this.cumulativeDistributionEntryCountProportion = cumulativeDistributionEntryCountProportion;
    }

    public void setCumulativeDistributionEntryRate(String cumulativeDistributionEntryRate) {
        this.cumulativeDistributionEntryRate = cumulativeDistributionEntryRate;
    }

    public void setCumulativeDistributionEntrySaleProportion(String cumulativeDistributionEntrySaleProportion) {
        this.cumulativeDistributionEntrySaleProportion = cumulativeDistributionEntrySaleProportion;
    }

    public void setCumulativeDistributionEntryStorageCount(String cumulativeDistributionEntryStorageCount) {
        this.cumulativeDistributionEntryStorageCount = cumulativeDistributionEntryStorageCount;
    }

    public void setCumulativeDistributionEntryStorageRate(String cumulativeDistributionEntryStorageRate) {
        this.cumulativeDistributionEntryStorageRate = cumulativeDistributionEntryStorageRate;
    }

    public void setCumulativeProductEntryStockCount(String cumulativeProductEntryStockCount) {
        this.cumulativeProductEntryStockCount = cumulativeProductEntryStockCount;
    }

    public void setCumulativeProductEntryStockCountProportion(String cumulativeProductEntryStockCountProportion) {
        this.cumulativeProductEntryStockCountProportion = cumulativeProductEntryStockCountProportion;
    }

    public void setCumulativeSellThroughRate(String cumulativeSellThroughRate) {
        this.cumulativeSellThroughRate = cumulativeSellThroughRate;
    }

    public void setCumulativeTotalSaleCountKpi(String cumulativeTotalSaleCountKpi) {
        this.cumulativeTotalSaleCountKpi = cumulativeTotalSaleCountKpi;
    }

    public void setCumulativeTotalSaleMoneyKpi(String cumulativeTotalSaleMoneyKpi) {
        this.cumulativeTotalSaleMoneyKpi = cumulativeTotalSaleMoneyKpi;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setDistributionEntryCount(String distributionEntryCount) {
        this.distributionEntryCount = distributionEntryCount;
    }

    public void setDistributionEntryCountProportion(String distributionEntryCountProportion) {
        this.distributionEntryCountProportion = distributionEntryCountProportion;
    }

    public void setDistributionEntryRate(String distributionEntryRate) {
        this.distributionEntryRate = distributionEntryRate;
    }

    public void setDistributionEntryStorageCount(String distributionEntryStorageCount) {
        this.distributionEntryStorageCount = distributionEntryStorageCount;
    }

    public void setDistributionEntryStorageRate(String distributionEntryStorageRate) {
        this.distributionEntryStorageRate = distributionEntryStorageRate;
    }

    public void setEndStockCount(String endStockCount) {
        this.endStockCount = endStockCount;
    }

    public void setEndStockCountProportion(String endStockCountProportion) {
        this.endStockCountProportion = endStockCountProportion;
    }

    public void setEndStockSuggestMoney(String endStockSuggestMoney) {
        this.endStockSuggestMoney = endStockSuggestMoney;
    }

    public void setEndStockSuggestMoneyProportion(String endStockSuggestMoneyProportion) {
        this.endStockSuggestMoneyProportion = endStockSuggestMoneyProportion;
    }

    public void setFabricCategoryName(String fabricCategoryName) {
        this.fabricCategoryName = fabricCategoryName;
    }

    public void setInshopInstorageTransitStockCount(String inshopInstorageTransitStockCount) {
        this.inshopInstorageTransitStockCount = inshopInstorageTransitStockCount;
    }

    public void setInshopStockCount(String inshopStockCount) {
        this.inshopStockCount = inshopStockCount;
    }

    public void setInshopStockCountProportion(String inshopStockCountProportion) {
        this.inshopStockCountProportion = inshopStockCountProportion;
    }

    public void setInstorageTransitStockCount(String instorageTransitStockCount) {
        this.instorageTransitStockCount = instorageTransitStockCount;
    }

    public void setInstorageTransitStockCountProportion(String instorageTransitStockCountProportion) {
        this.instorageTransitStockCountProportion = instorageTransitStockCountProportion;
    }

    public void setInwarehouseInstorageTransitStockCount(String inwarehouseInstorageTransitStockCount) {
        this.inwarehouseInstorageTransitStockCount = inwarehouseInstorageTransitStockCount;
    }

    public void setInwarehouseStockCount(String inwarehouseStockCount) {
        this.inwarehouseStockCount = inwarehouseStockCount;
    }

    public void setInwarehouseStockCountProportion(String inwarehouseStockCountProportion) {
        this.inwarehouseStockCountProportion = inwarehouseStockCountProportion;
    }

    public void setMainFabric(String mainFabric) {
        this.mainFabric = mainFabric;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setMarketDayCount(String marketDayCount) {
        this.marketDayCount = marketDayCount;
    }

    public void setMarketTime(String marketTime) {
        this.marketTime = marketTime;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMiddleCatName(Object middleCatName) {
        this.middleCatName = middleCatName;
    }

    public void setMovingSaleStorageCount(String movingSaleStorageCount) {
        this.movingSaleStorageCount = movingSaleStorageCount;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setProductEntryStockCount(String productEntryStockCount) {
        this.productEntryStockCount = productEntryStockCount;
    }

    public void setProductEntryStockCountProportion(String productEntryStockCountProportion) {
        this.productEntryStockCountProportion = productEntryStockCountProportion;
    }

    public void setProductInstorageTransitStockCount(String productInstorageTransitStockCount) {
        this.productInstorageTransitStockCount = productInstorageTransitStockCount;
    }

    public void setProductInstorageTransitStockSuggestMoney(String productInstorageTransitStockSuggestMoney) {
        this.productInstorageTransitStockSuggestMoney = productInstorageTransitStockSuggestMoney;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public void setRangesName(String rangesName) {
        this.rangesName = rangesName;
    }

    /**
     * No range check is applied, so negative or zero ranks are stored exactly as passed.
     */
    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public void setSaleMoneyRefundRate(String saleMoneyRefundRate) {
        this.saleMoneyRefundRate = saleMoneyRefundRate;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSellThroughRate(String sellThroughRate) {
        this.sellThroughRate = sellThroughRate;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setShortSaleCount(String shortSaleCount) {
        this.shortSaleCount = shortSaleCount;
    }

    public void setShortageRate(String shortageRate) {
        this.shortageRate = shortageRate;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public void setSizeName(Object sizeName) {
        this.sizeName = sizeName;
    }

    public void setSkuMerchantCode(Object skuMerchantCode) {
        this.skuMerchantCode = skuMerchantCode;
    }

    public void setSkustandardCode(Object skustandardCode) {
        this.skustandardCode = skustandardCode;
    }

    public void setSmallCatName(Object smallCatName) {
        this.smallCatName = smallCatName;
    }

    public void setSpuMerchantCode(String spuMerchantCode) {
        this.spuMerchantCode = spuMerchantCode;
    }

    /**
     * The object passed in is stored by reference, so later changes to a mutable argument are
     * visible through getStartDay.
     */
    public void setStartDay(Object startDay) {
        this.startDay = startDay;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public void setStockCountProportion(String stockCountProportion) {
        this.stockCountProportion = stockCountProportion;
    }

    public void setStockSuggestMoneyKpi(String stockSuggestMoneyKpi) {
        this.stockSuggestMoneyKpi = stockSuggestMoneyKpi;
    }

    public void setStockSuggestMoneyKpiProportion(String stockSuggestMoneyKpiProportion) {
        this.stockSuggestMoneyKpiProportion = stockSuggestMoneyKpiProportion;
    }

    public void setStorageCode(Object storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setStorageMovingSaleRate(String storageMovingSaleRate) {
        this.storageMovingSaleRate = storageMovingSaleRate;
    }

    public void setStorageName(Object storageName) {
        this.storageName = storageName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setSumSaleMoney(String sumSaleMoney) {
        this.sumSaleMoney = sumSaleMoney;
    }

    public void setSumSaleNum(String sumSaleNum) {
        this.sumSaleNum = sumSaleNum;
    }

    public void setSumWmsInShopCount(String sumWmsInShopCount) {
        this.sumWmsInShopCount = sumWmsInShopCount;
    }

    public void setSumWmsInWareCount(String sumWmsInWareCount) {
        this.sumWmsInWareCount = sumWmsInWareCount;
    }

    public void setSumWmsPeriodTailNum(String sumWmsPeriodTailNum) {
        this.sumWmsPeriodTailNum = sumWmsPeriodTailNum;
    }

    public void setTerminalStockCount(String terminalStockCount) {
        this.terminalStockCount = terminalStockCount;
    }

    public void setTerminalStockCountProportion(String terminalStockCountProportion) {
        this.terminalStockCountProportion = terminalStockCountProportion;
    }

    public void setTerminalStockSuggestMoney(String terminalStockSuggestMoney) {
        this.terminalStockSuggestMoney = terminalStockSuggestMoney;
    }

    public void setTerminalStockSuggestMoneyProportion(String terminalStockSuggestMoneyProportion) {
        this.terminalStockSuggestMoneyProportion = terminalStockSuggestMoneyProportion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets only this field; the online, offline and proportion figures keep their previous values.
     */
    public void setTotalSaleCountKpi(String totalSaleCountKpi) {
        this.totalSaleCountKpi = totalSaleCountKpi;
    }

    public void setTotalSaleCountKpiOffline(String totalSaleCountKpiOffline) {
        this.totalSaleCountKpiOffline = totalSaleCountKpiOffline;
    }

    public void setTotalSaleCountKpiOfflineProportion(String totalSaleCountKpiOfflineProportion) {
        this.totalSaleCountKpiOfflineProportion = totalSaleCountKpiOfflineProportion;
    }

    public void setTotalSaleCountKpiOnline(String totalSaleCountKpiOnline) {
        this.totalSaleCountKpiOnline = totalSaleCountKpiOnline;
    }

    public void setTotalSaleCountKpiOnlineProportion(String totalSaleCountKpiOnlineProportion) {
        this.totalSaleCountKpiOnlineProportion = totalSaleCountKpiOnlineProportion;
    }

    public void setTotalSaleCountKpiProportion(String totalSaleCountKpiProportion) {
        this.totalSaleCountKpiProportion = totalSaleCountKpiProportion;
    }

    public void setTotalSaleMoney(String totalSaleMoney) {
        this.totalSaleMoney = totalSaleMoney;
    }

    public void setTotalSaleMoneyKpi(String totalSaleMoneyKpi) {
        this.totalSaleMoneyKpi = totalSaleMoneyKpi;
    }

    public void setTotalSaleMoneyKpiProportion(String totalSaleMoneyKpiProportion) {
        this.totalSaleMoneyKpiProportion = totalSaleMoneyKpiProportion;
    }

    public void setTotalSaleMoneySuggestKpi(String totalSaleMoneySuggestKpi) {
        this.totalSaleMoneySuggestKpi = totalSaleMoneySuggestKpi;
    }

    public void setTotalSaleMoneySuggestKpiProportion(String totalSaleMoneySuggestKpiProportion) {
        this.totalSaleMoneySuggestKpiProportion = totalSaleMoneySuggestKpiProportion;
    }

    public void setTotalSaleNum(String totalSaleNum) {
        this.totalSaleNum = totalSaleNum;
    }

    public void setTurnoverDayCountBySaleCount(String turnoverDayCountBySaleCount) {
        this.turnoverDayCountBySaleCount = turnoverDayCountBySaleCount;
    }

    public void setTurnoverDayCountBySaleMoney(String turnoverDayCountBySaleMoney) {
        this.turnoverDayCountBySaleMoney = turnoverDayCountBySaleMoney;
    }

    public void setTurnoverWeekCountBySaleCount(String turnoverWeekCountBySaleCount) {
        this.turnoverWeekCountBySaleCount = turnoverWeekCountBySaleCount;
    }

    public void setTurnoverWeekCountBySaleMoney(String turnoverWeekCountBySaleMoney) {
        this.turnoverWeekCountBySaleMoney = turnoverWeekCountBySaleMoney;
    }

    /**
     * Sets year alone; yearName is not updated to match.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }
}
