/*
 * Holds one cart line to be checked: the SKU and SPU ids, a quantity kept as a string, and an
 * assignment-type code, set through either constructor or the setters.
 */
package com.dalmetor.comm.entity.db;

/**
 * 包装员购下单quantity的每一项
 * 
 */
public class CartCheckItem {

    /**
     * skuId
     */
    private String  brandSkuId;

    /**
     * spuId
     */
    private String  brandSpuId;

    /**
     * 商品skuNum
     */
    private String  skuNum;

    /**
     * 指派方式 0:消费者指派， 1:品牌指派， 2:商品扫码， 3:员工指派
     */
    private int     assignType;

    /**
     * Leaves the three strings null and assignType at 0, the first code in the field's list.
     */
    public CartCheckItem() {
        super();
    }

    public int getAssignType() {
        return assignType;
    }

    public String getBrandSkuId() {
        return brandSkuId;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public String getSkuNum() {
        return skuNum;
    }

    /**
     * Any int is stored as given; nothing here limits it to the documented codes 0 to 3.
     */
    public void setAssignType( int assignType ) {
        this.assignType = assignType;
    }

    public void setBrandSkuId( String brandSkuId ) {
        this.brandSkuId = brandSkuId;
    }

    public void setBrandSpuId( String brandSpuId ) {
        this.brandSpuId = brandSpuId;
    }

    public void setSkuNum( String skuNum ) {
        this.skuNum = skuNum;
    }

    /**
     * 
     * Creates a new instance of CartCheckItem.
     * 
     * @param brandSkuId
     * @param brandSpuId
     * @param skuNum
     * @param assignType 0:消费者指派， 1:品牌指派， 2:商品扫码， 3:员工指派
     */
    public CartCheckItem( String brandSkuId, String brandSpuId, String skuNum, int assignType ) {
        // Each argument is stored as passed, with no null or range checks.
        super();
        this.brandSkuId = brandSkuId;
        this.brandSpuId = brandSpuId;
        this.skuNum = skuNum;
        this.assignType = assignType;
    }

}
