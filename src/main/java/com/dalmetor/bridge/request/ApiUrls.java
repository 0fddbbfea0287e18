package com.dalmetor.bridge.request;

/**
 * @desc: 接口配置
 */
public class ApiUrls {
    // ========================================品牌明星========================================
    /** 品牌明星列表 */
    public static String brandStarListUrl = "brand/star/get_list";

    /** 品牌设计师列表 */
    public static String brandDesignerListUrl = "brand/designer/get_list";

    /** 品牌明星详细信息 */
    public static String brandStarDetailUrl = "brand/star/get_detail";

    /** 品牌设计师详细信息 */
    public static String brandDesignerDetailUrl = "brand/designer/get_detail";

    /** 按明星查询商品列表 */
    public static String starSpuListUrl = "goodsx/gspu/get_list_by_star";

    /** 按设计师查询商品列表 */
    public static String designerSpuListUrl = "goodsx/gspu/get_list_by_designer";

    // ========================================商品========================================
    /** 获取商品详情 */
    public static String spuDetailUrl = "goodsx/gspu/get_detail";

    /** 活动信息 */
    public static String spuActivityUrl = "mkt/spu/get_spu_activity";

    /** 类目树 */
    public static String buffCatTreeUrl = "goodsx/gbuffcat/get_tree";

    /** 所有规格 */
    public static String specGroupDtoListUrl = "goodsx/specgroup/get_specgroup_dto_list";

    /** 添加自定义规格值 */
    public static String addSpecValueUrl = "goodsx/specval/add_specval";

    /** 添加自定义规格组 */
    public static String addSpecGroupUrl = "goodsx/specgroup/add_specgroup";

    /** 编辑标准商品信息 */
    public static String editBaseDataUrl = "goodsx/sspu/edit_base_data";

    /** 快速创建商品基础信息 */
    public static String quickCreateBaseDataUrl = "goodsx/mspu/quick_create_base_data";

    /** 追加商品图片 */
    public static String quickAppendPicsUrl = "goodsx/mspu/quick_append_pics";

    /** 标准商品基础信息 */
    public static String getBaseDataUrl = "goodsx/sspu/get_base_data";

    /** 小程序码 */
    public static String miniappQrcodeUrl = "wechat/h5/get_long_param_miniapp_qrcode";

    /** 获取品牌微信配置 */
    public static String brandWechatConfigUrl = "corp/config/get_brand_wechat_config";

    /** 获取商品活动价格 */
    public static String activityPriceUrl = "goodsx/mspu/get_activity_price";
    /** 商品上架 */
    public static String putOnShelvesUrl = "goodsx/sspu/put_on_shelves_for_mall";
    /** 商品下架 */
    public static String putOffShelvesUrl = "goodsx/sspu/put_off_shelves_for_mall";

    // ========================================库存========================================
    /** 根据仓库获取策略 */
    public static String tacticsByStorageIdUrl = "corp/tactics/get_tactics_by_storageid";

    /** 加盟商库存列表 */
    public static String allianceStockListUrl = "goodsx/pstock/get_alliance_stock_list";


    //========================================自定义定价========================================

    /** 获取所有自定义定价等级 */
    public static String allCustomPayGradeUrl = "crm/grade/get_all_custom_pay_grade";

    /** 获取所有sku的自定义定价 */
    public static String allSkuCustomerPriceUrl = "goods/customprice/get_all_sku_customer_price";

    /** 该品牌是否有自定义定价功能 */
    public static String checkCustomPriceOpenUrl = "goodsx/custompriceconfig/check_open";
}
