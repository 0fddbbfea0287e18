/*
 * Holds the relative request paths of the stock counting service as public static strings, all
 * under wms/mbstockcount. They cover listing, adding, removing and completing counts, reading
 * headers and items at bill, SPU and SKU level, scanning codes and updating quantities. None has a
 * leading slash or a host part.
 */
package com.dalmetor.stockcount.api;

/**
 * 库存盘点
 */
public class StockCountApi {

    /*
     * 列表
     */
    public static String listUrl = "wms/mbstockcount/get_list";

    /*
     * 新增
     */
    public static String addUrl = "wms/mbstockcount/add";

    /*
     * 明细信息
     */
    public static String headerUrl = "wms/mbstockcount/get_header";
    /**
     * These paths are grouped under the header comment above them but are plain strings like the
     * rest, with no request format attached.
     */
    public static String itemToSpuUrl = "wms/mbstockcount/get_item_to_spu";
    public static String itemDiffToSpuUrl = "wms/mbstockcount/get_item_diff_to_spu";
    public static String sumCountListUrl = "wms/mbstockcount/get_sum_count_list";
    public static String itemListUrl = "wms/mbstockcount/get_item_list";
    public static String itemBySkuUrl = "wms/mbstockcount/get_item_by_sku";
    public static String checkTakingCodeExistUrl = "wms/mbstockcount/check_taking_code_exist";
    public static String removeUrl = "wms/mbstockcount/remove";
    public static String completeUrl = "wms/mbstockcount/complete";
    public static String addItemListUrl = "wms/mbstockcount/add_item_list";
    public static String scanUnicodeUrl = "wms/mbstockcount/scan_unicode";
    public static String updateBillNumUrl = "wms/mbstockcount/update_bill_num";
    public static String scanCodeUrl = "wms/mbstockcount/scan_code";

    /*
     * spu详细
     */
    public static String spuByIdUrl = "wms/mbstockcount/get_spu_by_id";
    public static String checkUnicodeUrl = "wms/mbstockcount/check_unicode";
    public static String blindUrl = "wms/mbstockcount/get_blind";


}
