/*
 * Pairs one BillDb record with a list of BillGoodsDb records. The list is stored and returned by
 * reference, so changes made through any holder show everywhere, and it stays null until set.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;

import java.util.List;

public class BillDto {

    private BillDb wmsBillAtom;

    private List<BillGoodsDb> wmsBillItemAtoms;

    public BillDb getWmsBillAtom() {
        return wmsBillAtom;
    }

    public List<BillGoodsDb> getWmsBillItemAtoms() {
        return wmsBillItemAtoms;
    }

    public void setWmsBillAtom(BillDb wmsBillAtom) {
        this.wmsBillAtom = wmsBillAtom;
    }

    public void setWmsBillItemAtoms(List<BillGoodsDb> wmsBillItemAtoms) {
        this.wmsBillItemAtoms = wmsBillItemAtoms;
    }
}
