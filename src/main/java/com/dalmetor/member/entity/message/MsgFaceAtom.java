/*
 * Serializable holder that can carry, all at once, a single MsgFaceBindAtom, a single
 * MsgFaceEnterAtom, a Pagination and a page of MsgFaceEnterAtom results; the fields are
 * independent and null until set.
 */
package com.dalmetor.member.entity.message;

import com.dalmetor.lib.entity.Pagination;

import java.io.Serializable;
import java.util.List;

public class MsgFaceAtom implements Serializable {
	
	private MsgFaceBindAtom bind;
	private MsgFaceEnterAtom enter;
	private Pagination pagination;
	/**
	 * Typed to the enter record rather than the bind record, unlike the results list in
	 * MsgFaceDtom.
	 */
	private List<MsgFaceEnterAtom> results;

	public MsgFaceBindAtom getBind() {
		return bind;
	}

	public MsgFaceEnterAtom getEnter() {
		return enter;
	}

	public Pagination getPagination() {
		return pagination;
	}


	public List<MsgFaceEnterAtom> getResults() {
		return results;
	}


	public void setBind(MsgFaceBindAtom bind) {
		this.bind = bind;
	}


	public void setEnter(MsgFaceEnterAtom enter) {
		this.enter = enter;
	}



	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}


	public void setResults(List<MsgFaceEnterAtom> results) {
		this.results = results;
	}




}
