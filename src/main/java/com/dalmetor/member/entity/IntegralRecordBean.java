/*
 * Models one page of records as a Pagination object alongside a list of ResultsBean entries, each
 * of which may carry a nested AtomBean with further fields. The types only store and return
 * values: no method filters, sorts, counts or links entries. Lists and nested objects are held by
 * reference, so a caller that mutates a returned list or bean changes this object's state. Fields
 * typed Object keep whatever value was set, with no type conversion, so readers must check or cast
 * before use, and every field starts as null until set.
 */
package com.dalmetor.member.entity;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class IntegralRecordBean {
    /**
     * Stored and returned as given; nothing here checks it against the size of the results list.
     */
    private Pagination pagination;
    /**
     * Assigned by reference in setResults and returned as-is by getResults, so it may be null,
     * empty or shared with the caller; iterate only after a null check.
     */
    private List<ResultsBean> results;

    public Pagination getPagination() {
        return pagination;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Replacing the list leaves pagination unchanged; the two setters are independent and can be
     * called in either order.
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One entry of the results list, mixing String fields with an atom holding further detail;
     * creditReason, recordTime and refOrdId exist both here and in AtomBean as separate fields
     * that are never synchronised.
     */
    public static class ResultsBean {
        /**
         * Nested detail object, null unless set, so chained calls such as getAtom().getRecordId()
         * need a null check on getAtom() first.
         */
        private AtomBean atom;
        /**
         * Typed Object alongside the single atom; its shape is not fixed by this class, so code
         * reading it must inspect the runtime type.
         */
        private Object atoms;
        private String creditContent;
        private String creditReason;
        private String customName;
        private String excGuideStaffName;
        /**
         * This field and the other Object-typed fields here (operatStorageName, refOrdId,
         * staffName, useStorageName) accept any value, unlike the neighbouring String fields, and
         * their getters return it uncast.
         */
        private Object mobilePhone;
        private Object operatStorageName;
        private String opr;
        /**
         * Kept as a string with no parsing, so sorting or comparing entries by time works on
         * whatever text was set.
         */
        private String recordTime;
        /**
         * Independent of atom.refOrdId: setting one does not change the other.
         */
        private Object refOrdId;
        private String ruleDesc;
        private Object staffName;
        private String storageName;
        private Object useStorageName;

        public AtomBean getAtom() {
            return atom;
        }

        public Object getAtoms() {
            return atoms;
        }

        public String getCreditContent() {
            return creditContent;
        }

        public String getCreditReason() {
            return creditReason;
        }

        public String getCustomName() {
            return customName;
        }

        public String getExcGuideStaffName() {
            return excGuideStaffName;
        }

        public Object getMobilePhone() {
            return mobilePhone;
        }

        public Object getOperatStorageName() {
            return operatStorageName;
        }

        public String getOpr() {
            return opr;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public Object getRefOrdId() {
            return refOrdId;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public Object getStaffName() {
            return staffName;
        }

        public String getStorageName() {
            return storageName;
        }

        public Object getUseStorageName() {
            return useStorageName;
        }

        /**
         * Setters from here on store the given reference directly, with no copying, validation or
         * null rejection.
         */
        public void setAtom(AtomBean atom) {
            this.atom = atom;
        }

        public void setAtoms(Object atoms) {
            this.atoms = atoms;
        }

        public void setCreditContent(String creditContent) {
            this.creditContent = creditContent;
        }

        public void setCreditReason(String creditReason) {
            this.creditReason = creditReason;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public void setExcGuideStaffName(String excGuideStaffName) {
            this.excGuideStaffName = excGuideStaffName;
        }

        public void setMobilePhone(Object mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setOperatStorageName(Object operatStorageName) {
            this.operatStorageName = operatStorageName;
        }

        public void setOpr(String opr) {
            this.opr = opr;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public void setRefOrdId(Object refOrdId) {
            this.refOrdId = refOrdId;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        public void setStaffName(Object staffName) {
            this.staffName = staffName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public void setUseStorageName(Object useStorageName) {
            this.useStorageName = useStorageName;
        }

        /**
         * Referenced as IntegralRecordBean.ResultsBean.AtomBean; being static, it can be created
         * without an enclosing ResultsBean instance.
         */
        public static class AtomBean {
            /**
             * Only brandId, creditReason, creditValue, customId, recordId, recordTime and ruleId
             * are typed String; the remaining eighteen fields are Object and keep whatever value
             * was set.
             */
            private String brandId;
            private Object configContent;
            private Object consumeCount;
            private Object creditDec;
            private String creditReason;
            private Object creditUse;
            /**
             * Held as text rather than a number, so totalling values across records requires
             * parsing each one first, and a null or non-numeric string must be handled by the
             * caller.
             */
            private String creditValue;
            private Object curSkuCount;
            private String customId;
            private Object gradeId;
            private Object isClean;
            private Object isUseUp;
            /**
             * recordId and recordIds are separate fields; the single String and the Object-typed
             * plural are set independently and neither is derived from the other.
             */
            private String recordId;
            private Object recordIds;
            private String recordTime;
            private Object refOrdId;
            private Object ruleContent;
            private String ruleId;
            private Object skuContent;
            private Object sourceOrderId;
            private Object staffId;
            private Object storageId;
            private Object thirdRecordId;
            private Object useStorageId;
            private Object validTime;

            public String getBrandId() {
                return brandId;
            }

            public Object getConfigContent() {
                return configContent;
            }

            public Object getConsumeCount() {
                return consumeCount;
            }

            public Object getCreditDec() {
                return creditDec;
            }

            public String getCreditReason() {
                return creditReason;
            }

            public Object getCreditUse() {
                return creditUse;
            }

            public String getCreditValue() {
                return creditValue;
            }

            public Object getCurSkuCount() {
                return curSkuCount;
            }

            public String getCustomId() {
                return customId;
            }

            public Object getGradeId() {
                return gradeId;
            }

            /**
             * Despite the is prefix, this getter returns Object, not boolean, so it can return
             * null or a value of any type.
             */
            public Object getIsClean() {
                return isClean;
            }

            public Object getIsUseUp() {
                return isUseUp;
            }

            public String getRecordId() {
                return recordId;
            }

            public Object getRecordIds() {
                return recordIds;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public Object getRefOrdId() {
                return refOrdId;
            }

            public Object getRuleContent() {
                return ruleContent;
            }

            public String getRuleId() {
                return ruleId;
            }

            public Object getSkuContent() {
                return skuContent;
            }

            public Object getSourceOrderId() {
                return sourceOrderId;
            }

            public Object getStaffId() {
                return staffId;
            }

            public Object getStorageId() {
                return storageId;
            }

            public Object getThirdRecordId() {
                return thirdRecordId;
            }

            public Object getUseStorageId() {
                return useStorageId;
            }

            public Object getValidTime() {
                return validTime;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setConfigContent(Object configContent) {
                this.configContent = configContent;
            }

            public void setConsumeCount(Object consumeCount) {
                this.consumeCount = consumeCount;
            }

            public void setCreditDec(Object creditDec) {
                this.creditDec = creditDec;
            }

            public void setCreditReason(String creditReason) {
                this.creditReason = creditReason;
            }

            public void setCreditUse(Object creditUse) {
                this.creditUse = creditUse;
            }

            public void setCreditValue(String creditValue) {
                this.creditValue = creditValue;
            }

            public void setCurSkuCount(Object curSkuCount) {
                this.curSkuCount = curSkuCount;
            }

            public void setCustomId(String customId) {
                this.customId = customId;
            }

            public void setGradeId(Object gradeId) {
                this.gradeId = gradeId;
            }

            public void setIsClean(Object isClean) {
                this.isClean = isClean;
            }

            public void setIsUseUp(Object isUseUp) {
                this.isUseUp = isUseUp;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public void setRecordIds(Object recordIds) {
                this.recordIds = recordIds;
            }

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
            }

            public void setRefOrdId(Object refOrdId) {
                this.refOrdId = refOrdId;
            }

            public void setRuleContent(Object ruleContent) {
                this.ruleContent = ruleContent;
            }

            public void setRuleId(String ruleId) {
                this.ruleId = ruleId;
            }

            public void setSkuContent(Object skuContent) {
                this.skuContent = skuContent;
            }

            public void setSourceOrderId(Object sourceOrderId) {
                this.sourceOrderId = sourceOrderId;
            }

            public void setStaffId(Object staffId) {
                this.staffId = staffId;
            }

            public void setStorageId(Object storageId) {
                this.storageId = storageId;
            }

            public void setThirdRecordId(Object thirdRecordId) {
                this.thirdRecordId = thirdRecordId;
            }

            public void setUseStorageId(Object useStorageId) {
                this.useStorageId = useStorageId;
            }

            /**
             * Like every setter here, it overwrites the previous value, and passing null clears
             * it.
             */
            public void setValidTime(Object validTime) {
                this.validTime = validTime;
            }
        }
    }
}
