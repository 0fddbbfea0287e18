/*
 * Pairs one credit entry's content text, a staff name and an opr string with a CreditRecordAtom
 * that holds the entry's detail fields; each accessor simply reads or writes one field.
 */
package com.dalmetor.member.entity;

public class CreditRecord {

    private String creditContent;
    private CreditRecordAtom creditRecordAtom;
    private String staffName;
    private String opr;
    /**
     * atoms is held as text separately from creditRecordAtom; setting one never updates the other,
     * so both must be filled if both are read.
     */
    private String atoms;

    public String getAtoms() {
        return atoms;
    }

    public String getCreditContent() {
        return creditContent;
    }

    public CreditRecordAtom getCreditRecordAtom() {
        return creditRecordAtom;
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

    public void setCreditContent(String creditContent) {
        this.creditContent = creditContent;
    }

    public void setCreditRecordAtom(CreditRecordAtom creditRecordAtom) {
        this.creditRecordAtom = creditRecordAtom;
    }

    public void setOpr(String opr) {
        this.opr = opr;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
