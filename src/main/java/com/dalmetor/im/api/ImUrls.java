/*
 * Holds the relative endpoint paths for the staff quick-reply list, remove, add and modify
 * requests sent by StaffQuickReplyApi.
 */
package com.dalmetor.im.api;

public class ImUrls {
    // 获取快捷回复列表
    public static String GET_LIST_URL = "corp/staffquickreply/get_staffquickreply_list";
    // 移除快捷回复
    public static String REMOVE_URL = "corp/staffquickreply/remove_staffquickreply";
    // 新增快捷回复
    public static String ADD_URL = "corp/staffquickreply/add_staffquickreply";
    // 修改快捷回复
    public static String MODIFY_URL = "corp/staffquickreply/modify_staffquickreply";
}
