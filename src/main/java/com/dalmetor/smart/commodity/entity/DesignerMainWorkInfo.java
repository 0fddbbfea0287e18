/*
 * Holds a nested, mutable tree of values and computes nothing itself. The root owns one result
 * bean, which owns one pagination bean and a list of result beans. Each result bean owns a
 * commission bean and a brand SPU bean, and the SPU bean owns six money beans that share the same
 * five fields. Data goes in only through setters and comes out only through getters, each storing
 * or returning exactly the reference or primitive it was given. There are no static fields and no
 * required call order, but any field never set reads back as null, zero or false.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

/**
 * Root of the tree, holding a single ResultObjectBean reference. It stays null until
 * setResultObject is called, so a caller must check it before reaching pagination or results, or a
 * NullPointerException follows.
 */
public class DesignerMainWorkInfo {
    private ResultObjectBean resultObject;
    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned bean
     * show up when this object is read again.
     */
    public ResultObjectBean getResultObject() {
        return resultObject;
    }
    /**
     * Accepts null and replaces the previous reference outright. The old ResultObjectBean is not
     * changed and stays usable by anyone still holding it.
     */
    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }
    /**
     * As a static nested class it can be built with new DesignerMainWorkInfo.ResultObjectBean()
     * without any outer instance. It pairs a PaginationBean with a list of ResultsBean, but
     * nothing ties the list size to the counts stored in the pagination bean.
     */
    public static class ResultObjectBean {
        /**
         * Null until setPagination is called; no default PaginationBean is created.
         */
        private PaginationBean pagination;
        /**
         * Held by reference. The list passed to setResults is the very list later returned, so the
         * list and this field are shared with the caller.
         */
        private List<ResultsBean> results;

        /**
         * Returns null if setPagination was never called or was called with null.
         */
        public PaginationBean getPagination() {
            return pagination;
        }

        /**
         * Returns the same list object given to setResults, or null if none was set. An empty list
         * and a null list are different states here, so check for null before iterating.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        /**
         * Stores the caller's list without copying. For example, pass a list of two entries, then
         * add a third to that same list: getResults().size() now gives 3, though setResults was
         * called only once.
         */
        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * A flat holder of settings and counters in which no method derives one field from
         * another. For example, after setTotalResult(45) and setShowCount(10), getTotalPage()
         * still returns whatever was last set, 0 by default, not 5.
         */
        public static class PaginationBean {
            /**
             * Defaults to false until set; there is no separate state for "not set".
             */
            private boolean fastSqlMode;
            /**
             * Null by default, like every String field in this tree.
             */
            private String pkey;
            /**
             * Like the other int fields here, defaults to 0, and an explicit 0 cannot be told
             * apart from a value never set.
             */
            private int initShowCount;
            private int currentPage;
            /**
             * Typed int rather than boolean, so any int is stored, not just two states. Its getter
             * therefore uses the get prefix rather than is.
             */
            private int isMainPic;
            private int totalPage;
            private boolean needPic;
            /**
             * Not checked against the length of the results list held by ResultObjectBean; the two
             * are set separately.
             */
            private int totalResult;
            private int showCount;
            private String storageId;
            private String refType;
            private boolean pageEnabled;
            private String sortName;
            private String brandId;
            private int mode;
            /**
             * Stored independently of currentPage and showCount. Setting currentPage does not move
             * offset, and the reverse.
             */
            private int offset;
            private String userId;
            /**
             * Typed Object here, while BrandSpuBean keeps a field of the same name as a String. A
             * caller reading it must test with instanceof before casting, or a mismatched cast
             * throws ClassCastException.
             */
            private Object brandSpuId;
            private int spuStateEnum;
            private String sortType;
            /**
             * Object-typed, so whatever was set comes back with no conversion; a String title
             * would need a cast.
             */
            private Object spuTitle;
            private int spuStatus;
            /**
             * Object-typed, so it can hold any kind of collection, array or single value. Only the
             * caller's casts decide how it is read.
             */
            private Object spuIds;

            /**
             * A boolean getter with the is prefix, so bean introspection names the property
             * fastSqlMode, matching the field.
             */
            public boolean isFastSqlMode() {
                return fastSqlMode;
            }

            public String getPkey() {
                return pkey;
            }

            public int getInitShowCount() {
                return initShowCount;
            }

            /**
             * No bounds check on read or write. A negative page, or one larger than totalPage, is
             * returned exactly as stored.
             */
            public int getCurrentPage() {
                return currentPage;
            }

            public int getIsMainPic() {
                return isMainPic;
            }

            /**
             * Returns the stored number, not one computed from totalResult and showCount.
             */
            public int getTotalPage() {
                return totalPage;
            }

            public boolean isNeedPic() {
                return needPic;
            }

            public int getTotalResult() {
                return totalResult;
            }

            public int getShowCount() {
                return showCount;
            }

            public String getStorageId() {
                return storageId;
            }

            public String getRefType() {
                return refType;
            }

            public boolean isPageEnabled() {
                return pageEnabled;
            }

            public String getSortName() {
                return sortName;
            }

            public String getBrandId() {
                return brandId;
            }

            public int getMode() {
                return mode;
            }

            public int getOffset() {
                return offset;
            }

            public String getUserId() {
                return userId;
            }

            public Object getBrandSpuId() {
                return brandSpuId;
            }

            public int getSpuStateEnum() {
                return spuStateEnum;
            }

            public String getSortType() {
                return sortType;
            }

            public Object getSpuTitle() {
                return spuTitle;
            }

            public int getSpuStatus() {
                return spuStatus;
            }

            public Object getSpuIds() {
                return spuIds;
            }

            /**
             * None of the setters in this class validate input; each assigns the argument
             * directly.
             */
            public void setFastSqlMode(boolean fastSqlMode) {
                this.fastSqlMode = fastSqlMode;
            }

            public void setPkey(String pkey) {
                this.pkey = pkey;
            }

            public void setInitShowCount(int initShowCount) {
                this.initShowCount = initShowCount;
            }

            /**
             * Accepts any int, including 0, negatives or values past totalPage.
             */
            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setIsMainPic(int isMainPic) {
                this.isMainPic = isMainPic;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setNeedPic(boolean needPic) {
                this.needPic = needPic;
            }

            public void setTotalResult(int totalResult) {
                this.totalResult = totalResult;
            }

            /**
             * Zero is accepted. Nothing in this class divides by showCount, so zero raises no
             * error here.
             */
            public void setShowCount(int showCount) {
                this.showCount = showCount;
            }

            public void setStorageId(String storageId) {
                this.storageId = storageId;
            }

            public void setRefType(String refType) {
                this.refType = refType;
            }

            public void setPageEnabled(boolean pageEnabled) {
                this.pageEnabled = pageEnabled;
            }

            public void setSortName(String sortName) {
                this.sortName = sortName;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            /**
             * Stores the offset as given; it is not recomputed from currentPage times showCount.
             */
            public void setOffset(int offset) {
                this.offset = offset;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Accepts any object or null, because the field is typed Object.
             */
            public void setBrandSpuId(Object brandSpuId) {
                this.brandSpuId = brandSpuId;
            }

            public void setSpuStateEnum(int spuStateEnum) {
                this.spuStateEnum = spuStateEnum;
            }

            public void setSortType(String sortType) {
                this.sortType = sortType;
            }

            public void setSpuTitle(Object spuTitle) {
                this.spuTitle = spuTitle;
            }

            public void setSpuStatus(int spuStatus) {
                this.spuStatus = spuStatus;
            }

            public void setSpuIds(Object spuIds) {
                this.spuIds = spuIds;
            }
        }

        /**
         * One entry of the results list. It mixes String, int and Object fields with two nested
         * beans, and every reference field starts as null.
         */
        public static class ResultsBean {
            /**
             * Typed Object here but int in both PaginationBean and BrandSpuBean. Nothing copies
             * values between these three fields.
             */
            private Object spuStatus;
            private Object brandSpuBuffCatDtos;
            /**
             * Kept as text and never parsed by this class, so a non-numeric string is stored and
             * returned unchanged.
             */
            private String brandShopStock;
            private String season;
            /**
             * An int, not a boolean, so values other than 0 and 1 are kept as given.
             */
            private int isAddCollection;
            /**
             * Object-typed, so any structure or null is held as is.
             */
            private Object buffCatIds;
            private String brandWechatmallSaleCount;
            private Object statusInStorageName;
            /**
             * Text, like the other count fields in this bean; the class does no arithmetic on it.
             */
            private String brandShopSaleCount;
            private int isPartakeObject;
            private Object brandName;
            /**
             * Its type is ResultsBean.CommissionAmountBean, which is distinct from the same-named
             * class nested inside BrandSpuBean, even though their fields match.
             */
            private CommissionAmountBean commissionAmount;
            private Object activityContent;
            /**
             * Null until setBrandSpu is called. All nested price data is reached through this
             * reference.
             */
            private BrandSpuBean brandSpu;
            /**
             * Height and width are both Object-typed and stored separately from mainPicUrl.
             * Nothing checks that the three describe the same picture.
             */
            private Object mainPicHeight;
            private Object mainPicWidth;
            private String mainPicUrl;
            private String catName;
            /**
             * Stored separately from catName, and nothing keeps the two consistent.
             */
            private String catNameList;
            private String brandWechatmallStock;
            private String year;

            public Object getSpuStatus() {
                return spuStatus;
            }

            public Object getBrandSpuBuffCatDtos() {
                return brandSpuBuffCatDtos;
            }

            public String getBrandShopStock() {
                return brandShopStock;
            }

            public String getSeason() {
                return season;
            }

            public int getIsAddCollection() {
                return isAddCollection;
            }

            public Object getBuffCatIds() {
                return buffCatIds;
            }

            public String getBrandWechatmallSaleCount() {
                return brandWechatmallSaleCount;
            }

            public Object getStatusInStorageName() {
                return statusInStorageName;
            }

            public String getBrandShopSaleCount() {
                return brandShopSaleCount;
            }

            public int getIsPartakeObject() {
                return isPartakeObject;
            }

            public Object getBrandName() {
                return brandName;
            }

            /**
             * Returns the ResultsBean-level commission bean, never the one held inside brandSpu.
             */
            public CommissionAmountBean getCommissionAmount() {
                return commissionAmount;
            }

            public Object getActivityContent() {
                return activityContent;
            }

            /**
             * Returns null until a BrandSpuBean is set, so chained calls such as
             * getBrandSpu().getTitle() need a null check first.
             */
            public BrandSpuBean getBrandSpu() {
                return brandSpu;
            }

            public Object getMainPicHeight() {
                return mainPicHeight;
            }

            public Object getMainPicWidth() {
                return mainPicWidth;
            }

            public String getMainPicUrl() {
                return mainPicUrl;
            }

            public String getCatName() {
                return catName;
            }

            public String getCatNameList() {
                return catNameList;
            }

            public String getBrandWechatmallStock() {
                return brandWechatmallStock;
            }

            public String getYear() {
                return year;
            }

            /**
             * Accepts any object, for example an Integer or a String. A later reader must cast to
             * whatever type was stored.
             */
            public void setSpuStatus(Object spuStatus) {
                this.spuStatus = spuStatus;
            }

            public void setBrandSpuBuffCatDtos(Object brandSpuBuffCatDtos) {
                this.brandSpuBuffCatDtos = brandSpuBuffCatDtos;
            }

            /**
             * The string is stored as given, with no trimming or numeric check.
             */
            public void setBrandShopStock(String brandShopStock) {
                this.brandShopStock = brandShopStock;
            }

            public void setSeason(String season) {
                this.season = season;
            }

            public void setIsAddCollection(int isAddCollection) {
                this.isAddCollection = isAddCollection;
            }

            public void setBuffCatIds(Object buffCatIds) {
                this.buffCatIds = buffCatIds;
            }

            public void setBrandWechatmallSaleCount(String brandWechatmallSaleCount) {
                this.brandWechatmallSaleCount = brandWechatmallSaleCount;
            }

            public void setStatusInStorageName(Object statusInStorageName) {
                this.statusInStorageName = statusInStorageName;
            }

            public void setBrandShopSaleCount(String brandShopSaleCount) {
                this.brandShopSaleCount = brandShopSaleCount;
            }

            public void setIsPartakeObject(int isPartakeObject) {
                this.isPartakeObject = isPartakeObject;
            }

            public void setBrandName(Object brandName) {
                this.brandName = brandName;
            }

            /**
             * Only ResultsBean.CommissionAmountBean fits here. Passing a
             * BrandSpuBean.CommissionAmountBean fails to compile, because the two classes are
             * unrelated despite their identical fields.
             */
            public void setCommissionAmount(CommissionAmountBean commissionAmount) {
                this.commissionAmount = commissionAmount;
            }

            public void setActivityContent(Object activityContent) {
                this.activityContent = activityContent;
            }

            /**
             * Replaces the whole SPU bean reference. The previous bean, along with its price
             * beans, is simply no longer referenced from here.
             */
            public void setBrandSpu(BrandSpuBean brandSpu) {
                this.brandSpu = brandSpu;
            }

            public void setMainPicHeight(Object mainPicHeight) {
                this.mainPicHeight = mainPicHeight;
            }

            public void setMainPicWidth(Object mainPicWidth) {
                this.mainPicWidth = mainPicWidth;
            }

            /**
             * The URL is stored as text. It is not checked for format, and its width and height
             * fields are not updated.
             */
            public void setMainPicUrl(String mainPicUrl) {
                this.mainPicUrl = mainPicUrl;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public void setCatNameList(String catNameList) {
                this.catNameList = catNameList;
            }

            public void setBrandWechatmallStock(String brandWechatmallStock) {
                this.brandWechatmallStock = brandWechatmallStock;
            }

            public void setYear(String year) {
                this.year = year;
            }

            /**
             * Money holder in which amount is text while cent and centFactor are ints. Each setter
             * touches only its own field, so setAmount("1.00") leaves getCent() at its old value,
             * 0 by default.
             */
            public static class CommissionAmountBean {
                private String amount;
                /**
                 * An int caps at 2147483647. A larger count cannot be held in this field.
                 */
                private int cent;
                /**
                 * Stored as given and defaulting to 0. Nothing in the class divides by it or
                 * multiplies with it.
                 */
                private int centFactor;
                private String currency;
                /**
                 * Set separately from currency, and nothing checks that the two agree.
                 */
                private String currencyCode;

                /**
                 * Returns the exact string that was set, with no formatting or rounding.
                 */
                public String getAmount() {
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

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                /**
                 * Does not change amount. Keeping cent and amount consistent is left to whoever
                 * fills the bean.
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
             * Largest bean in the tree. Inside its body the unqualified name CommissionAmountBean
             * refers to its own nested class, which shadows the ResultsBean one, so every such use
             * here means BrandSpuBean.CommissionAmountBean.
             */
            public static class BrandSpuBean {
                /**
                 * A String here, while PaginationBean declares a field of the same name as Object.
                 */
                private String brandSpuId;
                private int spuInStorageStatus;
                private int collectionGroupNb;
                private Object confirmDate;
                private Object remark;
                /**
                 * Boolean field whose name already starts with is. Its accessors isIsBuffCat and
                 * setIsBuffCat therefore carry a doubled prefix.
                 */
                private boolean isBuffCat;
                private Object canFitting;
                private Object status;
                /**
                 * An int here but Object in ResultsBean. The two are separate fields that are
                 * never synchronized.
                 */
                private int spuStatus;
                private int commissionMode;
                private String tagsName;
                private Object standardCode;
                private Object erpUniqueId;
                /**
                 * Held as text. Nothing computes commissionAmount from this rate or checks that
                 * the two agree.
                 */
                private String commissionRate;
                /**
                 * Resolves to BrandSpuBean.CommissionAmountBean because of the shadowing described
                 * on the class.
                 */
                private CommissionAmountBean commissionAmount;
                private Object officialInfo;
                private String mainPicId;
                private String childBrandId;
                private Object adMessage;
                private String extendForIndex;
                private String merchantCode;
                /**
                 * A long, so values beyond the int range fit. It defaults to 0 when never set.
                 */
                private long modifiedTime;
                private Object integrity;
                private Object relation;
                private String mainPropVals;
                private String ranges;
                /**
                 * Object-typed and independent of modifiedTime. Setting one does not change the
                 * other.
                 */
                private Object lastModifyTime;
                private String catId;
                private String brandId;
                /**
                 * One of six money fields in this bean, each with its own nested class type.
                 */
                private SuggestPriceBean suggestPrice;
                private String year;
                private String title;
                private int distributedCount;
                private String tags;
                private int auctionCount;
                /**
                 * Boolean with an is-prefixed name, read through isIsDist.
                 */
                private boolean isDist;
                private String brandPicBusinessId;
                /**
                 * Average, maximum and minimum are set separately. Nothing checks that minPrice is
                 * at most avgPrice, or that avgPrice is at most maxPrice.
                 */
                private AvgPriceBean avgPrice;
                private MaxPriceBean maxPrice;
                private MinPriceBean minPrice;
                /**
                 * A long that defaults to 0. It is separate from createTime and modifiedTime.
                 */
                private long marketTime;
                private Object templateId;
                private Object mobileBuffCatId;
                private SalePriceBean salePrice;
                private Object erpBuffCatId;
                private Object spuType;
                /**
                 * A long that defaults to 0; the class never compares it to any other time field.
                 */
                private long createTime;
                private int saledCount;
                private String season;
                /**
                 * The name is used as spelled, and the getter and setter keep the same spelling.
                 * Renaming only one of the three would break the getter and setter pair.
                 */
                private Object popuplrity;
                private Object salesPromotion;

                public String getBrandSpuId() {
                    return brandSpuId;
                }

                public int getSpuInStorageStatus() {
                    return spuInStorageStatus;
                }

                public int getCollectionGroupNb() {
                    return collectionGroupNb;
                }

                public Object getConfirmDate() {
                    return confirmDate;
                }

                public Object getRemark() {
                    return remark;
                }

                /**
                 * Under JavaBeans naming, isIsBuffCat with setIsBuffCat exposes a boolean property
                 * named isBuffCat, matching the field. Renaming the field alone leaves the
                 * accessor names unchanged.
                 */
                public boolean isIsBuffCat() {
                    return isBuffCat;
                }

                public Object getCanFitting() {
                    return canFitting;
                }

                public Object getStatus() {
                    return status;
                }

                public int getSpuStatus() {
                    return spuStatus;
                }

                public int getCommissionMode() {
                    return commissionMode;
                }

                public String getTagsName() {
                    return tagsName;
                }

                public Object getStandardCode() {
                    return standardCode;
                }

                public Object getErpUniqueId() {
                    return erpUniqueId;
                }

                public String getCommissionRate() {
                    return commissionRate;
                }

                /**
                 * Returns the inner, SPU-level commission bean, not the one held by the enclosing
                 * ResultsBean.
                 */
                public CommissionAmountBean getCommissionAmount() {
                    return commissionAmount;
                }

                public Object getOfficialInfo() {
                    return officialInfo;
                }

                public String getMainPicId() {
                    return mainPicId;
                }

                public String getChildBrandId() {
                    return childBrandId;
                }

                public Object getAdMessage() {
                    return adMessage;
                }

                public String getExtendForIndex() {
                    return extendForIndex;
                }

                public String getMerchantCode() {
                    return merchantCode;
                }

                /**
                 * Returns 0 if never set, which cannot be told apart from an explicit 0.
                 */
                public long getModifiedTime() {
                    return modifiedTime;
                }

                public Object getIntegrity() {
                    return integrity;
                }

                public Object getRelation() {
                    return relation;
                }

                public String getMainPropVals() {
                    return mainPropVals;
                }

                public String getRanges() {
                    return ranges;
                }

                public Object getLastModifyTime() {
                    return lastModifyTime;
                }

                public String getCatId() {
                    return catId;
                }

                public String getBrandId() {
                    return brandId;
                }

                public SuggestPriceBean getSuggestPrice() {
                    return suggestPrice;
                }

                public String getYear() {
                    return year;
                }

                public String getTitle() {
                    return title;
                }

                public int getDistributedCount() {
                    return distributedCount;
                }

                public String getTags() {
                    return tags;
                }

                public int getAuctionCount() {
                    return auctionCount;
                }

                /**
                 * Same doubled prefix as isIsBuffCat. Bean introspection names this property
                 * isDist.
                 */
                public boolean isIsDist() {
                    return isDist;
                }

                public String getBrandPicBusinessId() {
                    return brandPicBusinessId;
                }

                /**
                 * Returns null unless setAvgPrice was called; the same holds for the max, min,
                 * suggest and sale getters.
                 */
                public AvgPriceBean getAvgPrice() {
                    return avgPrice;
                }

                public MaxPriceBean getMaxPrice() {
                    return maxPrice;
                }

                public MinPriceBean getMinPrice() {
                    return minPrice;
                }

                /**
                 * Returns the stored long unchanged; no time zone or unit conversion is applied
                 * here.
                 */
                public long getMarketTime() {
                    return marketTime;
                }

                public Object getTemplateId() {
                    return templateId;
                }

                public Object getMobileBuffCatId() {
                    return mobileBuffCatId;
                }

                public SalePriceBean getSalePrice() {
                    return salePrice;
                }

                public Object getErpBuffCatId() {
                    return erpBuffCatId;
                }

                public Object getSpuType() {
                    return spuType;
                }

                public long getCreateTime() {
                    return createTime;
                }

                /**
                 * Stored as an int count; the class keeps no link to auctionCount or
                 * distributedCount.
                 */
                public int getSaledCount() {
                    return saledCount;
                }

                public String getSeason() {
                    return season;
                }

                public Object getPopuplrity() {
                    return popuplrity;
                }

                public Object getSalesPromotion() {
                    return salesPromotion;
                }

                /**
                 * A String, so a value read from PaginationBean.getBrandSpuId() must be cast or
                 * converted before it can be passed in.
                 */
                public void setBrandSpuId(String brandSpuId) {
                    this.brandSpuId = brandSpuId;
                }

                public void setSpuInStorageStatus(int spuInStorageStatus) {
                    this.spuInStorageStatus = spuInStorageStatus;
                }

                public void setCollectionGroupNb(int collectionGroupNb) {
                    this.collectionGroupNb = collectionGroupNb;
                }

                public void setConfirmDate(Object confirmDate) {
                    this.confirmDate = confirmDate;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
                }

                public void setIsBuffCat(boolean isBuffCat) {
                    this.isBuffCat = isBuffCat;
                }

                public void setCanFitting(Object canFitting) {
                    this.canFitting = canFitting;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public void setSpuStatus(int spuStatus) {
                    this.spuStatus = spuStatus;
                }

                public void setCommissionMode(int commissionMode) {
                    this.commissionMode = commissionMode;
                }

                public void setTagsName(String tagsName) {
                    this.tagsName = tagsName;
                }

                public void setStandardCode(Object standardCode) {
                    this.standardCode = standardCode;
                }

                public void setErpUniqueId(Object erpUniqueId) {
                    this.erpUniqueId = erpUniqueId;
                }

                public void setCommissionRate(String commissionRate) {
                    this.commissionRate = commissionRate;
                }

                /**
                 * Accepts only BrandSpuBean.CommissionAmountBean, because of the shadowed name
                 * inside this class.
                 */
                public void setCommissionAmount(CommissionAmountBean commissionAmount) {
                    this.commissionAmount = commissionAmount;
                }

                public void setOfficialInfo(Object officialInfo) {
                    this.officialInfo = officialInfo;
                }

                public void setMainPicId(String mainPicId) {
                    this.mainPicId = mainPicId;
                }

                public void setChildBrandId(String childBrandId) {
                    this.childBrandId = childBrandId;
                }

                public void setAdMessage(Object adMessage) {
                    this.adMessage = adMessage;
                }

                public void setExtendForIndex(String extendForIndex) {
                    this.extendForIndex = extendForIndex;
                }

                public void setMerchantCode(String merchantCode) {
                    this.merchantCode = merchantCode;
                }

                /**
                 * Any long is accepted, including negative values.
                 */
                public void setModifiedTime(long modifiedTime) {
                    this.modifiedTime = modifiedTime;
                }

                public void setIntegrity(Object integrity) {
                    this.integrity = integrity;
                }

                public void setRelation(Object relation) {
                    this.relation = relation;
                }

                public void setMainPropVals(String mainPropVals) {
                    this.mainPropVals = mainPropVals;
                }

                public void setRanges(String ranges) {
                    this.ranges = ranges;
                }

                public void setLastModifyTime(Object lastModifyTime) {
                    this.lastModifyTime = lastModifyTime;
                }

                public void setCatId(String catId) {
                    this.catId = catId;
                }

                public void setBrandId(String brandId) {
                    this.brandId = brandId;
                }

                /**
                 * Stores the reference as given. Changing the SuggestPriceBean afterwards is
                 * visible through getSuggestPrice.
                 */
                public void setSuggestPrice(SuggestPriceBean suggestPrice) {
                    this.suggestPrice = suggestPrice;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setDistributedCount(int distributedCount) {
                    this.distributedCount = distributedCount;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public void setAuctionCount(int auctionCount) {
                    this.auctionCount = auctionCount;
                }

                /**
                 * The boolean setter keeps the doubled name, pairing with isIsDist.
                 */
                public void setIsDist(boolean isDist) {
                    this.isDist = isDist;
                }

                public void setBrandPicBusinessId(String brandPicBusinessId) {
                    this.brandPicBusinessId = brandPicBusinessId;
                }

                /**
                 * Each price field has its own class, so an AvgPriceBean cannot be passed to
                 * setMaxPrice even though the fields match. Moving values between them means
                 * copying the five fields one by one.
                 */
                public void setAvgPrice(AvgPriceBean avgPrice) {
                    this.avgPrice = avgPrice;
                }

                public void setMaxPrice(MaxPriceBean maxPrice) {
                    this.maxPrice = maxPrice;
                }

                public void setMinPrice(MinPriceBean minPrice) {
                    this.minPrice = minPrice;
                }

                public void setMarketTime(long marketTime) {
                    this.marketTime = marketTime;
                }

                public void setTemplateId(Object templateId) {
                    this.templateId = templateId;
                }

                public void setMobileBuffCatId(Object mobileBuffCatId) {
                    this.mobileBuffCatId = mobileBuffCatId;
                }

                /**
                 * Replaces only the sale price. The other five money beans keep their references.
                 */
                public void setSalePrice(SalePriceBean salePrice) {
                    this.salePrice = salePrice;
                }

                public void setErpBuffCatId(Object erpBuffCatId) {
                    this.erpBuffCatId = erpBuffCatId;
                }

                public void setSpuType(Object spuType) {
                    this.spuType = spuType;
                }

                /**
                 * Stored as given, with no check against modifiedTime or marketTime.
                 */
                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setSaledCount(int saledCount) {
                    this.saledCount = saledCount;
                }

                public void setSeason(String season) {
                    this.season = season;
                }

                public void setPopuplrity(Object popuplrity) {
                    this.popuplrity = popuplrity;
                }

                public void setSalesPromotion(Object salesPromotion) {
                    this.salesPromotion = salesPromotion;
                }

                /**
                 * Has the same five fields as ResultsBean.CommissionAmountBean but is a separate
                 * type. No conversion exists between the two in this code.
                 */
                public static class CommissionAmountBean {
                    private String amount;
                    private int cent;
                    private int centFactor;
                    private String currency;
                    private String currencyCode;

                    /**
                     * Returns the text exactly as set; amount and cent are never reconciled.
                     */
                    public String getAmount() {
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

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    /**
                     * Writes cent only. The amount string keeps whatever it held before.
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
                 * Like every bean here, it overrides neither equals nor hashCode. Two instances
                 * with identical fields are therefore unequal under equals, and both can sit in a
                 * HashSet.
                 */
                public static class SuggestPriceBean {
                    private String amount;
                    private int cent;
                    private int centFactor;
                    private String currency;
                    private String currencyCode;

                    /**
                     * Returns null until setAmount is called, while getCent returns 0 in the same
                     * state.
                     */
                    public String getAmount() {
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

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    public void setCent(int cent) {
                        this.cent = cent;
                    }

                    /**
                     * Zero is accepted and is also the default. The class never uses centFactor in
                     * any calculation.
                     */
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
                 * Same five-field layout as the other money beans, kept as its own class so it can
                 * only be stored in avgPrice.
                 */
                public static class AvgPriceBean {
                    private String amount;
                    private int cent;
                    private int centFactor;
                    private String currency;
                    private String currencyCode;

                    public String getAmount() {
                        return amount;
                    }

                    /**
                     * Returns the int as stored. Nothing averages or recomputes it from other
                     * prices.
                     */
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

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    public void setCent(int cent) {
                        this.cent = cent;
                    }

                    /**
                     * Stored independently of cent and amount.
                     */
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
                 * Holds the maximum-price values under the same layout. It is not compared with
                 * minPrice anywhere.
                 */
                public static class MaxPriceBean {
                    private String amount;
                    private int cent;
                    private int centFactor;
                    private String currency;
                    private String currencyCode;

                    public String getAmount() {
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

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    /**
                     * Accepts any int, including one lower than the minimum bean's cent.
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
                 * Holds the minimum-price values under the same layout. The type keeps it from
                 * being swapped with the maximum bean by mistake.
                 */
                public static class MinPriceBean {
                    private String amount;
                    private int cent;
                    private int centFactor;
                    private String currency;
                    private String currencyCode;

                    public String getAmount() {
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

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    /**
                     * Writes cent only, with no range check.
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
                 * Holds the sale-price values. Like the others, it stores whatever the setters
                 * receive, and toString falls back to the class name plus hash code.
                 */
                public static class SalePriceBean {
                    private String amount;
                    private int cent;
                    private int centFactor;
                    private String currency;
                    private String currencyCode;

                    public String getAmount() {
                        return amount;
                    }

                    /**
                     * Returns 0 until setCent is called.
                     */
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

                    /**
                     * Stores the text unchanged; cent and centFactor are left as they were.
                     */
                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    public void setCent(int cent) {
                        this.cent = cent;
                    }

                    public void setCentFactor(int centFactor) {
                        this.centFactor = centFactor;
                    }

                    /**
                     * Set separately from currencyCode, so the two may disagree.
                     */
                    public void setCurrency(String currency) {
                        this.currency = currency;
                    }

                    public void setCurrencyCode(String currencyCode) {
                        this.currencyCode = currencyCode;
                    }
                }
            }
        }
    }
}
