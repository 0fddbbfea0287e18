/*
 * Describes one filter condition as a field code, a numeric filter type and its list of values,
 * with a no-argument and a full constructor plus a toString for logging.
 */
package com.dalmetor.comm.entity;

import java.util.List;

/**
 * 筛选内容
 */
public class FitersInfo {
    /**
     * 筛选定位
     */
    private String fieldCode;
    /**
     * 筛选类型 1，日期；2，门店；3，卡类型
     */
    private int type;
    /**
     * 具体内容 1，YYYY-MM-DD；2, shopids; 3, cardIds  1，2需要配合values[0]，values[1]使用
     */
    private List<String> values;

    /**
     * Leaves type at 0, which matches none of the codes 1 to 3, and the other fields null until
     * the setters are called.
     */
    public FitersInfo() {}

    public String getFieldCode() {
        return fieldCode;
    }

    public int getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }

    public void setFieldCode(String fieldCode)
    {
        this.fieldCode = fieldCode;
    }
    public void setType(int type){
        this.type = type;
    }
    public void setValues(List<String> values){
        this.values = values;
    }

    @Override
    public String toString()
    {
        // Example: new FitersInfo("shop", 2, Arrays.asList("s1", "s2")) prints
        // FitersInfo{fieldCode=shop, type='2', values=[s1, s2]}; a null field code or list prints
        // as null.
        return "FitersInfo{fieldCode=" + this.fieldCode + ", type='" + this.type + '\'' + ", values=" + this.values + '}';
    }

    public FitersInfo(String fieldCode, int type, List<String> values) {
        this.fieldCode = fieldCode;
        this.type = type;
        this.values = values;
    }
}
