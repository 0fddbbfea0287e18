/*
 * Holds an array of brand SPU ids; the no-argument constructor leaves it null and the array
 * constructor keeps the caller's array itself.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsQueryContent {

    String[] brandSpuIds;

    public GoodsQueryContent() {

    }

    public String[] getBrandSpuIds() {
        return brandSpuIds;
    }

    public void setBrandSpuIds(String[] brandSpuIds) {
        this.brandSpuIds = brandSpuIds;
    }

    public GoodsQueryContent(String[] brandSpuIds) {
        this.brandSpuIds = brandSpuIds;
    }

    /**
     * A null argument gives a one-element array holding null, not a null array.
     */
    public GoodsQueryContent(String brandSpuId) {
        this.brandSpuIds = new String[]{brandSpuId};
    }
}
