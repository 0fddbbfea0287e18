/*
 * Holds one tactics record as three private fields with getters and setters and no logic.
 */
package com.dalmetor.comm.entity;

public class TacticsAtom {
    /**
     * acquirerType is a primitive int, so it reads 0 until set; the two String fields read null
     * until set.
     */
    private int  acquirerType ;
    private String tacticsId ;
    private String tacticsName ;

    /**
     *  策略积分获取方式
     */
    public int getAcquirerType() {
        return acquirerType;
    }
    /**
     * 策略id
     */
    public String getTacticsId() {
        return tacticsId;
    }
    /**
     *  策略名称
     */
    public String getTacticsName() {
        return tacticsName;
    }

    public void setAcquirerType(int acquirerType) {
        this.acquirerType = acquirerType;
    }

    public void setTacticsId(String tacticsId) {
        this.tacticsId = tacticsId;
    }

    public void setTacticsName(String tacticsName) {
        this.tacticsName = tacticsName;
    }
}
