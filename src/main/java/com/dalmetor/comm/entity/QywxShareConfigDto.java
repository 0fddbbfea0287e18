/*
 * Pairs a QywxShareConfig, held by reference, with a name string; no constructor sets them, so
 * both start null until their setters run.
 */
package com.dalmetor.comm.entity;

public class QywxShareConfigDto {
    private QywxShareConfig atom;
    private String entName;

    public QywxShareConfig getAtom() {
        return atom;
    }

    public String getEntName() {
        return entName;
    }

    public void setAtom(QywxShareConfig atom) {
        this.atom = atom;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }
}
