/*
 * Carries one supplier record as a flat mutable bean: flags, status and type codes, location
 * codes, operator and audit strings, contact details and a run of generic ext slots. Each field
 * has a getter and setter that store and return the value unchanged. Nothing is validated or
 * derived, and no member reads another, so setters can be called in any order. Date and time
 * values are kept as strings exactly as given, with no parsing or format check.
 */
package com.dalmetor.smart.stockBill.entity;

public class SupplierAtom {
  /**
   * Boolean primitives default to false, so an unset flag reads the same as an explicit false. The
   * accessor uses the is prefix, which makes the bean property name uniCodeTrace.
   */
  private boolean uniCodeTrace;
  private boolean deleted;
  private String createId;
  /**
   * Kept as text, so comparing or sorting these values works on characters, not on time. That only
   * orders by time if every value shares one fixed-width format.
   */
  private String createDate;
  /**
   * Int primitives such as this one, supplierType and opChannelLevel start at 0, so a reading of 0
   * may also mean the value was never set.
   */
  private int supplierStatus;
  private String provinceCode;
  private int supplierType;
  private String supplierCode;
  private String entId;
  private String supplierId;
  private String cityCode;
  private String lastModifyTime;
  private String regionCode;
  private int opChannelLevel;
  private String opChannelId;
  private String opChannelPath;
  private String operationDate;
  private String operationId;
  private String operationName;
  private String supplierName;
  private String remark;
  private String detailAddress;
  /**
   * Typed as Object, unlike the String location codes above, so it may hold any value and needs a
   * runtime type check before use.
   */
  private Object countyCode;
  private Object supplierEmail;
  /**
   * ext0 through ext9 are untyped slots with no meaning fixed by this class; each starts null and
   * keeps whatever its setter stores.
   */
  private Object ext0;
  private Object ext1;
  private Object ext2;
  private Object ext3;
  private Object ext4;
  private String stopReason;
  /**
   * Object, not boolean, so it can be null, a Boolean or any other value. Its getter is named
   * getIsActivate, which makes the bean property isActivate, unlike the is-prefixed boolean
   * accessors above.
   */
  private Object isActivate;
  private Object isSendMessage;
  private String purchasePriceSource;
  private Object ext5;
  private Object ext6;
  private Object ext7;
  private Object ext8;
  private Object ext9;
  private Object erpUniqueId;
  private Object isSendMail;
  private String createName;
  private String linkPhone;
  private String linkMan;
  private Object carPositionNumber;
  private Object supplierModel;
  private Object monthlyCapacity;
  private Object statusChangeDate;
  private Object supplierTaxRate;

  public boolean isUniCodeTrace() {
    return uniCodeTrace;
  }

  public void setUniCodeTrace(boolean uniCodeTrace) {
    this.uniCodeTrace = uniCodeTrace;
  }

  /**
   * Reads the primitive flag, so it returns false for an instance where setDeleted was never
   * called.
   */
  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public String getCreateId() {
    return createId;
  }

  public void setCreateId(String createId) {
    this.createId = createId;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public int getSupplierStatus() {
    return supplierStatus;
  }

  public void setSupplierStatus(int supplierStatus) {
    this.supplierStatus = supplierStatus;
  }

  public String getProvinceCode() {
    return provinceCode;
  }

  public void setProvinceCode(String provinceCode) {
    this.provinceCode = provinceCode;
  }

  public int getSupplierType() {
    return supplierType;
  }

  public void setSupplierType(int supplierType) {
    this.supplierType = supplierType;
  }

  public String getSupplierCode() {
    return supplierCode;
  }

  public void setSupplierCode(String supplierCode) {
    this.supplierCode = supplierCode;
  }

  public String getEntId() {
    return entId;
  }

  public void setEntId(String entId) {
    this.entId = entId;
  }

  public String getSupplierId() {
    return supplierId;
  }

  public void setSupplierId(String supplierId) {
    this.supplierId = supplierId;
  }

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public String getLastModifyTime() {
    return lastModifyTime;
  }

  /**
   * Stores the string as given; nothing in this class updates it when other setters run.
   */
  public void setLastModifyTime(String lastModifyTime) {
    this.lastModifyTime = lastModifyTime;
  }

  public String getRegionCode() {
    return regionCode;
  }

  public void setRegionCode(String regionCode) {
    this.regionCode = regionCode;
  }

  public int getOpChannelLevel() {
    return opChannelLevel;
  }

  public void setOpChannelLevel(int opChannelLevel) {
    this.opChannelLevel = opChannelLevel;
  }

  public String getOpChannelId() {
    return opChannelId;
  }

  public void setOpChannelId(String opChannelId) {
    this.opChannelId = opChannelId;
  }

  public String getOpChannelPath() {
    return opChannelPath;
  }

  /**
   * Holds the path string as given; it is not checked against opChannelId or opChannelLevel.
   */
  public void setOpChannelPath(String opChannelPath) {
    this.opChannelPath = opChannelPath;
  }

  public String getOperationDate() {
    return operationDate;
  }

  public void setOperationDate(String operationDate) {
    this.operationDate = operationDate;
  }

  public String getOperationId() {
    return operationId;
  }

  public void setOperationId(String operationId) {
    this.operationId = operationId;
  }

  public String getOperationName() {
    return operationName;
  }

  public void setOperationName(String operationName) {
    this.operationName = operationName;
  }

  public String getSupplierName() {
    return supplierName;
  }

  public void setSupplierName(String supplierName) {
    this.supplierName = supplierName;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getDetailAddress() {
    return detailAddress;
  }

  public void setDetailAddress(String detailAddress) {
    this.detailAddress = detailAddress;
  }

  public Object getCountyCode() {
    return countyCode;
  }

  public void setCountyCode(Object countyCode) {
    this.countyCode = countyCode;
  }

  public Object getSupplierEmail() {
    return supplierEmail;
  }

  public void setSupplierEmail(Object supplierEmail) {
    this.supplierEmail = supplierEmail;
  }

  public Object getExt0() {
    return ext0;
  }

  public void setExt0(Object ext0) {
    this.ext0 = ext0;
  }

  public Object getExt1() {
    return ext1;
  }

  public void setExt1(Object ext1) {
    this.ext1 = ext1;
  }

  public Object getExt2() {
    return ext2;
  }

  public void setExt2(Object ext2) {
    this.ext2 = ext2;
  }

  public Object getExt3() {
    return ext3;
  }

  public void setExt3(Object ext3) {
    this.ext3 = ext3;
  }

  public Object getExt4() {
    return ext4;
  }

  public void setExt4(Object ext4) {
    this.ext4 = ext4;
  }

  public String getStopReason() {
    return stopReason;
  }

  public void setStopReason(String stopReason) {
    this.stopReason = stopReason;
  }

  public Object getIsActivate() {
    return isActivate;
  }

  public void setIsActivate(Object isActivate) {
    this.isActivate = isActivate;
  }

  public Object getIsSendMessage() {
    return isSendMessage;
  }

  public void setIsSendMessage(Object isSendMessage) {
    this.isSendMessage = isSendMessage;
  }

  public String getPurchasePriceSource() {
    return purchasePriceSource;
  }

  public void setPurchasePriceSource(String purchasePriceSource) {
    this.purchasePriceSource = purchasePriceSource;
  }

  public Object getExt5() {
    return ext5;
  }

  public void setExt5(Object ext5) {
    this.ext5 = ext5;
  }

  public Object getExt6() {
    return ext6;
  }

  public void setExt6(Object ext6) {
    this.ext6 = ext6;
  }

  public Object getExt7() {
    return ext7;
  }

  public void setExt7(Object ext7) {
    this.ext7 = ext7;
  }

  public Object getExt8() {
    return ext8;
  }

  public void setExt8(Object ext8) {
    this.ext8 = ext8;
  }

  public Object getExt9() {
    return ext9;
  }

  public void setExt9(Object ext9) {
    this.ext9 = ext9;
  }

  /**
   * Returns null until setErpUniqueId stores a value; no type is enforced on what was stored.
   */
  public Object getErpUniqueId() {
    return erpUniqueId;
  }

  public void setErpUniqueId(Object erpUniqueId) {
    this.erpUniqueId = erpUniqueId;
  }

  public Object getIsSendMail() {
    return isSendMail;
  }

  public void setIsSendMail(Object isSendMail) {
    this.isSendMail = isSendMail;
  }

  public String getCreateName() {
    return createName;
  }

  public void setCreateName(String createName) {
    this.createName = createName;
  }

  public String getLinkPhone() {
    return linkPhone;
  }

  public void setLinkPhone(String linkPhone) {
    this.linkPhone = linkPhone;
  }

  public String getLinkMan() {
    return linkMan;
  }

  public void setLinkMan(String linkMan) {
    this.linkMan = linkMan;
  }

  public Object getCarPositionNumber() {
    return carPositionNumber;
  }

  public void setCarPositionNumber(Object carPositionNumber) {
    this.carPositionNumber = carPositionNumber;
  }

  public Object getSupplierModel() {
    return supplierModel;
  }

  public void setSupplierModel(Object supplierModel) {
    this.supplierModel = supplierModel;
  }

  public Object getMonthlyCapacity() {
    return monthlyCapacity;
  }

  public void setMonthlyCapacity(Object monthlyCapacity) {
    this.monthlyCapacity = monthlyCapacity;
  }

  public Object getStatusChangeDate() {
    return statusChangeDate;
  }

  public void setStatusChangeDate(Object statusChangeDate) {
    this.statusChangeDate = statusChangeDate;
  }

  /**
   * Returned as Object with no numeric conversion, so callers must check whether it is a number, a
   * string or null before doing arithmetic.
   */
  public Object getSupplierTaxRate() {
    return supplierTaxRate;
  }

  public void setSupplierTaxRate(Object supplierTaxRate) {
    this.supplierTaxRate = supplierTaxRate;
  }
}
