/*
 * Holds one page of card ticket data as plain mutable fields: a PaginationBean with query filters
 * and paging counters, and a list of ResultsBean entries, each of which may carry a nested
 * CustomStoreCardRecordAtomBean. No method computes or checks anything. Every accessor reads or
 * writes one field, so callers fill the object through the setters and read it back through the
 * getters in any order. Values stay null, zero, false or empty text until set, and objects and
 * lists are held by reference rather than copied.
 */
package com.dalmetor.member.entity;

import java.util.List;

public class CardTicketBean {

    /**
     * Null until setPagination is called; getPagination hands back that same instance, so changes
     * made through it show up here.
     */
    private PaginationBean pagination;
    /**
     * Stored as the exact list passed to setResults, not a copy, so adding to or clearing that
     * list later changes what getResults returns; null until set.
     */
    private List<ResultsBean> results;

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Carries filter values and paging counters side by side. Most filter fields are typed Object,
     * so any value type can be stored, and readers must check or cast before use. The int and
     * boolean fields start at 0 and false instead of null.
     */
    public static class PaginationBean {

        /**
         * brandId, customId and pkey are the only String fields here; the other filters below are
         * Object and start null.
         */
        private String brandId;
        /**
         * Its getter and setter sit at the end of the class, after those for hasBill.
         */
        private Object consumeRecordId;
        private Object type;
        private Object veidoo;
        private String customId;
        private Object customIds;
        private Object erpUniqueId;
        private Object recordId;
        private Object erpUniqueIds;
        private Object originalId;
        /**
         * recordIds is the only typed collection among the filters: a List<String> kept as the
         * reference given to setRecordIds, so later edits to that list are visible through
         * getRecordIds.
         */
        private List<String> recordIds;
        private Object orderBy;
        /**
         * startDate and endDate are untyped, so nothing here fixes a date format or checks that
         * start comes before end.
         */
        private Object startDate;
        private Object endDate;
        /**
         * The money bounds (inMoney, endInMoney, inFreeMoney, startInMoney, and later
         * startChargeMoney and endChargeMoney) are Object too; no order between a start value and
         * an end value is enforced.
         */
        private Object inMoney;
        private Object endInMoney;
        private Object inFreeMoney;
        private Object startInMoney;
        /**
         * The boolean flags below default to false, and their getters use the is prefix, as in
         * isRunCount and isLastPageFlag.
         */
        private boolean runCount;
        private boolean lastPageFlag;
        /**
         * The paging counters are stored as given and never derived from one another: setting
         * totalResult to 45 with showCount 20 leaves totalPage at 0 until setTotalPage(3) is
         * called, so whoever fills this object must keep them consistent.
         */
        private int currentPage;
        private int totalResult;
        private int totalPage;
        private int offset;
        /**
         * showCount and initShowCount are separate ints; changing one leaves the other untouched.
         */
        private int showCount;
        private int initShowCount;
        private boolean fastSqlMode;
        private boolean pageEnabled;
        /**
         * prePage and the two row-id fields are Object, unlike the int counters above, and start
         * null.
         */
        private Object prePage;
        private Object pageStartRowId;
        private Object pageEndRowId;
        /**
         * dataScopeAuths, storageId and shopIds are untyped as well, so a single id or a
         * collection can be stored in the same field.
         */
        private Object dataScopeAuths;
        private Object storageId;
        private Object shopIds;
        /**
         * statuss and status are two separate fields with separate accessors; setting one does not
         * touch the other.
         */
        private Object statuss;
        private Object customKeyWord;
        private String pkey;
        private Object staffId;
        private Object customName;
        private Object status;
        private Object customMobilePhone;
        private Object inType;
        private Object moneyInTypeDesc;
        private Object hasCharge;
        private Object startChargeMoney;
        private Object endChargeMoney;
        private Object hasBill;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getVeidoo() {
            return veidoo;
        }

        public void setVeidoo(Object veidoo) {
            this.veidoo = veidoo;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public Object getCustomIds() {
            return customIds;
        }

        public void setCustomIds(Object customIds) {
            this.customIds = customIds;
        }

        public Object getErpUniqueId() {
            return erpUniqueId;
        }

        public void setErpUniqueId(Object erpUniqueId) {
            this.erpUniqueId = erpUniqueId;
        }

        public Object getRecordId() {
            return recordId;
        }

        public void setRecordId(Object recordId) {
            this.recordId = recordId;
        }

        public Object getErpUniqueIds() {
            return erpUniqueIds;
        }

        public void setErpUniqueIds(Object erpUniqueIds) {
            this.erpUniqueIds = erpUniqueIds;
        }

        public Object getOriginalId() {
            return originalId;
        }

        public void setOriginalId(Object originalId) {
            this.originalId = originalId;
        }

        public List<String> getRecordIds() {
            return recordIds;
        }

        public void setRecordIds(List<String> recordIds) {
            this.recordIds = recordIds;
        }

        public Object getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(Object orderBy) {
            this.orderBy = orderBy;
        }

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public Object getInMoney() {
            return inMoney;
        }

        public void setInMoney(Object inMoney) {
            this.inMoney = inMoney;
        }

        public Object getEndInMoney() {
            return endInMoney;
        }

        public void setEndInMoney(Object endInMoney) {
            this.endInMoney = endInMoney;
        }

        public Object getInFreeMoney() {
            return inFreeMoney;
        }

        public void setInFreeMoney(Object inFreeMoney) {
            this.inFreeMoney = inFreeMoney;
        }

        public Object getStartInMoney() {
            return startInMoney;
        }

        public void setStartInMoney(Object startInMoney) {
            this.startInMoney = startInMoney;
        }

        public boolean isRunCount() {
            return runCount;
        }

        public void setRunCount(boolean runCount) {
            this.runCount = runCount;
        }

        public boolean isLastPageFlag() {
            return lastPageFlag;
        }

        public void setLastPageFlag(boolean lastPageFlag) {
            this.lastPageFlag = lastPageFlag;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalResult() {
            return totalResult;
        }

        public void setTotalResult(int totalResult) {
            this.totalResult = totalResult;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public int getInitShowCount() {
            return initShowCount;
        }

        public void setInitShowCount(int initShowCount) {
            this.initShowCount = initShowCount;
        }

        public boolean isFastSqlMode() {
            return fastSqlMode;
        }

        public void setFastSqlMode(boolean fastSqlMode) {
            this.fastSqlMode = fastSqlMode;
        }

        public boolean isPageEnabled() {
            return pageEnabled;
        }

        public void setPageEnabled(boolean pageEnabled) {
            this.pageEnabled = pageEnabled;
        }

        public Object getPrePage() {
            return prePage;
        }

        public void setPrePage(Object prePage) {
            this.prePage = prePage;
        }

        public Object getPageStartRowId() {
            return pageStartRowId;
        }

        public void setPageStartRowId(Object pageStartRowId) {
            this.pageStartRowId = pageStartRowId;
        }

        public Object getPageEndRowId() {
            return pageEndRowId;
        }

        public void setPageEndRowId(Object pageEndRowId) {
            this.pageEndRowId = pageEndRowId;
        }

        public Object getDataScopeAuths() {
            return dataScopeAuths;
        }

        public void setDataScopeAuths(Object dataScopeAuths) {
            this.dataScopeAuths = dataScopeAuths;
        }

        public Object getStorageId() {
            return storageId;
        }

        public void setStorageId(Object storageId) {
            this.storageId = storageId;
        }

        public Object getShopIds() {
            return shopIds;
        }

        public void setShopIds(Object shopIds) {
            this.shopIds = shopIds;
        }

        public Object getStatuss() {
            return statuss;
        }

        public void setStatuss(Object statuss) {
            this.statuss = statuss;
        }

        public Object getCustomKeyWord() {
            return customKeyWord;
        }

        public void setCustomKeyWord(Object customKeyWord) {
            this.customKeyWord = customKeyWord;
        }

        public String getPkey() {
            return pkey;
        }

        public void setPkey(String pkey) {
            this.pkey = pkey;
        }

        public Object getStaffId() {
            return staffId;
        }

        public void setStaffId(Object staffId) {
            this.staffId = staffId;
        }

        public Object getCustomName() {
            return customName;
        }

        public void setCustomName(Object customName) {
            this.customName = customName;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getCustomMobilePhone() {
            return customMobilePhone;
        }

        public void setCustomMobilePhone(Object customMobilePhone) {
            this.customMobilePhone = customMobilePhone;
        }

        public Object getInType() {
            return inType;
        }

        public void setInType(Object inType) {
            this.inType = inType;
        }

        public Object getMoneyInTypeDesc() {
            return moneyInTypeDesc;
        }

        public void setMoneyInTypeDesc(Object moneyInTypeDesc) {
            this.moneyInTypeDesc = moneyInTypeDesc;
        }

        public Object getHasCharge() {
            return hasCharge;
        }

        public void setHasCharge(Object hasCharge) {
            this.hasCharge = hasCharge;
        }

        public Object getStartChargeMoney() {
            return startChargeMoney;
        }

        public void setStartChargeMoney(Object startChargeMoney) {
            this.startChargeMoney = startChargeMoney;
        }

        public Object getEndChargeMoney() {
            return endChargeMoney;
        }

        public void setEndChargeMoney(Object endChargeMoney) {
            this.endChargeMoney = endChargeMoney;
        }

        public Object getHasBill() {
            return hasBill;
        }

        public void setHasBill(Object hasBill) {
            this.hasBill = hasBill;
        }

        public Object getConsumeRecordId() {
            return consumeRecordId;
        }

        public void setConsumeRecordId(Object consumeRecordId) {
            this.consumeRecordId = consumeRecordId;
        }
    }

    /**
     * One entry of the results list. Its String fields start as empty text rather than null, so
     * reading an unset field yields "", while passing null to a setter replaces that default with
     * null. The fields have no access modifier, so code in this package can read and write them
     * directly without the accessors.
     */
    public static class ResultsBean {

        String customCouponId = "";
        String couponId = "";
        String name = "";
        String beginDate = "";
        String endDate = "";
        String sourceName = "";
        /**
         * type and couponType are distinct String fields with their own accessors; nothing links
         * their values.
         */
        String type = "";
        String couponType = "";

        /**
         * Starts null, unlike the String fields. Two accessor pairs share this one field:
         * getCustomStoreCardRecordAtom and getMktCouponAtom return the same object, and
         * setCustomStoreCardRecordAtom and setMktCouponAtom both overwrite it, so the last setter
         * called wins for both names.
         */
        private CustomStoreCardRecordAtomBean mktCouponAtom;

        public String getBeginDate() {
            return beginDate;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCustomCouponId() {
            return customCouponId;
        }

        public CustomStoreCardRecordAtomBean getCustomStoreCardRecordAtom() {
            return mktCouponAtom;
        }

        public String getEndDate() {
            return endDate;
        }

        public CustomStoreCardRecordAtomBean getMktCouponAtom() {
            return mktCouponAtom;
        }

        public String getName() {
            return name;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getType() {
            return type;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setCustomCouponId(String customCouponId) {
            this.customCouponId = customCouponId;
        }

        /**
         * Writes the same field as setMktCouponAtom: after setCustomStoreCardRecordAtom(a) and
         * then setMktCouponAtom(b), both getters return b.
         */
        public void setCustomStoreCardRecordAtom(CustomStoreCardRecordAtomBean mktCouponAtom) {
            this.mktCouponAtom = mktCouponAtom;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setMktCouponAtom(CustomStoreCardRecordAtomBean mktCouponAtom) {
            this.mktCouponAtom = mktCouponAtom;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Nested value type for a result's attached record, distinct from the package's top-level
         * CustomStoreCardRecordAtom. It holds rule text, an introduction and a double amount, with
         * no money objects or ids. Being static, it can be created without a ResultsBean instance.
         */
        public static class CustomStoreCardRecordAtomBean {

            /**
             * type is an int defaulting to 0, while ResultsBean's own type is a String defaulting
             * to empty text; the two are independent values.
             */
            int type;
            String couponRuleContent = "";
            String introduction = "";
            /**
             * Stored as a double starting at 0.0, so fractional amounts carry binary
             * floating-point rounding; for example, 0.1 is not held exactly.
             */
            double preferential = 0.0d;

            public String getCouponRuleContent() {
                return couponRuleContent;
            }

            public String getIntroduction() {
                return introduction;
            }

            public double getPreferential() {
                return preferential;
            }

            public int getType() {
                return type;
            }

            public void setCouponRuleContent(String couponRuleContent) {
                this.couponRuleContent = couponRuleContent;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setPreferential(double preferential) {
                this.preferential = preferential;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
