/*
 * Holds one storage record as a mutable bean: a nested StorageAtom plus flat descriptive fields,
 * each exposed through a plain getter and setter pair. No value is validated, converted or copied.
 * Values go in through the setters and come out of the getters unchanged, so whatever fills an
 * instance decides its content. No field depends on another, so setters may be called in any order
 * or not at all, and an unset field keeps its Java default.
 */
package com.dalmetor.smart.stockBill.entity;

public class StorageDto {

 /**
  * Nested record held by reference; it stays null until setAtom is called, so every caller of
  * getAtom must handle null.
  */
 private StorageAtom atom;
 private String typeDesc;
 private String tacticsName;
 /**
  * Primitive int, so an instance that was never given a status reports 0, and that cannot be told
  * apart from an explicit 0.
  */
 private int stockStatus;
 private String propertyDesc;
 /**
  * Declared as Object, as are several fields below, so any value type is accepted. Readers must
  * check the runtime type, for example with instanceof, before casting, and each such field stays
  * null until its setter runs.
  */
 private Object channelErpUniqueId;
 private String regionCodeDesc;
 private String payTypeDesc;
 private String cityCodeDesc;
 private Object hopiStorageCode;
 private Object wechatPicUrl;
 /**
  * The bean property name follows this field's spelling exactly, so renaming the field or its
  * accessors changes the property name seen by anything that maps beans by name.
  */
 private Object deilverGoodsName;
 private Object phoneNum;
 private Object countyCodeDesc;
 private Object distance;
 private String companyName;
 private Object inventoryScale;
 private String statusDesc;
 private Object gradeName;
 private Object gradeWeight;
 private String channelCode;
 private Object salesReturnName;
 private String area1Name;
 private Object storeManager;
 private Object vipStorageCode;
 private Object childBrandIds;
 private String channelName;
 private String provinceCodeDesc;
 private Object area2Name;
 private String area1Code;
 private Object priceTypeDesc;
 private Object propertyTypeDesc;
 private Object area2Code;
 private Object storageGroup;

 /**
  * Returns the stored reference itself, so changes made to the returned object are visible through
  * this instance too.
  */
 public StorageAtom getAtom() {
  return atom;
 }

 public void setAtom(StorageAtom atom) {
  this.atom = atom;
 }

 public String getTypeDesc() {
  return typeDesc;
 }

 public void setTypeDesc(String typeDesc) {
  this.typeDesc = typeDesc;
 }

 public String getTacticsName() {
  return tacticsName;
 }

 public void setTacticsName(String tacticsName) {
  this.tacticsName = tacticsName;
 }

 /**
  * Returns 0 when setStockStatus was never called.
  */
 public int getStockStatus() {
  return stockStatus;
 }

 public void setStockStatus(int stockStatus) {
  this.stockStatus = stockStatus;
 }

 public String getPropertyDesc() {
  return propertyDesc;
 }

 public void setPropertyDesc(String propertyDesc) {
  this.propertyDesc = propertyDesc;
 }

 public Object getChannelErpUniqueId() {
  return channelErpUniqueId;
 }

 public void setChannelErpUniqueId(Object channelErpUniqueId) {
  this.channelErpUniqueId = channelErpUniqueId;
 }

 public String getRegionCodeDesc() {
  return regionCodeDesc;
 }

 public void setRegionCodeDesc(String regionCodeDesc) {
  this.regionCodeDesc = regionCodeDesc;
 }

 public String getPayTypeDesc() {
  return payTypeDesc;
 }

 public void setPayTypeDesc(String payTypeDesc) {
  this.payTypeDesc = payTypeDesc;
 }

 public String getCityCodeDesc() {
  return cityCodeDesc;
 }

 public void setCityCodeDesc(String cityCodeDesc) {
  this.cityCodeDesc = cityCodeDesc;
 }

 public Object getHopiStorageCode() {
  return hopiStorageCode;
 }

 public void setHopiStorageCode(Object hopiStorageCode) {
  this.hopiStorageCode = hopiStorageCode;
 }

 public Object getWechatPicUrl() {
  return wechatPicUrl;
 }

 public void setWechatPicUrl(Object wechatPicUrl) {
  this.wechatPicUrl = wechatPicUrl;
 }

 public Object getDeilverGoodsName() {
  return deilverGoodsName;
 }

 public void setDeilverGoodsName(Object deilverGoodsName) {
  this.deilverGoodsName = deilverGoodsName;
 }

 public Object getPhoneNum() {
  return phoneNum;
 }

 public void setPhoneNum(Object phoneNum) {
  this.phoneNum = phoneNum;
 }

 public Object getCountyCodeDesc() {
  return countyCodeDesc;
 }

 public void setCountyCodeDesc(Object countyCodeDesc) {
  this.countyCodeDesc = countyCodeDesc;
 }

 public Object getDistance() {
  return distance;
 }

 /**
  * Stores the value as given; no unit, range or type is enforced, so a number, a string and null
  * are all kept the same way.
  */
 public void setDistance(Object distance) {
  this.distance = distance;
 }

 public String getCompanyName() {
  return companyName;
 }

 public void setCompanyName(String companyName) {
  this.companyName = companyName;
 }

 /**
  * Returns the Object as stored; it may be null or of any type, so it needs a type check before
  * numeric use.
  */
 public Object getInventoryScale() {
  return inventoryScale;
 }

 public void setInventoryScale(Object inventoryScale) {
  this.inventoryScale = inventoryScale;
 }

 public String getStatusDesc() {
  return statusDesc;
 }

 public void setStatusDesc(String statusDesc) {
  this.statusDesc = statusDesc;
 }

 public Object getGradeName() {
  return gradeName;
 }

 public void setGradeName(Object gradeName) {
  this.gradeName = gradeName;
 }

 public Object getGradeWeight() {
  return gradeWeight;
 }

 public void setGradeWeight(Object gradeWeight) {
  this.gradeWeight = gradeWeight;
 }

 public String getChannelCode() {
  return channelCode;
 }

 public void setChannelCode(String channelCode) {
  this.channelCode = channelCode;
 }

 public Object getSalesReturnName() {
  return salesReturnName;
 }

 public void setSalesReturnName(Object salesReturnName) {
  this.salesReturnName = salesReturnName;
 }

 public String getArea1Name() {
  return area1Name;
 }

 public void setArea1Name(String area1Name) {
  this.area1Name = area1Name;
 }

 public Object getStoreManager() {
  return storeManager;
 }

 public void setStoreManager(Object storeManager) {
  this.storeManager = storeManager;
 }

 public Object getVipStorageCode() {
  return vipStorageCode;
 }

 public void setVipStorageCode(Object vipStorageCode) {
  this.vipStorageCode = vipStorageCode;
 }

 public Object getChildBrandIds() {
  return childBrandIds;
 }

 public void setChildBrandIds(Object childBrandIds) {
  this.childBrandIds = childBrandIds;
 }

 public String getChannelName() {
  return channelName;
 }

 public void setChannelName(String channelName) {
  this.channelName = channelName;
 }

 public String getProvinceCodeDesc() {
  return provinceCodeDesc;
 }

 public void setProvinceCodeDesc(String provinceCodeDesc) {
  this.provinceCodeDesc = provinceCodeDesc;
 }

 public Object getArea2Name() {
  return area2Name;
 }

 public void setArea2Name(Object area2Name) {
  this.area2Name = area2Name;
 }

 public String getArea1Code() {
  return area1Code;
 }

 public void setArea1Code(String area1Code) {
  this.area1Code = area1Code;
 }

 public Object getPriceTypeDesc() {
  return priceTypeDesc;
 }

 public void setPriceTypeDesc(Object priceTypeDesc) {
  this.priceTypeDesc = priceTypeDesc;
 }

 public Object getPropertyTypeDesc() {
  return propertyTypeDesc;
 }

 public void setPropertyTypeDesc(Object propertyTypeDesc) {
  this.propertyTypeDesc = propertyTypeDesc;
 }

 public Object getArea2Code() {
  return area2Code;
 }

 public void setArea2Code(Object area2Code) {
  this.area2Code = area2Code;
 }

 /**
  * Like the other Object getters, returns null until the matching setter has stored a value.
  */
 public Object getStorageGroup() {
  return storageGroup;
 }

 public void setStorageGroup(Object storageGroup) {
  this.storageGroup = storageGroup;
 }
}
