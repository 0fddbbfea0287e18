/*
 * Represents one sale property value of a goods item, with a property name, a value id and name,
 * and a list of SpecValInfo details.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * When written with Java serialization, the list in specValList and each SpecValInfo in it must
 * also be serializable, or writing fails with NotSerializableException.
 */
public class GoodsPropValueDto implements  Serializable {

    /**
     * propName and valueName carry no access modifier, so other classes in this package can change
     * them without the setters.
     */
    String propName;
    /**
     * 详细信息
     */
    private List<SpecValInfo> specValList;
    private String valueId;
    String valueName;

    public String getPropName() {
        return propName;
    }

    public List<SpecValInfo> getSpecValList() {
        return specValList;
    }

    public String getValueId() {
        return valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setPropName(String propName){
        this.propName = propName;
    }
    public void setSpecValList(List<SpecValInfo> specValList){
        this.specValList = specValList;
    }
    public void setValueId(String valueId){
        this.valueId = valueId;
    }
    public void setValueName(String valueName){
        this.valueName = valueName;
    }
}
