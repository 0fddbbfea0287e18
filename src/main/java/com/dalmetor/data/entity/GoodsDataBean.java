/*
 * Holds one goods item's sales and stock figures as a plain mutable bean. Every measure, from
 * sell-through and discount rates to turnover in days and weeks, is kept as a String as given, and
 * the two SKU detail fields are untyped Objects. Each getter returns its field unchanged and each
 * setter overwrites it, with no parsing, validation or derived values. Any number formatting or
 * arithmetic therefore happens in the code that reads these fields.
 */
package com.dalmetor.data.entity;

public class GoodsDataBean {

    /**
     * 累计售罄率
     */
    private String cumulativeSellThroughRate;
    /**
     * 折扣率
     */
    private String discountRate;
    /**
     * 最近7天销量
     */
    private String lastDay7SaleCount;

    /**
     * SKU销售明细
     */
    private Object skuSaleDetail;

    /**
     * SKU库存明细
     */
    private Object skuStockDetail;

    /**
     * 终端库存量
     */
    private String terminalStockCount;

    /**
     * 销量
     */
    private String totalSaleCountKpi;

    /**
     * 销售金额
     */
    private String totalSaleMoneyKpi;

    /**
     * 建议零售价销售金额
     */
    private String totalSaleMoneySuggestKpi;

    /**
     * 周转天数
     */
    private String turnoverDayCount;

    /**
     * 周转周数
     */
    private String turnoverWeekCount;

    /**
     * Returns the stored text as is; a field that was never set reads as null, so callers must
     * check before parsing it as a number.
     */
    public String getCumulativeSellThroughRate() {
        return cumulativeSellThroughRate;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getLastDay7SaleCount() {
        return lastDay7SaleCount;
    }

    /**
     * Declared as Object, so the shape of the SKU sales detail is not fixed here, and callers must
     * check its runtime type before casting.
     */
    public Object getSkuSaleDetail() {
        return skuSaleDetail;
    }

    /**
     * Has the same untyped contract as the sales detail: whatever object was stored is returned
     * unchanged.
     */
    public Object getSkuStockDetail() {
        return skuStockDetail;
    }

    public String getTerminalStockCount() {
        return terminalStockCount;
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

    public String getTurnoverDayCount() {
        return turnoverDayCount;
    }

    public String getTurnoverWeekCount() {
        return turnoverWeekCount;
    }

    /**
     * Setters store the value without checks, so null or non-numeric text is accepted and only
     * fails later, when a reader parses it.
     */
    public void setCumulativeSellThroughRate(String cumulativeSellThroughRate) {
        this.cumulativeSellThroughRate = cumulativeSellThroughRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setLastDay7SaleCount(String lastDay7SaleCount) {
        this.lastDay7SaleCount = lastDay7SaleCount;
    }

    public void setSkuSaleDetail(Object skuSaleDetail) {
        this.skuSaleDetail = skuSaleDetail;
    }

    public void setSkuStockDetail(Object skuStockDetail) {
        this.skuStockDetail = skuStockDetail;
    }

    public void setTerminalStockCount(String terminalStockCount) {
        this.terminalStockCount = terminalStockCount;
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

    public void setTurnoverDayCount(String turnoverDayCount) {
        this.turnoverDayCount = turnoverDayCount;
    }

    public void setTurnoverWeekCount(String turnoverWeekCount) {
        this.turnoverWeekCount = turnoverWeekCount;
    }

}
