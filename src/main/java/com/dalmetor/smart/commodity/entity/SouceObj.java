/*
 * Wraps a single BrandBuffCatAtom, exposed under the property name goodsBuffCatAtom rather than a
 * name taken from its type.
 */
package com.dalmetor.smart.commodity.entity;

public class SouceObj {
    private BrandBuffCatAtom goodsBuffCatAtom;

    public BrandBuffCatAtom getGoodsBuffCatAtom() {
        return goodsBuffCatAtom;
    }

    public void setGoodsBuffCatAtom(BrandBuffCatAtom goodsBuffCatAtom) {
        this.goodsBuffCatAtom = goodsBuffCatAtom;
    }
}
