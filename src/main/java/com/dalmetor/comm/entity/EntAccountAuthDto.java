/*
 * Carries one permission entry of an enterprise account as a plain mutable bean: eight string
 * fields plus a nested EntOtherInfos. No method validates or converts anything, so ids, role names
 * and timestamps pass through exactly as the caller stored them.
 */
package com.dalmetor.comm.entity;

public class EntAccountAuthDto {

    private String entAccountId;
    private String refId;
    private String roleId;
    private String roleName;
    private String scopeId;
    private String entId;
    /**
     * Both timestamps are kept as raw strings; no format is enforced or parsed here, so writers
     * and readers must agree on the text layout.
     */
    private String createDate;
    private String lastModifyTime;

    /**
     * Null until setOtherInfos is called; the getter returns the same object that was stored, so
     * edits made through it change what this DTO holds.
     */
    private EntOtherInfos otherInfos;

    public String getCreateDate() {
        return createDate;
    }

    public String getEntAccountId() {
        return entAccountId;
    }

    public String getEntId() {
        return entId;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public EntOtherInfos getOtherInfos() {
        return otherInfos;
    }

    public String getRefId() {
        return refId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setCreateDate(String createDate){
        this.createDate = createDate;
    }
    public void setEntAccountId(String entAccountId){
        this.entAccountId = entAccountId;
    }
    public void setEntId(String entId){
        this.entId = entId;
    }
    public void setLastModifyTime(String lastModifyTime){
        this.lastModifyTime = lastModifyTime;
    }
    public void setOtherInfos(EntOtherInfos otherInfos){
        this.otherInfos = otherInfos;
    }
    public void setRefId(String refId){
        this.refId = refId;
    }
    public void setRoleId(String roleId){
        this.roleId = roleId;
    }
    public void setRoleName(String roleName){
        this.roleName = roleName;
    }
    public void setScopeId(String scopeId){
        this.scopeId = scopeId;
    }
}
