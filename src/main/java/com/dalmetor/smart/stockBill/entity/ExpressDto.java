/*
 * Wraps one ExpressAtom, which stays null until setAtom is called.
 */
package com.dalmetor.smart.stockBill.entity;

public class ExpressDto {

    private ExpressAtom atom;

    public ExpressAtom getAtom() {
        return atom;
    }

    public void setAtom(ExpressAtom atom) {
        this.atom = atom;
    }
}
