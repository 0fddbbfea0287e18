/*
 * Wraps one SupplierAtom together with description strings and a list of report type numbers,
 * exposing each through a plain getter and setter. The descriptions are stored apart from the
 * codes in the nested supplier. Nothing here keeps the two in step when either side changes.
 */
package com.dalmetor.smart.stockBill.entity;

import java.util.ArrayList;

public class SupplierDto {
    private SupplierAtom supplier;
    private String supplierStatusDesc;
    private String supplierModelDesc;
    private String cityCodeDesc;
    private String countyCodeDesc;
    private String provinceCodeDesc;
    private String supplierTypeDesc;
    private String regionCodeDesc;
    /**
     * The list is stored and returned by reference with no copy, so adding to the list returned by
     * getReportTypes changes this DTO. It is null until setReportTypes is called.
     */
    private ArrayList<Integer>  reportTypes;

    public String getCityCodeDesc() {
        return cityCodeDesc;
    }

    public void setCityCodeDesc(String cityCodeDesc) {
        this.cityCodeDesc = cityCodeDesc;
    }

    public String getCountyCodeDesc() {
        return countyCodeDesc;
    }

    public void setCountyCodeDesc(String countyCodeDesc) {
        this.countyCodeDesc = countyCodeDesc;
    }

    public String getProvinceCodeDesc() {
        return provinceCodeDesc;
    }

    public void setProvinceCodeDesc(String provinceCodeDesc) {
        this.provinceCodeDesc = provinceCodeDesc;
    }

    public String getRegionCodeDesc() {
        return regionCodeDesc;
    }

    public void setRegionCodeDesc(String regionCodeDesc) {
        this.regionCodeDesc = regionCodeDesc;
    }

    public ArrayList<Integer>  getReportTypes() {
        return reportTypes;
    }

    public void setReportTypes(ArrayList<Integer>  reportTypes) {
        this.reportTypes = reportTypes;
    }

    /**
     * Returns the nested record itself, or null if none was set; edits made through it change what
     * this DTO carries.
     */
    public SupplierAtom getSupplier() {
        return supplier;
    }

    public void setSupplier(SupplierAtom supplier) {
        this.supplier = supplier;
    }

    public String getSupplierStatusDesc() {
        return supplierStatusDesc;
    }

    public void setSupplierStatusDesc(String supplierStatusDesc) {
        this.supplierStatusDesc = supplierStatusDesc;
    }

    public String getSupplierModelDesc() {
        return supplierModelDesc;
    }

    public void setSupplierModelDesc(String supplierModelDesc) {
        this.supplierModelDesc = supplierModelDesc;
    }

    public String getSupplierTypeDesc() {
        return supplierTypeDesc;
    }

    public void setSupplierTypeDesc(String supplierTypeDesc) {
        this.supplierTypeDesc = supplierTypeDesc;
    }
}
