/*
 * Holds one product row: a brandSpuId, title, main picture, rank, status and a set of price,
 * stock, discount, sell-through and sales KPI values. Almost every measure is a String and is
 * returned exactly as stored, so sorting or arithmetic on prices or counts needs parsing by the
 * caller. The only numeric fields are rankNumber and spuStatus, and spuStatus starts at -1, not 0.
 */
package com.dalmetor.smart.commodity.entity;

public class RecommendBean {
    /**
     * The price figures (avg, min, max, sale, suggest) are Strings, so comparing them as text puts
     * "100" before "20"; parse them before comparing.
     */
    private String avgPrice;
    private String brandSpuId;
    /**
     * Rates are kept as text and returned unchanged.
     */
    private String cumulativeSellThroughRate;
    private String cumulativeTotalSaleCountKpi;
    private String discountRate;
    private String mainPic;
    private String maxPrice;
    private String minPrice;
    /**
     * otherTerminalStockCount and terminalStockCount are separate Strings; nothing here adds them
     * or relates one to the other.
     */
    private String otherTerminalStockCount;
    /**
     * Primitive int defaulting to 0, so an unranked row and a row ranked 0 look the same.
     */
    private int rankNumber;
    private String salePrice;
    private String spuMerchantCode;
    private String suggestPrice;
    private String terminalStockCount;
    private String title;
    private String totalOrdCountKpi;
    private String totalSaleCountKpi;
    private String totalSaleMoneyKpi;
    private String totalSaleMoneySuggestKpi;
    /**
     * Starts at -1 instead of the int default 0, so a status that was never set can be told apart
     * from a status of 0; callers checking for an unset status must compare with -1.
     */
    private int spuStatus = -1;

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getCumulativeSellThroughRate() {
        return cumulativeSellThroughRate;
    }

    public String getCumulativeTotalSaleCountKpi() {
        return cumulativeTotalSaleCountKpi;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getOtherTerminalStockCount() {
        return otherTerminalStockCount;
    }

    public int getRankNumber() {
        return rankNumber;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSpuMerchantCode() {
        return spuMerchantCode;
    }

    /**
     * Returns -1 on a new object until setSpuStatus is called.
     */
    public int getSpuStatus() {
        return spuStatus;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public String getTerminalStockCount() {
        return terminalStockCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalOrdCountKpi() {
        return totalOrdCountKpi;
    }

    public String getTotalSaleCountKpi() {
        return totalSaleCountKpi;
    }

    public String getTotalSaleMoneyKpi() {
        return totalSaleMoneyKpi;
    }

    public String getTotalSaleMoneySuggestKpi() {
        return totalSaleMoneySuggestKpi;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setCumulativeSellThroughRate(String cumulativeSellThroughRate) {
        this.cumulativeSellThroughRate = cumulativeSellThroughRate;
    }

    public void setCumulativeTotalSaleCountKpi(String cumulativeTotalSaleCountKpi) {
        this.cumulativeTotalSaleCountKpi = cumulativeTotalSaleCountKpi;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setOtherTerminalStockCount(String otherTerminalStockCount) {
        this.otherTerminalStockCount = otherTerminalStockCount;
    }

    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSpuMerchantCode(String spuMerchantCode) {
        this.spuMerchantCode = spuMerchantCode;
    }

    public void setSpuStatus(int spuStatus) {
        this.spuStatus = spuStatus;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setTerminalStockCount(String terminalStockCount) {
        this.terminalStockCount = terminalStockCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalOrdCountKpi(String totalOrdCountKpi) {
        this.totalOrdCountKpi = totalOrdCountKpi;
    }

    public void setTotalSaleCountKpi(String totalSaleCountKpi) {
        this.totalSaleCountKpi = totalSaleCountKpi;
    }

    public void setTotalSaleMoneyKpi(String totalSaleMoneyKpi) {
        this.totalSaleMoneyKpi = totalSaleMoneyKpi;
    }

    public void setTotalSaleMoneySuggestKpi(String totalSaleMoneySuggestKpi) {
        this.totalSaleMoneySuggestKpi = totalSaleMoneySuggestKpi;
    }
}
