/*
 * Holds one item record of ids, name, picture path, price, discount and quantity values, all as
 * strings except the numeric sid. Besides two constructors and plain accessors, it implements
 * Parcelable. writeToParcel writes sid and then sixteen strings, and CREATOR rebuilds the object
 * through the private Parcel constructor, which reads them back in the same sequence. The two
 * public constructors differ: the long-based one sets only some fields.
 */
package com.dalmetor.comm.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描历史
 * 
 */
public class ScanHistory implements Parcelable {

	/**
	 * @Fields sid : sid
	 */
	private Long sid;

	private String brandSkuId;

	private String brandSpuId;

	private String comdName;

	private String picUrl;

	private String valid;

	/**
	 * Prices, discounts and the buy quantity are plain strings, and nothing in this class parses
	 * or checks their format.
	 */
	private String skuAuctioinAmount;

	private String skuAmount;

	private String buyNum;

	private String properties;

	private String suggestPrice;

	private String salePrice;

	private String discount;

	private String discountPrice;

	private String merchantCode;
	/**
	 * @Fields discountLowest : 折扣条件
	 */
	private String discountLowest;

	/**
	 * @Fields standardCode : 规格码
	 */
	private String standardCode;

	public String getBrandSkuId() {
		return brandSkuId;
	}

	public String getBrandSpuId() {
		return brandSpuId;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public String getComdName() {
		return comdName;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscountLowest() {
		return discountLowest;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getProperties() {
		return properties;
	}

	public String getSalePrice() {
		return salePrice;
	}

	/**
	 * May return null, for example after the no-argument constructor or setSid(null).
	 */
	public Long getSid() {
		return sid;
	}

	public String getSkuAmount() {
		return skuAmount;
	}

	public String getSkuAuctioinAmount() {
		return skuAuctioinAmount;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public String getSuggestPrice() {
		return suggestPrice;
	}

	public String getValid() {
		return valid;
	}

	public void setBrandSkuId(String brandSkuId) {
		this.brandSkuId = brandSkuId;
	}

	public void setBrandSpuId(String brandSpuId) {
		this.brandSpuId = brandSpuId;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public void setComdName(String comdName) {
		this.comdName = comdName;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscountLowest(String discountLowest) {
		this.discountLowest = discountLowest;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public void setSkuAmount(String skuAmount) {
		this.skuAmount = skuAmount;
	}

	public void setSkuAuctioinAmount(String skuAuctioinAmount) {
		this.skuAuctioinAmount = skuAuctioinAmount;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public void setSuggestPrice(String suggestPrice) {
		this.suggestPrice = suggestPrice;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	/**
	 * Takes every field in declaration order, which is also the parcel order; sixteen parameters
	 * are Strings, so the compiler cannot catch two swapped arguments.
	 */
	public ScanHistory(Long sid, String brandSkuId, String brandSpuId,
			String comdName, String picUrl, String valid,
			String skuAuctioinAmount, String skuAmount, String buyNum,
			String properties, String suggestPrice, String salePrice,
			String discount, String discountPrice, String merchantCode,
			String discountLowest, String standardCode) {
		super();
		this.sid = sid;
		this.brandSkuId = brandSkuId;
		this.brandSpuId = brandSpuId;
		this.comdName = comdName;
		this.picUrl = picUrl;
		this.valid = valid;
		this.skuAuctioinAmount = skuAuctioinAmount;
		this.skuAmount = skuAmount;
		this.buyNum = buyNum;
		this.properties = properties;
		this.suggestPrice = suggestPrice;
		this.salePrice = salePrice;
		this.discount = discount;
		this.discountPrice = discountPrice;
		this.merchantCode = merchantCode;
		this.discountLowest = discountLowest;
		this.standardCode = standardCode;
	}

	/**
	 * Leaves sid and every string field null.
	 */
	public ScanHistory() {
	}

	/*
	 * 创建单例Creator类使其实现Parcelable接口
	 */
	public static final Parcelable.Creator<ScanHistory> CREATOR = new Parcelable.Creator<ScanHistory>() {

		// Android looks up the public static CREATOR field by that exact name to unmarshal this
		// type, so it has to keep its name and modifiers.
		public ScanHistory createFromParcel(Parcel in) {
			// 从序列化对象中读入对象状态。反序列化的实质是客户使用Parcel提供的接口读取Parcel中的数据。
			return new ScanHistory(in);
		}

		// Returns an array of the given size whose slots are all null; Parcel fills it when
		// reading typed arrays.
		public ScanHistory[] newArray(int size) {
			return new ScanHistory[size];
		}
	};

	/*
	 * 实现序列化，将对象状态写入Parcel
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout. Every read in the Parcel constructor must
		// follow it one for one, so adding, removing or moving a field means changing both places
		// together.
		dest.writeValue(sid);
		// sid above goes through writeValue, not writeLong, because it is a boxed Long that may be
		// null; writeValue records a type tag so null survives the round trip. writeString also
		// accepts null, and readString returns it as null.
		dest.writeString(brandSkuId);
		dest.writeString(brandSpuId);
		dest.writeString(comdName);
		dest.writeString(picUrl);
		dest.writeString(valid);
		dest.writeString(skuAuctioinAmount);
		dest.writeString(skuAmount);
		dest.writeString(buyNum);
		dest.writeString(properties);
		dest.writeString(suggestPrice);
		dest.writeString(salePrice);
		dest.writeString(discount);
		dest.writeString(discountPrice);
		dest.writeString(merchantCode);
		dest.writeString(discountLowest);
		dest.writeString(standardCode);
	}

	/**
	 * Zero means the parcel carries no special objects such as file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in the same order writeToParcel wrote. Because most fields are strings, a mismatch
	 * would shift later values into the wrong fields without raising any error.
	 */
	private ScanHistory(Parcel in) {
		// readValue returns Object, so the cast is needed; it yields null when null was written.
		this.sid = (Long) in.readValue(Long.class.getClassLoader());
		this.brandSkuId = in.readString();
		this.brandSpuId = in.readString();
		this.comdName = in.readString();
		this.picUrl = in.readString();
		this.valid = in.readString();
		this.skuAuctioinAmount = in.readString();
		this.skuAmount = in.readString();
		this.buyNum = in.readString();
		this.properties = in.readString();
		this.suggestPrice = in.readString();
		this.salePrice = in.readString();
		this.discount = in.readString();
		this.discountPrice = in.readString();
		this.merchantCode = in.readString();
		this.discountLowest = in.readString();
		this.standardCode = in.readString();

	}

	/**
	 * Parameters follow a different sequence from the fields (buyNum comes before discount, and
	 * valid near the end), so callers must match this list. skuAuctioinAmount, skuAmount and
	 * discountLowest are not set here and stay null.
	 */
	public ScanHistory(long sid, String brandSkuId, String brandSpuId,
			String comdName, String picUrl, String buyNum,String discount, String discountPrice,String merchantCode, String salePrice, String suggestPrice, String properties,String valid,String standardCode) {
		// The primitive long is autoboxed, so sid is never null for objects built with this
		// constructor.
		this.sid=sid;
		this.brandSkuId=brandSkuId;
		this.brandSpuId=brandSpuId;
		this.comdName= comdName;
		this.picUrl=picUrl;
		this.valid=valid;
		this.buyNum=buyNum;
		this.properties=properties;
		this.suggestPrice=suggestPrice;
		this.salePrice= salePrice;
		this.discount=discount;
		this.discountPrice=discountPrice;
		this.merchantCode=merchantCode;
		this.standardCode=standardCode;
		
	}

}
