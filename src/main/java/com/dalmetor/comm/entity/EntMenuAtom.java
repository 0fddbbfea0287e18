/*
 * Recursive data holder for a menu entry, with an id, a name and nested child entries of the same
 * type, exposed through plain getters and setters.
 */
package com.dalmetor.comm.entity;

import java.util.List;

/**
 * 企业账号的菜单（树形，children 为子菜单）
 */
public class EntMenuAtom {
    /**
     * 菜单ID
     */
    private String menuId;
    /**
     * 菜单名
     */
    private String menuName;
    /**
     * 子菜单
     */
    private List<EntMenuAtom> children;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * Null until set, so code that walks the menu tree must check before recursing.
     */
    public List<EntMenuAtom> getChildren() {
        return children;
    }

    public void setChildren(List<EntMenuAtom> children) {
        this.children = children;
    }
}
