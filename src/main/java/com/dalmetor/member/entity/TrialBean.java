/*
 * Models one page of try-on results: a PaginationBean carrying page and filter values, and a List
 * of ResultsBean rows. Each row nests a BrandSkuSimpleDtoBean with product data and its
 * SalePriceBean and SuggestPriceBean, a CustomTryOnRecordsAtomBean with the try-on record, and a
 * storage name. All nested types are public static classes, so they can be built on their own, for
 * example new TrialBean.ResultsBean(). Every member is a plain field with a getter and setter; no
 * method computes, checks or links values across fields.
 */
package com.dalmetor.member.entity;

import java.util.List;

/**
 * Neither this class nor its nested classes implement Serializable, so writing an instance with
 * ObjectOutputStream throws NotSerializableException.
 */
public class TrialBean {

    /**
     * Null until setPagination runs, so reading page values through it needs a null check first.
     */
    private PaginationBean pagination;
    /**
     * Stored by reference: the list passed to setResults is the one getResults hands back, so
     * adding or removing rows through either changes what this bean holds.
     */
    private List<ResultsBean> results;

    public PaginationBean getPagination() {
        return pagination;
    }

    /**
     * Returns null rather than an empty list when no list was set, so a for-each loop over the
     * result throws NullPointerException in that case.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Page and filter values side by side, each independent: setting currentPage, showCount or
     * totalResult does not update offset, prePage, totalPage or lastPageFlag. For example, with
     * totalResult 45 and showCount 10, totalPage reads 5 only if 5 was stored; otherwise it keeps
     * its old value, 0 by default.
     */
    public static class PaginationBean {

        /**
         * Typed Object, like brandSkuId, brandSpuId and several fields below, so any value type
         * can be stored; check with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object brandId;
        private Object brandSkuId;
        private Object brandSpuId;
        /**
         * Defaults to 0, and the setter accepts any int, negatives included, with no check against
         * totalPage.
         */
        private int currentPage;
        /**
         * A String, while staffId and storageId are Object, so the two kinds are read differently.
         */
        private String customId;
        private Object dataScopeAuths;
        /**
         * Defaults to false, as do lastPageFlag, pageEnabled and runCount, so an unfilled bean
         * reports all four as false.
         */
        private boolean fastSqlMode;
        /**
         * Kept apart from showCount; neither is copied to or checked against the other.
         */
        private int initShowCount;
        /**
         * Not derived from currentPage and totalPage: with both at 5 it still reads false unless
         * setLastPageFlag(true) was called.
         */
        private boolean lastPageFlag;
        /**
         * Plain int with no lower bound; a stored 0 looks the same as a value that was never set.
         */
        private int offset;
        /**
         * Typed Object even though sortName and sortType are Strings; the three are stored with no
         * check that they agree.
         */
        private Object orderBy;
        private boolean pageEnabled;
        /**
         * The start and end row ids are both Object and are not ordered or compared by this class.
         */
        private Object pageEndRowId;
        private Object pageStartRowId;
        private String pkey;
        /**
         * Not computed from currentPage; it reads back only the value last passed to setPrePage, 0
         * by default.
         */
        private int prePage;
        private boolean runCount;
        /**
         * Defaults to 0, so integer division such as totalResult / showCount throws
         * ArithmeticException while it is still unset.
         */
        private int showCount;
        /**
         * Both sort fields are free text with no allowed-value check, so any casing or spelling is
         * kept as given.
         */
        private String sortName;
        private String sortType;
        private Object staffId;
        private Object storageId;
        private int totalPage;
        /**
         * An int, so it cannot exceed Integer.MAX_VALUE; the setter does no range check.
         */
        private int totalResult;
        /**
         * A String, while tryOnDesc and tryOndId below are Object; in CustomTryOnRecordsAtomBean
         * all three are Strings.
         */
        private String tryOnDate;
        private Object tryOnDesc;
        private Object tryOndId;
        private Object veidoo;

        public Object getBrandId() {
            return brandId;
        }

        public Object getBrandSkuId() {
            return brandSkuId;
        }

        public Object getBrandSpuId() {
            return brandSpuId;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public String getCustomId() {
            return customId;
        }

        public Object getDataScopeAuths() {
            return dataScopeAuths;
        }

        public int getInitShowCount() {
            return initShowCount;
        }

        public int getOffset() {
            return offset;
        }

        public Object getOrderBy() {
            return orderBy;
        }

        public Object getPageEndRowId() {
            return pageEndRowId;
        }

        public Object getPageStartRowId() {
            return pageStartRowId;
        }

        public String getPkey() {
            return pkey;
        }

        public int getPrePage() {
            return prePage;
        }

        /**
         * Reads back showCount as stored; it does not fall back to initShowCount when showCount is
         * 0.
         */
        public int getShowCount() {
            return showCount;
        }

        public String getSortName() {
            return sortName;
        }

        public String getSortType() {
            return sortType;
        }

        public Object getStaffId() {
            return staffId;
        }

        public Object getStorageId() {
            return storageId;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalResult() {
            return totalResult;
        }

        public String getTryOnDate() {
            return tryOnDate;
        }

        public Object getTryOnDesc() {
            return tryOnDesc;
        }

        public Object getTryOndId() {
            return tryOndId;
        }

        public Object getVeidoo() {
            return veidoo;
        }

        public boolean isFastSqlMode() {
            return fastSqlMode;
        }

        public boolean isLastPageFlag() {
            return lastPageFlag;
        }

        public boolean isPageEnabled() {
            return pageEnabled;
        }

        public boolean isRunCount() {
            return runCount;
        }

        /**
         * Each setter in PaginationBean assigns its argument as passed, with no null, range or
         * format check.
         */
        public void setBrandId(Object brandId) {
            this.brandId = brandId;
        }

        public void setBrandSkuId(Object brandSkuId) {
            this.brandSkuId = brandSkuId;
        }

        public void setBrandSpuId(Object brandSpuId) {
            this.brandSpuId = brandSpuId;
        }

        /**
         * Leaves offset, prePage and lastPageFlag untouched; they stay consistent with the new
         * page only if they are set too.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public void setDataScopeAuths(Object dataScopeAuths) {
            this.dataScopeAuths = dataScopeAuths;
        }

        public void setFastSqlMode(boolean fastSqlMode) {
            this.fastSqlMode = fastSqlMode;
        }

        public void setInitShowCount(int initShowCount) {
            this.initShowCount = initShowCount;
        }

        public void setLastPageFlag(boolean lastPageFlag) {
            this.lastPageFlag = lastPageFlag;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setOrderBy(Object orderBy) {
            this.orderBy = orderBy;
        }

        public void setPageEnabled(boolean pageEnabled) {
            this.pageEnabled = pageEnabled;
        }

        public void setPageEndRowId(Object pageEndRowId) {
            this.pageEndRowId = pageEndRowId;
        }

        public void setPageStartRowId(Object pageStartRowId) {
            this.pageStartRowId = pageStartRowId;
        }

        public void setPkey(String pkey) {
            this.pkey = pkey;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setRunCount(boolean runCount) {
            this.runCount = runCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public void setStaffId(Object staffId) {
            this.staffId = staffId;
        }

        public void setStorageId(Object storageId) {
            this.storageId = storageId;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Leaves totalPage as it was; the two agree only when both are set.
         */
        public void setTotalResult(int totalResult) {
            this.totalResult = totalResult;
        }

        public void setTryOnDate(String tryOnDate) {
            this.tryOnDate = tryOnDate;
        }

        public void setTryOnDesc(Object tryOnDesc) {
            this.tryOnDesc = tryOnDesc;
        }

        public void setTryOndId(Object tryOndId) {
            this.tryOndId = tryOndId;
        }

        public void setVeidoo(Object veidoo) {
            this.veidoo = veidoo;
        }
    }

    /**
     * One result row: a product summary, the try-on record and a storage name, each set separately
     * and null until set.
     */
    public static class ResultsBean {

        /**
         * Typed Object; nothing in this class reads or converts it.
         */
        private Object atoms;
        private BrandSkuSimpleDtoBean brandSkuSimpleDto;
        private CustomTryOnRecordsAtomBean customTryOnRecordsAtom;
        private String storageName;

        public Object getAtoms() {
            return atoms;
        }

        /**
         * Null until set, so a chained call such as getBrandSkuSimpleDto().getTitle() throws
         * NullPointerException on a row whose product was never filled.
         */
        public BrandSkuSimpleDtoBean getBrandSkuSimpleDto() {
            return brandSkuSimpleDto;
        }

        public CustomTryOnRecordsAtomBean getCustomTryOnRecordsAtom() {
            return customTryOnRecordsAtom;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setAtoms(Object atoms) {
            this.atoms = atoms;
        }

        public void setBrandSkuSimpleDto(BrandSkuSimpleDtoBean brandSkuSimpleDto) {
            this.brandSkuSimpleDto = brandSkuSimpleDto;
        }

        public void setCustomTryOnRecordsAtom(CustomTryOnRecordsAtomBean customTryOnRecordsAtom) {
            this.customTryOnRecordsAtom = customTryOnRecordsAtom;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        /**
         * Product summary for a row: ids, codes, picture URL, title, counts and two prices, each
         * price alongside a separate Str field.
         */
        public static class BrandSkuSimpleDtoBean {

            /**
             * Defaults to 0 and accepts any int; neither auctionCount nor storeStock is checked
             * for negatives.
             */
            private int auctionCount;
            private String brandSkuId;
            private String brandSpuId;
            private String picUrl;
            /**
             * The structured salePrice and salePriceStr are separate fields; setting one does not
             * fill or update the other.
             */
            private SalePriceBean salePrice;
            /**
             * Typed Object, whereas suggestPriceStr is a String, so the two Str fields need
             * different handling.
             */
            private Object salePriceStr;
            private String saleProperties;
            private String skuMerchantCode;
            private String spuMerchantCode;
            private String standardCode;
            private int storeStock;
            /**
             * Stored independently of suggestPriceStr, in the same way as the sale price pair.
             */
            private SuggestPriceBean suggestPrice;
            private String suggestPriceStr;
            private String title;

            public int getAuctionCount() {
                return auctionCount;
            }

            public String getBrandSkuId() {
                return brandSkuId;
            }

            public String getBrandSpuId() {
                return brandSpuId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public SalePriceBean getSalePrice() {
                return salePrice;
            }

            public Object getSalePriceStr() {
                return salePriceStr;
            }

            public String getSaleProperties() {
                return saleProperties;
            }

            public String getSkuMerchantCode() {
                return skuMerchantCode;
            }

            public String getSpuMerchantCode() {
                return spuMerchantCode;
            }

            public String getStandardCode() {
                return standardCode;
            }

            public int getStoreStock() {
                return storeStock;
            }

            public SuggestPriceBean getSuggestPrice() {
                return suggestPrice;
            }

            public String getSuggestPriceStr() {
                return suggestPriceStr;
            }

            public String getTitle() {
                return title;
            }

            public void setAuctionCount(int auctionCount) {
                this.auctionCount = auctionCount;
            }

            public void setBrandSkuId(String brandSkuId) {
                this.brandSkuId = brandSkuId;
            }

            public void setBrandSpuId(String brandSpuId) {
                this.brandSpuId = brandSpuId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setSalePrice(SalePriceBean salePrice) {
                this.salePrice = salePrice;
            }

            public void setSalePriceStr(Object salePriceStr) {
                this.salePriceStr = salePriceStr;
            }

            public void setSaleProperties(String saleProperties) {
                this.saleProperties = saleProperties;
            }

            public void setSkuMerchantCode(String skuMerchantCode) {
                this.skuMerchantCode = skuMerchantCode;
            }

            public void setSpuMerchantCode(String spuMerchantCode) {
                this.spuMerchantCode = spuMerchantCode;
            }

            public void setStandardCode(String standardCode) {
                this.standardCode = standardCode;
            }

            public void setStoreStock(int storeStock) {
                this.storeStock = storeStock;
            }

            public void setSuggestPrice(SuggestPriceBean suggestPrice) {
                this.suggestPrice = suggestPrice;
            }

            public void setSuggestPriceStr(String suggestPriceStr) {
                this.suggestPriceStr = suggestPriceStr;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Money value split over several fields that nothing keeps in step: calling
             * setAmount(12.5) leaves cent at its old value, 0 by default.
             */
            public static class SalePriceBean {

                /**
                 * A double, so decimals are held in binary floating point; for example 0.1 + 0.2
                 * gives 0.30000000000000004, not 0.3.
                 */
                private double amount;
                private int cent;
                /**
                 * Stored as an int and not used in any computation in this class.
                 */
                private int centFactor;
                /**
                 * currency and currencyCode are both free Strings with no check that they match.
                 */
                private String currency;
                private String currencyCode;

                public double getAmount() {
                    return amount;
                }

                public int getCent() {
                    return cent;
                }

                public int getCentFactor() {
                    return centFactor;
                }

                public String getCurrency() {
                    return currency;
                }

                public String getCurrencyCode() {
                    return currencyCode;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                /**
                 * Assigns cent only; amount is not recalculated from it.
                 */
                public void setCent(int cent) {
                    this.cent = cent;
                }

                public void setCentFactor(int centFactor) {
                    this.centFactor = centFactor;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setCurrencyCode(String currencyCode) {
                    this.currencyCode = currencyCode;
                }
            }

            /**
             * Has the same five fields as SalePriceBean but is a distinct type, so an instance of
             * one cannot be assigned to a field of the other; copying needs field-by-field calls.
             */
            public static class SuggestPriceBean {

                private double amount;
                private int cent;
                private int centFactor;
                private String currency;
                private String currencyCode;

                public double getAmount() {
                    return amount;
                }

                public int getCent() {
                    return cent;
                }

                public int getCentFactor() {
                    return centFactor;
                }

                public String getCurrency() {
                    return currency;
                }

                public String getCurrencyCode() {
                    return currencyCode;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setCent(int cent) {
                    this.cent = cent;
                }

                public void setCentFactor(int centFactor) {
                    this.centFactor = centFactor;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setCurrencyCode(String currencyCode) {
                    this.currencyCode = currencyCode;
                }
            }
        }

        /**
         * Try-on record for a row. Its ids and description are Strings, while the same-named
         * fields in PaginationBean are partly Object, so values moved between the two need
         * conversion.
         */
        public static class CustomTryOnRecordsAtomBean {

            private String brandId;
            private String brandSkuId;
            private String brandSpuId;
            private String customId;
            /**
             * spuName and spuUrl are Object, unlike the String fields around them; cast after an
             * instanceof check.
             */
            private Object spuName;
            private Object spuUrl;
            private String staffId;
            private String staffName;
            private String standardCode;
            /**
             * A String with no format check; compareTo orders values by characters, which matches
             * date order only when every value uses the same fixed-width format.
             */
            private String tryOnDate;
            private String tryOnDesc;
            private String tryOndId;
            /**
             * Color and size are free text, stored as given.
             */
            private String tryonColor;
            private String tryonSize;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandSkuId() {
                return brandSkuId;
            }

            public String getBrandSpuId() {
                return brandSpuId;
            }

            public String getCustomId() {
                return customId;
            }

            public Object getSpuName() {
                return spuName;
            }

            public Object getSpuUrl() {
                return spuUrl;
            }

            public String getStaffId() {
                return staffId;
            }

            public String getStaffName() {
                return staffName;
            }

            public String getStandardCode() {
                return standardCode;
            }

            public String getTryOnDate() {
                return tryOnDate;
            }

            public String getTryOnDesc() {
                return tryOnDesc;
            }

            public String getTryOndId() {
                return tryOndId;
            }

            public String getTryonColor() {
                return tryonColor;
            }

            public String getTryonSize() {
                return tryonSize;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setBrandSkuId(String brandSkuId) {
                this.brandSkuId = brandSkuId;
            }

            public void setBrandSpuId(String brandSpuId) {
                this.brandSpuId = brandSpuId;
            }

            public void setCustomId(String customId) {
                this.customId = customId;
            }

            public void setSpuName(Object spuName) {
                this.spuName = spuName;
            }

            public void setSpuUrl(Object spuUrl) {
                this.spuUrl = spuUrl;
            }

            public void setStaffId(String staffId) {
                this.staffId = staffId;
            }

            public void setStaffName(String staffName) {
                this.staffName = staffName;
            }

            public void setStandardCode(String standardCode) {
                this.standardCode = standardCode;
            }

            public void setTryOnDate(String tryOnDate) {
                this.tryOnDate = tryOnDate;
            }

            public void setTryOnDesc(String tryOnDesc) {
                this.tryOnDesc = tryOnDesc;
            }

            public void setTryOndId(String tryOndId) {
                this.tryOndId = tryOndId;
            }

            public void setTryonColor(String tryonColor) {
                this.tryonColor = tryonColor;
            }

            /**
             * Like every setter in this class, it assigns the argument with no check, so passing
             * null clears the value.
             */
            public void setTryonSize(String tryonSize) {
                this.tryonSize = tryonSize;
            }
        }
    }
}
