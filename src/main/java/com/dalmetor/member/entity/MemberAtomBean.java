/*
 * Wraps a PaginationResult of generic element type T together with an int canReceiveMsgNum, which
 * is 0 until set; both are stored and returned without checks.
 */
package com.dalmetor.member.entity;

import com.dalmetor.lib.entity.PaginationResult;

public class MemberAtomBean<T> {

    private int canReceiveMsgNum;
    private PaginationResult<T> result;

    public int getCanReceiveMsgNum() {
        return canReceiveMsgNum;
    }

    public PaginationResult<T> getResult() {
        return result;
    }

    public void setCanReceiveMsgNum(int canReceiveMsgNum) {
        this.canReceiveMsgNum = canReceiveMsgNum;
    }

    public void setResult(PaginationResult<T> result) {
        this.result = result;
    }
}
