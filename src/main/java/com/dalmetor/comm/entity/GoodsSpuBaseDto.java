/*
 * Container for one brand SPU together with its SKU list, its spec template links and its selected
 * spec values, grouped for a single hand-off. The accessors only store and return references, so
 * callers must build each part and keep them consistent.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.smart.commodity.entity.GoodsSpecValAtom;

import java.util.List;
import java.util.Map;

/**
 * 品牌Spu基础信息
 */
public class GoodsSpuBaseDto {
    private List<GoodsSkuExDto> brandSkuList;
    private GoodsSpuDto brandSpu;
    /**
     * Maps a String key to the GoodsSpecValAtom lists selected under it; the setter keeps the
     * caller's map object itself, so later changes to that map show through here.
     */
    private Map<String, List<GoodsSpecValAtom>> selectedSpecValMap;
    /**
     * List of the template link records from GoodsSpecTemPlateRefAtom; any ordering by their sort
     * value has to be done by the caller.
     */
    private List<GoodsSpecTemPlateRefAtom> specList;

    public List<GoodsSkuExDto> getBrandSkuList() {
        return this.brandSkuList;
    }

    public GoodsSpuDto getBrandSpu() {
        return this.brandSpu;
    }

    public Map<String, List<GoodsSpecValAtom>> getSelectedSpecValMap() {
        return this.selectedSpecValMap;
    }

    public List<GoodsSpecTemPlateRefAtom> getSpecList() {
        return this.specList;
    }

    public void setBrandSkuList(List<GoodsSkuExDto> brandSkuList) {
        this.brandSkuList = brandSkuList;
    }

    public void setBrandSpu(GoodsSpuDto brandSpu) {
        this.brandSpu = brandSpu;
    }

    public void setSelectedSpecValMap(Map<String, List<GoodsSpecValAtom>> selectedSpecValMap) {
        this.selectedSpecValMap = selectedSpecValMap;
    }

    public void setSpecList(List<GoodsSpecTemPlateRefAtom> specList) {
        this.specList = specList;
    }

}
