/*
 * Holds eight sales and activity figures, each stored as a String exactly as given, with a plain
 * getter and setter per field and no validation, parsing or derived values. Nothing ties the
 * fields together: setting the target or the completion rate does not recompute the other, so a
 * caller that changes one figure must set any related figure itself.
 */
package com.dalmetor.member.entity;

public class GuideSaleAndMemberDto {
    /**
     * Kept as text, so any formatting in the given string survives unchanged; callers must parse
     * it before doing arithmetic, and it stays null until set.
     */
    private String completionRate;
    private String totalAccActiveCount;
    private String totalActiveCount;
    /**
     * The KPI fields below share a prefix, but each one is assigned separately and none is
     * computed from another.
     */
    private String totalSaleMoneyKpi;
    private String totalSaleMoneyKpiIncrease;
    private String totalSaleMoneyKpiProportionMember;
    private String totalSaleMoneyKpiTarget;
    private String totalSaleMoneyKpiYoy;

    public String getCompletionRate() {
        return completionRate;
    }

    public String getTotalAccActiveCount() {
        return totalAccActiveCount;
    }

    public String getTotalActiveCount() {
        return totalActiveCount;
    }

    public String getTotalSaleMoneyKpi() {
        return totalSaleMoneyKpi;
    }

    public String getTotalSaleMoneyKpiIncrease() {
        return totalSaleMoneyKpiIncrease;
    }

    public String getTotalSaleMoneyKpiProportionMember() {
        return totalSaleMoneyKpiProportionMember;
    }

    public String getTotalSaleMoneyKpiTarget() {
        return totalSaleMoneyKpiTarget;
    }

    public String getTotalSaleMoneyKpiYoy() {
        return totalSaleMoneyKpiYoy;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public void setTotalAccActiveCount(String totalAccActiveCount) {
        this.totalAccActiveCount = totalAccActiveCount;
    }

    public void setTotalActiveCount(String totalActiveCount) {
        this.totalActiveCount = totalActiveCount;
    }

    public void setTotalSaleMoneyKpi(String totalSaleMoneyKpi) {
        this.totalSaleMoneyKpi = totalSaleMoneyKpi;
    }

    public void setTotalSaleMoneyKpiIncrease(String totalSaleMoneyKpiIncrease) {
        this.totalSaleMoneyKpiIncrease = totalSaleMoneyKpiIncrease;
    }

    public void setTotalSaleMoneyKpiProportionMember(String totalSaleMoneyKpiProportionMember) {
        this.totalSaleMoneyKpiProportionMember = totalSaleMoneyKpiProportionMember;
    }

    public void setTotalSaleMoneyKpiTarget(String totalSaleMoneyKpiTarget) {
        this.totalSaleMoneyKpiTarget = totalSaleMoneyKpiTarget;
    }

    public void setTotalSaleMoneyKpiYoy(String totalSaleMoneyKpiYoy) {
        this.totalSaleMoneyKpiYoy = totalSaleMoneyKpiYoy;
    }
}
