/*
 * Holds one bill line as a flat set of fields: identifiers, color and size labels, stock and lock
 * counts, and in, out, cost, demand and suggested prices and amounts. Each field has a getter and
 * setter that read or replace it, and the class has no other logic. Nothing is computed or
 * cross-checked: an amount is never derived from its price, and a count may be negative. Values go
 * in through setters and come back out through getters exactly as stored.
 */
package com.dalmetor.smart.stockBill.entity;

import java.io.Serializable;

/**
 * Java serialization writes every field here, since none is transient or static. The stream
 * version id is derived from the class structure, so adding, removing or retyping a field makes
 * streams written before the change fail to read.
 */
public class BillItem implements Serializable {

    /**
     * Whole-number counts such as afterNum, billNum and the stock and lock counts are primitive
     * int. An unset count reads as 0, so zero and never-set cannot be told apart.
     */
    private int afterNum;
    private String barCode;
    /**
     * Because batchNo is typed Object, it accepts any value (a String, a Number or null), and
     * callers must check and cast what they get back.
     */
    private Object batchNo;
    /**
     * billDate is untyped, while lastModifyTime below is a String; this class parses or checks
     * neither one as a date.
     */
    private Object billDate;
    private String billId;
    private String billItemId;
    private int billNum;
    private String colorCode;
    private String colorId;
    private String colorName;
    private int colorOrder;
    /**
     * Prices, amounts and discounts are double. They default to 0.0 and accept negative, NaN and
     * infinite values. They also carry binary rounding, so a caller summing 0.1 and 0.2 gets
     * 0.30000000000000004.
     */
    private double costAmount;
    private double costPrice;
    /**
     * costPriceType is a plain int with no values defined here; any integer is stored, and an
     * unset value reads as 0.
     */
    private int costPriceType;
    private double demandAmount;
    private int demandNum;
    /**
     * demandPrice is an Object, while demandAmount and demandNum are numeric primitives, so
     * reading it as a number takes a cast or conversion by the caller.
     */
    private Object demandPrice;
    private int diffNum;
    private double diffSuggestAmount;
    private String entId;
    /**
     * goods holds whatever object the caller sets. It is not transient, so serializing a BillItem
     * serializes it as well, and a non-Serializable value here (or in any other Object-typed
     * field) makes writing fail with NotSerializableException.
     */
    private Object goods;
    private double inAmount;
    private double inCostAmount;
    private double inCostPrice;
    private double inDiscount;
    private double inPrice;
    private int inStockAvailableNum;
    private int inStockNum;
    private double inSuggestAmount;
    private double inSuggestPrice;
    private Object inventoryType;
    private String lastModifyTime;
    /**
     * locationId is untyped while locationName is a String. They are set separately, and the class
     * keeps no link between them.
     */
    private Object locationId;
    private String locationName;
    private int lockNum;
    private String originalCode;
    private double outAmount;
    private double outCostAmount;
    private double outCostPrice;
    private double outDiscount;
    private double outPrice;
    private int outStockAvailableNum;
    private int outStockNum;
    private double outSuggestAmount;
    private double outSuggestPrice;
    private String picUrl;
    /**
     * processMode, processState and remark are untyped, and this class places no limit on what
     * they hold.
     */
    private Object processMode;
    private Object processState;
    private Object remark;
    private String sizeCode;
    /**
     * sizeGroupId is untyped, while sizeId, sizeCode and sizeName are Strings and sizeOrder is an
     * int.
     */
    private Object sizeGroupId;
    private String sizeId;
    private String sizeName;
    /**
     * sizeOrder and colorOrder are only stored; nothing here sorts or compares by them.
     */
    private int sizeOrder;
    private String skuCode;
    private String skuId;
    private String spuCode;
    private String spuId;
    private String spuName;
    private String strategyId;
    private String strategyName;
    private double suggestAmount;
    private double suggestPrice;


    /**
     * Getters read the field with no defaulting: a String or Object field that was never set
     * returns null, and a numeric one returns 0 or 0.0.
     */
    public int getAfterNum() {
        return afterNum;
    }

    public String getBarCode() {
        return barCode;
    }

    /**
     * Returns the very instance the setter received, so mutating a mutable batchNo through this
     * reference also changes this item.
     */
    public Object getBatchNo() {
        return batchNo;
    }

    public Object getBillDate() {
        return billDate;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillItemId() {
        return billItemId;
    }

    public int getBillNum() {
        return billNum;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public int getColorOrder() {
        return colorOrder;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public int getCostPriceType() {
        return costPriceType;
    }

    public double getDemandAmount() {
        return demandAmount;
    }

    public int getDemandNum() {
        return demandNum;
    }

    public Object getDemandPrice() {
        return demandPrice;
    }

    public int getDiffNum() {
        return diffNum;
    }

    public double getDiffSuggestAmount() {
        return diffSuggestAmount;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * Returns the stored goods reference without a cast; its runtime type is whatever the setter
     * received.
     */
    public Object getGoods() {
        return goods;
    }

    public double getInAmount() {
        return inAmount;
    }

    public double getInCostAmount() {
        return inCostAmount;
    }

    public double getInCostPrice() {
        return inCostPrice;
    }

    public double getInDiscount() {
        return inDiscount;
    }

    public double getInPrice() {
        return inPrice;
    }

    public int getInStockAvailableNum() {
        return inStockAvailableNum;
    }

    public int getInStockNum() {
        return inStockNum;
    }

    public double getInSuggestAmount() {
        return inSuggestAmount;
    }

    public double getInSuggestPrice() {
        return inSuggestPrice;
    }

    public Object getInventoryType() {
        return inventoryType;
    }

    /**
     * Returns the timestamp text exactly as stored; any parsing or time-zone handling is left to
     * the caller.
     */
    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public Object getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLockNum() {
        return lockNum;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public double getOutAmount() {
        return outAmount;
    }

    public double getOutCostAmount() {
        return outCostAmount;
    }

    public double getOutCostPrice() {
        return outCostPrice;
    }

    public double getOutDiscount() {
        return outDiscount;
    }

    public double getOutPrice() {
        return outPrice;
    }

    public int getOutStockAvailableNum() {
        return outStockAvailableNum;
    }

    public int getOutStockNum() {
        return outStockNum;
    }

    public double getOutSuggestAmount() {
        return outSuggestAmount;
    }

    public double getOutSuggestPrice() {
        return outSuggestPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Object getProcessMode() {
        return processMode;
    }

    public Object getProcessState() {
        return processState;
    }

    public Object getRemark() {
        return remark;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public Object getSizeGroupId() {
        return sizeGroupId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public int getSizeOrder() {
        return sizeOrder;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public double getSuggestAmount() {
        return suggestAmount;
    }

    public double getSuggestPrice() {
        return suggestPrice;
    }

    /**
     * Setters overwrite without validation. For a primitive parameter such as this int, passing a
     * null Integer fails with NullPointerException at unboxing, before the call runs.
     */
    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Accepts any object, including null, and keeps the reference without copying it.
     */
    public void setBatchNo(Object batchNo) {
        this.batchNo = batchNo;
    }

    public void setBillDate(Object billDate) {
        this.billDate = billDate;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillItemId(String billItemId) {
        this.billItemId = billItemId;
    }

    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorOrder(int colorOrder) {
        this.colorOrder = colorOrder;
    }

    /**
     * Stores the double as given, accepting negative, NaN and infinite values alike.
     */
    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCostPriceType(int costPriceType) {
        this.costPriceType = costPriceType;
    }

    public void setDemandAmount(double demandAmount) {
        this.demandAmount = demandAmount;
    }

    public void setDemandNum(int demandNum) {
        this.demandNum = demandNum;
    }

    public void setDemandPrice(Object demandPrice) {
        this.demandPrice = demandPrice;
    }

    public void setDiffNum(int diffNum) {
        this.diffNum = diffNum;
    }

    public void setDiffSuggestAmount(double diffSuggestAmount) {
        this.diffSuggestAmount = diffSuggestAmount;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * The value set here is serialized along with the item, so it must be Serializable if the item
     * will be written to an object stream.
     */
    public void setGoods(Object goods) {
        this.goods = goods;
    }

    public void setInAmount(double inAmount) {
        this.inAmount = inAmount;
    }

    public void setInCostAmount(double inCostAmount) {
        this.inCostAmount = inCostAmount;
    }

    public void setInCostPrice(double inCostPrice) {
        this.inCostPrice = inCostPrice;
    }

    public void setInDiscount(double inDiscount) {
        this.inDiscount = inDiscount;
    }

    public void setInPrice(double inPrice) {
        this.inPrice = inPrice;
    }

    public void setInStockAvailableNum(int inStockAvailableNum) {
        this.inStockAvailableNum = inStockAvailableNum;
    }

    public void setInStockNum(int inStockNum) {
        this.inStockNum = inStockNum;
    }

    public void setInSuggestAmount(double inSuggestAmount) {
        this.inSuggestAmount = inSuggestAmount;
    }

    public void setInSuggestPrice(double inSuggestPrice) {
        this.inSuggestPrice = inSuggestPrice;
    }

    public void setInventoryType(Object inventoryType) {
        this.inventoryType = inventoryType;
    }

    /**
     * Stores the text as given; no date or time format is enforced.
     */
    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Accepts any object for locationId and does not touch locationName.
     */
    public void setLocationId(Object locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }

    public void setOutCostAmount(double outCostAmount) {
        this.outCostAmount = outCostAmount;
    }

    public void setOutCostPrice(double outCostPrice) {
        this.outCostPrice = outCostPrice;
    }

    public void setOutDiscount(double outDiscount) {
        this.outDiscount = outDiscount;
    }

    public void setOutPrice(double outPrice) {
        this.outPrice = outPrice;
    }

    public void setOutStockAvailableNum(int outStockAvailableNum) {
        this.outStockAvailableNum = outStockAvailableNum;
    }

    public void setOutStockNum(int outStockNum) {
        this.outStockNum = outStockNum;
    }

    public void setOutSuggestAmount(double outSuggestAmount) {
        this.outSuggestAmount = outSuggestAmount;
    }

    public void setOutSuggestPrice(double outSuggestPrice) {
        this.outSuggestPrice = outSuggestPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProcessMode(Object processMode) {
        this.processMode = processMode;
    }

    public void setProcessState(Object processState) {
        this.processState = processState;
    }

    /**
     * remark is untyped, so numbers or structured objects are stored as readily as text.
     */
    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public void setSizeGroupId(Object sizeGroupId) {
        this.sizeGroupId = sizeGroupId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSizeOrder(int sizeOrder) {
        this.sizeOrder = sizeOrder;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setSuggestAmount(double suggestAmount) {
        this.suggestAmount = suggestAmount;
    }

    /**
     * Stores suggestPrice on its own; setting it never updates suggestAmount, and setting
     * suggestAmount never updates it.
     */
    public void setSuggestPrice(double suggestPrice) {
        this.suggestPrice = suggestPrice;
    }
}
