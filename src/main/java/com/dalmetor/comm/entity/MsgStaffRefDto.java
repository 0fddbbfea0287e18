/*
 * Bundles a MsgAtomBean with a RefAtomBean; the atom field is read and written as the refAtom
 * property.
 */
package com.dalmetor.comm.entity;

public class MsgStaffRefDto {
	private MsgAtomBean msgAtom;
	private RefAtomBean atom;

	public MsgAtomBean getMsgAtom() {
		return msgAtom;
	}

	public RefAtomBean getRefAtom() {
		return atom;
	}

	public void setMsgAtom(MsgAtomBean msgAtom) {
		this.msgAtom = msgAtom;
	}

	public void setRefAtom(RefAtomBean atom) {
		this.atom = atom;
	}
}
