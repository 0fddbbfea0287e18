/*
 * Holds a PrintDevAtom reference alongside two strings. setAtom stores the reference without
 * copying, so changes made through getAtom() are seen by every holder of that same atom.
 */
package com.dalmetor.comm.entity;

public class PrintDevDto {
    private PrintDevAtom atom;
    private String statusDesc;
    private String storageName;

    public PrintDevAtom getAtom() {
        return atom;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setAtom(PrintDevAtom atom) {
        this.atom = atom;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
