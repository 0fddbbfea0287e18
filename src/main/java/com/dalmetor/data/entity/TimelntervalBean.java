/*
 * Carries one indicator series keyed by quotaKey, with rangeData and valData as string lists. The
 * getters return the stored lists themselves, and nothing here checks that the lists are non-null
 * or of equal length.
 */
package com.dalmetor.data.entity;

import java.util.List;

public class TimelntervalBean {

    private String quotaKey;
    private List<String> rangeData;
    private List<String> valData;

    public String getQuotaKey() {
        return quotaKey;
    }

    public List<String> getRangeData() {
        return rangeData;
    }

    public List<String> getValData() {
        return valData;
    }

    public void setQuotaKey(String quotaKey) {
        this.quotaKey = quotaKey;
    }

    public void setRangeData(List<String> rangeData) {
        this.rangeData = rangeData;
    }

    public void setValData(List<String> valData) {
        this.valData = valData;
    }
}
