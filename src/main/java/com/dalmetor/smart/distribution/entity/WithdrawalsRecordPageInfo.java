/*
 * Wraps one page of withdrawal records with its Pagination; because of SerializedName, Gson fills
 * list from the JSON key results rather than list.
 */
package com.dalmetor.smart.distribution.entity;

import com.google.gson.annotations.SerializedName;

import com.dalmetor.lib.entity.Pagination;

import java.util.List;

public class WithdrawalsRecordPageInfo {
	@SerializedName("results")
	List<WithdrawalsRecordDto> list;

	Pagination pagination;

	public List<WithdrawalsRecordDto> getList() {
		return list;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setList(List<WithdrawalsRecordDto> list) {
		this.list = list;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

}
