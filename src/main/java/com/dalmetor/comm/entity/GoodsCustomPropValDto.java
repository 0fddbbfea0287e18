/*
 * Holds one custom property value of a goods item: brand, property and value ids, a code, two name
 * fields and a sort order, all stored and returned unchanged by plain accessors.
 */
package com.dalmetor.comm.entity;

public class GoodsCustomPropValDto {

    private String brandId;
    private String code;
    private String name;
    /**
     * names is a separate field from name; neither setter derives or updates the other.
     */
    private String names;
    private String propId;
    private String pvalId;
    private Integer sortOrder;


    public String getBrandId() {
        return brandId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNames() {
        return names;
    }

    public String getPropId() {
        return propId;
    }

    public String getPvalId() {
        return pvalId;
    }

    /**
     * Boxed, so it is null when unset; code that sorts by it must decide where nulls go, or
     * unboxing will throw.
     */
    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setBrandId(String brandId){
        this.brandId = brandId;
    }
    public void setCode(String code){
        this.code = code;
    }
    public void setName(String name){
        this.name = name;
    }
    public void setNames(String names){
        this.names = names;
    }
    public void setPropId(String propId){
        this.propId = propId;
    }
    public void setPvalId(String pvalId){
        this.pvalId = pvalId;
    }
    public void setSortOrder(Integer sortOrder){
        this.sortOrder = sortOrder;
    }
}
