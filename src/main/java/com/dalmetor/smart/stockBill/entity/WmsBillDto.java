/*
 * Pairs one WmsBillAtom header with its list of WmsBillItemAtom lines as a plain bean. Both start
 * null, and each setter keeps the given reference, so a caller's later change to that list shows
 * here.
 */
package com.dalmetor.smart.stockBill.entity;

import java.util.List;

public class WmsBillDto {
    private WmsBillAtom wmsBillAtom;
    private List<WmsBillItemAtom> wmsBillItemAtoms;

    public WmsBillAtom getWmsBillAtom() {
        return wmsBillAtom;
    }

    public List<WmsBillItemAtom> getWmsBillItemAtoms() {
        return wmsBillItemAtoms;
    }

    public void setWmsBillAtom(WmsBillAtom wmsBillAtom) {
        this.wmsBillAtom = wmsBillAtom;
    }

    public void setWmsBillItemAtoms(List<WmsBillItemAtom> wmsBillItemAtoms) {
        this.wmsBillItemAtoms = wmsBillItemAtoms;
    }
}
