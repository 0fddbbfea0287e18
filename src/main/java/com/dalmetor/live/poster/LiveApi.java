/*
 * Holds the relative path used to request one page of live rooms.
 */
package com.dalmetor.live.poster;

public class LiveApi {
    /** 分页查询直播间列表 */
    public static String dtoPagePath = "vientiane/liveroom/get_dto_page";
}
