/*
 * Pairs a SKU name with a member price, both Strings. The name is fixed by the constructor since
 * it has no setter, while the price can be replaced later.
 */
package com.dalmetor.comm.entity;

public class MemberPriceSkuInfo {
    private String skuName;
    private  String memberPrice;

    public MemberPriceSkuInfo(String skuName, String memberPrice) {
        this.skuName = skuName;
        this.memberPrice = memberPrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }
}
