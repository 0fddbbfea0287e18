/*
 * Describes one menu or function resource an enterprise account can see, with its ids, names,
 * group, status, permission flag, system code and timestamps. It is a passive bean: getters return
 * and setters store the fields as given, with no defaults, checks or links to the other entity
 * classes.
 */
package com.dalmetor.comm.entity;

/**
 * 企业账号显示的功能和菜单资源
 */
public class EntMenuFunctionDto {
    /**
     * 创建时间
     */
    String createDate;
    /**
     * 状态
     */
    Integer enabled;
    /**
     * 功能id
     */
    String functionId;
    /**
     * 功能名
     */
    String functionName;
    /**
     * 功能分组
     */
    String groupName;
    /**
     * Fields in this class have no access modifier. Code in com.dalmetor.comm.entity can read or
     * write them directly and bypass the setters.
     */
    String lastModifyTime;
    /**
     * 菜单ID
     */
    String menuId;
    /**
     * 权限
     */
    Boolean permission;
    String sysCode;

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the boxed Integer, which is null when never set; unboxing it to int, for example in
     * enabled == 1 after assigning to an int, throws NullPointerException.
     */
    public Integer getEnabled() {
        return enabled;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getMenuId() {
        return menuId;
    }

    /**
     * Boolean is boxed, so the result can be null as well as true or false; a caller writing if
     * (dto.getPermission()) must rule out null first.
     */
    public Boolean getPermission() {
        return permission;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setCreateDate(String createDate){
        this.createDate = createDate;
    }
    public void setEnabled(Integer enabled){
        this.enabled = enabled;
    }
    public void setFunctionId(String functionId){
        this.functionId = functionId;
    }
    public void setFunctionName(String functionName){
        this.functionName = functionName;
    }
    public void setGroupName(String groupName){
        this.groupName = groupName;
    }
    public void setLastModifyTime(String lastModifyTime){
        this.lastModifyTime = lastModifyTime;
    }
    public void setMenuId(String menuId){
        this.menuId = menuId;
    }
    public void setPermission(Boolean permission){
        this.permission = permission;
    }
    public void setSysCode(String sysCode){
        this.sysCode = sysCode;
    }
}
