/*
 * Pairs one MemberTryOnRecordsAtom with a list of such atoms; both start null, and the list is
 * stored and returned by reference, so changes made through it are seen by every holder.
 */
package com.dalmetor.comm.entity;

import java.util.List;

public class MemberTryOnRecordsDto {
	private MemberTryOnRecordsAtom customTryOnRecordsAtom;
	private List<MemberTryOnRecordsAtom> atoms;

	public List<MemberTryOnRecordsAtom> getAtoms() {
		return atoms;
	}

	public MemberTryOnRecordsAtom getCustomTryOnRecordsAtom() {
		return customTryOnRecordsAtom;
	}

	public void setAtoms(List<MemberTryOnRecordsAtom> atoms) {
		this.atoms = atoms;
	}

	public void setCustomTryOnRecordsAtom(MemberTryOnRecordsAtom customTryOnRecordsAtom) {
		this.customTryOnRecordsAtom = customTryOnRecordsAtom;
	}
}
