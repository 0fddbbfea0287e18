/*
 * Holds the relative request paths for the knowledge feature, one static string per server action.
 * KnowledgeApi passes them to RequestFactory.get or post. Each path has no scheme or host.
 */
package com.dalmetor.knowledge.api;

/**
 * The fields are static but not final, so reassigning one changes the path for every later request
 * that reads it.
 */
public class ApiPaths {

    /**
     * 获取分类
     */
    public static String catListUrl = "corp/knowledge/get_konwledge_cat_list";

    /**
     * 获取文章列表
     */
    public static String knowledgeListUrl = "corp/knowledge/get_konwledge_list";

    /**
     * 文章阅读量+1
     */
    public static String readCountUrl = "corp/knowledge/add_konwledge_read_count";

    /**
     * 获取文章详情
     */
    public static String detailUrl = "corp/knowledge/get_konwledge_detail";

    /**
     * 获取回复列表
     */
    public static String replyListUrl = "corp/knowledge/get_konwledge_reply_list";

    /**
     * 添加文章浏览记录
     */
    public static String browseUrl = "corp/knowledge/start_konwledge_browse";

    /**
     * 点赞
     */
    public static String likeUrl = "corp/knowledge/like_konwledge";

    /**
     * 收藏
     */
    public static String collectUrl = "corp/knowledge/collected_konwledge";

    /**
     * 取消收藏
     */
    public static String cancelCollectUrl = "corp/knowledge/cancel_collected_konwledge";

    /**
     * 删除评论
     */
    public static String removeReplyUrl = "corp/knowledge/remove_konwledge_reply";

    /**
     * 添加评论
     */
    public static String addReplyUrl = "corp/knowledge/add_konwledge_reply";

    /**
     * 添加文件阅读记录
     */
    public static String addFileBrowseUrl = "corp/knowledge/add_knowledge_file_browse";

    /**
     * 获取收藏列表
     */
    public static String collectedListUrl = "corp/knowledge/get_collected_konwledge_list";

}
