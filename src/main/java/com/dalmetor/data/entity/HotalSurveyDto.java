/*
 * Plain data holder that groups survey metrics into two parts: a member group, and a total group
 * that wraps one detail record, an update-time string and a list of rank entries. Nothing here
 * computes, parses, validates or derives a value. Each figure leaves exactly as it was set, mostly
 * as text and sometimes as an untyped Object. Callers build the nested static beans on their own
 * and attach them through the setters in any order, then read back down the chain outer, group,
 * record, field. Every link starts out null and stays null until set, so each step of that chain
 * can be null.
 */
package com.dalmetor.data.entity;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves both groups null. The
 * getters then return null, not an empty group.
 */
public class HotalSurveyDto {

    /**
     * The setter stores the bean reference as given and the getter returns it unchanged. An edit
     * made through any other holder of the same bean therefore shows up here as well.
     */
    private MemberSurveyDtoBean memberSurveyDto;
    /**
     * Independent of memberSurveyDto: setting one never touches the other, and both may be null at
     * the same time.
     */
    private TotalSurveyDtoBean totalSurveyDto;

    /**
     * There is no lazy creation. A chained call such as getMemberSurveyDto().getPurchaseCount()
     * throws NullPointerException when no member group was ever set.
     */
    public MemberSurveyDtoBean getMemberSurveyDto() {
        return memberSurveyDto;
    }

    /**
     * A reader heading for the detail record passes two nullable links, this getter and
     * getSurveyDto(), and must check both before reading a metric.
     */
    public TotalSurveyDtoBean getTotalSurveyDto() {
        return totalSurveyDto;
    }

    /**
     * Passing null clears the group. The bean previously held is just dropped from this holder;
     * its own fields are not changed.
     */
    public void setMemberSurveyDto(MemberSurveyDtoBean memberSurveyDto) {
        this.memberSurveyDto = memberSurveyDto;
    }

    /**
     * Replaces the whole total group in one assignment. Single metrics inside it change only
     * through the nested beans' own setters.
     */
    public void setTotalSurveyDto(TotalSurveyDtoBean totalSurveyDto) {
        this.totalSurveyDto = totalSurveyDto;
    }

    /**
     * Static nested class, so it needs no enclosing instance: new
     * HotalSurveyDto.MemberSurveyDtoBean() works on its own, and one instance can be attached to
     * several outer objects.
     */
    public static class MemberSurveyDtoBean {

        /**
         * Metric values here are strings and are never parsed. A value such as "12.5" is kept
         * character for character, and any arithmetic or comparison has to parse it first, outside
         * this class.
         */
        private String jointRateKpi;
        /**
         * The base value and its Avg and Increase companions are separate fields. Nothing keeps
         * them consistent, so updating jointRateKpi leaves the other two unchanged until they are
         * set as well.
         */
        private String jointRateKpiAvg;
        private String jointRateKpiIncrease;
        /**
         * The only field in this group not typed String. Being Object, it accepts any value,
         * including a collection, and a reader must cast it, which throws ClassCastException if
         * the stored runtime type differs.
         */
        private Object memberGradeConsumeDtos;
        /**
         * A separate string from purchaseCount below; neither is computed from the other anywhere
         * in this class.
         */
        private String mtttPurchaseCount;
        private String purchaseCount;
        /**
         * Increase and Proportion arrive as finished text. This class never calculates them from
         * purchaseCount, so whoever fills the bean must supply all three.
         */
        private String purchaseCountIncrease;
        private String purchaseCountProportion;
        private String purchaseFrequency;
        private String purchaseFrequencyAvg;
        private String purchaseFrequencyIncrease;
        /**
         * Spelled rePpurchaseRate, unlike rePurchaseRateAvg and rePurchaseRateIncrease just below.
         * Under JavaBeans naming its accessors expose the property rePpurchaseRate, so code that
         * binds by property name must use that exact spelling.
         */
        private String rePpurchaseRate;
        private String rePurchaseRateAvg;
        private String rePurchaseRateIncrease;
        private String saleMoneyPerItemKpi;
        private String saleMoneyPerItemKpiAvg;
        private String saleMoneyPerItemKpiIncrease;
        /**
         * saleMoneyPerOrderKpi and saleMoneyPerorderKpi below differ only in the case of one
         * letter, yet they are distinct fields with distinct accessors. Writing one leaves the
         * other untouched, so a caller has to read back through the same name it wrote.
         */
        private String saleMoneyPerOrderKpi;
        private String saleMoneyPerOrderKpiAvg;
        private String saleMoneyPerOrderKpiIncrease;
        /**
         * The lowercase-o triplet. Values are never copied between it and the capital-O triplet
         * above, so each can hold a different value or be null on its own.
         */
        private String saleMoneyPerorderKpi;
        private String saleMoneyPerorderKpiAvg;
        private String saleMoneyPerorderKpiIncrease;
        /**
         * totalOrdCount has no Increase or Proportion companion, unlike totalOrdCountKpi below; no
         * code here relates the two strings.
         */
        private String totalOrdCount;
        private String totalOrdCountKpi;
        private String totalOrdCountKpiIncrease;
        private String totalOrdCountKpiProportion;
        /**
         * The count and money totals each come as a base value with Increase and Proportion
         * companions, all held as independent strings.
         */
        private String totalSaleCountKpi;
        private String totalSaleCountKpiIncrease;
        private String totalSaleCountKpiProportion;
        private String totalSaleMoneyKpi;
        private String totalSaleMoneyKpiIncrease;
        private String totalSaleMoneyKpiProportion;

        /**
         * Every getter in this group returns its field as stored, or null if the matching setter
         * never ran. None trims, parses or supplies a default.
         */
        public String getJointRateKpi() {
            return jointRateKpi;
        }

        public String getJointRateKpiAvg() {
            return jointRateKpiAvg;
        }

        public String getJointRateKpiIncrease() {
            return jointRateKpiIncrease;
        }

        /**
         * Returns a bare Object, so a reader that expects a collection should test it, for example
         * with instanceof List, before casting and iterating.
         */
        public Object getMemberGradeConsumeDtos() {
            return memberGradeConsumeDtos;
        }

        public String getMtttPurchaseCount() {
            return mtttPurchaseCount;
        }

        public String getPurchaseCount() {
            return purchaseCount;
        }

        public String getPurchaseCountIncrease() {
            return purchaseCountIncrease;
        }

        public String getPurchaseCountProportion() {
            return purchaseCountProportion;
        }

        public String getPurchaseFrequency() {
            return purchaseFrequency;
        }

        public String getPurchaseFrequencyAvg() {
            return purchaseFrequencyAvg;
        }

        public String getPurchaseFrequencyIncrease() {
            return purchaseFrequencyIncrease;
        }

        /**
         * The accessor keeps the field's spelling: call getRePpurchaseRate, because
         * getRePurchaseRate does not exist in this class.
         */
        public String getRePpurchaseRate() {
            return rePpurchaseRate;
        }

        /**
         * Reads the differently spelled rePurchaseRateAvg field, which no code here links to
         * rePpurchaseRate.
         */
        public String getRePurchaseRateAvg() {
            return rePurchaseRateAvg;
        }

        public String getRePurchaseRateIncrease() {
            return rePurchaseRateIncrease;
        }

        public String getSaleMoneyPerItemKpi() {
            return saleMoneyPerItemKpi;
        }

        public String getSaleMoneyPerItemKpiAvg() {
            return saleMoneyPerItemKpiAvg;
        }

        public String getSaleMoneyPerItemKpiIncrease() {
            return saleMoneyPerItemKpiIncrease;
        }

        /**
         * Reads the capital-O field. getSaleMoneyPerorderKpi further down reads the other one, and
         * the two can return different values.
         */
        public String getSaleMoneyPerOrderKpi() {
            return saleMoneyPerOrderKpi;
        }

        public String getSaleMoneyPerOrderKpiAvg() {
            return saleMoneyPerOrderKpiAvg;
        }

        public String getSaleMoneyPerOrderKpiIncrease() {
            return saleMoneyPerOrderKpiIncrease;
        }

        /**
         * Lowercase-o reader. Its result depends only on setSaleMoneyPerorderKpi, never on
         * setSaleMoneyPerOrderKpi.
         */
        public String getSaleMoneyPerorderKpi() {
            return saleMoneyPerorderKpi;
        }

        public String getSaleMoneyPerorderKpiAvg() {
            return saleMoneyPerorderKpiAvg;
        }

        public String getSaleMoneyPerorderKpiIncrease() {
            return saleMoneyPerorderKpiIncrease;
        }

        /**
         * Returns the plain total string; in this group it is a String, whereas the same-named
         * field in SurveyDtoBean is an Object.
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

        public String getTotalOrdCountKpiProportion() {
            return totalOrdCountKpiProportion;
        }

        public String getTotalSaleCountKpi() {
            return totalSaleCountKpi;
        }

        public String getTotalSaleCountKpiIncrease() {
            return totalSaleCountKpiIncrease;
        }

        public String getTotalSaleCountKpiProportion() {
            return totalSaleCountKpiProportion;
        }

        public String getTotalSaleMoneyKpi() {
            return totalSaleMoneyKpi;
        }

        public String getTotalSaleMoneyKpiIncrease() {
            return totalSaleMoneyKpiIncrease;
        }

        public String getTotalSaleMoneyKpiProportion() {
            return totalSaleMoneyKpiProportion;
        }

        /**
         * Setters store the argument exactly as passed, null included, with no validation or
         * trimming, so an empty string and null remain distinct values.
         */
        public void setJointRateKpi(String jointRateKpi) {
            this.jointRateKpi = jointRateKpi;
        }

        public void setJointRateKpiAvg(String jointRateKpiAvg) {
            this.jointRateKpiAvg = jointRateKpiAvg;
        }

        public void setJointRateKpiIncrease(String jointRateKpiIncrease) {
            this.jointRateKpiIncrease = jointRateKpiIncrease;
        }

        /**
         * Accepts any object. Storing one type here and reading it as another fails only at the
         * reader's cast, not at this call.
         */
        public void setMemberGradeConsumeDtos(Object memberGradeConsumeDtos) {
            this.memberGradeConsumeDtos = memberGradeConsumeDtos;
        }

        public void setMtttPurchaseCount(String mtttPurchaseCount) {
            this.mtttPurchaseCount = mtttPurchaseCount;
        }

        public void setPurchaseCount(String purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public void setPurchaseCountIncrease(String purchaseCountIncrease) {
            this.purchaseCountIncrease = purchaseCountIncrease;
        }

        public void setPurchaseCountProportion(String purchaseCountProportion) {
            this.purchaseCountProportion = purchaseCountProportion;
        }

        public void setPurchaseFrequency(String purchaseFrequency) {
            this.purchaseFrequency = purchaseFrequency;
        }

        public void setPurchaseFrequencyAvg(String purchaseFrequencyAvg) {
            this.purchaseFrequencyAvg = purchaseFrequencyAvg;
        }

        public void setPurchaseFrequencyIncrease(String purchaseFrequencyIncrease) {
            this.purchaseFrequencyIncrease = purchaseFrequencyIncrease;
        }

        /**
         * Writes the field spelled rePpurchaseRate; setRePurchaseRateAvg and
         * setRePurchaseRateIncrease write other fields.
         */
        public void setRePpurchaseRate(String rePpurchaseRate) {
            this.rePpurchaseRate = rePpurchaseRate;
        }

        public void setRePurchaseRateAvg(String rePurchaseRateAvg) {
            this.rePurchaseRateAvg = rePurchaseRateAvg;
        }

        public void setRePurchaseRateIncrease(String rePurchaseRateIncrease) {
            this.rePurchaseRateIncrease = rePurchaseRateIncrease;
        }

        public void setSaleMoneyPerItemKpi(String saleMoneyPerItemKpi) {
            this.saleMoneyPerItemKpi = saleMoneyPerItemKpi;
        }

        public void setSaleMoneyPerItemKpiAvg(String saleMoneyPerItemKpiAvg) {
            this.saleMoneyPerItemKpiAvg = saleMoneyPerItemKpiAvg;
        }

        public void setSaleMoneyPerItemKpiIncrease(String saleMoneyPerItemKpiIncrease) {
            this.saleMoneyPerItemKpiIncrease = saleMoneyPerItemKpiIncrease;
        }

        /**
         * Capital-O writer. A value set here is not visible through getSaleMoneyPerorderKpi.
         */
        public void setSaleMoneyPerOrderKpi(String saleMoneyPerOrderKpi) {
            this.saleMoneyPerOrderKpi = saleMoneyPerOrderKpi;
        }

        public void setSaleMoneyPerOrderKpiAvg(String saleMoneyPerOrderKpiAvg) {
            this.saleMoneyPerOrderKpiAvg = saleMoneyPerOrderKpiAvg;
        }

        public void setSaleMoneyPerOrderKpiIncrease(String saleMoneyPerOrderKpiIncrease) {
            this.saleMoneyPerOrderKpiIncrease = saleMoneyPerOrderKpiIncrease;
        }

        /**
         * Lowercase-o writer, independent of the capital-O triplet above.
         */
        public void setSaleMoneyPerorderKpi(String saleMoneyPerorderKpi) {
            this.saleMoneyPerorderKpi = saleMoneyPerorderKpi;
        }

        public void setSaleMoneyPerorderKpiAvg(String saleMoneyPerorderKpiAvg) {
            this.saleMoneyPerorderKpiAvg = saleMoneyPerorderKpiAvg;
        }

        public void setSaleMoneyPerorderKpiIncrease(String saleMoneyPerorderKpiIncrease) {
            this.saleMoneyPerorderKpiIncrease = saleMoneyPerorderKpiIncrease;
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

        public void setTotalOrdCountKpiProportion(String totalOrdCountKpiProportion) {
            this.totalOrdCountKpiProportion = totalOrdCountKpiProportion;
        }

        public void setTotalSaleCountKpi(String totalSaleCountKpi) {
            this.totalSaleCountKpi = totalSaleCountKpi;
        }

        public void setTotalSaleCountKpiIncrease(String totalSaleCountKpiIncrease) {
            this.totalSaleCountKpiIncrease = totalSaleCountKpiIncrease;
        }

        public void setTotalSaleCountKpiProportion(String totalSaleCountKpiProportion) {
            this.totalSaleCountKpiProportion = totalSaleCountKpiProportion;
        }

        public void setTotalSaleMoneyKpi(String totalSaleMoneyKpi) {
            this.totalSaleMoneyKpi = totalSaleMoneyKpi;
        }

        public void setTotalSaleMoneyKpiIncrease(String totalSaleMoneyKpiIncrease) {
            this.totalSaleMoneyKpiIncrease = totalSaleMoneyKpiIncrease;
        }

        /**
         * Last setter of the member group. There is no bulk copy or reset method, so clearing the
         * bean means calling each setter with null or building a new instance.
         */
        public void setTotalSaleMoneyKpiProportion(String totalSaleMoneyKpiProportion) {
            this.totalSaleMoneyKpiProportion = totalSaleMoneyKpiProportion;
        }
    }

    /**
     * Also static and standalone. Its three fields, a detail record, a time string and a rank
     * list, are set one by one and do not depend on each other.
     */
    public static class TotalSurveyDtoBean {

        /**
         * The record type is nested inside this class, so outside code refers to it as
         * HotalSurveyDto.TotalSurveyDtoBean.SurveyDtoBean.
         */
        private SurveyDtoBean surveyDto;
        /**
         * Kept as text with no format check. Ordering or comparing update times needs the caller
         * to parse the string first.
         */
        private String updateTime;
        /**
         * Declared with a wildcard, so through this type a reader gets elements only as Object and
         * can add nothing but null. Typed access needs a cast.
         */
        private List<?> storageRankDtos;

        /**
         * Returns the very list that was set, not a copy, so removing an element through the
         * returned reference changes what this bean holds.
         */
        public List<?> getStorageRankDtos() {
            return storageRankDtos;
        }

        public SurveyDtoBean getSurveyDto() {
            return surveyDto;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Stores the caller's list reference. Later changes the caller makes to that list are
         * visible through getStorageRankDtos, and passing null clears it.
         */
        public void setStorageRankDtos(List<?> storageRankDtos) {
            this.storageRankDtos = storageRankDtos;
        }

        /**
         * Attaches one detail record. The record has no link back to this bean, so the same record
         * can be attached to several total groups.
         */
        public void setSurveyDto(SurveyDtoBean surveyDto) {
            this.surveyDto = surveyDto;
        }

        /**
         * Stores the time string unchanged; null and any format are accepted.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Static nested two levels deep, with no reference to either enclosing bean, so it can be
         * created and filled entirely on its own.
         */
        public static class SurveyDtoBean {

            /**
             * Fields typed Object accept any value, while the String fields reject other types at
             * compile time. The Object ones are channelId, channelType, id, name, rankNumber,
             * storageCount, the two area ids, and the unsuffixed and Refund forms of
             * totalOrdCount, totalSaleCount and totalSaleMoney. For these, type errors surface
             * only at a reader's cast.
             */
            private Object channelId;
            private Object channelType;
            /**
             * Rate metrics mostly come in threes: a base value plus Increase and Yoy variants,
             * each its own string with no code tying them together.
             */
            private String completionRate;
            private String completionRateIncrease;
            private String completionRateYoy;
            /**
             * A single field with no Increase or Yoy companion; nothing here derives it from any
             * other field.
             */
            private String differenceMoney;
            private String discountRate;
            private String discountRateIncrease;
            private String discountRateYoy;
            /**
             * Declared Object, so equals depends on the runtime type that was stored: a Long 5 and
             * a String "5" compare unequal even though both print as 5.
             */
            private Object id;
            private String jointRateKpi;
            private String jointRateKpiIncrease;
            private String jointRateKpiYoy;
            /**
             * The member totals are not symmetric: the count has only a Proportion companion,
             * while the money value also has Increase, Yoy and two Proportion variants. Code
             * looping over suffixes cannot assume every combination exists.
             */
            private String memberTotalSaleCountKpi;
            private String memberTotalSaleCountKpiProportion;
            private String memberTotalSaleMoneyKpi;
            private String memberTotalSaleMoneyKpiIncrease;
            private String memberTotalSaleMoneyKpiProportion;
            private String memberTotalSaleMoneyKpiProportionIncrease;
            private String memberTotalSaleMoneyKpiProportionYoy;
            private String memberTotalSaleMoneyKpiYoy;
            /**
             * Held as Object, unlike storageName, which is a String.
             */
            private Object name;
            private String ordRefundRate;
            private String ordRefundRateIncrease;
            private String ordRefundRateYoy;
            /**
             * Carries no Avg or Increase companion here, whereas the same-named field in
             * MemberSurveyDtoBean has both.
             */
            private String purchaseFrequency;
            /**
             * Held as Object, so sorting records by it needs a cast to a Comparable type. Records
             * that store different types make a natural-order sort throw ClassCastException.
             */
            private Object rankNumber;
            /**
             * Only the capital-O PerOrder spelling exists in this class, unlike
             * MemberSurveyDtoBean, which has both spellings.
             */
            private String saleMoneyPerItemKpi;
            private String saleMoneyPerItemKpiIncrease;
            private String saleMoneyPerItemKpiYoy;
            private String saleMoneyPerOrderKpi;
            private String saleMoneyPerOrderKpiIncrease;
            private String saleMoneyPerOrderKpiYoy;
            private String saleMoneyRefundRate;
            private String saleMoneyRefundRateIncrease;
            private String saleMoneyRefundRateYoy;
            /**
             * Spelled with a lowercase c after sale; the accessors follow it as
             * getSalecountsRefundRate and setSalecountsRefundRate.
             */
            private String salecountsRefundRate;
            private String salecountsRefundRateIncrease;
            private String salecountsRefundRateYoy;
            /**
             * The count and money variants form two separate triplets, and nothing here relates
             * one to the other.
             */
            private String shortSaleCountKpi;
            private String shortSaleCountKpiIncrease;
            private String shortSaleCountKpiYoy;
            private String shortSaleMoneyKpi;
            private String shortSaleMoneyKpiIncrease;
            private String shortSaleMoneyKpiYoy;
            private String shortageRate;
            /**
             * Object type, so a numeric reading needs an instanceof check or cast first.
             */
            private Object storageCount;
            /**
             * The two area ids are separate Object fields, and no code here checks or links one
             * against the other.
             */
            private Object storageLevel1AreaId;
            private Object storageLevel2AreaId;
            private String storageName;
            private String totalActiveCount;
            private String totalActiveCountIncrease;
            private String totalActiveCountYoy;
            /**
             * totalOrdCount is Object while totalOrdCountKpi is String. The same split holds for
             * totalSaleCount and totalSaleMoney, so each unsuffixed total and its Kpi form can
             * carry different types.
             */
            private Object totalOrdCount;
            private String totalOrdCountKpi;
            private String totalOrdCountKpiIncrease;
            private String totalOrdCountKpiYoy;
            /**
             * Refund totals are Object, like the unsuffixed totals, and are never subtracted from
             * anything in this class.
             */
            private Object totalOrdCountRefund;
            private Object totalSaleCount;
            private String totalSaleCountKpi;
            private String totalSaleCountKpiIncrease;
            private String totalSaleCountKpiYoy;
            private Object totalSaleCountRefund;
            private Object totalSaleMoney;
            private String totalSaleMoneyKpi;
            /**
             * The numbered variants are independent strings; nothing here sums them or compares
             * them with totalSaleMoneyKpi.
             */
            private String totalSaleMoneyKpi1;
            private String totalSaleMoneyKpi2;
            private String totalSaleMoneyKpiIncrease;
            /**
             * Offline and Online each carry their own Increase and Yoy strings; no code checks
             * them against the combined total.
             */
            private String totalSaleMoneyKpiOffline;
            private String totalSaleMoneyKpiOfflineIncrease;
            private String totalSaleMoneyKpiOfflineYoy;
            private String totalSaleMoneyKpiOnline;
            private String totalSaleMoneyKpiOnlineIncrease;
            private String totalSaleMoneyKpiOnlineYoy;
            private String totalSaleMoneyKpiProportion;
            /**
             * The target has its own Increase and Yoy pair, kept apart from the Kpi value and from
             * differenceMoney.
             */
            private String totalSaleMoneyKpiTarget;
            private String totalSaleMoneyKpiTargetIncrease;
            private String totalSaleMoneyKpiTargetYoy;
            private String totalSaleMoneyKpiYoy;
            private Object totalSaleMoneyRefund;
            /**
             * Spelled Suggestkpi with a lowercase k; the accessors follow it, for example
             * getTotalSaleMoneySuggestkpi.
             */
            private String totalSaleMoneySuggestkpi;
            private String totalSaleMoneySuggestkpiIncrease;
            private String totalSaleMoneySuggestkpiYoy;

            /**
             * Getters in this record return the stored value unchanged, or null if never set. For
             * the Object-typed ones the caller must cast to whatever type was put in.
             */
            public Object getChannelId() {
                return channelId;
            }

            public Object getChannelType() {
                return channelType;
            }

            public String getCompletionRate() {
                return completionRate;
            }

            public String getCompletionRateIncrease() {
                return completionRateIncrease;
            }

            public String getCompletionRateYoy() {
                return completionRateYoy;
            }

            public String getDifferenceMoney() {
                return differenceMoney;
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

            /**
             * Returns whatever object was stored as the id; callers comparing ids must also
             * compare runtime types.
             */
            public Object getId() {
                return id;
            }

            public String getJointRateKpi() {
                return jointRateKpi;
            }

            public String getJointRateKpiIncrease() {
                return jointRateKpiIncrease;
            }

            public String getJointRateKpiYoy() {
                return jointRateKpiYoy;
            }

            public String getMemberTotalSaleCountKpi() {
                return memberTotalSaleCountKpi;
            }

            public String getMemberTotalSaleCountKpiProportion() {
                return memberTotalSaleCountKpiProportion;
            }

            public String getMemberTotalSaleMoneyKpi() {
                return memberTotalSaleMoneyKpi;
            }

            public String getMemberTotalSaleMoneyKpiIncrease() {
                return memberTotalSaleMoneyKpiIncrease;
            }

            public String getMemberTotalSaleMoneyKpiProportion() {
                return memberTotalSaleMoneyKpiProportion;
            }

            public String getMemberTotalSaleMoneyKpiProportionIncrease() {
                return memberTotalSaleMoneyKpiProportionIncrease;
            }

            public String getMemberTotalSaleMoneyKpiProportionYoy() {
                return memberTotalSaleMoneyKpiProportionYoy;
            }

            public String getMemberTotalSaleMoneyKpiYoy() {
                return memberTotalSaleMoneyKpiYoy;
            }

            /**
             * Object result, so printing it relies on the stored type's toString.
             */
            public Object getName() {
                return name;
            }

            public String getOrdRefundRate() {
                return ordRefundRate;
            }

            public String getOrdRefundRateIncrease() {
                return ordRefundRateIncrease;
            }

            public String getOrdRefundRateYoy() {
                return ordRefundRateYoy;
            }

            public String getPurchaseFrequency() {
                return purchaseFrequency;
            }

            /**
             * Returns the rank as stored; no ordering rule is applied here.
             */
            public Object getRankNumber() {
                return rankNumber;
            }

            public String getSaleMoneyPerItemKpi() {
                return saleMoneyPerItemKpi;
            }

            public String getSaleMoneyPerItemKpiIncrease() {
                return saleMoneyPerItemKpiIncrease;
            }

            public String getSaleMoneyPerItemKpiYoy() {
                return saleMoneyPerItemKpiYoy;
            }

            public String getSaleMoneyPerOrderKpi() {
                return saleMoneyPerOrderKpi;
            }

            public String getSaleMoneyPerOrderKpiIncrease() {
                return saleMoneyPerOrderKpiIncrease;
            }

            public String getSaleMoneyPerOrderKpiYoy() {
                return saleMoneyPerOrderKpiYoy;
            }

            public String getSaleMoneyRefundRate() {
                return saleMoneyRefundRate;
            }

            public String getSaleMoneyRefundRateIncrease() {
                return saleMoneyRefundRateIncrease;
            }

            public String getSaleMoneyRefundRateYoy() {
                return saleMoneyRefundRateYoy;
            }

            public String getSalecountsRefundRate() {
                return salecountsRefundRate;
            }

            public String getSalecountsRefundRateIncrease() {
                return salecountsRefundRateIncrease;
            }

            public String getSalecountsRefundRateYoy() {
                return salecountsRefundRateYoy;
            }

            /**
             * Reads the count-based field only; getShortSaleMoneyKpi reads the separate
             * money-based one.
             */
            public String getShortSaleCountKpi() {
                return shortSaleCountKpi;
            }

            public String getShortSaleCountKpiIncrease() {
                return shortSaleCountKpiIncrease;
            }

            public String getShortSaleCountKpiYoy() {
                return shortSaleCountKpiYoy;
            }

            public String getShortSaleMoneyKpi() {
                return shortSaleMoneyKpi;
            }

            public String getShortSaleMoneyKpiIncrease() {
                return shortSaleMoneyKpiIncrease;
            }

            public String getShortSaleMoneyKpiYoy() {
                return shortSaleMoneyKpiYoy;
            }

            public String getShortageRate() {
                return shortageRate;
            }

            public Object getStorageCount() {
                return storageCount;
            }

            public Object getStorageLevel1AreaId() {
                return storageLevel1AreaId;
            }

            public Object getStorageLevel2AreaId() {
                return storageLevel2AreaId;
            }

            public String getStorageName() {
                return storageName;
            }

            public String getTotalActiveCount() {
                return totalActiveCount;
            }

            public String getTotalActiveCountIncrease() {
                return totalActiveCountIncrease;
            }

            public String getTotalActiveCountYoy() {
                return totalActiveCountYoy;
            }

            /**
             * Object result, whereas getTotalOrdCountKpi just below returns a String.
             */
            public Object getTotalOrdCount() {
                return totalOrdCount;
            }

            public String getTotalOrdCountKpi() {
                return totalOrdCountKpi;
            }

            public String getTotalOrdCountKpiIncrease() {
                return totalOrdCountKpiIncrease;
            }

            public String getTotalOrdCountKpiYoy() {
                return totalOrdCountKpiYoy;
            }

            public Object getTotalOrdCountRefund() {
                return totalOrdCountRefund;
            }

            public Object getTotalSaleCount() {
                return totalSaleCount;
            }

            public String getTotalSaleCountKpi() {
                return totalSaleCountKpi;
            }

            public String getTotalSaleCountKpiIncrease() {
                return totalSaleCountKpiIncrease;
            }

            public String getTotalSaleCountKpiYoy() {
                return totalSaleCountKpiYoy;
            }

            public Object getTotalSaleCountRefund() {
                return totalSaleCountRefund;
            }

            /**
             * Returns the stored Object; it is not related to getTotalSaleMoneyKpi by any code
             * here.
             */
            public Object getTotalSaleMoney() {
                return totalSaleMoney;
            }

            public String getTotalSaleMoneyKpi() {
                return totalSaleMoneyKpi;
            }

            /**
             * Reads only the first numbered variant; getTotalSaleMoneyKpi2 reads the second.
             */
            public String getTotalSaleMoneyKpi1() {
                return totalSaleMoneyKpi1;
            }

            public String getTotalSaleMoneyKpi2() {
                return totalSaleMoneyKpi2;
            }

            public String getTotalSaleMoneyKpiIncrease() {
                return totalSaleMoneyKpiIncrease;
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

            public String getTotalSaleMoneyKpiProportion() {
                return totalSaleMoneyKpiProportion;
            }

            public String getTotalSaleMoneyKpiTarget() {
                return totalSaleMoneyKpiTarget;
            }

            public String getTotalSaleMoneyKpiTargetIncrease() {
                return totalSaleMoneyKpiTargetIncrease;
            }

            public String getTotalSaleMoneyKpiTargetYoy() {
                return totalSaleMoneyKpiTargetYoy;
            }

            public String getTotalSaleMoneyKpiYoy() {
                return totalSaleMoneyKpiYoy;
            }

            public Object getTotalSaleMoneyRefund() {
                return totalSaleMoneyRefund;
            }

            /**
             * The name uses lowercase kpi; calling getTotalSaleMoneySuggestKpi will not compile.
             */
            public String getTotalSaleMoneySuggestkpi() {
                return totalSaleMoneySuggestkpi;
            }

            public String getTotalSaleMoneySuggestkpiIncrease() {
                return totalSaleMoneySuggestkpiIncrease;
            }

            public String getTotalSaleMoneySuggestkpiYoy() {
                return totalSaleMoneySuggestkpiYoy;
            }

            /**
             * Setters here assign the argument with no checks. The Object-typed ones accept values
             * of any type, and null always clears the field.
             */
            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public void setChannelType(Object channelType) {
                this.channelType = channelType;
            }

            public void setCompletionRate(String completionRate) {
                this.completionRate = completionRate;
            }

            public void setCompletionRateIncrease(String completionRateIncrease) {
                this.completionRateIncrease = completionRateIncrease;
            }

            public void setCompletionRateYoy(String completionRateYoy) {
                this.completionRateYoy = completionRateYoy;
            }

            public void setDifferenceMoney(String differenceMoney) {
                this.differenceMoney = differenceMoney;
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

            /**
             * Any object becomes the id; later equality tests compare against exactly this
             * instance's type and value.
             */
            public void setId(Object id) {
                this.id = id;
            }

            public void setJointRateKpi(String jointRateKpi) {
                this.jointRateKpi = jointRateKpi;
            }

            public void setJointRateKpiIncrease(String jointRateKpiIncrease) {
                this.jointRateKpiIncrease = jointRateKpiIncrease;
            }

            public void setJointRateKpiYoy(String jointRateKpiYoy) {
                this.jointRateKpiYoy = jointRateKpiYoy;
            }

            public void setMemberTotalSaleCountKpi(String memberTotalSaleCountKpi) {
                this.memberTotalSaleCountKpi = memberTotalSaleCountKpi;
            }

            public void setMemberTotalSaleCountKpiProportion(String memberTotalSaleCountKpiProportion) {
                this.memberTotalSaleCountKpiProportion = memberTotalSaleCountKpiProportion;
            }

            public void setMemberTotalSaleMoneyKpi(String memberTotalSaleMoneyKpi) {
                this.memberTotalSaleMoneyKpi = memberTotalSaleMoneyKpi;
            }

            public void setMemberTotalSaleMoneyKpiIncrease(String memberTotalSaleMoneyKpiIncrease) {
                this.memberTotalSaleMoneyKpiIncrease = memberTotalSaleMoneyKpiIncrease;
            }

            public void setMemberTotalSaleMoneyKpiProportion(String memberTotalSaleMoneyKpiProportion) {
                this.memberTotalSaleMoneyKpiProportion = memberTotalSaleMoneyKpiProportion;
            }

            public void setMemberTotalSaleMoneyKpiProportionIncrease(String memberTotalSaleMoneyKpiProportionIncrease) {
                this.memberTotalSaleMoneyKpiProportionIncrease = memberTotalSaleMoneyKpiProportionIncrease;
            }

            public void setMemberTotalSaleMoneyKpiProportionYoy(String memberTotalSaleMoneyKpiProportionYoy) {
                this.memberTotalSaleMoneyKpiProportionYoy = memberTotalSaleMoneyKpiProportionYoy;
            }

            public void setMemberTotalSaleMoneyKpiYoy(String memberTotalSaleMoneyKpiYoy) {
                this.memberTotalSaleMoneyKpiYoy = memberTotalSaleMoneyKpiYoy;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public void setOrdRefundRate(String ordRefundRate) {
                this.ordRefundRate = ordRefundRate;
            }

            public void setOrdRefundRateIncrease(String ordRefundRateIncrease) {
                this.ordRefundRateIncrease = ordRefundRateIncrease;
            }

            public void setOrdRefundRateYoy(String ordRefundRateYoy) {
                this.ordRefundRateYoy = ordRefundRateYoy;
            }

            public void setPurchaseFrequency(String purchaseFrequency) {
                this.purchaseFrequency = purchaseFrequency;
            }

            /**
             * Storing different types across records here affects any later sort by rank.
             */
            public void setRankNumber(Object rankNumber) {
                this.rankNumber = rankNumber;
            }

            public void setSaleMoneyPerItemKpi(String saleMoneyPerItemKpi) {
                this.saleMoneyPerItemKpi = saleMoneyPerItemKpi;
            }

            public void setSaleMoneyPerItemKpiIncrease(String saleMoneyPerItemKpiIncrease) {
                this.saleMoneyPerItemKpiIncrease = saleMoneyPerItemKpiIncrease;
            }

            public void setSaleMoneyPerItemKpiYoy(String saleMoneyPerItemKpiYoy) {
                this.saleMoneyPerItemKpiYoy = saleMoneyPerItemKpiYoy;
            }

            public void setSaleMoneyPerOrderKpi(String saleMoneyPerOrderKpi) {
                this.saleMoneyPerOrderKpi = saleMoneyPerOrderKpi;
            }

            public void setSaleMoneyPerOrderKpiIncrease(String saleMoneyPerOrderKpiIncrease) {
                this.saleMoneyPerOrderKpiIncrease = saleMoneyPerOrderKpiIncrease;
            }

            public void setSaleMoneyPerOrderKpiYoy(String saleMoneyPerOrderKpiYoy) {
                this.saleMoneyPerOrderKpiYoy = saleMoneyPerOrderKpiYoy;
            }

            public void setSaleMoneyRefundRate(String saleMoneyRefundRate) {
                this.saleMoneyRefundRate = saleMoneyRefundRate;
            }

            public void setSaleMoneyRefundRateIncrease(String saleMoneyRefundRateIncrease) {
                this.saleMoneyRefundRateIncrease = saleMoneyRefundRateIncrease;
            }

            public void setSaleMoneyRefundRateYoy(String saleMoneyRefundRateYoy) {
                this.saleMoneyRefundRateYoy = saleMoneyRefundRateYoy;
            }

            /**
             * Writes the field spelled with a lowercase c; there is no setSaleCountsRefundRate.
             */
            public void setSalecountsRefundRate(String salecountsRefundRate) {
                this.salecountsRefundRate = salecountsRefundRate;
            }

            public void setSalecountsRefundRateIncrease(String salecountsRefundRateIncrease) {
                this.salecountsRefundRateIncrease = salecountsRefundRateIncrease;
            }

            public void setSalecountsRefundRateYoy(String salecountsRefundRateYoy) {
                this.salecountsRefundRateYoy = salecountsRefundRateYoy;
            }

            public void setShortSaleCountKpi(String shortSaleCountKpi) {
                this.shortSaleCountKpi = shortSaleCountKpi;
            }

            public void setShortSaleCountKpiIncrease(String shortSaleCountKpiIncrease) {
                this.shortSaleCountKpiIncrease = shortSaleCountKpiIncrease;
            }

            public void setShortSaleCountKpiYoy(String shortSaleCountKpiYoy) {
                this.shortSaleCountKpiYoy = shortSaleCountKpiYoy;
            }

            public void setShortSaleMoneyKpi(String shortSaleMoneyKpi) {
                this.shortSaleMoneyKpi = shortSaleMoneyKpi;
            }

            public void setShortSaleMoneyKpiIncrease(String shortSaleMoneyKpiIncrease) {
                this.shortSaleMoneyKpiIncrease = shortSaleMoneyKpiIncrease;
            }

            public void setShortSaleMoneyKpiYoy(String shortSaleMoneyKpiYoy) {
                this.shortSaleMoneyKpiYoy = shortSaleMoneyKpiYoy;
            }

            public void setShortageRate(String shortageRate) {
                this.shortageRate = shortageRate;
            }

            public void setStorageCount(Object storageCount) {
                this.storageCount = storageCount;
            }

            public void setStorageLevel1AreaId(Object storageLevel1AreaId) {
                this.storageLevel1AreaId = storageLevel1AreaId;
            }

            public void setStorageLevel2AreaId(Object storageLevel2AreaId) {
                this.storageLevel2AreaId = storageLevel2AreaId;
            }

            public void setStorageName(String storageName) {
                this.storageName = storageName;
            }

            public void setTotalActiveCount(String totalActiveCount) {
                this.totalActiveCount = totalActiveCount;
            }

            public void setTotalActiveCountIncrease(String totalActiveCountIncrease) {
                this.totalActiveCountIncrease = totalActiveCountIncrease;
            }

            public void setTotalActiveCountYoy(String totalActiveCountYoy) {
                this.totalActiveCountYoy = totalActiveCountYoy;
            }

            /**
             * Takes an Object, while setTotalOrdCountKpi below takes only a String.
             */
            public void setTotalOrdCount(Object totalOrdCount) {
                this.totalOrdCount = totalOrdCount;
            }

            public void setTotalOrdCountKpi(String totalOrdCountKpi) {
                this.totalOrdCountKpi = totalOrdCountKpi;
            }

            public void setTotalOrdCountKpiIncrease(String totalOrdCountKpiIncrease) {
                this.totalOrdCountKpiIncrease = totalOrdCountKpiIncrease;
            }

            public void setTotalOrdCountKpiYoy(String totalOrdCountKpiYoy) {
                this.totalOrdCountKpiYoy = totalOrdCountKpiYoy;
            }

            public void setTotalOrdCountRefund(Object totalOrdCountRefund) {
                this.totalOrdCountRefund = totalOrdCountRefund;
            }

            public void setTotalSaleCount(Object totalSaleCount) {
                this.totalSaleCount = totalSaleCount;
            }

            public void setTotalSaleCountKpi(String totalSaleCountKpi) {
                this.totalSaleCountKpi = totalSaleCountKpi;
            }

            public void setTotalSaleCountKpiIncrease(String totalSaleCountKpiIncrease) {
                this.totalSaleCountKpiIncrease = totalSaleCountKpiIncrease;
            }

            public void setTotalSaleCountKpiYoy(String totalSaleCountKpiYoy) {
                this.totalSaleCountKpiYoy = totalSaleCountKpiYoy;
            }

            public void setTotalSaleCountRefund(Object totalSaleCountRefund) {
                this.totalSaleCountRefund = totalSaleCountRefund;
            }

            public void setTotalSaleMoney(Object totalSaleMoney) {
                this.totalSaleMoney = totalSaleMoney;
            }

            public void setTotalSaleMoneyKpi(String totalSaleMoneyKpi) {
                this.totalSaleMoneyKpi = totalSaleMoneyKpi;
            }

            /**
             * Sets only the first numbered variant; totalSaleMoneyKpi and totalSaleMoneyKpi2 stay
             * as they were.
             */
            public void setTotalSaleMoneyKpi1(String totalSaleMoneyKpi1) {
                this.totalSaleMoneyKpi1 = totalSaleMoneyKpi1;
            }

            public void setTotalSaleMoneyKpi2(String totalSaleMoneyKpi2) {
                this.totalSaleMoneyKpi2 = totalSaleMoneyKpi2;
            }

            public void setTotalSaleMoneyKpiIncrease(String totalSaleMoneyKpiIncrease) {
                this.totalSaleMoneyKpiIncrease = totalSaleMoneyKpiIncrease;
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

            public void setTotalSaleMoneyKpiProportion(String totalSaleMoneyKpiProportion) {
                this.totalSaleMoneyKpiProportion = totalSaleMoneyKpiProportion;
            }

            public void setTotalSaleMoneyKpiTarget(String totalSaleMoneyKpiTarget) {
                this.totalSaleMoneyKpiTarget = totalSaleMoneyKpiTarget;
            }

            public void setTotalSaleMoneyKpiTargetIncrease(String totalSaleMoneyKpiTargetIncrease) {
                this.totalSaleMoneyKpiTargetIncrease = totalSaleMoneyKpiTargetIncrease;
            }

            public void setTotalSaleMoneyKpiTargetYoy(String totalSaleMoneyKpiTargetYoy) {
                this.totalSaleMoneyKpiTargetYoy = totalSaleMoneyKpiTargetYoy;
            }

            public void setTotalSaleMoneyKpiYoy(String totalSaleMoneyKpiYoy) {
                this.totalSaleMoneyKpiYoy = totalSaleMoneyKpiYoy;
            }

            public void setTotalSaleMoneyRefund(Object totalSaleMoneyRefund) {
                this.totalSaleMoneyRefund = totalSaleMoneyRefund;
            }

            /**
             * Lowercase kpi in the name matches the field it writes.
             */
            public void setTotalSaleMoneySuggestkpi(String totalSaleMoneySuggestkpi) {
                this.totalSaleMoneySuggestkpi = totalSaleMoneySuggestkpi;
            }

            public void setTotalSaleMoneySuggestkpiIncrease(String totalSaleMoneySuggestkpiIncrease) {
                this.totalSaleMoneySuggestkpiIncrease = totalSaleMoneySuggestkpiIncrease;
            }

            /**
             * Last setter of the record. Like the other beans it has no reset or copy method, so a
             * fresh record means a new instance.
             */
            public void setTotalSaleMoneySuggestkpiYoy(String totalSaleMoneySuggestkpiYoy) {
                this.totalSaleMoneySuggestkpiYoy = totalSaleMoneySuggestkpiYoy;
            }
        }
    }
}
