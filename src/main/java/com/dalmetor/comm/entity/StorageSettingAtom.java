/*
 * Holds a single int setting, negativeStoreOrder, which reads 0 until setNegativeStoreOrder stores
 * a value.
 */
package com.dalmetor.comm.entity;

public class StorageSettingAtom {

    private int negativeStoreOrder;

    public int getNegativeStoreOrder() {
        return negativeStoreOrder;
    }

    public void setNegativeStoreOrder(int negativeStoreOrder) {
        this.negativeStoreOrder = negativeStoreOrder;
    }
}
