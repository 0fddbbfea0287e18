/*
 * Holds one member record as nested plain data objects. An outer wrapper holds a single result
 * object with location, count and display fields. That result object holds one typed child with
 * identity, contact and purchase-statistics values, and that child's class nests a type pairing a
 * current and a next grade. No method computes anything: each getter returns its stored field and
 * each setter overwrites it without checks. Child objects are held by reference, so editing an
 * object returned by a getter edits the record it came from. Unset reference fields read as null,
 * unset int fields as 0 and the unset boolean as false.
 */
package com.dalmetor.comm.entity;

/**
 * Top-level wrapper whose only state is the result object. A new instance returns null from
 * getResultObject until setResultObject is called, so readers must check for null before walking
 * into the nested fields.
 */
public class MemberInfoByCode {

    private ResultObjectBean resultObject;

    /**
     * Returns the stored ResultObjectBean instance itself, not a copy, so changes made through the
     * returned reference are seen by every holder of this wrapper.
     */
    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    /**
     * Replaces the held result outright. Passing null clears it, and nothing merges the new
     * object's fields with the old one's.
     */
    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested class, so it can be built without an outer MemberInfoByCode instance and set
     * into one later. Most of its non-String fields are typed Object; customAtom is the only field
     * whose type is a class declared here.
     */
    public static class ResultObjectBean {

        /**
         * Area, city and province each come as a code field and a name field stored separately.
         * Setting a code never updates the matching name, so a caller that changes one must change
         * the other itself.
         */
        private String areaCode;
        private String areaName;
        /**
         * Fields typed Object accept any value at all. A reader must test the runtime type with
         * instanceof before casting, because a wrong cast throws ClassCastException at the
         * caller's cast, not inside this class.
         */
        private Object belongType;
        private String cityCode;
        private String cityName;
        /**
         * Held as a String here but as an int in CustomAtomBean. Moving a value between the two
         * needs Integer.parseInt in one direction and String.valueOf in the other. parseInt throws
         * NumberFormatException on non-numeric text such as "abc".
         */
        private String consumeCount;
        /**
         * A separate String from consumeCount. Neither setter touches the other field, so nothing
         * keeps the two in step.
         */
        private String consumeCountNine;
        private Object customAddresss;
        /**
         * The one child here with a concrete class, so its fields can be read without casts,
         * unlike the Object-typed fields around it. It stays null until setCustomAtom is called.
         */
        private CustomAtomBean customAtom;
        private Object customExpandFields;
        private Object customExpandsJson;
        private Object customRemarkAtom;
        private Object customTags;
        private Object customTryOnRecordsDto;
        private String detailAddress;
        private Object effectCredit;
        private Object excHisName;
        private Object familyExpandFields;
        private Object familyExpandsJson;
        private Object filingGuideName;
        private Object followDate;
        private String headPortraitImg;
        private Object isClaim;
        private Object key;
        private Object levelName;
        private Object memberDisplayName;
        /**
         * The only primitive in this class, so it can never be null. An instance whose setMsgType
         * was never called reports 0, which cannot be told apart from an explicit 0.
         */
        private int msgType;
        private String provinceCode;
        private String provinceName;
        private Object revisitTime;
        private Object sourceDesc;
        private Object storageCode;
        private Object storageName;
        private Object storecardOpen;
        private Object wechatGuideName;

        /**
         * Each getter returns its field directly. String values are immutable, so handing them out
         * is harmless, but a value stored in an Object field may be mutable and is then shared
         * with the caller.
         */
        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public Object getBelongType() {
            return belongType;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getConsumeCount() {
            return consumeCount;
        }

        public String getConsumeCountNine() {
            return consumeCountNine;
        }

        public Object getCustomAddresss() {
            return customAddresss;
        }

        /**
         * Returns the live child, so getCustomAtom().setSex(1) changes this record directly. If no
         * child was set it returns null, and a chained call like that then throws
         * NullPointerException.
         */
        public CustomAtomBean getCustomAtom() {
            return customAtom;
        }

        public Object getCustomExpandFields() {
            return customExpandFields;
        }

        public Object getCustomExpandsJson() {
            return customExpandsJson;
        }

        public Object getCustomRemarkAtom() {
            return customRemarkAtom;
        }

        public Object getCustomTags() {
            return customTags;
        }

        public Object getCustomTryOnRecordsDto() {
            return customTryOnRecordsDto;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public Object getEffectCredit() {
            return effectCredit;
        }

        public Object getExcHisName() {
            return excHisName;
        }

        public Object getFamilyExpandFields() {
            return familyExpandFields;
        }

        public Object getFamilyExpandsJson() {
            return familyExpandsJson;
        }

        public Object getFilingGuideName() {
            return filingGuideName;
        }

        public Object getFollowDate() {
            return followDate;
        }

        public String getHeadPortraitImg() {
            return headPortraitImg;
        }

        public Object getIsClaim() {
            return isClaim;
        }

        public Object getKey() {
            return key;
        }

        public Object getLevelName() {
            return levelName;
        }

        public Object getMemberDisplayName() {
            return memberDisplayName;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public Object getRevisitTime() {
            return revisitTime;
        }

        public Object getSourceDesc() {
            return sourceDesc;
        }

        public Object getStorageCode() {
            return storageCode;
        }

        public Object getStorageName() {
            return storageName;
        }

        public Object getStorecardOpen() {
            return storecardOpen;
        }

        public Object getWechatGuideName() {
            return wechatGuideName;
        }

        /**
         * Setters store the argument exactly as given. They do not trim, null-check, or check that
         * a code matches its name, so null or blank Strings are kept unchanged.
         */
        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setBelongType(Object belongType) {
            this.belongType = belongType;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Takes a String, so a count held as an int must be converted first. For example,
         * String.valueOf(7) gives "7".
         */
        public void setConsumeCount(String consumeCount) {
            this.consumeCount = consumeCount;
        }

        public void setConsumeCountNine(String consumeCountNine) {
            this.consumeCountNine = consumeCountNine;
        }

        public void setCustomAddresss(Object customAddresss) {
            this.customAddresss = customAddresss;
        }

        /**
         * Stores the reference, so the caller and this record share one CustomAtomBean. Edits the
         * caller makes to it after this call still show up through getCustomAtom.
         */
        public void setCustomAtom(CustomAtomBean customAtom) {
            this.customAtom = customAtom;
        }

        public void setCustomExpandFields(Object customExpandFields) {
            this.customExpandFields = customExpandFields;
        }

        public void setCustomExpandsJson(Object customExpandsJson) {
            this.customExpandsJson = customExpandsJson;
        }

        public void setCustomRemarkAtom(Object customRemarkAtom) {
            this.customRemarkAtom = customRemarkAtom;
        }

        public void setCustomTags(Object customTags) {
            this.customTags = customTags;
        }

        public void setCustomTryOnRecordsDto(Object customTryOnRecordsDto) {
            this.customTryOnRecordsDto = customTryOnRecordsDto;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setEffectCredit(Object effectCredit) {
            this.effectCredit = effectCredit;
        }

        public void setExcHisName(Object excHisName) {
            this.excHisName = excHisName;
        }

        public void setFamilyExpandFields(Object familyExpandFields) {
            this.familyExpandFields = familyExpandFields;
        }

        public void setFamilyExpandsJson(Object familyExpandsJson) {
            this.familyExpandsJson = familyExpandsJson;
        }

        public void setFilingGuideName(Object filingGuideName) {
            this.filingGuideName = filingGuideName;
        }

        public void setFollowDate(Object followDate) {
            this.followDate = followDate;
        }

        public void setHeadPortraitImg(String headPortraitImg) {
            this.headPortraitImg = headPortraitImg;
        }

        public void setIsClaim(Object isClaim) {
            this.isClaim = isClaim;
        }

        public void setKey(Object key) {
            this.key = key;
        }

        public void setLevelName(Object levelName) {
            this.levelName = levelName;
        }

        public void setMemberDisplayName(Object memberDisplayName) {
            this.memberDisplayName = memberDisplayName;
        }

        /**
         * Accepts any int, including negatives. No range is enforced here.
         */
        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setRevisitTime(Object revisitTime) {
            this.revisitTime = revisitTime;
        }

        public void setSourceDesc(Object sourceDesc) {
            this.sourceDesc = sourceDesc;
        }

        public void setStorageCode(Object storageCode) {
            this.storageCode = storageCode;
        }

        public void setStorageName(Object storageName) {
            this.storageName = storageName;
        }

        public void setStorecardOpen(Object storecardOpen) {
            this.storecardOpen = storecardOpen;
        }

        public void setWechatGuideName(Object wechatGuideName) {
            this.wechatGuideName = wechatGuideName;
        }

        /**
         * Static nested type holding per-member identity, contact, loyalty and purchase values.
         * Like its parent, it only stores and returns fields. It can be created on its own with
         * new MemberInfoByCode.ResultObjectBean.CustomAtomBean() and attached later through
         * setCustomAtom.
         */
        public static class CustomAtomBean {

            private String activeTime;
            /**
             * A primitive int, so it defaults to 0 and never reads null.
             */
            private int attention;
            /**
             * Averages and totals such as avgOrdersPeriod, buyTotalPieces, refundPieces and
             * refundTimes are Strings, so arithmetic on them needs parsing first. Adding two of
             * them with + joins the text: "12" + "3" gives "123", not 15.
             */
            private String avgOrdersPeriod;
            private String avgOrdersPieces;
            /**
             * Date and time values in this class (birthDate, claimDate, introduceDate, joinDate,
             * activeTime, lastConsumeTime) are plain Strings with no format enforced.
             * String.compareTo orders them character by character, which matches time order only
             * if every value uses the same zero-padded layout.
             */
            private String birthDate;
            private String brandId;
            private String buyTotalPieces;
            private Object cardType;
            private Object cardTypeName;
            private String childBrandId;
            /**
             * Typed Object here, while ResultObjectBean declares cityCode as a String;
             * provinceCode below differs the same way. The fields are independent, and no code
             * copies one level's value into the other.
             */
            private Object cityCode;
            private String claimDate;
            /**
             * A primitive int here, so it defaults to 0 and cannot hold null, unlike the String
             * field of the same name in ResultObjectBean.
             */
            private int consumeCount;
            private String credit;
            private String customId;
            private Object discount;
            private Object discountTwo;
            private Object erpUniqueId;
            private String exclusiveGuideId;
            private Object firstBuyDate;
            private String gradeId;
            /**
             * Its accessors keep the underscore (getGrowth_value, setGrowth_value), so a
             * JavaBeans-style reader sees the property as growth_value.
             */
            private String growth_value;
            /**
             * The only boolean in this class, and it reads false until set. Its getter uses the
             * boolean is-prefix, isHasGuideStatus, so JavaBeans introspection names the property
             * hasGuideStatus.
             */
            private boolean hasGuideStatus;
            private Object imPassword;
            private Object importAtom;
            private String introduceDate;
            private String jobNumber;
            private String joinDate;
            private String lastConsumeTime;
            /**
             * Two separate member-number Strings, mgVipNumber and vipNumber. Setting one leaves
             * the other unchanged.
             */
            private String mgVipNumber;
            private String mobilePhone;
            private String nickName;
            private String portraitPicId;
            private Object provinceCode;
            private String realName;
            private String refundPieces;
            private String refundTimes;
            /**
             * sex, sourceType and status are int codes with no range check. Unset, they read 0, so
             * 0 cannot be told apart from a value that was never set.
             */
            private int sex;
            private int sourceType;
            private Object staffId;
            private int status;
            private String storeId;
            private Object unfollowDate;
            private String vipNumber;
            private String wechatId;
            private String wechatIntroduceStaffId;

            /**
             * Getters hand back stored values without conversion or defaults, so a String field
             * never set returns null, not an empty string.
             */
            public String getActiveTime() {
                return activeTime;
            }

            public int getAttention() {
                return attention;
            }

            public String getAvgOrdersPeriod() {
                return avgOrdersPeriod;
            }

            public String getAvgOrdersPieces() {
                return avgOrdersPieces;
            }

            public String getBirthDate() {
                return birthDate;
            }

            public String getBrandId() {
                return brandId;
            }

            public String getBuyTotalPieces() {
                return buyTotalPieces;
            }

            public Object getCardType() {
                return cardType;
            }

            public Object getCardTypeName() {
                return cardTypeName;
            }

            public String getChildBrandId() {
                return childBrandId;
            }

            public Object getCityCode() {
                return cityCode;
            }

            public String getClaimDate() {
                return claimDate;
            }

            /**
             * Returns a primitive, so a caller assigning it to Integer gets a boxed value and
             * never a null.
             */
            public int getConsumeCount() {
                return consumeCount;
            }

            public String getCredit() {
                return credit;
            }

            public String getCustomId() {
                return customId;
            }

            public Object getDiscount() {
                return discount;
            }

            public Object getDiscountTwo() {
                return discountTwo;
            }

            public Object getErpUniqueId() {
                return erpUniqueId;
            }

            public String getExclusiveGuideId() {
                return exclusiveGuideId;
            }

            public Object getFirstBuyDate() {
                return firstBuyDate;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getGrowth_value() {
                return growth_value;
            }

            public Object getImPassword() {
                return imPassword;
            }

            public Object getImportAtom() {
                return importAtom;
            }

            public String getIntroduceDate() {
                return introduceDate;
            }

            public String getJobNumber() {
                return jobNumber;
            }

            public String getJoinDate() {
                return joinDate;
            }

            public String getLastConsumeTime() {
                return lastConsumeTime;
            }

            public String getMgVipNumber() {
                return mgVipNumber;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPortraitPicId() {
                return portraitPicId;
            }

            public Object getProvinceCode() {
                return provinceCode;
            }

            public String getRealName() {
                return realName;
            }

            public String getRefundPieces() {
                return refundPieces;
            }

            public String getRefundTimes() {
                return refundTimes;
            }

            public int getSex() {
                return sex;
            }

            public int getSourceType() {
                return sourceType;
            }

            public Object getStaffId() {
                return staffId;
            }

            public int getStatus() {
                return status;
            }

            public String getStoreId() {
                return storeId;
            }

            public Object getUnfollowDate() {
                return unfollowDate;
            }

            public String getVipNumber() {
                return vipNumber;
            }

            public String getWechatId() {
                return wechatId;
            }

            public String getWechatIntroduceStaffId() {
                return wechatIntroduceStaffId;
            }

            public boolean isHasGuideStatus() {
                return hasGuideStatus;
            }

            /**
             * As in the parent class, setters overwrite without validation. For example,
             * setMobilePhone keeps any String, null included, and nothing checks it against a
             * phone-number layout.
             */
            public void setActiveTime(String activeTime) {
                this.activeTime = activeTime;
            }

            public void setAttention(int attention) {
                this.attention = attention;
            }

            public void setAvgOrdersPeriod(String avgOrdersPeriod) {
                this.avgOrdersPeriod = avgOrdersPeriod;
            }

            public void setAvgOrdersPieces(String avgOrdersPieces) {
                this.avgOrdersPieces = avgOrdersPieces;
            }

            public void setBirthDate(String birthDate) {
                this.birthDate = birthDate;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setBuyTotalPieces(String buyTotalPieces) {
                this.buyTotalPieces = buyTotalPieces;
            }

            public void setCardType(Object cardType) {
                this.cardType = cardType;
            }

            public void setCardTypeName(Object cardTypeName) {
                this.cardTypeName = cardTypeName;
            }

            public void setChildBrandId(String childBrandId) {
                this.childBrandId = childBrandId;
            }

            public void setCityCode(Object cityCode) {
                this.cityCode = cityCode;
            }

            public void setClaimDate(String claimDate) {
                this.claimDate = claimDate;
            }

            /**
             * Takes a primitive int, so passing an Integer that holds null unboxes it and throws
             * NullPointerException at the call site.
             */
            public void setConsumeCount(int consumeCount) {
                this.consumeCount = consumeCount;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public void setCustomId(String customId) {
                this.customId = customId;
            }

            public void setDiscount(Object discount) {
                this.discount = discount;
            }

            public void setDiscountTwo(Object discountTwo) {
                this.discountTwo = discountTwo;
            }

            public void setErpUniqueId(Object erpUniqueId) {
                this.erpUniqueId = erpUniqueId;
            }

            public void setExclusiveGuideId(String exclusiveGuideId) {
                this.exclusiveGuideId = exclusiveGuideId;
            }

            public void setFirstBuyDate(Object firstBuyDate) {
                this.firstBuyDate = firstBuyDate;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setGrowth_value(String growth_value) {
                this.growth_value = growth_value;
            }

            /**
             * Takes a primitive boolean, so a null Boolean argument throws NullPointerException
             * when unboxed at the call site.
             */
            public void setHasGuideStatus(boolean hasGuideStatus) {
                this.hasGuideStatus = hasGuideStatus;
            }

            public void setImPassword(Object imPassword) {
                this.imPassword = imPassword;
            }

            public void setImportAtom(Object importAtom) {
                this.importAtom = importAtom;
            }

            public void setIntroduceDate(String introduceDate) {
                this.introduceDate = introduceDate;
            }

            public void setJobNumber(String jobNumber) {
                this.jobNumber = jobNumber;
            }

            public void setJoinDate(String joinDate) {
                this.joinDate = joinDate;
            }

            public void setLastConsumeTime(String lastConsumeTime) {
                this.lastConsumeTime = lastConsumeTime;
            }

            public void setMgVipNumber(String mgVipNumber) {
                this.mgVipNumber = mgVipNumber;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPortraitPicId(String portraitPicId) {
                this.portraitPicId = portraitPicId;
            }

            public void setProvinceCode(Object provinceCode) {
                this.provinceCode = provinceCode;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setRefundPieces(String refundPieces) {
                this.refundPieces = refundPieces;
            }

            public void setRefundTimes(String refundTimes) {
                this.refundTimes = refundTimes;
            }

            /**
             * setSex and setSourceType store any int unchanged, so an out-of-range code is kept as
             * given.
             */
            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public void setStaffId(Object staffId) {
                this.staffId = staffId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public void setUnfollowDate(Object unfollowDate) {
                this.unfollowDate = unfollowDate;
            }

            public void setVipNumber(String vipNumber) {
                this.vipNumber = vipNumber;
            }

            public void setWechatId(String wechatId) {
                this.wechatId = wechatId;
            }

            public void setWechatIntroduceStaffId(String wechatIntroduceStaffId) {
                this.wechatIntroduceStaffId = wechatIntroduceStaffId;
            }

            /**
             * Static type nested inside CustomAtomBean that pairs a current grade with a next
             * grade. Both are held by reference and are null until set, so code reading either
             * grade must handle null.
             */
            public static class CustomGradeDtoBean {

                /**
                 * The two fields have separate types that share one field layout. A
                 * CurrentGradeBean therefore cannot be stored in nextGrade, or the reverse,
                 * without copying field by field.
                 */
                private CurrentGradeBean currentGrade;
                private NextGradeBean nextGrade;

                public CurrentGradeBean getCurrentGrade() {
                    return currentGrade;
                }

                public NextGradeBean getNextGrade() {
                    return nextGrade;
                }

                public void setCurrentGrade(CurrentGradeBean currentGrade) {
                    this.currentGrade = currentGrade;
                }

                public void setNextGrade(NextGradeBean nextGrade) {
                    this.nextGrade = nextGrade;
                }

                /**
                 * Holds one grade definition. Its fields match NextGradeBean in name and type, but
                 * the two are distinct classes, so neither can be assigned to the other, and
                 * copying means calling each setter in turn.
                 */
                public static class CurrentGradeBean {

                    private String brandId;
                    private String createTime;
                    private Object cumulativeInfo;
                    private Object cumulativeType;
                    /**
                     * Numeric-looking grade values such as discountNumber, growthAcceleration,
                     * growthValue and growthValueDeduction are Strings. Compare them only after
                     * parsing, because as text "900".compareTo("1000") is positive: '9' sorts
                     * after '1'.
                     */
                    private String discountNumber;
                    private String downGrade;
                    private String growthAcceleration;
                    /**
                     * A primitive int, so it defaults to 0 and never reads null.
                     */
                    private int growthDeductionConfig;
                    private String growthValue;
                    private String growthValueDeduction;
                    private String id;
                    /**
                     * Holds text, not a boolean, despite its is-prefixed name. Tests on it must
                     * use equals rather than ==, because == compares String references.
                     */
                    private String isDefault;
                    private String name;
                    private Object oneTimeUpgrade;
                    private String operationUid;
                    private int status;
                    /**
                     * downGrade and upperGrade are plain Strings. Nothing in this class checks
                     * that they name an existing grade.
                     */
                    private String upperGrade;

                    public String getBrandId() {
                        return brandId;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public Object getCumulativeInfo() {
                        return cumulativeInfo;
                    }

                    public Object getCumulativeType() {
                        return cumulativeType;
                    }

                    public String getDiscountNumber() {
                        return discountNumber;
                    }

                    public String getDownGrade() {
                        return downGrade;
                    }

                    public String getGrowthAcceleration() {
                        return growthAcceleration;
                    }

                    public int getGrowthDeductionConfig() {
                        return growthDeductionConfig;
                    }

                    public String getGrowthValue() {
                        return growthValue;
                    }

                    public String getGrowthValueDeduction() {
                        return growthValueDeduction;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getIsDefault() {
                        return isDefault;
                    }

                    public String getName() {
                        return name;
                    }

                    public Object getOneTimeUpgrade() {
                        return oneTimeUpgrade;
                    }

                    public String getOperationUid() {
                        return operationUid;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public String getUpperGrade() {
                        return upperGrade;
                    }

                    /**
                     * Grade setters store values as given with no checks, in the same way as the
                     * outer classes.
                     */
                    public void setBrandId(String brandId) {
                        this.brandId = brandId;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setCumulativeInfo(Object cumulativeInfo) {
                        this.cumulativeInfo = cumulativeInfo;
                    }

                    public void setCumulativeType(Object cumulativeType) {
                        this.cumulativeType = cumulativeType;
                    }

                    public void setDiscountNumber(String discountNumber) {
                        this.discountNumber = discountNumber;
                    }

                    public void setDownGrade(String downGrade) {
                        this.downGrade = downGrade;
                    }

                    public void setGrowthAcceleration(String growthAcceleration) {
                        this.growthAcceleration = growthAcceleration;
                    }

                    public void setGrowthDeductionConfig(int growthDeductionConfig) {
                        this.growthDeductionConfig = growthDeductionConfig;
                    }

                    public void setGrowthValue(String growthValue) {
                        this.growthValue = growthValue;
                    }

                    public void setGrowthValueDeduction(String growthValueDeduction) {
                        this.growthValueDeduction = growthValueDeduction;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    /**
                     * Stores any String, null included. Its getter is getIsDefault, so a JavaBeans
                     * reader names the property isDefault.
                     */
                    public void setIsDefault(String isDefault) {
                        this.isDefault = isDefault;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setOneTimeUpgrade(Object oneTimeUpgrade) {
                        this.oneTimeUpgrade = oneTimeUpgrade;
                    }

                    public void setOperationUid(String operationUid) {
                        this.operationUid = operationUid;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setUpperGrade(String upperGrade) {
                        this.upperGrade = upperGrade;
                    }
                }

                /**
                 * Same field layout as CurrentGradeBean, but declared separately. A field added to
                 * or retyped in one class is not reflected in the other, so both must be edited
                 * together to stay alike.
                 */
                public static class NextGradeBean {

                    private String brandId;
                    private String createTime;
                    private Object cumulativeInfo;
                    private Object cumulativeType;
                    private String discountNumber;
                    private String downGrade;
                    private String growthAcceleration;
                    private int growthDeductionConfig;
                    private String growthValue;
                    private String growthValueDeduction;
                    private String id;
                    private String isDefault;
                    private String name;
                    private Object oneTimeUpgrade;
                    private String operationUid;
                    private int status;
                    private String upperGrade;

                    public String getBrandId() {
                        return brandId;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public Object getCumulativeInfo() {
                        return cumulativeInfo;
                    }

                    public Object getCumulativeType() {
                        return cumulativeType;
                    }

                    public String getDiscountNumber() {
                        return discountNumber;
                    }

                    public String getDownGrade() {
                        return downGrade;
                    }

                    public String getGrowthAcceleration() {
                        return growthAcceleration;
                    }

                    /**
                     * Returns a primitive that defaults to 0, so a grade whose
                     * setGrowthDeductionConfig was never called reports 0.
                     */
                    public int getGrowthDeductionConfig() {
                        return growthDeductionConfig;
                    }

                    public String getGrowthValue() {
                        return growthValue;
                    }

                    public String getGrowthValueDeduction() {
                        return growthValueDeduction;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getIsDefault() {
                        return isDefault;
                    }

                    public String getName() {
                        return name;
                    }

                    public Object getOneTimeUpgrade() {
                        return oneTimeUpgrade;
                    }

                    public String getOperationUid() {
                        return operationUid;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public String getUpperGrade() {
                        return upperGrade;
                    }

                    public void setBrandId(String brandId) {
                        this.brandId = brandId;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setCumulativeInfo(Object cumulativeInfo) {
                        this.cumulativeInfo = cumulativeInfo;
                    }

                    public void setCumulativeType(Object cumulativeType) {
                        this.cumulativeType = cumulativeType;
                    }

                    public void setDiscountNumber(String discountNumber) {
                        this.discountNumber = discountNumber;
                    }

                    public void setDownGrade(String downGrade) {
                        this.downGrade = downGrade;
                    }

                    public void setGrowthAcceleration(String growthAcceleration) {
                        this.growthAcceleration = growthAcceleration;
                    }

                    /**
                     * Accepts any int, negative included. No range is enforced.
                     */
                    public void setGrowthDeductionConfig(int growthDeductionConfig) {
                        this.growthDeductionConfig = growthDeductionConfig;
                    }

                    public void setGrowthValue(String growthValue) {
                        this.growthValue = growthValue;
                    }

                    public void setGrowthValueDeduction(String growthValueDeduction) {
                        this.growthValueDeduction = growthValueDeduction;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    /**
                     * Stores the text unchanged; no conversion to a boolean happens here.
                     */
                    public void setIsDefault(String isDefault) {
                        this.isDefault = isDefault;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setOneTimeUpgrade(Object oneTimeUpgrade) {
                        this.oneTimeUpgrade = oneTimeUpgrade;
                    }

                    public void setOperationUid(String operationUid) {
                        this.operationUid = operationUid;
                    }

                    /**
                     * Any int is kept as given; unset, the status reads 0.
                     */
                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setUpperGrade(String upperGrade) {
                        this.upperGrade = upperGrade;
                    }
                }
            }
        }
    }
}
