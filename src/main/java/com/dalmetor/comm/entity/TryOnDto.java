/*
 * Wraps a list of TryOnAtom entries; the setter stores the given list reference, and the list
 * stays null until set.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class TryOnDto {

    private List<TryOnAtom > atoms ;

    public List<TryOnAtom> getAtoms() {
        return atoms;
    }

    public void setAtoms(List<TryOnAtom> atoms) {
        this.atoms = atoms;
    }
}
