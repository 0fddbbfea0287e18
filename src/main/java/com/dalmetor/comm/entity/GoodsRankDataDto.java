/*
 * Holds one row of a goods sales ranking: spu identity and picture, guide name, sales amounts and
 * quantities, targets and completion rate, and shop, warehouse and in-transit stock. Every metric,
 * including money, counts and the rate, is kept as a String exactly as supplied. No arithmetic,
 * rounding or number format is applied here, so callers must parse values before comparing or
 * summing them. Accessors are plain field reads and writes with no defaults.
 */
package com.dalmetor.comm.entity;

public class GoodsRankDataDto {

    /**
     * Kept as text; no hour range or format is enforced.
     */
    private String billHour;//计费小时
    private String brandSpuId;//品牌商spu编号
    private String brandSpuId1;//品牌商spu编号1
    /**
     * The completion rate is stored, not computed from sumSaleMoney and sumGuideTargetKpiValueDay,
     * and nothing here keeps the three consistent.
     */
    private String guideTargetMoneyCompleteRate;//销售额目标完成率
    private String mainPicUrl;//spu主图
    private String merchantCode;//spu编码
    private String realName;//导购姓名
    private String spuId;//spuId
    /**
     * spuStatus is the only numeric-typed field; as a boxed Integer it is null when unset, so
     * unboxing to int needs a null check.
     */
    private Integer spuStatus;//状态
    /**
     * Unlike GoodsSkuDto, where suggestPrice is a MoneyInfo, here it is a plain String, so values
     * cannot move between the two types without conversion.
     */
    private String suggestPrice;//吊牌价
    private String sumGuideTargetKpiValueDay;//销售目标
    private String sumSaleMoney;//实际销售额
    private String sumSaleMoneyZb;//折前销售额
    private String sumSaleNum;//销量
    private String sumWmsInShopCount;//门店库存
    private String sumWmsInWareCount;//仓库库存
    private String sumWmsPeriodTailNum;//调拨在途
    /**
     * sumsaleMoney differs from sumSaleMoney only in letter case; they are two independent fields
     * with their own accessors, so setting one leaves the other unchanged.
     */
    private String sumsaleMoney;//销售额
    private String title;//商品标题
    /**
     * totalSaleMoney and totalSaleNum are stored separately from the sum fields above; no accessor
     * derives one set from the other.
     */
    private String totalSaleMoney;//销售额
    private String totalSaleNum;//销量

    public String getBillHour() {
        return billHour;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getBrandSpuId1() {
        return brandSpuId1;
    }

    public String getGuideTargetMoneyCompleteRate() {
        return guideTargetMoneyCompleteRate;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getRealName() {
        return realName;
    }

    public String getSpuId() {
        return spuId;
    }

    public Integer getSpuStatus() {
        return spuStatus;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public String getSumGuideTargetKpiValueDay() {
        return sumGuideTargetKpiValueDay;
    }

    public String getSumSaleMoney() {
        return sumSaleMoney;
    }

    public String getSumSaleMoneyZb() {
        return sumSaleMoneyZb;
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

    public String getSumsaleMoney() {
        return sumsaleMoney;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalSaleMoney() {
        return totalSaleMoney;
    }

    public String getTotalSaleNum() {
        return totalSaleNum;
    }

    public void setBillHour(String billHour){
        this.billHour = billHour;
    }
    public void setBrandSpuId(String brandSpuId){
        this.brandSpuId = brandSpuId;
    }
    public void setGuideTargetMoneyCompleteRate(String guideTargetMoneyCompleteRate){
        this.guideTargetMoneyCompleteRate = guideTargetMoneyCompleteRate;
    }
    public void setMainPicUrl(String mainPicUrl){
        this.mainPicUrl = mainPicUrl;
    }
    public void setMerchantCode(String merchantCode){
        this.merchantCode = merchantCode;
    }
    public void setRealName(String realName){
        this.realName = realName;
    }
    public void setSpuId(String spuId){
        this.spuId = spuId;
    }
    public void setSpuStatus(Integer spuStatus){
        this.spuStatus = spuStatus;
    }
    public void setSuggestPrice(String suggestPrice){
        this.suggestPrice = suggestPrice;
    }
    public void setSumGuideTargetKpiValueDay(String sumGuideTargetKpiValueDay){
        this.sumGuideTargetKpiValueDay = sumGuideTargetKpiValueDay;
    }
    public void setSumSaleMoney(String sumSaleMoney){
        this.sumSaleMoney = sumSaleMoney;
    }
    public void setSumSaleMoneyZb(String sumSaleMoneyZb){
        this.sumSaleMoneyZb = sumSaleMoneyZb;
    }
    public void setSumSaleNum(String sumSaleNum){
        this.sumSaleNum = sumSaleNum;
    }
    public void setSumWmsInShopCount(String sumWmsInShopCount){
        this.sumWmsInShopCount = sumWmsInShopCount;
    }
    public void setSumWmsInWareCount(String sumWmsInWareCount){
        this.sumWmsInWareCount = sumWmsInWareCount;
    }
    public void setSumWmsPeriodTailNum(String sumWmsPeriodTailNum){
        this.sumWmsPeriodTailNum = sumWmsPeriodTailNum;
    }
    public void setSumsaleMoney(String sumsaleMoney){
        this.sumsaleMoney = sumsaleMoney;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public void setTotalSaleMoney(String totalSaleMoney){
        this.totalSaleMoney = totalSaleMoney;
    }
    public void setTotalSaleNum(String totalSaleNum){
        this.totalSaleNum = totalSaleNum;
    }
}
