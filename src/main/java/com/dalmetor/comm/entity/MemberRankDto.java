/*
 * Carries one membership rank's id, name and numeric type, together with the list of per-SKU
 * member prices that belong to that rank.
 */
package com.dalmetor.comm.entity;

import java.util.ArrayList;

/**
 * 会员等级（type 为 2 时是付费会员），skuList 为该等级下各 SKU 的会员价
 */
public class MemberRankDto {
    private String id;
    private String name;
    private int type;
    /**
     * Starts as an empty list, so getSkuList returns null only after setSkuList(null). setSkuList
     * replaces the list reference and does not copy the items.
     */
    private ArrayList<MemberPriceSkuInfo> skuList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<MemberPriceSkuInfo> getSkuList() {
        return skuList;
    }

    public void setSkuList(ArrayList<MemberPriceSkuInfo> skuList) {
        this.skuList = skuList;
    }
}
