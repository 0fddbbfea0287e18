/*
 * Wraps one CorpStaffAtom in a package-private field, null until set.
 */
package com.dalmetor.smart.stockBill.entity;

public class CorpStaffDto {
    CorpStaffAtom atom;

    public CorpStaffAtom getAtom() {
        return atom;
    }

    public void setAtom(CorpStaffAtom atom) {
        this.atom = atom;
    }


}
