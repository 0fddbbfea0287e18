/*
 * Holds the sales figures for one named time partition: order counts, sales volume and amount,
 * per-item and per-order prices, joint rate, discount rate, active members, and member versus
 * overall sales amounts with their shares. Every figure is a String stored as given, and no getter
 * computes anything. A share or price here is whatever the producer supplied; it is not recomputed
 * from the totals beside it. Each getter and setter maps one to one onto a field.
 */
package com.dalmetor.data.entity;

public class TimelIntervalBean  {

    //折扣率
    private String discountRate;
    //连带率
    private String jointRateKpi;
    //时间分区名称
    private String name;

    //件单价
    private String saleMoneyPerItemKpi;
    //客单价
    private String saleMoneyPerOrderKpi;
    //活跃会员数
    private String totalActiveCount;

    //订单量
    private String totalOrdCount;
    // 订单量指标
    private String totalOrdCountKpi;
    // 销量
    private String totalSaleCountKpi;
    //销售金额
    private String totalSaleMoneyKpi;
    // 会员销售金额
     private String totalSaleMoneyKpiMember;
    // 销售金额占比
    private String totalSaleMoneyKpiProportion;
    // 会员销售金额占比
    private String totalSaleMoneyKpiProportionMember;
    //建议零售价销售金额
    private String totalSaleMoneySuggestKpi;

    public String getDiscountRate() {
        return discountRate;
    }


    public String getJointRateKpi() {
        return jointRateKpi;
    }

    /**
     * The partition name tells which time slice the row covers; nothing here enforces uniqueness,
     * so two rows can carry the same name.
     */
    public String getName() {
        return name;
    }

    public String getSaleMoneyPerItemKpi() {
        return saleMoneyPerItemKpi;
    }

    /**
     * The per-order and per-item prices are stored apart from totalSaleMoneyKpi and totalOrdCount,
     * so they can disagree with a ratio computed from those fields.
     */
    public String getSaleMoneyPerOrderKpi() {
        return saleMoneyPerOrderKpi;
    }

    public String getTotalActiveCount() {
        return totalActiveCount;
    }

    /**
     * totalOrdCount and totalOrdCountKpi are separate fields; each getter returns only its own
     * field, and neither falls back to the other when null.
     */
    public String getTotalOrdCount() {
        return totalOrdCount;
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

    public String getTotalSaleMoneyKpiMember() {
        return totalSaleMoneyKpiMember;
    }

    /**
     * The overall and member proportions come back as raw text, so whether a value is a fraction
     * or a percentage depends on the producer. Callers must not assume any fixed relation between
     * the two.
     */
    public String getTotalSaleMoneyKpiProportion() {
        return totalSaleMoneyKpiProportion;
    }

    public String getTotalSaleMoneyKpiProportionMember() {
        return totalSaleMoneyKpiProportionMember;
    }

    public String getTotalSaleMoneySuggestKpi() {
        return totalSaleMoneySuggestKpi;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setJointRateKpi(String jointRateKpi) {
        this.jointRateKpi = jointRateKpi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleMoneyPerItemKpi(String saleMoneyPerItemKpi) {
        this.saleMoneyPerItemKpi = saleMoneyPerItemKpi;
    }

    public void setSaleMoneyPerOrderKpi(String saleMoneyPerOrderKpi) {
        this.saleMoneyPerOrderKpi = saleMoneyPerOrderKpi;
    }

    public void setTotalActiveCount(String totalActiveCount) {
        this.totalActiveCount = totalActiveCount;
    }

    public void setTotalOrdCount(String totalOrdCount) {
        this.totalOrdCount = totalOrdCount;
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

    public void setTotalSaleMoneyKpiMember(String totalSaleMoneyKpiMember) {
        this.totalSaleMoneyKpiMember = totalSaleMoneyKpiMember;
    }

    public void setTotalSaleMoneyKpiProportion(String totalSaleMoneyKpiProportion) {
        this.totalSaleMoneyKpiProportion = totalSaleMoneyKpiProportion;
    }

    public void setTotalSaleMoneyKpiProportionMember(String totalSaleMoneyKpiProportionMember) {
        this.totalSaleMoneyKpiProportionMember = totalSaleMoneyKpiProportionMember;
    }

    public void setTotalSaleMoneySuggestKpi(String totalSaleMoneySuggestKpi) {
        this.totalSaleMoneySuggestKpi = totalSaleMoneySuggestKpi;
    }

}
