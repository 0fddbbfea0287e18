/*
 * Pairs a name string with an int type, set through the two-argument constructor or through the
 * setters.
 */
package com.dalmetor.comm.entity;

public class SortsInfo {


    private String sortName;

    private int sortType;

    /**
     * Leaves sortName null and sortType 0.
     */
    public SortsInfo() { }

    public String getSortName() {
        return sortName;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * The explicit super() call adds nothing beyond Object's constructor.
     */
    public SortsInfo(String sortName, int sortType) {
        super();
        this.sortName = sortName;
        this.sortType = sortType;
    }

}
