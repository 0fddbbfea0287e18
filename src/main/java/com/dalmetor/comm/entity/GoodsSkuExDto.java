/*
 * Extends GoodsSkuDto with a cost price, channel prices, a remark, spec value ids, a status and a
 * list of upc-to-sku references, all kept as plain fields behind getters and setters. GoodsSkuDto
 * is already Serializable, so the added lists and their GoodsChannelPriceDto and
 * VientianeUpcSkuRefAtom elements must be serializable too when the object is written with Java
 * serialization.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.smart.commodity.entity.GoodsChannelPriceDto;

import java.io.Serializable;
import java.util.List;

public class GoodsSkuExDto extends GoodsSkuDto implements Serializable {

    private MoneyInfo costPrice;
    private List<GoodsChannelPriceDto> priceList;
    private String remark;
    private List<String> specValIds;
    /**
     * status is a boxed Integer and null until set, so it must be checked before unboxing.
     */
    private Integer status;
    private List<VientianeUpcSkuRefAtom> upcSkuRefList;

    public MoneyInfo getCostPrice() {
        return costPrice;
    }

    public List<GoodsChannelPriceDto> getPriceList() {
        return priceList;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getSpecValIds() {
        return specValIds;
    }

    public Integer getStatus() {
        return status;
    }

    public List<VientianeUpcSkuRefAtom> getUpcSkuRefList() {
        return upcSkuRefList;
    }

    public void setCostPrice(MoneyInfo costPrice){
        this.costPrice = costPrice;
    }
    public void setPriceList(List<GoodsChannelPriceDto> priceList){
        this.priceList = priceList;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    /**
     * Stores the caller's list reference; later edits to that list are visible through
     * getSpecValIds.
     */
    public void setSpecValIds(List<String> specValIds){
        this.specValIds = specValIds;
    }
    public void setStatus(Integer status){
        this.status = status;
    }
    public void setUpcSkuRefList(List<VientianeUpcSkuRefAtom> upcSkuRefList){
        this.upcSkuRefList = upcSkuRefList;
    }

}
