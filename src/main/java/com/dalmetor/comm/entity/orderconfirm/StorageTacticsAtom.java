/*
 * Holds one set of tactics for a brand: a tactics id and name, numeric switches for discounts,
 * price changes, scanning and customer inputs, a lowest discount, an optional maximum discount
 * amount and small-money rules. Every member is a field with a getter and setter that do no
 * validation or conversion, so the class only carries values between the code that fills it and
 * the code that reads it. Most switches are ints rather than booleans, so the meaning of each
 * value is fixed by that code, not here.
 */
package com.dalmetor.comm.entity.orderconfirm;

import com.dalmetor.comm.entity.MoneyInfo;

/*
营销策略信息
 */

public class StorageTacticsAtom {

    /**
     * This and the other int switches default to 0 when unset, so an object built with the
     * no-argument constructor and never filled reads 0 for every switch.
     */
    private int brandDiscountEnable;

    private String brandId;

    /**
     * Typed as Object, so it accepts any value and callers must know and cast the concrete type
     * they read back.
     */
    private Object cacheVersion;

    private String createTime;

    private int discountChangeEnable;

    /**
     * A plain double with no range check; it is 0.0 when unset.
     */
    private double discountLowest;

    private int inputAuthcodeEnable;

    private int inputPhoneEnable;

    private int inputWxCardEnable;

    private int isOriginalOrderRefundEnable;

    private int isShowAllianceStock;

    /**
     * Separate from usededEnable further down; the two fields are set and read independently and
     * nothing here keeps them in step.
     */
    private int isUsededEnable;

    private int isdefault;

    /**
     * The only switch held as Integer, so unlike the others it can be null when never set.
     */
    private Integer mallAmountEnable;

    /**
     * Kept apart from maxDiscountEnable: setting one does not change the other, and this stays
     * null until set.
     */
    private MoneyInfo maxDiscount;

    private int maxDiscountEnable;

    private int onlyScanGoodsEnable;

    private int refundPriceChangeEnable;

    private int salePriceChangeEnable;

    private int scanEnable;

    /**
     * Together with smallMoneyRuleApply below, stored as plain ints whose codes are not enumerated
     * here.
     */
    private int smallMoneyRule;

    private int smallMoneyRuleApply;

    private int spuMemberDiscountEnable;

    private int staffChangeEnable;

    /**
     * Both the id and the name are free strings; no uniqueness or format is checked here.
     */
    private String tacticsId;

    private String tacticsName;

    /**
     * Like createTime, kept as an unparsed string, so no format or ordering between the two is
     * checked.
     */
    private String updTime;

    private int usededEnable;


    public int getBrandDiscountEnable() {
        return this.brandDiscountEnable;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public Object getCacheVersion() {
        return this.cacheVersion;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDiscountChangeEnable() {
        return this.discountChangeEnable;
    }

    public double getDiscountLowest() {
        return this.discountLowest;
    }

    public int getInputAuthcodeEnable() {
        return this.inputAuthcodeEnable;
    }

    public int getInputPhoneEnable() {
        return this.inputPhoneEnable;
    }

    public int getInputWxCardEnable() {
        return this.inputWxCardEnable;
    }

    public int getIsOriginalOrderRefundEnable() {
        return isOriginalOrderRefundEnable;
    }

    public int getIsShowAllianceStock() {
        return this.isShowAllianceStock;
    }

    public int getIsUsededEnable() {
        return this.isUsededEnable;
    }

    public int getIsdefault() {
        return this.isdefault;
    }

    /**
     * Returns the Integer as stored; unboxing the result into an int throws NullPointerException
     * when the field was never set.
     */
    public Integer getMallAmountEnable() {
        return this.mallAmountEnable;
    }

    public MoneyInfo getMaxDiscount() {
        return this.maxDiscount;
    }

    public int getMaxDiscountEnable() {
        return this.maxDiscountEnable;
    }

    public int getOnlyScanGoodsEnable() {
        return this.onlyScanGoodsEnable;
    }

    public int getRefundPriceChangeEnable() {
        return refundPriceChangeEnable;
    }

    public int getSalePriceChangeEnable() {
        return salePriceChangeEnable;
    }

    public int getScanEnable() {
        return this.scanEnable;
    }

    public int getSmallMoneyRule() {
        return this.smallMoneyRule;
    }

    public int getSmallMoneyRuleApply() {
        return this.smallMoneyRuleApply;
    }

    public int getSpuMemberDiscountEnable() {
        return spuMemberDiscountEnable;
    }

    public int getStaffChangeEnable() {
        return staffChangeEnable;
    }

    public String getTacticsId() {
        return tacticsId;
    }

    public String getTacticsName() {
        return tacticsName;
    }

    public String getUpdTime() {
        return updTime;
    }

    public int getUsededEnable() {
        return usededEnable;
    }


    public void setBrandDiscountEnable(int brandDiscountEnable) {
        this.brandDiscountEnable = brandDiscountEnable;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCacheVersion(Object cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscountChangeEnable(int discountChangeEnable) {
        this.discountChangeEnable = discountChangeEnable;
    }

    public void setDiscountLowest(double discountLowest) {
        this.discountLowest = discountLowest;
    }

    public void setInputAuthcodeEnable(int inputAuthcodeEnable) {
        this.inputAuthcodeEnable = inputAuthcodeEnable;
    }

    public void setInputPhoneEnable(int inputPhoneEnable) {
        this.inputPhoneEnable = inputPhoneEnable;
    }

    public void setInputWxCardEnable(int inputWxCardEnable) {
        this.inputWxCardEnable = inputWxCardEnable;
    }

    public void setIsOriginalOrderRefundEnable(int isOriginalOrderRefundEnable) {
        this.isOriginalOrderRefundEnable = isOriginalOrderRefundEnable;
    }

    public void setIsShowAllianceStock(int isShowAllianceStock) {
        this.isShowAllianceStock = isShowAllianceStock;
    }

    public void setIsUsededEnable(int isUsededEnable) {
        this.isUsededEnable = isUsededEnable;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * Accepts null, which returns the value to unset.
     */
    public void setMallAmountEnable(Integer mallAmountEnable) {
        this.mallAmountEnable = mallAmountEnable;
    }

    public void setMaxDiscount(MoneyInfo maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMaxDiscountEnable(int maxDiscountEnable) {
        this.maxDiscountEnable = maxDiscountEnable;
    }

    public void setOnlyScanGoodsEnable(int onlyScanGoodsEnable) {
        this.onlyScanGoodsEnable = onlyScanGoodsEnable;
    }

    public void setRefundPriceChangeEnable(int refundPriceChangeEnable) {
        this.refundPriceChangeEnable = refundPriceChangeEnable;
    }

    public void setSalePriceChangeEnable(int salePriceChangeEnable) {
        this.salePriceChangeEnable = salePriceChangeEnable;
    }

    public void setScanEnable(int scanEnable) {
        this.scanEnable = scanEnable;
    }

    public void setSmallMoneyRule(int smallMoneyRule) {
        this.smallMoneyRule = smallMoneyRule;
    }

    public void setSmallMoneyRuleApply(int smallMoneyRuleApply) {
        this.smallMoneyRuleApply = smallMoneyRuleApply;
    }

    public void setSpuMemberDiscountEnable(int spuMemberDiscountEnable) {
        this.spuMemberDiscountEnable = spuMemberDiscountEnable;
    }

    public void setStaffChangeEnable(int staffChangeEnable) {
        this.staffChangeEnable = staffChangeEnable;
    }

    public void setTacticsId(String tacticsId) {
        this.tacticsId = tacticsId;
    }

    public void setTacticsName(String tacticsName) {
        this.tacticsName = tacticsName;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    /**
     * Writes only usededEnable; isUsededEnable keeps its own value.
     */
    public void setUsededEnable(int usededEnable) {
        this.usededEnable = usededEnable;
    }
}
