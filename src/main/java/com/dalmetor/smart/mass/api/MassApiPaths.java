package com.dalmetor.smart.mass.api;

/**
 * 营销ApiPath
 */
public class MassApiPaths {
    // 查询推送记录
    public static String GET_BATCH_SEND_URL = "crm/staff_custom/get_batch_send";

    // 删除推送记录
    public static String REMOVE_BATCH_SEND_URL = "crm/staff_custom/remove_batch_send";

    // 群发顾客消息
    public static String ADD_BATCH_SEND_URL = "crm/im/add_batch_send";

}
