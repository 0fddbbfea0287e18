/*
 * Holds the relative paths of the server endpoints that the app's requests call; each value is a
 * bare path with no host and no leading slash. The fields are public, static and not final, so any
 * assignment to one changes the path for every later reader.
 */
package com.dalmetor.customer.request;

public class ApiPaths {

    public static String staffCustomMktTypeCustoms = "crm/staff_custom/get_mkt_type_customs";
    /**
     * Paths mix snake_case segments with camelCase ones (as in the two try-on record paths), so
     * copy a value exactly rather than rebuilding it from its field name.
     */
    public static String customDetailWithExpand = "customer/base/get_detail_with_expand";//查询粉丝扩展信息

    /**
     * The realtime and plain arrive paths are separate endpoints under the same data/ai_arrive
     * prefix; the same split holds for the bind queries below.
     */
    public static String realtimeArriveQuery = "data/ai_arrive/realtime_arrive_query";//实时进店记录查询
    public static String arriveQuery  = "data/ai_arrive/arrive_query";
    public static String realtimeBindQuery = "data/ai_bind/realtime_bind_query";//实时绑定查询
    public static String bindQuery = "data/ai_bind/bind_query";
    public static String arriveSumByCustom = "data/ai_arrive/arrive_sum_by_custom";//顾客到店统计

    public static String customStorageData = "data/ai_pg_flow_analyse/custom_storage_data";

    public static String mergeQueryByKey = "orderfront/base/get_merge_query_by_key";

    public static String saleTotalNum = "data/ai_sale/get_total_num";
    public static String saleMktTypeCustoms = "data/ai_sale/get_mkt_type_customs";

    /**
     * Prefixes group endpoints by server module: crm, customer, data, mkt and orderfront.
     */
    public static String paybaseInfoList = "crm/paybaseinfo/get_list";
    public static String saveCustomTagRelation = "crm/tag/save_custom_tag_relation";//标签保存

    public static String searchMembers = "customer/center/search_members";

    public static String addAlbum = "customer/album/add_album";

    public static String customAlbumList = "customer/album/get_custom_album_list";
    public static String removeAlbum = "customer/album/remove_album";

    public static String cardByCustom = "crm/paymember/get_card_by_custom";//通过顾客id获取cardCode

    public static String accountCustomInfo = "customer/center/get_account_custom_info";

    public static String storeCardList = "customer/store/get_store_card_list";           //查询会员卡
    public static String mobileCouponQueryList = "mkt/customcoupon/get_query_list_mobile";
    public static String customTryOnList = "customer/base/get_custom_tryon_list";//试穿记录列表
    // 试穿编辑
    public static String modifyCustomTryOnRecord = "customer/base/modifyCustomTryOnRecord";

    // 移除一个试穿
    public static String removeCustomTryOnRecord = "customer/base/removeCustomTryOnRecord";
    public static String customCreditList = "customer/base/get_custom_credit_list";//查询会员信用账户

    public static String modifyAlbum = "customer/album/modify_album";

    public static String refreshCustomsForGuider = "crm/staff_custom/refresh_customs_for_guider";

    public static String currentVisitTask = "crm/visittask/get_current_visittask";//拜访计划


    public static String visitTaskRecommendPage = "crm/visittask/get_visittask_recommend_dto_page";//获取拜访任务-推荐商品接口

    public static String tags = "crm/tag/get_tags";
    public static String tagsForApp = "crm/tag/get_tags_for_app";
    public static String batchSavePrivateTag = "crm/tag/batch_save_private_tag";//添加标签（多个）
    public static String deletePrivateTagId = "crm/tag/delete_private_tag_id";//删除标签接口


    /**
     * This path ends in a .do suffix, which the other paths here do not have, so the suffix must
     * stay part of the string.
     */
    public static String customsForTagsDo = "crm/staff_custom/get_customs_for_tags.do";//多标签查询接口

    /**
     * Marked deprecated, so the compiler warns wherever this path is still read.
     */
    @Deprecated
    public static String customsForSmartTags = "crm/staff_custom/get_customs_for_smart_tags";

    public static String allCustomIdName = "crm/staff_custom/get_all_customid_name";

    public static String pageCustomIdName = "data/ai_sale/get_page_customid_name";//粉丝对象列表(分页)

    public static String enterNonBuy = "data/ai_sale/enter_non_buy";//进店未购统计

    public static String marketingCustoms = "crm/staff_custom/get_marketing_customs";//营销对象列表
    public static String storeCustomIds = "crm/staff_custom/get_store_customids";//导购门店下的顾客id
    public static String tagList = "crm/tag/get_tag_list";//按类型查询标签
    public static String visitTaskList = "crm/visittask/get_visittask_list";//回访任务列表
    public static String staffData = "crm/visittask/get_staff_data";//导购回访数据
}
