/*
 * Pairs one growth entry's content text, a staff name and an opr string with a GrowRecordAtom
 * holding its detail fields. It has the same shape as CreditRecord, with growth names.
 */
package com.dalmetor.member.entity;

public class GrowRecord {

    /**
     * The atoms text and growRecordAtom are stored independently; updating one leaves the other
     * unchanged.
     */
    private String atoms;
    private GrowRecordAtom growRecordAtom;
    private String growthContent;
    private String opr;
    private String staffName;

    public String getAtoms() {
        return atoms;
    }

    public GrowRecordAtom getGrowRecordAtom() {
        return growRecordAtom;
    }

    public String getGrowthContent() {
        return growthContent;
    }

    public String getOpr() {
        return opr;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setAtoms(String atoms) {
        this.atoms = atoms;
    }

    public void setGrowRecordAtom(GrowRecordAtom growRecordAtom) {
        this.growRecordAtom = growRecordAtom;
    }

    public void setGrowthContent(String growthContent) {
        this.growthContent = growthContent;
    }

    public void setOpr(String opr) {
        this.opr = opr;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
