/*
 * Holds one flat record of 152 private fields, named for shop, storage, guide, channel and sales
 * measures, as plain mutable state. The fields are exposed through public getter and setter pairs.
 * A getter returns the field as stored, and a setter replaces it, with no checks, conversions or
 * derived values. Nearly all figures, including counts, money amounts and rates, are Strings. A
 * group of descriptive attributes is typed only as Object, and three values are primitive int. No
 * constructor is declared, so an instance starts from the implicit no-argument constructor with
 * reference fields null and int fields 0, then is filled by setter calls in any order.
 */
package com.dalmetor.data.entity;

/**
 * No equals, hashCode or toString is overridden. Two instances with identical field values are
 * therefore unequal, and they collapse in a HashSet only when they are the same object; code that
 * needs value comparison must compare fields itself. No field is final and nothing is
 * synchronized, so an instance shared between threads needs outside coordination.
 */
public class ShoppDetails {

    /**
     * Like every String figure here, this is kept exactly as set, with no trimming, parsing or
     * number check. Callers that compute with it must parse it and handle null, an empty string or
     * non-numeric text themselves.
     */
    private String acreage;
    /**
     * Object-typed fields such as this one accept a value of any type, and the getter hands back
     * the same reference. Reading code has to test or cast the runtime type, and a wrong cast
     * fails only at that point with ClassCastException, not when the value is set.
     */
    private Object cashierType;
    /**
     * channelCode, channelId, channelName and channelType are independent fields, and channelId
     * alone is typed Object. Setting one never updates the others, so keeping them consistent is
     * the caller's job.
     */
    private String channelCode;
    private Object channelId;
    private String channelName;
    private String channelType;
    /**
     * city, province and the storage area, district and region fields are all Object and unrelated
     * to each other in code. No hierarchy is enforced, so a city can be stored without a province
     * or with one that does not contain it.
     */
    private Object city;
    private String code;
    /**
     * completionRate and monthCompletionRate are separate Strings. Neither is computed from
     * monthTotalSaleMoneyTarget or any sales total here, so a caller that changes a target or
     * total must also set the rate.
     */
    private String completionRate;
    private Object contact;
    /**
     * date, dateYear, startDay and week are all Object, so no date type or format is imposed.
     * Whatever object a caller stores, whether a String or a date class, is returned unchanged.
     */
    private Object date;
    private Object dateYear;
    /**
     * Many figures come as a base field plus Offline and Online variants, as in this trio. The
     * three are stored separately, and the class neither adds the variants up nor checks them
     * against the base value, so setting one leaves the others as they were.
     */
    private String deliveryCarryMoney;
    private String deliveryCarryMoneyOffline;
    private String deliveryCarryMoneyOnline;
    /**
     * Base, Increase and Yoy variants of a figure are likewise separate Strings. The class
     * computes no change value, so an Increase or Yoy field holds only what was last set, or null.
     */
    private String discountRate;
    private String discountRateIncrease;
    private String discountRateYoy;
    private String guideCode;
    private String guideName;
    /**
     * Unlike the String fields, this int cannot hold null, so an unset status reads back as 0, the
     * same as a status explicitly set to 0. guideStatusName is stored independently and is not
     * derived from this number.
     */
    private int guideStatus;
    private String guideStatusName;
    /**
     * The identifier is a String with no uniqueness or null check. Two records with the same id
     * are still distinct objects, since equality is by identity.
     */
    private String id;
    private String jointRateKpi;
    private String jointRateKpiIncrease;
    private String jointRateKpiOffline;
    private String jointRateKpiOnline;
    private String jointRateKpiYoy;
    private Object measureDimension;
    private String memberBuyerCount;
    private String memberBuyerCount2nTimes;
    private String memberSaleCountKpiProportion;
    private String memberTotalSaleCountKpi;
    /**
     * This field is reached only through getTotalSaleMoneyKpiProportionMember and
     * setTotalSaleMoneyKpiProportionMember. Under JavaBeans naming its property is therefore
     * totalSaleMoneyKpiProportionMember, not memberTotalSaleMoneyKpiProportion, and a mapper or
     * serializer that works from accessors would use that external name.
     */
    private String memberTotalSaleMoneyKpiProportion;
    private String monthCompletionRate;
    private String monthTotalSaleMoneyTarget;
    private String name;
    /**
     * openTime is a String while openingDate is an Object. They are stored separately and never
     * kept in step, so one can be set while the other stays null.
     */
    private String openTime;
    private Object openingDate;
    private String pingEffect;
    private Object propertyType;
    private Object province;
    private String purchaseFrequency;
    /**
     * A primitive int that reads 0 until set. A setter call cannot store null here: a null Integer
     * passed in is auto-unboxed at the call site and fails with NullPointerException before the
     * setter runs.
     */
    private int rankNumber;
    private String rePurchaseRate;
    private String saleMoneyPerItemKpi;
    private String saleMoneyPerItemKpiIncrease;
    private String saleMoneyPerItemKpiOffline;
    private String saleMoneyPerItemKpiOnline;
    private String saleMoneyPerItemKpiYoy;
    /**
     * This field uses a capital O, but its accessors are getSaleMoneyPerorderKpi and
     * setSaleMoneyPerorderKpi. Its bean property name is therefore saleMoneyPerorderKpi, matching
     * the Offline and Online fields below. The Increase and Yoy fields use the capital-O spelling
     * in both field and accessor names.
     */
    private String saleMoneyPerOrderKpi;
    private String saleMoneyPerOrderKpiIncrease;
    private String saleMoneyPerOrderKpiYoy;
    private String saleMoneyPerorderKpiOffline;
    private String saleMoneyPerorderKpiOnline;
    /**
     * Held independently of totalSaleMoneyRefund and totalSaleMoney. The class never divides one
     * by the other, so the rate reflects only what was set.
     */
    private String saleMoneyRefundRate;
    private String shortSaleCount;
    private String shortSaleCountKpi;
    private String shortSaleCountKpiOffline;
    private String shortSaleCountKpiOnline;
    private String shortSaleCountOffline;
    private String shortSaleCountOnline;
    private String shortSaleCountRefund;
    private String shortSaleCountRefundOffline;
    private String shortSaleCountRefundOnline;
    private String shortSaleMoney;
    private String shortSaleMoneyKpi;
    private String shortSaleMoneyKpiOffline;
    private String shortSaleMoneyKpiOnline;
    private String shortSaleMoneyOffline;
    private String shortSaleMoneyOnline;
    private String shortSaleMoneyRefund;
    private String shortSaleMoneyRefundOffline;
    private String shortSaleMoneyRefundOnline;
    /**
     * shortageRate and its Offline and Online variants are not derived from the short sale counts
     * or money. Each holds only the String last given to its own setter.
     */
    private String shortageRate;
    private String shortageRateOffline;
    private String shortageRateOnline;
    /**
     * sourceShopCode and sourceShopName are Object, while code and name above are String. They are
     * separate fields, so setting code does not fill sourceShopCode, and setting sourceShopCode
     * does not fill code.
     */
    private Object sourceShopCode;
    private Object sourceShopName;
    private Object startDay;
    private Object storageArea;
    private String storageCode;
    /**
     * Another primitive int that defaults to 0. A record whose storage count was never set and one
     * whose count is truly zero look the same to readers.
     */
    private int storageCount;
    private Object storageDistrict;
    private String storageId;
    private Object storageLevel;
    /**
     * The level-1 and level-2 area id and name pairs are plain independent Strings. The class does
     * not link a level-2 area to its level-1 parent or check that an id and its name match.
     */
    private String storageLevel1AreaId;
    private String storageLevel1AreaName;
    private String storageLevel2AreaId;
    private String storageLevel2AreaName;
    private String storageName;
    private Object storageRegion;
    private String sumSaleSuggestMoneyHb;
    private String sumSaleSuggestMoneyTb;
    /**
     * totalCarryMoney and its Offline and Online parts are independent of the deliveryCarryMoney
     * trio above. Setting one group leaves the other untouched.
     */
    private String totalCarryMoney;
    private String totalCarryMoneyOffline;
    private String totalCarryMoneyOnline;
    private String totalOrdCount;
    private String totalOrdCountKpi;
    private String totalOrdCountKpiIncrease;
    /**
     * The Member, ProportionMember and Sp order figures sit beside totalOrdCountKpi as separate
     * Strings. None of them is computed from the others, so a proportion stays whatever was stored
     * even after the counts change.
     */
    private String totalOrdCountKpiMember;
    private String totalOrdCountKpiOffline;
    private String totalOrdCountKpiOnline;
    private String totalOrdCountKpiProportionMember;
    private String totalOrdCountKpiSp;
    private String totalOrdCountKpiYoy;
    private String totalOrdCountMember;
    private String totalOrdCountOffline;
    private String totalOrdCountOnline;
    /**
     * Refund figures, here and in the sale count, sale money and short sale groups, are separate
     * Strings. No net value is formed by subtracting them from the gross totals, so readers who
     * want a net figure must compute it.
     */
    private String totalOrdCountRefund;
    private String totalOrdCountRefundOffline;
    private String totalOrdCountRefundOnline;
    private String totalSaleCount;
    private String totalSaleCountKpi;
    private String totalSaleCountKpiIncrease;
    private String totalSaleCountKpiOffline;
    private String totalSaleCountKpiOnline;
    private String totalSaleCountKpiSp;
    private String totalSaleCountKpiYoy;
    private String totalSaleCountOffline;
    private String totalSaleCountOnline;
    private String totalSaleCountRefund;
    private String totalSaleCountRefundOffline;
    private String totalSaleCountRefundOnline;
    private String totalSaleMoney;
    private String totalSaleMoneyKpi;
    /**
     * Unlike totalSaleMoneyKpi just above, this field is typed Object. The two are distinct fields
     * with distinct types, and setting one does not touch the other.
     */
    private Object totalSaleMoneyKpi1;
    private String totalSaleMoneyKpiIncrease;
    private String totalSaleMoneyKpiMember;
    private String totalSaleMoneyKpiOffline;
    private String totalSaleMoneyKpiOfflineIncrease;
    private String totalSaleMoneyKpiOfflineYoy;
    private String totalSaleMoneyKpiOnline;
    private String totalSaleMoneyKpiOnlineIncrease;
    private String totalSaleMoneyKpiOnlineYoy;
    private String totalSaleMoneyKpiSp;
    private String totalSaleMoneyKpiSpOffline;
    private String totalSaleMoneyKpiSpOnline;
    /**
     * totalSaleMoneyKpiTarget and monthTotalSaleMoneyTarget are two separate fields. Setting one
     * leaves the other unchanged, so readers must pick the field their caller actually fills.
     */
    private String totalSaleMoneyKpiTarget;
    private String totalSaleMoneyKpiYoy;
    private String totalSaleMoneyKpiYoyOffline;
    private String totalSaleMoneyKpiYoyOnline;
    private String totalSaleMoneyOffline;
    private String totalSaleMoneyOnline;
    private String totalSaleMoneyRefund;
    private String totalSaleMoneyRefundOffline;
    private String totalSaleMoneyRefundOnline;
    /**
     * The field spells kpi in lower case, but its accessors are getTotalSaleMoneySuggestKpi and
     * setTotalSaleMoneySuggestKpi. Its bean property is therefore totalSaleMoneySuggestKpi, in
     * line with the Offline and Online variants that follow.
     */
    private String totalSaleMoneySuggestkpi;
    private String totalSaleMoneySuggestKpiOffline;
    private String totalSaleMoneySuggestKpiOnline;
    private String totalSaleSellpriceMoneyKpi;
    private Object week;

    /**
     * Each getter returns the stored reference or value directly, without copying or defaulting. A
     * never-set String or Object field comes back as null, so callers must null-check before
     * parsing it or calling methods on it.
     */
    public String getAcreage() {
        return acreage;
    }

    public Object getCashierType() {
        return cashierType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Object getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    /**
     * Returns Object. Callers expecting text can use String.valueOf or an instanceof check,
     * because a direct cast to String throws when a non-String was stored.
     */
    public Object getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public Object getContact() {
        return contact;
    }

    public Object getDate() {
        return date;
    }

    public Object getDateYear() {
        return dateYear;
    }

    public String getDeliveryCarryMoney() {
        return deliveryCarryMoney;
    }

    public String getDeliveryCarryMoneyOffline() {
        return deliveryCarryMoneyOffline;
    }

    public String getDeliveryCarryMoneyOnline() {
        return deliveryCarryMoneyOnline;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getDiscountRateIncrease() {
        return discountRateIncrease;
    }

    public String getDiscountRateYoy() {
        return discountRateYoy;
    }

    public String getGuideCode() {
        return guideCode;
    }

    public String getGuideName() {
        return guideName;
    }

    /**
     * Returns the primitive, so this never yields null; an unset status is reported as 0.
     */
    public int getGuideStatus() {
        return guideStatus;
    }

    public String getGuideStatusName() {
        return guideStatusName;
    }

    public String getId() {
        return id;
    }

    public String getJointRateKpi() {
        return jointRateKpi;
    }

    public String getJointRateKpiIncrease() {
        return jointRateKpiIncrease;
    }

    public String getJointRateKpiOffline() {
        return jointRateKpiOffline;
    }

    public String getJointRateKpiOnline() {
        return jointRateKpiOnline;
    }

    public String getJointRateKpiYoy() {
        return jointRateKpiYoy;
    }

    public Object getMeasureDimension() {
        return measureDimension;
    }

    public String getMemberBuyerCount() {
        return memberBuyerCount;
    }

    public String getMemberBuyerCount2nTimes() {
        return memberBuyerCount2nTimes;
    }

    public String getMemberSaleCountKpiProportion() {
        return memberSaleCountKpiProportion;
    }

    public String getMemberTotalSaleCountKpi() {
        return memberTotalSaleCountKpi;
    }

    public String getMonthCompletionRate() {
        return monthCompletionRate;
    }

    public String getMonthTotalSaleMoneyTarget() {
        return monthTotalSaleMoneyTarget;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public Object getOpeningDate() {
        return openingDate;
    }

    public String getPingEffect() {
        return pingEffect;
    }

    public Object getPropertyType() {
        return propertyType;
    }

    public Object getProvince() {
        return province;
    }

    public String getPurchaseFrequency() {
        return purchaseFrequency;
    }

    public int getRankNumber() {
        return rankNumber;
    }

    public String getRePurchaseRate() {
        return rePurchaseRate;
    }

    public String getSaleMoneyPerItemKpi() {
        return saleMoneyPerItemKpi;
    }

    public String getSaleMoneyPerItemKpiIncrease() {
        return saleMoneyPerItemKpiIncrease;
    }

    public String getSaleMoneyPerItemKpiOffline() {
        return saleMoneyPerItemKpiOffline;
    }

    public String getSaleMoneyPerItemKpiOnline() {
        return saleMoneyPerItemKpiOnline;
    }

    public String getSaleMoneyPerItemKpiYoy() {
        return saleMoneyPerItemKpiYoy;
    }

    public String getSaleMoneyPerOrderKpiIncrease() {
        return saleMoneyPerOrderKpiIncrease;
    }

    public String getSaleMoneyPerOrderKpiYoy() {
        return saleMoneyPerOrderKpiYoy;
    }

    /**
     * Reads the capital-O field saleMoneyPerOrderKpi, even though the getter name uses a
     * lower-case o. For example, after setSaleMoneyPerorderKpi("12.5") this returns "12.5".
     */
    public String getSaleMoneyPerorderKpi() {
        return saleMoneyPerOrderKpi;
    }

    public String getSaleMoneyPerorderKpiOffline() {
        return saleMoneyPerorderKpiOffline;
    }

    public String getSaleMoneyPerorderKpiOnline() {
        return saleMoneyPerorderKpiOnline;
    }

    public String getSaleMoneyRefundRate() {
        return saleMoneyRefundRate;
    }

    public String getShortSaleCount() {
        return shortSaleCount;
    }

    public String getShortSaleCountKpi() {
        return shortSaleCountKpi;
    }

    public String getShortSaleCountKpiOffline() {
        return shortSaleCountKpiOffline;
    }

    public String getShortSaleCountKpiOnline() {
        return shortSaleCountKpiOnline;
    }

    public String getShortSaleCountOffline() {
        return shortSaleCountOffline;
    }

    public String getShortSaleCountOnline() {
        return shortSaleCountOnline;
    }

    public String getShortSaleCountRefund() {
        return shortSaleCountRefund;
    }

    public String getShortSaleCountRefundOffline() {
        return shortSaleCountRefundOffline;
    }

    public String getShortSaleCountRefundOnline() {
        return shortSaleCountRefundOnline;
    }

    public String getShortSaleMoney() {
        return shortSaleMoney;
    }

    public String getShortSaleMoneyKpi() {
        return shortSaleMoneyKpi;
    }

    public String getShortSaleMoneyKpiOffline() {
        return shortSaleMoneyKpiOffline;
    }

    public String getShortSaleMoneyKpiOnline() {
        return shortSaleMoneyKpiOnline;
    }

    public String getShortSaleMoneyOffline() {
        return shortSaleMoneyOffline;
    }

    public String getShortSaleMoneyOnline() {
        return shortSaleMoneyOnline;
    }

    public String getShortSaleMoneyRefund() {
        return shortSaleMoneyRefund;
    }

    public String getShortSaleMoneyRefundOffline() {
        return shortSaleMoneyRefundOffline;
    }

    public String getShortSaleMoneyRefundOnline() {
        return shortSaleMoneyRefundOnline;
    }

    public String getShortageRate() {
        return shortageRate;
    }

    public String getShortageRateOffline() {
        return shortageRateOffline;
    }

    public String getShortageRateOnline() {
        return shortageRateOnline;
    }

    public Object getSourceShopCode() {
        return sourceShopCode;
    }

    public Object getSourceShopName() {
        return sourceShopName;
    }

    public Object getStartDay() {
        return startDay;
    }

    public Object getStorageArea() {
        return storageArea;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public int getStorageCount() {
        return storageCount;
    }

    public Object getStorageDistrict() {
        return storageDistrict;
    }

    public String getStorageId() {
        return storageId;
    }

    public Object getStorageLevel() {
        return storageLevel;
    }

    public String getStorageLevel1AreaId() {
        return storageLevel1AreaId;
    }

    public String getStorageLevel1AreaName() {
        return storageLevel1AreaName;
    }

    public String getStorageLevel2AreaId() {
        return storageLevel2AreaId;
    }

    public String getStorageLevel2AreaName() {
        return storageLevel2AreaName;
    }

    public String getStorageName() {
        return storageName;
    }

    public Object getStorageRegion() {
        return storageRegion;
    }

    public String getSumSaleSuggestMoneyHb() {
        return sumSaleSuggestMoneyHb;
    }

    public String getSumSaleSuggestMoneyTb() {
        return sumSaleSuggestMoneyTb;
    }

    public String getTotalCarryMoney() {
        return totalCarryMoney;
    }

    public String getTotalCarryMoneyOffline() {
        return totalCarryMoneyOffline;
    }

    public String getTotalCarryMoneyOnline() {
        return totalCarryMoneyOnline;
    }

    /**
     * Returns the raw text. Numeric comparison or sorting on these String totals must parse them
     * first, since string ordering puts "100" before "99".
     */
    public String getTotalOrdCount() {
        return totalOrdCount;
    }

    public String getTotalOrdCountKpi() {
        return totalOrdCountKpi;
    }

    public String getTotalOrdCountKpiIncrease() {
        return totalOrdCountKpiIncrease;
    }

    public String getTotalOrdCountKpiMember() {
        return totalOrdCountKpiMember;
    }

    public String getTotalOrdCountKpiOffline() {
        return totalOrdCountKpiOffline;
    }

    public String getTotalOrdCountKpiOnline() {
        return totalOrdCountKpiOnline;
    }

    public String getTotalOrdCountKpiProportionMember() {
        return totalOrdCountKpiProportionMember;
    }

    public String getTotalOrdCountKpiSp() {
        return totalOrdCountKpiSp;
    }

    public String getTotalOrdCountKpiYoy() {
        return totalOrdCountKpiYoy;
    }

    public String getTotalOrdCountMember() {
        return totalOrdCountMember;
    }

    public String getTotalOrdCountOffline() {
        return totalOrdCountOffline;
    }

    public String getTotalOrdCountOnline() {
        return totalOrdCountOnline;
    }

    public String getTotalOrdCountRefund() {
        return totalOrdCountRefund;
    }

    public String getTotalOrdCountRefundOffline() {
        return totalOrdCountRefundOffline;
    }

    public String getTotalOrdCountRefundOnline() {
        return totalOrdCountRefundOnline;
    }

    public String getTotalSaleCount() {
        return totalSaleCount;
    }

    public String getTotalSaleCountKpi() {
        return totalSaleCountKpi;
    }

    public String getTotalSaleCountKpiIncrease() {
        return totalSaleCountKpiIncrease;
    }

    public String getTotalSaleCountKpiOffline() {
        return totalSaleCountKpiOffline;
    }

    public String getTotalSaleCountKpiOnline() {
        return totalSaleCountKpiOnline;
    }

    public String getTotalSaleCountKpiSp() {
        return totalSaleCountKpiSp;
    }

    public String getTotalSaleCountKpiYoy() {
        return totalSaleCountKpiYoy;
    }

    public String getTotalSaleCountOffline() {
        return totalSaleCountOffline;
    }

    public String getTotalSaleCountOnline() {
        return totalSaleCountOnline;
    }

    public String getTotalSaleCountRefund() {
        return totalSaleCountRefund;
    }

    public String getTotalSaleCountRefundOffline() {
        return totalSaleCountRefundOffline;
    }

    public String getTotalSaleCountRefundOnline() {
        return totalSaleCountRefundOnline;
    }

    /**
     * Returned as a String, so combining two records with + concatenates: "10" + "5" gives "105".
     * Parse to a numeric type such as BigDecimal before adding.
     */
    public String getTotalSaleMoney() {
        return totalSaleMoney;
    }

    public String getTotalSaleMoneyKpi() {
        return totalSaleMoneyKpi;
    }

    /**
     * Returns whatever object setTotalSaleMoneyKpi1 stored, which need not be a String, so it is
     * not interchangeable with getTotalSaleMoneyKpi.
     */
    public Object getTotalSaleMoneyKpi1() {
        return totalSaleMoneyKpi1;
    }

    public String getTotalSaleMoneyKpiIncrease() {
        return totalSaleMoneyKpiIncrease;
    }

    public String getTotalSaleMoneyKpiMember() {
        return totalSaleMoneyKpiMember;
    }

    public String getTotalSaleMoneyKpiOffline() {
        return totalSaleMoneyKpiOffline;
    }

    public String getTotalSaleMoneyKpiOfflineIncrease() {
        return totalSaleMoneyKpiOfflineIncrease;
    }

    public String getTotalSaleMoneyKpiOfflineYoy() {
        return totalSaleMoneyKpiOfflineYoy;
    }

    public String getTotalSaleMoneyKpiOnline() {
        return totalSaleMoneyKpiOnline;
    }

    public String getTotalSaleMoneyKpiOnlineIncrease() {
        return totalSaleMoneyKpiOnlineIncrease;
    }

    public String getTotalSaleMoneyKpiOnlineYoy() {
        return totalSaleMoneyKpiOnlineYoy;
    }

    /**
     * Returns memberTotalSaleMoneyKpiProportion; the accessor name reorders the words of the field
     * name. A value stored through setTotalSaleMoneyKpiProportionMember("0.4") is read back here
     * as "0.4", and there is no separate totalSaleMoneyKpiProportionMember field.
     */
    public String getTotalSaleMoneyKpiProportionMember() {
        return memberTotalSaleMoneyKpiProportion;
    }

    public String getTotalSaleMoneyKpiSp() {
        return totalSaleMoneyKpiSp;
    }

    public String getTotalSaleMoneyKpiSpOffline() {
        return totalSaleMoneyKpiSpOffline;
    }

    public String getTotalSaleMoneyKpiSpOnline() {
        return totalSaleMoneyKpiSpOnline;
    }

    public String getTotalSaleMoneyKpiTarget() {
        return totalSaleMoneyKpiTarget;
    }

    public String getTotalSaleMoneyKpiYoy() {
        return totalSaleMoneyKpiYoy;
    }

    public String getTotalSaleMoneyKpiYoyOffline() {
        return totalSaleMoneyKpiYoyOffline;
    }

    public String getTotalSaleMoneyKpiYoyOnline() {
        return totalSaleMoneyKpiYoyOnline;
    }

    public String getTotalSaleMoneyOffline() {
        return totalSaleMoneyOffline;
    }

    public String getTotalSaleMoneyOnline() {
        return totalSaleMoneyOnline;
    }

    public String getTotalSaleMoneyRefund() {
        return totalSaleMoneyRefund;
    }

    public String getTotalSaleMoneyRefundOffline() {
        return totalSaleMoneyRefundOffline;
    }

    public String getTotalSaleMoneyRefundOnline() {
        return totalSaleMoneyRefundOnline;
    }

    /**
     * Returns the lower-case-kpi field totalSaleMoneySuggestkpi. The capital K appears only in the
     * accessor names.
     */
    public String getTotalSaleMoneySuggestKpi() {
        return totalSaleMoneySuggestkpi;
    }

    public String getTotalSaleMoneySuggestKpiOffline() {
        return totalSaleMoneySuggestKpiOffline;
    }

    public String getTotalSaleMoneySuggestKpiOnline() {
        return totalSaleMoneySuggestKpiOnline;
    }

    public String getTotalSaleSellpriceMoneyKpi() {
        return totalSaleSellpriceMoneyKpi;
    }

    /**
     * Like the other Object getters, this returns whatever object setWeek stored, with no type
     * narrowing.
     */
    public Object getWeek() {
        return week;
    }

    /**
     * Each setter overwrites its field with the argument as given. null is accepted and clears the
     * value, an empty string is stored as empty, and repeated calls keep only the last value.
     * Nothing else in the object changes, so related fields such as totals and their Online or
     * Offline parts are not recomputed.
     */
    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    /**
     * Accepts any object, even one of a different runtime type than an earlier call stored; the
     * field simply takes the new reference.
     */
    public void setCashierType(Object cashierType) {
        this.cashierType = cashierType;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelId(Object channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public void setContact(Object contact) {
        this.contact = contact;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    public void setDateYear(Object dateYear) {
        this.dateYear = dateYear;
    }

    public void setDeliveryCarryMoney(String deliveryCarryMoney) {
        this.deliveryCarryMoney = deliveryCarryMoney;
    }

    public void setDeliveryCarryMoneyOffline(String deliveryCarryMoneyOffline) {
        this.deliveryCarryMoneyOffline = deliveryCarryMoneyOffline;
    }

    public void setDeliveryCarryMoneyOnline(String deliveryCarryMoneyOnline) {
        this.deliveryCarryMoneyOnline = deliveryCarryMoneyOnline;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setDiscountRateIncrease(String discountRateIncrease) {
        this.discountRateIncrease = discountRateIncrease;
    }

    public void setDiscountRateYoy(String discountRateYoy) {
        this.discountRateYoy = discountRateYoy;
    }

    public void setGuideCode(String guideCode) {
        this.guideCode = guideCode;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    /**
     * Stores any int, negatives included. There is no range check, and guideStatusName is not
     * updated to match.
     */
    public void setGuideStatus(int guideStatus) {
        this.guideStatus = guideStatus;
    }

    public void setGuideStatusName(String guideStatusName) {
        this.guideStatusName = guideStatusName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJointRateKpi(String jointRateKpi) {
        this.jointRateKpi = jointRateKpi;
    }

    public void setJointRateKpiIncrease(String jointRateKpiIncrease) {
        this.jointRateKpiIncrease = jointRateKpiIncrease;
    }

    public void setJointRateKpiOffline(String jointRateKpiOffline) {
        this.jointRateKpiOffline = jointRateKpiOffline;
    }

    public void setJointRateKpiOnline(String jointRateKpiOnline) {
        this.jointRateKpiOnline = jointRateKpiOnline;
    }

    public void setJointRateKpiYoy(String jointRateKpiYoy) {
        this.jointRateKpiYoy = jointRateKpiYoy;
    }

    public void setMeasureDimension(Object measureDimension) {
        this.measureDimension = measureDimension;
    }

    public void setMemberBuyerCount(String memberBuyerCount) {
        this.memberBuyerCount = memberBuyerCount;
    }

    public void setMemberBuyerCount2nTimes(String memberBuyerCount2nTimes) {
        this.memberBuyerCount2nTimes = memberBuyerCount2nTimes;
    }

    public void setMemberSaleCountKpiProportion(String memberSaleCountKpiProportion) {
        this.memberSaleCountKpiProportion = memberSaleCountKpiProportion;
    }

    public void setMemberTotalSaleCountKpi(String memberTotalSaleCountKpi) {
        this.memberTotalSaleCountKpi = memberTotalSaleCountKpi;
    }

    public void setMonthCompletionRate(String monthCompletionRate) {
        this.monthCompletionRate = monthCompletionRate;
    }

    public void setMonthTotalSaleMoneyTarget(String monthTotalSaleMoneyTarget) {
        this.monthTotalSaleMoneyTarget = monthTotalSaleMoneyTarget;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOpeningDate(Object openingDate) {
        this.openingDate = openingDate;
    }

    public void setPingEffect(String pingEffect) {
        this.pingEffect = pingEffect;
    }

    public void setPropertyType(Object propertyType) {
        this.propertyType = propertyType;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public void setPurchaseFrequency(String purchaseFrequency) {
        this.purchaseFrequency = purchaseFrequency;
    }

    /**
     * Any int is stored as given. The class does not compare ranks across records or keep them
     * unique, so two records can share a rank.
     */
    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public void setRePurchaseRate(String rePurchaseRate) {
        this.rePurchaseRate = rePurchaseRate;
    }

    public void setSaleMoneyPerItemKpi(String saleMoneyPerItemKpi) {
        this.saleMoneyPerItemKpi = saleMoneyPerItemKpi;
    }

    public void setSaleMoneyPerItemKpiIncrease(String saleMoneyPerItemKpiIncrease) {
        this.saleMoneyPerItemKpiIncrease = saleMoneyPerItemKpiIncrease;
    }

    public void setSaleMoneyPerItemKpiOffline(String saleMoneyPerItemKpiOffline) {
        this.saleMoneyPerItemKpiOffline = saleMoneyPerItemKpiOffline;
    }

    public void setSaleMoneyPerItemKpiOnline(String saleMoneyPerItemKpiOnline) {
        this.saleMoneyPerItemKpiOnline = saleMoneyPerItemKpiOnline;
    }

    public void setSaleMoneyPerItemKpiYoy(String saleMoneyPerItemKpiYoy) {
        this.saleMoneyPerItemKpiYoy = saleMoneyPerItemKpiYoy;
    }

    public void setSaleMoneyPerOrderKpiIncrease(String saleMoneyPerOrderKpiIncrease) {
        this.saleMoneyPerOrderKpiIncrease = saleMoneyPerOrderKpiIncrease;
    }

    public void setSaleMoneyPerOrderKpiYoy(String saleMoneyPerOrderKpiYoy) {
        this.saleMoneyPerOrderKpiYoy = saleMoneyPerOrderKpiYoy;
    }

    /**
     * Writes saleMoneyPerOrderKpi. The parameter carries the field's capital-O spelling, so the
     * assignment targets the field that getSaleMoneyPerorderKpi reads.
     */
    public void setSaleMoneyPerorderKpi(String saleMoneyPerOrderKpi) {
        this.saleMoneyPerOrderKpi = saleMoneyPerOrderKpi;
    }

    public void setSaleMoneyPerorderKpiOffline(String saleMoneyPerorderKpiOffline) {
        this.saleMoneyPerorderKpiOffline = saleMoneyPerorderKpiOffline;
    }

    public void setSaleMoneyPerorderKpiOnline(String saleMoneyPerorderKpiOnline) {
        this.saleMoneyPerorderKpiOnline = saleMoneyPerorderKpiOnline;
    }

    public void setSaleMoneyRefundRate(String saleMoneyRefundRate) {
        this.saleMoneyRefundRate = saleMoneyRefundRate;
    }

    public void setShortSaleCount(String shortSaleCount) {
        this.shortSaleCount = shortSaleCount;
    }

    public void setShortSaleCountKpi(String shortSaleCountKpi) {
        this.shortSaleCountKpi = shortSaleCountKpi;
    }

    public void setShortSaleCountKpiOffline(String shortSaleCountKpiOffline) {
        this.shortSaleCountKpiOffline = shortSaleCountKpiOffline;
    }

    public void setShortSaleCountKpiOnline(String shortSaleCountKpiOnline) {
        this.shortSaleCountKpiOnline = shortSaleCountKpiOnline;
    }

    public void setShortSaleCountOffline(String shortSaleCountOffline) {
        this.shortSaleCountOffline = shortSaleCountOffline;
    }

    public void setShortSaleCountOnline(String shortSaleCountOnline) {
        this.shortSaleCountOnline = shortSaleCountOnline;
    }

    public void setShortSaleCountRefund(String shortSaleCountRefund) {
        this.shortSaleCountRefund = shortSaleCountRefund;
    }

    public void setShortSaleCountRefundOffline(String shortSaleCountRefundOffline) {
        this.shortSaleCountRefundOffline = shortSaleCountRefundOffline;
    }

    public void setShortSaleCountRefundOnline(String shortSaleCountRefundOnline) {
        this.shortSaleCountRefundOnline = shortSaleCountRefundOnline;
    }

    public void setShortSaleMoney(String shortSaleMoney) {
        this.shortSaleMoney = shortSaleMoney;
    }

    public void setShortSaleMoneyKpi(String shortSaleMoneyKpi) {
        this.shortSaleMoneyKpi = shortSaleMoneyKpi;
    }

    public void setShortSaleMoneyKpiOffline(String shortSaleMoneyKpiOffline) {
        this.shortSaleMoneyKpiOffline = shortSaleMoneyKpiOffline;
    }

    public void setShortSaleMoneyKpiOnline(String shortSaleMoneyKpiOnline) {
        this.shortSaleMoneyKpiOnline = shortSaleMoneyKpiOnline;
    }

    public void setShortSaleMoneyOffline(String shortSaleMoneyOffline) {
        this.shortSaleMoneyOffline = shortSaleMoneyOffline;
    }

    public void setShortSaleMoneyOnline(String shortSaleMoneyOnline) {
        this.shortSaleMoneyOnline = shortSaleMoneyOnline;
    }

    public void setShortSaleMoneyRefund(String shortSaleMoneyRefund) {
        this.shortSaleMoneyRefund = shortSaleMoneyRefund;
    }

    public void setShortSaleMoneyRefundOffline(String shortSaleMoneyRefundOffline) {
        this.shortSaleMoneyRefundOffline = shortSaleMoneyRefundOffline;
    }

    public void setShortSaleMoneyRefundOnline(String shortSaleMoneyRefundOnline) {
        this.shortSaleMoneyRefundOnline = shortSaleMoneyRefundOnline;
    }

    public void setShortageRate(String shortageRate) {
        this.shortageRate = shortageRate;
    }

    public void setShortageRateOffline(String shortageRateOffline) {
        this.shortageRateOffline = shortageRateOffline;
    }

    public void setShortageRateOnline(String shortageRateOnline) {
        this.shortageRateOnline = shortageRateOnline;
    }

    public void setSourceShopCode(Object sourceShopCode) {
        this.sourceShopCode = sourceShopCode;
    }

    public void setSourceShopName(Object sourceShopName) {
        this.sourceShopName = sourceShopName;
    }

    public void setStartDay(Object startDay) {
        this.startDay = startDay;
    }

    public void setStorageArea(Object storageArea) {
        this.storageArea = storageArea;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    /**
     * Any int, including negatives, is stored. Nothing ties this count to the storage ids or codes
     * held in the other fields.
     */
    public void setStorageCount(int storageCount) {
        this.storageCount = storageCount;
    }

    public void setStorageDistrict(Object storageDistrict) {
        this.storageDistrict = storageDistrict;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setStorageLevel(Object storageLevel) {
        this.storageLevel = storageLevel;
    }

    public void setStorageLevel1AreaId(String storageLevel1AreaId) {
        this.storageLevel1AreaId = storageLevel1AreaId;
    }

    public void setStorageLevel1AreaName(String storageLevel1AreaName) {
        this.storageLevel1AreaName = storageLevel1AreaName;
    }

    public void setStorageLevel2AreaId(String storageLevel2AreaId) {
        this.storageLevel2AreaId = storageLevel2AreaId;
    }

    public void setStorageLevel2AreaName(String storageLevel2AreaName) {
        this.storageLevel2AreaName = storageLevel2AreaName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setStorageRegion(Object storageRegion) {
        this.storageRegion = storageRegion;
    }

    public void setSumSaleSuggestMoneyHb(String sumSaleSuggestMoneyHb) {
        this.sumSaleSuggestMoneyHb = sumSaleSuggestMoneyHb;
    }

    public void setSumSaleSuggestMoneyTb(String sumSaleSuggestMoneyTb) {
        this.sumSaleSuggestMoneyTb = sumSaleSuggestMoneyTb;
    }

    /**
     * Stores the string as is. A value like "1,200" or " 30 " is kept verbatim and fails only
     * later, when some reader parses it.
     */
    public void setTotalCarryMoney(String totalCarryMoney) {
        this.totalCarryMoney = totalCarryMoney;
    }

    public void setTotalCarryMoneyOffline(String totalCarryMoneyOffline) {
        this.totalCarryMoneyOffline = totalCarryMoneyOffline;
    }

    public void setTotalCarryMoneyOnline(String totalCarryMoneyOnline) {
        this.totalCarryMoneyOnline = totalCarryMoneyOnline;
    }

    public void setTotalOrdCount(String totalOrdCount) {
        this.totalOrdCount = totalOrdCount;
    }

    public void setTotalOrdCountKpi(String totalOrdCountKpi) {
        this.totalOrdCountKpi = totalOrdCountKpi;
    }

    public void setTotalOrdCountKpiIncrease(String totalOrdCountKpiIncrease) {
        this.totalOrdCountKpiIncrease = totalOrdCountKpiIncrease;
    }

    public void setTotalOrdCountKpiMember(String totalOrdCountKpiMember) {
        this.totalOrdCountKpiMember = totalOrdCountKpiMember;
    }

    public void setTotalOrdCountKpiOffline(String totalOrdCountKpiOffline) {
        this.totalOrdCountKpiOffline = totalOrdCountKpiOffline;
    }

    public void setTotalOrdCountKpiOnline(String totalOrdCountKpiOnline) {
        this.totalOrdCountKpiOnline = totalOrdCountKpiOnline;
    }

    public void setTotalOrdCountKpiProportionMember(String totalOrdCountKpiProportionMember) {
        this.totalOrdCountKpiProportionMember = totalOrdCountKpiProportionMember;
    }

    public void setTotalOrdCountKpiSp(String totalOrdCountKpiSp) {
        this.totalOrdCountKpiSp = totalOrdCountKpiSp;
    }

    public void setTotalOrdCountKpiYoy(String totalOrdCountKpiYoy) {
        this.totalOrdCountKpiYoy = totalOrdCountKpiYoy;
    }

    public void setTotalOrdCountMember(String totalOrdCountMember) {
        this.totalOrdCountMember = totalOrdCountMember;
    }

    public void setTotalOrdCountOffline(String totalOrdCountOffline) {
        this.totalOrdCountOffline = totalOrdCountOffline;
    }

    public void setTotalOrdCountOnline(String totalOrdCountOnline) {
        this.totalOrdCountOnline = totalOrdCountOnline;
    }

    public void setTotalOrdCountRefund(String totalOrdCountRefund) {
        this.totalOrdCountRefund = totalOrdCountRefund;
    }

    public void setTotalOrdCountRefundOffline(String totalOrdCountRefundOffline) {
        this.totalOrdCountRefundOffline = totalOrdCountRefundOffline;
    }

    public void setTotalOrdCountRefundOnline(String totalOrdCountRefundOnline) {
        this.totalOrdCountRefundOnline = totalOrdCountRefundOnline;
    }

    public void setTotalSaleCount(String totalSaleCount) {
        this.totalSaleCount = totalSaleCount;
    }

    public void setTotalSaleCountKpi(String totalSaleCountKpi) {
        this.totalSaleCountKpi = totalSaleCountKpi;
    }

    public void setTotalSaleCountKpiIncrease(String totalSaleCountKpiIncrease) {
        this.totalSaleCountKpiIncrease = totalSaleCountKpiIncrease;
    }

    public void setTotalSaleCountKpiOffline(String totalSaleCountKpiOffline) {
        this.totalSaleCountKpiOffline = totalSaleCountKpiOffline;
    }

    public void setTotalSaleCountKpiOnline(String totalSaleCountKpiOnline) {
        this.totalSaleCountKpiOnline = totalSaleCountKpiOnline;
    }

    public void setTotalSaleCountKpiSp(String totalSaleCountKpiSp) {
        this.totalSaleCountKpiSp = totalSaleCountKpiSp;
    }

    public void setTotalSaleCountKpiYoy(String totalSaleCountKpiYoy) {
        this.totalSaleCountKpiYoy = totalSaleCountKpiYoy;
    }

    public void setTotalSaleCountOffline(String totalSaleCountOffline) {
        this.totalSaleCountOffline = totalSaleCountOffline;
    }

    public void setTotalSaleCountOnline(String totalSaleCountOnline) {
        this.totalSaleCountOnline = totalSaleCountOnline;
    }

    public void setTotalSaleCountRefund(String totalSaleCountRefund) {
        this.totalSaleCountRefund = totalSaleCountRefund;
    }

    public void setTotalSaleCountRefundOffline(String totalSaleCountRefundOffline) {
        this.totalSaleCountRefundOffline = totalSaleCountRefundOffline;
    }

    public void setTotalSaleCountRefundOnline(String totalSaleCountRefundOnline) {
        this.totalSaleCountRefundOnline = totalSaleCountRefundOnline;
    }

    /**
     * Does not touch totalSaleMoneyOnline or totalSaleMoneyOffline. Set each part explicitly if
     * the record should stay consistent.
     */
    public void setTotalSaleMoney(String totalSaleMoney) {
        this.totalSaleMoney = totalSaleMoney;
    }

    public void setTotalSaleMoneyKpi(String totalSaleMoneyKpi) {
        this.totalSaleMoneyKpi = totalSaleMoneyKpi;
    }

    /**
     * Takes Object, so a caller can store a number, a String or anything else here, while
     * setTotalSaleMoneyKpi takes only a String.
     */
    public void setTotalSaleMoneyKpi1(Object totalSaleMoneyKpi1) {
        this.totalSaleMoneyKpi1 = totalSaleMoneyKpi1;
    }

    public void setTotalSaleMoneyKpiIncrease(String totalSaleMoneyKpiIncrease) {
        this.totalSaleMoneyKpiIncrease = totalSaleMoneyKpiIncrease;
    }

    public void setTotalSaleMoneyKpiMember(String totalSaleMoneyKpiMember) {
        this.totalSaleMoneyKpiMember = totalSaleMoneyKpiMember;
    }

    public void setTotalSaleMoneyKpiOffline(String totalSaleMoneyKpiOffline) {
        this.totalSaleMoneyKpiOffline = totalSaleMoneyKpiOffline;
    }

    public void setTotalSaleMoneyKpiOfflineIncrease(String totalSaleMoneyKpiOfflineIncrease) {
        this.totalSaleMoneyKpiOfflineIncrease = totalSaleMoneyKpiOfflineIncrease;
    }

    public void setTotalSaleMoneyKpiOfflineYoy(String totalSaleMoneyKpiOfflineYoy) {
        this.totalSaleMoneyKpiOfflineYoy = totalSaleMoneyKpiOfflineYoy;
    }

    public void setTotalSaleMoneyKpiOnline(String totalSaleMoneyKpiOnline) {
        this.totalSaleMoneyKpiOnline = totalSaleMoneyKpiOnline;
    }

    public void setTotalSaleMoneyKpiOnlineIncrease(String totalSaleMoneyKpiOnlineIncrease) {
        this.totalSaleMoneyKpiOnlineIncrease = totalSaleMoneyKpiOnlineIncrease;
    }

    public void setTotalSaleMoneyKpiOnlineYoy(String totalSaleMoneyKpiOnlineYoy) {
        this.totalSaleMoneyKpiOnlineYoy = totalSaleMoneyKpiOnlineYoy;
    }

    /**
     * The parameter shares the field's name, memberTotalSaleMoneyKpiProportion, so
     * this.memberTotalSaleMoneyKpiProportion is the field and the bare name is the argument. The
     * assignment writes the field that getTotalSaleMoneyKpiProportionMember returns.
     */
    public void setTotalSaleMoneyKpiProportionMember(String memberTotalSaleMoneyKpiProportion) {
        this.memberTotalSaleMoneyKpiProportion = memberTotalSaleMoneyKpiProportion;
    }

    public void setTotalSaleMoneyKpiSp(String totalSaleMoneyKpiSp) {
        this.totalSaleMoneyKpiSp = totalSaleMoneyKpiSp;
    }

    public void setTotalSaleMoneyKpiSpOffline(String totalSaleMoneyKpiSpOffline) {
        this.totalSaleMoneyKpiSpOffline = totalSaleMoneyKpiSpOffline;
    }

    public void setTotalSaleMoneyKpiSpOnline(String totalSaleMoneyKpiSpOnline) {
        this.totalSaleMoneyKpiSpOnline = totalSaleMoneyKpiSpOnline;
    }

    public void setTotalSaleMoneyKpiTarget(String totalSaleMoneyKpiTarget) {
        this.totalSaleMoneyKpiTarget = totalSaleMoneyKpiTarget;
    }

    public void setTotalSaleMoneyKpiYoy(String totalSaleMoneyKpiYoy) {
        this.totalSaleMoneyKpiYoy = totalSaleMoneyKpiYoy;
    }

    public void setTotalSaleMoneyKpiYoyOffline(String totalSaleMoneyKpiYoyOffline) {
        this.totalSaleMoneyKpiYoyOffline = totalSaleMoneyKpiYoyOffline;
    }

    public void setTotalSaleMoneyKpiYoyOnline(String totalSaleMoneyKpiYoyOnline) {
        this.totalSaleMoneyKpiYoyOnline = totalSaleMoneyKpiYoyOnline;
    }

    public void setTotalSaleMoneyOffline(String totalSaleMoneyOffline) {
        this.totalSaleMoneyOffline = totalSaleMoneyOffline;
    }

    public void setTotalSaleMoneyOnline(String totalSaleMoneyOnline) {
        this.totalSaleMoneyOnline = totalSaleMoneyOnline;
    }

    public void setTotalSaleMoneyRefund(String totalSaleMoneyRefund) {
        this.totalSaleMoneyRefund = totalSaleMoneyRefund;
    }

    public void setTotalSaleMoneyRefundOffline(String totalSaleMoneyRefundOffline) {
        this.totalSaleMoneyRefundOffline = totalSaleMoneyRefundOffline;
    }

    public void setTotalSaleMoneyRefundOnline(String totalSaleMoneyRefundOnline) {
        this.totalSaleMoneyRefundOnline = totalSaleMoneyRefundOnline;
    }

    /**
     * The parameter matches the lower-case-kpi field name exactly, so
     * this.totalSaleMoneySuggestkpi resolves to the field. Renaming only the field makes the
     * this-qualified name fail to compile. Renaming only the parameter makes the bare name refer
     * to the field, which then assigns the field to itself.
     */
    public void setTotalSaleMoneySuggestKpi(String totalSaleMoneySuggestkpi) {
        this.totalSaleMoneySuggestkpi = totalSaleMoneySuggestkpi;
    }

    public void setTotalSaleMoneySuggestKpiOffline(String totalSaleMoneySuggestKpiOffline) {
        this.totalSaleMoneySuggestKpiOffline = totalSaleMoneySuggestKpiOffline;
    }

    public void setTotalSaleMoneySuggestKpiOnline(String totalSaleMoneySuggestKpiOnline) {
        this.totalSaleMoneySuggestKpiOnline = totalSaleMoneySuggestKpiOnline;
    }

    public void setTotalSaleSellpriceMoneyKpi(String totalSaleSellpriceMoneyKpi) {
        this.totalSaleSellpriceMoneyKpi = totalSaleSellpriceMoneyKpi;
    }

    /**
     * Like the other setters, this returns nothing. Setter calls cannot be chained, so each must
     * be a separate statement.
     */
    public void setWeek(Object week) {
        this.week = week;
    }
}
