package com.dalmetor.smart.commodity.entity;

import java.util.List;

/**
 * Root of the goods category tree (goodsx/gbuffcat/get_tree): its first-level categories.
 */
public class GoodsBuffCatDto {
    private List<GoodsBuffCatAtom> children;

    public List<GoodsBuffCatAtom> getChildren() {
        return children;
    }

    public void setChildren(List<GoodsBuffCatAtom> children) {
        this.children = children;
    }
}
