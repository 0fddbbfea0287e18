package com.dalmetor.comm.entity;

import java.util.List;
import java.util.Map;

/**
 * Totals for a set of goods: two int counts, a sum kept as text, a list of per-SKU maps and a flag
 * for invalid items.
 */
public class BalanceInfo {

    private int num;//商品总数量
    private int amount;//商品总数
    /**
     * Held as a String, so nothing here computes or parses the sum.
     */
    private String sum;//商品总金额
    /**
     * Each element is an untyped map; the keys and value types come from whatever code fills the
     * list.
     */
    private List<Map<String,Object>> skuArr;
    private boolean invalidExist=false;//商品是否存在失效

    public int getAmount() {
        return amount;
    }

    public int getNum() {
        return num;
    }

    public List<Map<String, Object>> getSkuArr() {
        return skuArr;
    }

    public String getSum() {
        return sum;
    }

    public boolean isInvalidExist() {
        return invalidExist;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setInvalidExist(boolean invalidExist) {
        this.invalidExist = invalidExist;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSkuArr(List<Map<String, Object>> skuArr) {
        this.skuArr = skuArr;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
