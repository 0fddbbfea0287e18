package com.dalmetor.f.shopaction.request;

/**
 * Holds the relative path of the activity list endpoint used by ShopActionRequest.
 */
public class ShopActionUrls {

    public static String activityListUrl = "mkt/activity/get_shop_activity_list";//活动列表

}
