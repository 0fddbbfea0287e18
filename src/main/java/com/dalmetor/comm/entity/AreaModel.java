/*
 * Pairs an array of CodeItemAtom entries with an array of strings; both are public fields, and the
 * accessors store and return the same array references.
 */
package com.dalmetor.comm.entity;

public  class AreaModel{
    public CodeItemAtom[] areaItems;

    public String[] areaStrings;

    public CodeItemAtom[] getAreaItems() {
        return areaItems;
    }

    public void setAreaItems(CodeItemAtom[] areaItems) {
        this.areaItems = areaItems;
    }

    public String[] getAreaStrings() {
        return areaStrings;
    }

    public void setAreaStrings(String[] areaStrings) {
        this.areaStrings = areaStrings;
    }
}
