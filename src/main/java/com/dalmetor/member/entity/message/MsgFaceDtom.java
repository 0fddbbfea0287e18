/*
 * Page of order-with-faces records: a Pagination plus a list of MsgFaceBindAtom, the bind-side
 * counterpart of the enter results in MsgFaceAtom.
 */
package com.dalmetor.member.entity.message;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class MsgFaceDtom {
	private Pagination pagination;
	private List<MsgFaceBindAtom> results;

	public Pagination getPagination() {
		return pagination;
	}

	public List<MsgFaceBindAtom> getResults() {
		return results;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public void setResults(List<MsgFaceBindAtom> results) {
		this.results = results;
	}

}
