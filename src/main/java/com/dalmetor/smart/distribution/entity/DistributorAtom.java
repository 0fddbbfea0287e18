/*
 * Carries a distributor's profile and commission figures. Money values are MoneyInfo objects,
 * times are kept as unparsed strings, and statuses, modes and counts are nullable Integer codes.
 * It implements Serializable, so it can travel in an Intent or Bundle; that serialization succeeds
 * only if MoneyInfo is Serializable too.
 */
package com.dalmetor.smart.distribution.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

public class DistributorAtom implements Serializable {
    /**
     * Four commission amounts are kept as separate MoneyInfo fields (available, freeze, total and
     * used); nothing here keeps them consistent with one another.
     */
    MoneyInfo availableCommission;
    String brandId;
    /**
     * Times here and below are stored as strings exactly as received, with no parsing or
     * validation.
     */
    String dismissTime;
    /**
     * An Integer code whose values are not defined in this class, and null when absent;
     * registerMode and roleSource behave the same way.
     */
    Integer distStatus;
    String distributorId;
    MoneyInfo freezeCommission;
    String lastModifyTime;
    String mobile;
    String nickName;
    String ownedStore;
    Integer registerMode;
    String registerTime;
    Integer roleSource;
    String staffId;
    MoneyInfo totalCommission;
    /**
     * A count stored as Integer, so it is null rather than 0 when the reply omits it.
     */
    Integer totalOrders;
    MoneyInfo totalSales;
    MoneyInfo usedCommission;
    String userName;

    /**
     * Getters return the stored references themselves, so changes made to a returned MoneyInfo are
     * seen by this object.
     */
    public MoneyInfo getAvailableCommission() {
        return availableCommission;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getDismissTime() {
        return dismissTime;
    }

    public Integer getDistStatus() {
        return distStatus;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public MoneyInfo getFreezeCommission() {
        return freezeCommission;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOwnedStore() {
        return ownedStore;
    }

    public Integer getRegisterMode() {
        return registerMode;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public Integer getRoleSource() {
        return roleSource;
    }

    public String getStaffId() {
        return staffId;
    }

    public MoneyInfo getTotalCommission() {
        return totalCommission;
    }

    public Integer getTotalOrders() {
        return totalOrders;
    }

    public MoneyInfo getTotalSales() {
        return totalSales;
    }

    public MoneyInfo getUsedCommission() {
        return usedCommission;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store the argument as is, with no null check or copy.
     */
    public void setAvailableCommission(MoneyInfo availableCommission) {
        this.availableCommission = availableCommission;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDismissTime(String dismissTime) {
        this.dismissTime = dismissTime;
    }

    public void setDistStatus(Integer distStatus) {
        this.distStatus = distStatus;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setFreezeCommission(MoneyInfo freezeCommission) {
        this.freezeCommission = freezeCommission;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnedStore(String ownedStore) {
        this.ownedStore = ownedStore;
    }

    public void setRegisterMode(Integer registerMode) {
        this.registerMode = registerMode;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRoleSource(Integer roleSource) {
        this.roleSource = roleSource;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setTotalCommission(MoneyInfo totalCommission) {
        this.totalCommission = totalCommission;
    }

    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }

    public void setTotalSales(MoneyInfo totalSales) {
        this.totalSales = totalSales;
    }

    public void setUsedCommission(MoneyInfo usedCommission) {
        this.usedCommission = usedCommission;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
