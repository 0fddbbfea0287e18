/*
 * Relative request paths that MessageApi uses to list, read and delete staff messages and to fetch
 * one message-center main record.
 */
package com.dalmetor.message.api;

public class MessageUrls {

    //获取消息列表路径
    public static String getMsgsPath = "corp/msgstaffref/get_msgs";

    //读取消息路径
    public static String readMsgPath = "corp/msgstaffref/read_msg";

    //删除消息
    public static String delMsgPath = "corp/msgstaffref/del_msg";

    //根据id获取消息中心主体信息
    public static String msgCenterMainPath = "corp/msgcentermain/get_msgcentermain_by_id";
}
