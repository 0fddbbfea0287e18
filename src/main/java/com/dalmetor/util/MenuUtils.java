/*
 * Answers permission and menu questions from a given list of function entries or from the menu
 * list cached as JSON under the key "menuJson" in LocalStorage. Menu lookups compare ids as
 * strings and look only at one level of a list.
 */
package com.dalmetor.util;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

public class MenuUtils {
    /**
     * 检测权限
     */
    public static boolean hasPermission(List<EntMenuFunctionDto> list, String functionId) {
        // True only when an entry has the same function id and its permission flag set; functionId
        // must not be null once the list is non-empty.
        if (list == null || list.size() < 1) return false;
        for (EntMenuFunctionDto menuFunction : list) {
            if (functionId.equals(menuFunction.getFunctionId()) && menuFunction.getPermission()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFunction(List<EntMenuFunctionDto> list, String functionId) {
        return hasPermission(list, functionId);
    }

    /**
     * Searches only the direct children of the menu, not deeper levels.
     */
    public static boolean hasChildMenu(EntMenuAtom menu, int menuId) {
        if (menu == null) return false;
        List<EntMenuAtom> childrenMenus = menu.getChildren();
        if (!(childrenMenus == null || childrenMenus.size() < 1 || findMenu(childrenMenus, menuId) == null)) return true;
        return false;
    }

    public static boolean hasMenu(Context context, int menuId) {
        LocalStorage localStorage = new LocalStorage(context);
        String menuJson = localStorage.getItem("menuJson");
        // 没有缓存的菜单时视为拥有该菜单
        if (StringUtils.isEmpty(menuJson)) return true;
        // A TypeToken carries the generic List type so Gson can rebuild the list elements.
        Type type = new com.google.gson.reflect.TypeToken<List<EntMenuAtom>>() {
        }.getType();
        List<EntMenuAtom> menus = JsonUtil.getInstance().fromJson(menuJson, type);
        if (findMenu(menus, menuId)!=null) return true;
        return false;
    }

    public static EntMenuAtom findMenu(List<EntMenuAtom> list, int menuId) {
        if (list == null || list.size() < 1) return null;
        for (EntMenuAtom menu : list) {
            // menuId 12 matches the stored id "12" but not "012"; the first match wins.
            if (String.valueOf(menuId).equals(menu.getMenuId())) {
                return menu;
            }
        }
        return null;
    }

    public static EntMenuAtom getMenu(Context context, int menuId) {
        LocalStorage localStorage = new LocalStorage(context);
        String menuJson = localStorage.getItem("menuJson");
        // Unlike hasMenu, an empty cache yields null here rather than counting as present.
        if (StringUtils.isEmpty(menuJson)) return null;
        Type type = new com.google.gson.reflect.TypeToken<List<EntMenuAtom>>() {
        }.getType();
        List<EntMenuAtom> menus = JsonUtil.getInstance().fromJson(menuJson, type);
        return findMenu(menus, menuId);
    }
}
