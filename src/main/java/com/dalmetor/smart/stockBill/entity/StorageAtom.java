/*
 * Holds one storage record as a mutable bean whose fields fall into three kinds. Strings hold
 * codes, names, contact data and date-like text. Primitive int and boolean values hold flags,
 * levels and types. Plain Object fields accept a value of any type. Each field has exactly one
 * getter and one setter that read or assign it directly, with no validation, conversion or derived
 * values, so the fields are the only state and calls may come in any order. Unset String and
 * Object fields read as null, unset ints as 0 and unset booleans as false.
 */
package com.dalmetor.smart.stockBill.entity;

/**
 * Unlike GoodsSkuBaseDto, this class does not implement Serializable, so passing an instance to
 * ObjectOutputStream.writeObject throws NotSerializableException.
 */
public class StorageAtom {
  /**
   * Object-typed fields such as acreage keep whatever instance was assigned, whether a String, a
   * number or a map; code that needs a specific type must check with instanceof before casting, or
   * a ClassCastException results.
   */
  private Object acreage;
  private String area1Id;
  private String area2Id;
  private String channelId;
  /**
   * A primitive boolean cannot be null, so a record where this was never set cannot be told apart
   * from one explicitly set to false.
   */
  private boolean circulationFlag;
  private String cityCode;
  /**
   * closeDate and startBusinessDate are Object, while createDate, endWorkDate and the other
   * date-like fields are String, so values cannot be compared or copied between the two groups
   * without conversion.
   */
  private Object closeDate;
  private Object closeReason;
  private String costPriceSource;
  private Object countyCode;
  /**
   * Date-like Strings are stored as given without parsing; compareTo compares them character by
   * character, so "9" sorts after "10" unless every value has the same fixed width.
   */
  private String createDate;
  private String createId;
  private String createName;
  private Object custPayMethod;
  private Object deilverGoodsId;
  /**
   * deleted is a plain flag on the record; nothing in this class filters or hides a record when it
   * is true.
   */
  private boolean deleted;
  private Object deliveryAreaId;
  private Object deliveryLevel;
  private Object deliveryLevel1;
  private Object deliveryLevel2;
  private String detailAddress;
  private boolean enableLicense;
  private String endWorkDate;
  private String entId;
  /**
   * Copying from GoodsSkuBaseDto works directly because a String fits this Object field, but
   * copying back needs a cast or String.valueOf, and calling toString on a null value throws
   * NullPointerException.
   */
  private Object erpUniqueId;
  private String lastModifyTime;
  private Object latitude;
  private Object levelCode;
  private String linkMan;
  private String linkPhone;
  private Object logoUrl;
  private Object longitude;
  private Object maxStockAmount;
  private String name;
  private Object oidChannelId;
  private String opChannelId;
  /**
   * opChannelLevel defaults to 0; after setOpChannelLevel(3) it reads 3, while an unset record
   * reads 0, the same as an explicit 0.
   */
  private int opChannelLevel;
  private String opChannelPath;
  private String operationDate;
  private String operationId;
  private String operationName;
  private Object passengerflowStorageId;
  private Object passengerflowUserId;
  /**
   * payType, property, status and type are plain ints with no range check, so negative or
   * unexpected values are stored as given.
   */
  private int payType;
  private Object postCode;
  private Object priceType;
  /**
   * property is an int while propertyType is an Object, so the two need different handling despite
   * the shared prefix.
   */
  private int property;
  private Object propertyType;
  private String provinceCode;
  private Object purchaseDiscount;
  private String purchasePriceSource;
  private String regionCode;
  /**
   * relationIds is Object, so this class does not fix whether it holds one identifier or a
   * collection.
   */
  private Object relationIds;
  private Object remark;
  private String salePriceSource;
  private Object salesReturnId;
  private Object shareFlag;
  private Object startBusinessDate;
  private String startWorkDate;
  /**
   * status is a primitive int here, unlike the nullable Integer status in GoodsSkuBaseDto; passing
   * a null Integer to setStatus auto-unboxes and throws NullPointerException.
   */
  private int status;
  private Object stockSalesRatio;
  private String storageCode;
  private Object storageGradeId;
  private String storageId;
  /**
   * storageLocationFlag is an int rather than a boolean, so it can hold any integer, not only 0 or
   * 1.
   */
  private int storageLocationFlag;
  private String suggestPriceSource;
  private Object supplyDiscount;
  private String tacticsId;
  private Object taskContent;
  private int type;
  /**
   * uniCodeTrace, like the other primitive boolean fields, is read through an is-prefixed getter,
   * which under JavaBeans naming exposes the property as uniCodeTrace.
   */
  private boolean uniCodeTrace;
  private Object wechatPicId;
  private Object wechatPicUrl;
  private Object wechatWeixinUrl;
  /**
   * weight is an int, so it holds whole numbers within the int range; a caller with a fractional
   * value must round it before calling setWeight.
   */
  private int weight;

  /**
   * Getters return the field itself; for Object fields that is the same instance the setter
   * received, so later changes a caller makes to a mutable value such as a list show up in this
   * record.
   */
  public Object getAcreage(){
    return acreage;
  }

  public String getArea1Id(){
    return area1Id;
  }

  public String getArea2Id(){
    return area2Id;
  }

  public String getChannelId(){
    return channelId;
  }

  public String getCityCode(){
    return cityCode;
  }

  public Object getCloseDate(){
    return closeDate;
  }

  public Object getCloseReason(){
    return closeReason;
  }

  public String getCostPriceSource(){
    return costPriceSource;
  }

  public Object getCountyCode(){
    return countyCode;
  }

  public String getCreateDate(){
    return createDate;
  }

  public String getCreateId(){
    return createId;
  }

  public String getCreateName(){
    return createName;
  }

  public Object getCustPayMethod(){
    return custPayMethod;
  }

  public Object getDeilverGoodsId(){
    return deilverGoodsId;
  }

  public Object getDeliveryAreaId(){
    return deliveryAreaId;
  }

  public Object getDeliveryLevel(){
    return deliveryLevel;
  }

  public Object getDeliveryLevel1(){
    return deliveryLevel1;
  }

  public Object getDeliveryLevel2(){
    return deliveryLevel2;
  }

  public String getDetailAddress(){
    return detailAddress;
  }

  public String getEndWorkDate(){
    return endWorkDate;
  }

  public String getEntId(){
    return entId;
  }

  public Object getErpUniqueId(){
    return erpUniqueId;
  }

  public String getLastModifyTime(){
    return lastModifyTime;
  }

  public Object getLatitude(){
    return latitude;
  }

  public Object getLevelCode(){
    return levelCode;
  }

  public String getLinkMan(){
    return linkMan;
  }

  public String getLinkPhone(){
    return linkPhone;
  }

  public Object getLogoUrl(){
    return logoUrl;
  }

  public Object getLongitude(){
    return longitude;
  }

  public Object getMaxStockAmount(){
    return maxStockAmount;
  }

  public String getName(){
    return name;
  }

  public Object getOidChannelId(){
    return oidChannelId;
  }

  public String getOpChannelId(){
    return opChannelId;
  }

  public int getOpChannelLevel(){
    return opChannelLevel;
  }

  public String getOpChannelPath(){
    return opChannelPath;
  }

  public String getOperationDate(){
    return operationDate;
  }

  public String getOperationId(){
    return operationId;
  }

  public String getOperationName(){
    return operationName;
  }

  public Object getPassengerflowStorageId(){
    return passengerflowStorageId;
  }

  public Object getPassengerflowUserId(){
    return passengerflowUserId;
  }

  public int getPayType(){
    return payType;
  }

  public Object getPostCode(){
    return postCode;
  }

  public Object getPriceType(){
    return priceType;
  }

  public int getProperty(){
    return property;
  }

  public Object getPropertyType(){
    return propertyType;
  }

  public String getProvinceCode(){
    return provinceCode;
  }

  public Object getPurchaseDiscount(){
    return purchaseDiscount;
  }

  public String getPurchasePriceSource(){
    return purchasePriceSource;
  }

  public String getRegionCode(){
    return regionCode;
  }

  public Object getRelationIds(){
    return relationIds;
  }

  public Object getRemark(){
    return remark;
  }

  public String getSalePriceSource(){
    return salePriceSource;
  }

  public Object getSalesReturnId(){
    return salesReturnId;
  }

  public Object getShareFlag(){
    return shareFlag;
  }

  public Object getStartBusinessDate(){
    return startBusinessDate;
  }

  public String getStartWorkDate(){
    return startWorkDate;
  }

  public int getStatus(){
    return status;
  }

  public Object getStockSalesRatio(){
    return stockSalesRatio;
  }

  public String getStorageCode(){
    return storageCode;
  }

  public Object getStorageGradeId(){
    return storageGradeId;
  }

  public String getStorageId(){
    return storageId;
  }

  public int getStorageLocationFlag(){
    return storageLocationFlag;
  }

  public String getSuggestPriceSource(){
    return suggestPriceSource;
  }

  public Object getSupplyDiscount(){
    return supplyDiscount;
  }

  public String getTacticsId(){
    return tacticsId;
  }

  public Object getTaskContent(){
    return taskContent;
  }

  public int getType(){
    return type;
  }

  public Object getWechatPicId(){
    return wechatPicId;
  }

  public Object getWechatPicUrl(){
    return wechatPicUrl;
  }

  public Object getWechatWeixinUrl(){
    return wechatWeixinUrl;
  }

  public int getWeight(){
    return weight;
  }

  /**
   * The four boolean fields pair is-prefixed getters with set-prefixed setters, which is the
   * JavaBeans pattern for boolean properties; renaming either side breaks that pairing for any
   * tool that relies on it.
   */
  public boolean isCirculationFlag(){
    return circulationFlag;
  }

  public boolean isDeleted(){
    return deleted;
  }

  public boolean isEnableLicense(){
    return enableLicense;
  }

  public boolean isUniCodeTrace(){
    return uniCodeTrace;
  }

  /**
   * Setters assign the argument directly and accept null for every Object or String field,
   * replacing any earlier value.
   */
  public void setAcreage(Object acreage){
    this.acreage = acreage;
  }

  public void setArea1Id(String area1Id){
    this.area1Id = area1Id;
  }

  public void setArea2Id(String area2Id){
    this.area2Id = area2Id;
  }

  public void setChannelId(String channelId){
    this.channelId = channelId;
  }

  /**
   * Takes a primitive boolean, so passing a null Boolean throws NullPointerException on unboxing.
   */
  public void setCirculationFlag(boolean circulationFlag){
    this.circulationFlag = circulationFlag;
  }

  public void setCityCode(String cityCode){
    this.cityCode = cityCode;
  }

  public void setCloseDate(Object closeDate){
    this.closeDate = closeDate;
  }

  public void setCloseReason(Object closeReason){
    this.closeReason = closeReason;
  }

  public void setCostPriceSource(String costPriceSource){
    this.costPriceSource = costPriceSource;
  }

  public void setCountyCode(Object countyCode){
    this.countyCode = countyCode;
  }

  public void setCreateDate(String createDate){
    this.createDate = createDate;
  }

  public void setCreateId(String createId){
    this.createId = createId;
  }

  public void setCreateName(String createName){
    this.createName = createName;
  }

  public void setCustPayMethod(Object custPayMethod){
    this.custPayMethod = custPayMethod;
  }

  public void setDeilverGoodsId(Object deilverGoodsId){
    this.deilverGoodsId = deilverGoodsId;
  }

  public void setDeleted(boolean deleted){
    this.deleted = deleted;
  }

  public void setDeliveryAreaId(Object deliveryAreaId){
    this.deliveryAreaId = deliveryAreaId;
  }

  public void setDeliveryLevel(Object deliveryLevel){
    this.deliveryLevel = deliveryLevel;
  }

  public void setDeliveryLevel1(Object deliveryLevel1){
    this.deliveryLevel1 = deliveryLevel1;
  }

  public void setDeliveryLevel2(Object deliveryLevel2){
    this.deliveryLevel2 = deliveryLevel2;
  }

  public void setDetailAddress(String detailAddress){
    this.detailAddress = detailAddress;
  }

  public void setEnableLicense(boolean enableLicense){
    this.enableLicense = enableLicense;
  }

  public void setEndWorkDate(String endWorkDate){
    this.endWorkDate = endWorkDate;
  }

  public void setEntId(String entId){
    this.entId = entId;
  }

  /**
   * Accepts any Object, so a String, a number or null is stored unchanged, and later readers see
   * exactly the type that was passed.
   */
  public void setErpUniqueId(Object erpUniqueId){
    this.erpUniqueId = erpUniqueId;
  }

  public void setLastModifyTime(String lastModifyTime){
    this.lastModifyTime = lastModifyTime;
  }

  public void setLatitude(Object latitude){
    this.latitude = latitude;
  }

  public void setLevelCode(Object levelCode){
    this.levelCode = levelCode;
  }

  public void setLinkMan(String linkMan){
    this.linkMan = linkMan;
  }

  public void setLinkPhone(String linkPhone){
    this.linkPhone = linkPhone;
  }

  public void setLogoUrl(Object logoUrl){
    this.logoUrl = logoUrl;
  }

  public void setLongitude(Object longitude){
    this.longitude = longitude;
  }

  public void setMaxStockAmount(Object maxStockAmount){
    this.maxStockAmount = maxStockAmount;
  }

  public void setName(String name){
    this.name = name;
  }

  public void setOidChannelId(Object oidChannelId){
    this.oidChannelId = oidChannelId;
  }

  public void setOpChannelId(String opChannelId){
    this.opChannelId = opChannelId;
  }

  public void setOpChannelLevel(int opChannelLevel){
    this.opChannelLevel = opChannelLevel;
  }

  public void setOpChannelPath(String opChannelPath){
    this.opChannelPath = opChannelPath;
  }

  public void setOperationDate(String operationDate){
    this.operationDate = operationDate;
  }

  public void setOperationId(String operationId){
    this.operationId = operationId;
  }

  public void setOperationName(String operationName){
    this.operationName = operationName;
  }

  public void setPassengerflowStorageId(Object passengerflowStorageId){
    this.passengerflowStorageId = passengerflowStorageId;
  }

  public void setPassengerflowUserId(Object passengerflowUserId){
    this.passengerflowUserId = passengerflowUserId;
  }

  public void setPayType(int payType){
    this.payType = payType;
  }

  public void setPostCode(Object postCode){
    this.postCode = postCode;
  }

  public void setPriceType(Object priceType){
    this.priceType = priceType;
  }

  public void setProperty(int property){
    this.property = property;
  }

  public void setPropertyType(Object propertyType){
    this.propertyType = propertyType;
  }

  public void setProvinceCode(String provinceCode){
    this.provinceCode = provinceCode;
  }

  public void setPurchaseDiscount(Object purchaseDiscount){
    this.purchaseDiscount = purchaseDiscount;
  }

  public void setPurchasePriceSource(String purchasePriceSource){
    this.purchasePriceSource = purchasePriceSource;
  }

  public void setRegionCode(String regionCode){
    this.regionCode = regionCode;
  }

  public void setRelationIds(Object relationIds){
    this.relationIds = relationIds;
  }

  public void setRemark(Object remark){
    this.remark = remark;
  }

  public void setSalePriceSource(String salePriceSource){
    this.salePriceSource = salePriceSource;
  }

  public void setSalesReturnId(Object salesReturnId){
    this.salesReturnId = salesReturnId;
  }

  public void setShareFlag(Object shareFlag){
    this.shareFlag = shareFlag;
  }

  public void setStartBusinessDate(Object startBusinessDate){
    this.startBusinessDate = startBusinessDate;
  }

  public void setStartWorkDate(String startWorkDate){
    this.startWorkDate = startWorkDate;
  }

  /**
   * Any int is stored as given; it is not checked against a set of allowed status values.
   */
  public void setStatus(int status){
    this.status = status;
  }

  public void setStockSalesRatio(Object stockSalesRatio){
    this.stockSalesRatio = stockSalesRatio;
  }

  public void setStorageCode(String storageCode){
    this.storageCode = storageCode;
  }

  public void setStorageGradeId(Object storageGradeId){
    this.storageGradeId = storageGradeId;
  }

  public void setStorageId(String storageId){
    this.storageId = storageId;
  }

  /**
   * Accepts any int, for example 2 or -1, without restricting it to a flag range.
   */
  public void setStorageLocationFlag(int storageLocationFlag){
    this.storageLocationFlag = storageLocationFlag;
  }

  public void setSuggestPriceSource(String suggestPriceSource){
    this.suggestPriceSource = suggestPriceSource;
  }

  public void setSupplyDiscount(Object supplyDiscount){
    this.supplyDiscount = supplyDiscount;
  }

  public void setTacticsId(String tacticsId){
    this.tacticsId = tacticsId;
  }

  /**
   * Stores whatever object is given, so a structured value or a plain String can end up here, and
   * readers must check which one it is.
   */
  public void setTaskContent(Object taskContent){
    this.taskContent = taskContent;
  }

  public void setType(int type){
    this.type = type;
  }

  public void setUniCodeTrace(boolean uniCodeTrace){
    this.uniCodeTrace = uniCodeTrace;
  }

  public void setWechatPicId(Object wechatPicId){
    this.wechatPicId = wechatPicId;
  }

  public void setWechatPicUrl(Object wechatPicUrl){
    this.wechatPicUrl = wechatPicUrl;
  }

  public void setWechatWeixinUrl(Object wechatWeixinUrl){
    this.wechatWeixinUrl = wechatWeixinUrl;
  }

  /**
   * Like the other setters it returns void, so calls cannot be chained.
   */
  public void setWeight(int weight){
    this.weight = weight;
  }
}
