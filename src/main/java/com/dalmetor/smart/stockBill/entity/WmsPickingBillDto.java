/*
 * Pairs one picking bill atom with lists of outbound bill codes and ids. The fields are
 * package-private, so classes in this package can reach them without the accessors.
 */
package com.dalmetor.smart.stockBill.entity;

import java.util.List;

/**
 * 拣货单DTO
 */
public class WmsPickingBillDto {
    /**
     * 拣货单原子
     */
    WmsPickingBillAtom atom;

    /**
     * 出库单编号列表
     */
    List<String> outBillCodes;
    /**
     * 出库单id列表
     */
    List<String> outBillIds;

    public WmsPickingBillAtom getAtom() {
        return atom;
    }

    public List<String> getOutBillCodes() {
        return outBillCodes;
    }

    public List<String> getOutBillIds() {
        return outBillIds;
    }

    public void setAtom(WmsPickingBillAtom atom) {
        this.atom = atom;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list show through
     * getOutBillCodes.
     */
    public void setOutBillCodes(List<String> outBillCodes) {
        this.outBillCodes = outBillCodes;
    }

    public void setOutBillIds(List<String> outBillIds) {
        this.outBillIds = outBillIds;
    }
}
