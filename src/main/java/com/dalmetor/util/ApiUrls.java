/*
 * Collects the relative server paths the app requests, as public static String fields with no
 * methods. Each path has no leading slash, and the base URLs that BaseUrlManager builds end in
 * "/", so a path needs no separator of its own. The first block names paths in camelCase. The
 * block after the request-helper note re-exposes many of them under upper-case aliases and adds
 * some paths that exist only as literals. No field is final, so none is a compile-time constant:
 * readers get the value at run time, and each alias copies its source once, when the class is
 * initialized.
 */
package com.dalmetor.util;

/**
 * 项目内所有接口的路径的静态常量集合
 */
public class ApiUrls {
	/** 回访记录查询 */
	public static String revisitRecordListPath =  "crm/staff_custom/get_revisit_record_list";
	/**
	 * Entries follow no module or name order, and some strings appear under two fields (tagsPath
	 * and tagsAltPath, sendVCodeCallBackPath and sendVCodeCallBackAltPath), so search by the path
	 * string before adding one.
	 */
	public static String batchDetailCustomsPath =  "crm/staff_custom/get_batch_detail_customs";
	/**
	 * Edits an existing revisit record. addRevisitRecordPath further down creates one, and only
	 * that add path is re-exposed, as REVISIT_RECORD.
	 */
	public static String editRevisitRecordPath =  "crm/staff_custom/edit_revisit_record";
	/**
	 * Copied into ORDER_IDS; the mixed-case segment get_orderList_by_orderIds is carried over
	 * character for character.
	 */
	public static String orderListByIdsPath =  "order/base/get_orderList_by_orderIds";
	/**
	 * Copied into NEWEST_ARRIVE_LIST.
	 */
	public static String newestArriveListPath =  "goodsx/gspu/get_list_by_newest_arrive";
	public static String quickBindQueryPath =  "data/ai_bind/quick_bind_query";
	public static String addRevisitRecordPath =  "crm/staff_custom/add_revisit_record";
	public static String initArriveQueryPath =  "data/ai_arrive/init_arrive_query";
	/** 检测客户端版本 */
	public static String checkClientVersionPath =  "sys/version/check_client";
	/**
	 * Copied into MODIFY_CUSTOM_FACE_ID.
	 */
	public static String modifyCustomFaceIdPath =  "ai/facebind/modify_custom_faceId";
	/** 平台类型 */
	public static String clientPlatform =  "android";
	/** 获取菜单 */
	public static String getMenusPath =  "ent/mobile/get_menus";
	/**
	 * Like clientPlatform above, this is not a full path. MULTI_DATACENTER_CONFIG prefixes it with
	 * "sys/config/". It must stay declared above that alias, because a static initializer may not
	 * read, by simple name, a field declared after it.
	 */
	public static String multiDatacenterConfigKey =  "multi_datacenter_config";
	/** 获取功能 */
	public static String getFunctionsPath =  "ent/mobile/get_functions";
	/** 账号登录 */
	public static String loginPath =  "ent/mobile/login";
	/** 扫码获取商品列表 */
	public static String scanCodePath =  "goodsx/psku/scan_code";
	/** 退出登录 */
	public static String logoutPath =  "ent/mobile/logout";
	/** 根据员工获取员工消息类型 */
	public static String msgConfigByAccountPath =  "ai/staffmsgconfig/get_by_accountid";
	/**
	 * Copied into QRCODE_KEY.
	 */
	public static String scanQrcodePath =  "ent/mobile/scan_qrcode";
	/**
	 * Pairs with msgConfigByAccountPath: this one is copied into MODIFY_MSG_CONFIG, and the read
	 * path into MSG_CONFIG_BY_ACCOUNT.
	 */
	public static String modifyMsgConfigPath =  "ai/staffmsgconfig/modify";
	/**
	 * get_list_for_s here and get_list_for_e in guideListForEPath are separate paths that differ
	 * only in their last letter.
	 */
	public static String guideListForSPath =  "order/guide/get_list_for_s";
	public static String flowApiDataPath =  "flowapi/api/data";
	/** 领取导购辅助订单 */
	public static String claimOrderPath =  "order/guide/claim_order";
	/**
	 * Shares the goodsx/psku/scan_code stem with scanCodePath; the two are copied separately into
	 * SCAN_CODE and SCAN_CODE_BY_UPC.
	 */
	public static String scanCodeByUpcPath =  "goodsx/psku/scan_code_by_upc";
	/** 导购辅助发起自提 */
	public static String selfTakePath =  "order/guide/s_self_take";
	/**
	 * Copied into STS_SIGNATURE.
	 */
	public static String stsSignaturePath =  "pic/base/sts_signature";
	/** 获取退货列表 */
	public static String refundListPath =  "order/refund/get_list";
	/** 云打印列表设备 */
	public static String listDevDtoPath =  "print/cloudorder/list_dev_dto";
	/** 导购辅助确认收货 */
	public static String confirmReceiptPath =  "order/guide/s_confirm_receipt";
	/**
	 * Copied into ORDER_PRINT. refundPrintPath below feeds REFUND_PRINT, and listDevDtoPath feeds
	 * PRINT_DEV_LIST.
	 */
	public static String orderPrintPath =  "print/cloudorder/order_print";
	/** 添加分销客户 */
	public static String addDistributorPath =  "distribute/base/add_distributor_by_staff";
	public static String refundPrintPath =  "print/cloudorder/refund_print";
	/** 根据手机号获取客户信息 */
	public static String customerByMobilePath =  "customer/base/get_by_mobile";
	/**
	 * Copied into QYWX_SELF_INFO_LIST.
	 */
	public static String selfInfoListPath =  "wechat/qywx/get_self_info_list";
	/** 收银系统查询 */
	public static String cashierConsultPath =  "cashier/consultNew/cashierConsult";
	/**
	 * The two storage-id lookups, tactics here and setting in settingByStorageIdPath, are copied
	 * into TACTICS_BY_STORAGE_ID and SETTING_BY_STORAGE_ID.
	 */
	public static String tacticsByStorageIdPath =  "corp/tactics/get_tactics_by_storageid";
	/** 发送验证码 */
	public static String sendVCodePath =  "smsGateWay/smsOperation/send_v_code";
	public static String settingByStorageIdPath =  "corp/setting/get_setting_by_storageid";
	/** 校验验证码 */
	public static String checkVCodePath =  "smsGateWay/smsOperation/check_v_code";
	/** 获取积分兑换率 */
	public static String integralExchangeRatePath =  "orderfront/amount/get_integral_exchange_rate";
	public static String staffCustomPagePath =  "customer/center/get_staff_custom_page";
	/**
	 * Copied into CALL_OUT_ORDER_NUM_PATH, while orderNumPath feeds ORDER_NUM_PATH.
	 */
	public static String calloutOrderNumPath =  "order/base/get_callout_order_num";
	public static String guideListForEPath =  "order/guide/get_list_for_e";
	/** 获取商品id对应的展示图列表 */
	public static String picListPath =  "goodsx/gspu/get_pic_list";
	/** 根据动态码获取用户信息 */
	public static String customInfoPath =  "customer/dynamicsCode/get_custom_info";
	/** 编辑员工头像 */
	public static String modifyPortraitPath =  "corp/staffmobile/modify_portrait";
	/** 根据wx_code获取客户信息 */
	public static String customerByWxCodePath =  "customer/base/get_by_wx_code";
	/** 获取sku详情 */
	public static String skuDetailPath =  "goodsx/gsku/get_detail";
	/**
	 * Copied into UNREAD_LAST_MSG.
	 */
	public static String unreadLastMsgPath =  "corp/msgstaffref/unread_and_last_msg";
	/** 认领客户 */
	public static String claimCustomPath =  "customer/base/claim_custom";
	/** 获取最新批次群发 */
	public static String lastBatchMsgPath =  "crm/staff_custom/get_last_batch_msg";
	/**
	 * Same string as tagsAltPath; editing one literal leaves the other unchanged.
	 */
	public static String tagsPath =  "crm/tag/get_tags";
	/** 员工获取用户查看页面url */
	public static String buyerPageUrlPath =  "wechat/base/get_buyer_page_url";
	public static String checkCartValidationPath =  "order/shopcart/check_validation";
	/**
	 * Changes the nickname only; modifyNameSexPath is a separate path for name and sex.
	 */
	public static String modifyNicknamePath =  "corp/staffmobile/modify_nickname";
	/**
	 * Copied into TIM_STAFF_LOGIN_INFO; timCustomLoginPath two lines down has no alias.
	 */
	public static String timStaffLoginPath =  "crm/im/tim_staff_login_info";
	public static String tagsAltPath =  "crm/tag/get_tags";
	public static String timCustomLoginPath =  "crm/im/tim_custom_login_info";
	/** 根据条码查询商品信息 */
	public static String skuScanCodePath =  "goodsx/gsku/scan_code";
	/** 获取员工详情 */
	public static String staffDetailPath =  "corp/staffmobile/get_detail";
	/** 获取订单提醒设置 */
	public static String getOrderRemindPath =  "order/deal/get_order_message_remind";
	/** 获取会员等级列表 */
	public static String gradeListPath =  "customer/grade/get_list";
	/** 保存订单提醒设置 */
	public static String setOrderRemindPath =  "order/deal/set_order_message_remind";
	/** 会员试穿 */
	public static String addTryOnRecordPath =  "customer/base/addCustomTryOnRecord";
	/**
	 * Copied into POS_VIEW_CONFIG; the camelCase action getPosViewConfig is part of the path.
	 */
	public static String posViewConfigPath =  "order/deal/getPosViewConfig";
	/** 会员特权 */
	public static String privilegeListPath =  "customer/privilege/get_list";
	/** 保存系统日志 */
	public static String saveLogPath =  "sys/log/save";
	public static String growthListPath =  "customer/base/get_custom_growth_list";
	/**
	 * Copied into MENU_CONFIG.
	 */
	public static String menuConfigPath =  "corp/config/get_menu_config";
	public static String creditListPath =  "customer/base/get_custom_credit_list";
	/** 检查是否有未读知识 */
	public static String unreadKnowledgePath =  "corp/knowledge/isExsitUnreadedKnowledge";
	public static String exchangeCreditPath =  "customer/base/exchangeCredit";
	/**
	 * Copied into PLUGIN_STATUS.
	 */
	public static String checkBuyItemPath =  "appstore/item/check_is_buy_item";
	public static String parameterQrcodePath =  "wechat/qrcode/get_parameter_qrcode";
	/** 获取spu列表 */
	public static String spuListPath =  "goodsx/gspu/get_list";
	/** 编辑员工昵称性别 */
	public static String modifyNameSexPath =  "corp/staffmobile/modify_namesex";
	/**
	 * One of four goodsx/gbaseprop value-list paths, for series, ranges, season and year. All but
	 * rangesPropValuesPath have an upper-case alias.
	 */
	public static String seriesPropValuesPath =  "goodsx/gbaseprop/get_series_prop_value_list";
	/**
	 * Copied into VERIFY_BRAND_SMS, while the identical string in sendVCodeCallBackAltPath backs
	 * SMS_PHONE. Editing a single literal therefore points the two aliases at different paths.
	 */
	public static String sendVCodeCallBackPath =  "smsGateWay/smsOperation/staff_send_v_code_with_call_back";
	/**
	 * Copied into CUSTOM_CAT_TREE.
	 */
	public static String customCatTreePath =  "goodsx/gcustomcat/get_tree";
	/** 校验验证码 */
	public static String mobileCheckVCodePath =  "sys/mobile/check_v_code";
	public static String rangesPropValuesPath =  "goodsx/gbaseprop/get_ranges_prop_value_list";
	/** 校验账号是否存在 */
	public static String isExistPath =  "ent/mobile/is_exist";
	public static String seasonPropValuesPath =  "goodsx/gbaseprop/get_season_prop_value_list";
	/**
	 * Copied into USER_PHONE.
	 */
	public static String modifyMobilePath =  "auth/staff/modify_mobile";
	public static String yearPropValuesPath =  "goodsx/gbaseprop/get_year_prop_value_list";
	/** 通过旧密码更改密码 */
	public static String modifyPwdByOldPath =  "ent/mobile/modify_pwd_by_oldpwd";
	/**
	 * Copied into CHILD_REF_LIST.
	 */
	public static String childRefListPath =  "corp/childref/get_childref_list";
	public static String sendVCodeCallBackAltPath =  "smsGateWay/smsOperation/staff_send_v_code_with_call_back";
	public static String supplierListPath =  "corp/supplier/get_supplier_list";
	/** 忘记密码（通过验证码更改密码 */
	public static String modifyPwdByCodePath =  "ent/mobile/modify_pwd_by_verifycode";
	/** 添加模板 */
	public static String addTemplatePath =  "print/mtemplate/add_template";
	/** 添加反馈建议 */
	public static String addAdvicePath =  "sys/advice/add";
	/** 获取模板列表 */
	public static String templateListPath =  "print/mtemplate/get_template_list";
	public static String claimMembersPath =  "customer/center/get_claim_members";
	/** 编辑模板 */
	public static String modifyTemplatePath =  "print/mtemplate/modify_template";
	/** 获取订单数量 */
	public static String orderNumPath =  "order/base/get_order_num";
	/** 获取互动营销类型 */
	public static String staffMktTypesPath =  "crm/staff_custom/get_staff_mkt_types";

	/* The request helpers (net.ApiRequests, api.request.ApiRequests) read the paths under these names. */
	public static String LOGIN = loginPath;
	/**
	 * Each alias takes its source field's value once, in textual order, while the class
	 * initializes; assigning a new value to the source later does not reach the alias.
	 */
	public static String LOGOUT = logoutPath;
	public static String VERSION_INFO = checkClientVersionPath;
	public static String MENUS = getMenusPath;
	/**
	 * ROLE_MENU resolves to ent/mobile/get_functions, while MENUS above resolves to get_menus.
	 */
	public static String ROLE_MENU = getFunctionsPath;
	public static String MENU_CONFIG = menuConfigPath;
	public static String TIM_STAFF_LOGIN_INFO = timStaffLoginPath;
	public static String STAFF_INFO = staffDetailPath;
	public static String ADD_DISTRIBUTOR_BY_STAFF = addDistributorPath;
	public static String UNREAD_LAST_MSG = unreadLastMsgPath;
	public static String BUYER_PAGE_URL = buyerPageUrlPath;
	public static String QRCODE_KEY = scanQrcodePath;
	/**
	 * RESET_PASSWORD uses the verify-code password path; modifyPwdByOldPath has no alias.
	 */
	public static String RESET_PASSWORD = modifyPwdByCodePath;
	public static String USER_PHONE = modifyMobilePath;
	public static String VERIFY_BRAND_SMS = sendVCodeCallBackPath;
	public static String SMS_PHONE = sendVCodeCallBackAltPath;
	/**
	 * Resolves to smsGateWay/smsOperation/check_v_code, not sys/mobile/check_v_code.
	 */
	public static String CHECK_VERIFY_CODE = checkVCodePath;
	public static String CUSTOMER_BY_MOBILE = customerByMobilePath;
	/**
	 * CUSTOM_CODE resolves to goodsx/gsku/scan_code, a different path from SCAN_CODE's
	 * goodsx/psku/scan_code.
	 */
	public static String CUSTOM_CODE = skuScanCodePath;
	/**
	 * STORAGE_CODE resolves to customer/base/get_by_wx_code.
	 */
	public static String STORAGE_CODE = customerByWxCodePath;
	public static String ORDER_IDS = orderListByIdsPath;
	public static String ORDER_NUM_PATH = orderNumPath;
	public static String CALL_OUT_ORDER_NUM_PATH = calloutOrderNumPath;
	/**
	 * Resolves to the add path, not the list or edit revisit-record paths.
	 */
	public static String REVISIT_RECORD = addRevisitRecordPath;
	public static String MODIFY_CUSTOM_FACE_ID = modifyCustomFaceIdPath;
	/**
	 * Resolves to crm/staff_custom/get_batch_detail_customs.
	 */
	public static String MESSAGE_RECORDS = batchDetailCustomsPath;
	public static String MODIFY_MSG_CONFIG = modifyMsgConfigPath;
	public static String CASHIER_ORDER = cashierConsultPath;
	public static String POS_VIEW_CONFIG = posViewConfigPath;
	/**
	 * From here on, some aliases are literal paths with no camelCase source field, this one
	 * included, so they exist only under the upper-case name.
	 */
	public static String STORAGE_QUERY = "corp/storage/get_info";
	public static String ORDER_PRINT = orderPrintPath;
	public static String REFUND_PRINT = refundPrintPath;
	public static String SCAN_CODE = scanCodePath;
	public static String SCAN_CODE_BY_UPC = scanCodeByUpcPath;
	public static String PIC_LIST = picListPath;
	public static String PLUGIN_STATUS = checkBuyItemPath;
	public static String TEMPLATE_LIST = templateListPath;
	/**
	 * TEMPLATE_CONTENT resolves to add_template; edits go through MODIFY_TEMPLATE below.
	 */
	public static String TEMPLATE_CONTENT = addTemplatePath;
	public static String MODIFY_TEMPLATE = modifyTemplatePath;
	/**
	 * Joined once at class initialization: "sys/config/" plus "multi_datacenter_config" gives
	 * "sys/config/multi_datacenter_config".
	 */
	public static String MULTI_DATACENTER_CONFIG = "sys/config/" + multiDatacenterConfigKey;
	public static String YEAR_PROP_VALUES = yearPropValuesPath;
	public static String SMS_MESSAGE = "smsGateWay/smsOperation/send_message";
	public static String QUERY_CONTENT_SEARCH = "crm/search/query_content";
	public static String STAFF_SOURCE = "corp/staffmobile/get_staff_source";
	public static String STAFF_STORE_STATUS = "corp/staffmobile/get_store_status";
	public static String STAFF_BY_STORAGE = "corp/staffmobile/get_by_storage";
	public static String MEMBER_STATUS = "corp/staffmobile/modify_member_status";
	public static String CHILD_BRANDS = "corp/ent/get_child_brands";
	public static String TACTICS_BY_STORAGE_ID = tacticsByStorageIdPath;
	public static String QYWX_SELF_INFO_LIST = selfInfoListPath;
	public static String SERIES_PROP_VALUES = seriesPropValuesPath;
	public static String CHILD_REF_LIST = childRefListPath;
	public static String SEASON_PROP_VALUES = seasonPropValuesPath;
	public static String CUSTOM_CAT_TREE = customCatTreePath;
	public static String DYNAMIC_CODE_CUSTOM_INFO = customInfoPath;
	public static String BRAND_CODE_BY_TYPE = "corp/brand/get_code_by_type";
	public static String BRAND_PIC = "corp/brand/save_pic";
	public static String MSG_CONFIG_BY_ACCOUNT = msgConfigByAccountPath;
	public static String PRINT_DEV_LIST = listDevDtoPath;
	public static String SETTING_BY_STORAGE_ID = settingByStorageIdPath;
	public static String STORAGE_FLAG = "corp/storage/get_flag";
	public static String NEWEST_ARRIVE_LIST = newestArriveListPath;
	public static String FLOW_API_DATA = flowApiDataPath;
	/**
	 * customer/base/get_custom_info here differs from DYNAMIC_CODE_CUSTOM_INFO, which resolves to
	 * customer/dynamicsCode/get_custom_info, and from CUSTOMER_QUERY's customer/base/get_detail.
	 */
	public static String CUSTOM_INFO = "customer/base/get_custom_info";
	public static String CUSTOMER_QUERY = "customer/base/get_detail";
	public static String TIME_RANGE = "data/base/get_by_time_range";
	public static String STS_SIGNATURE = stsSignaturePath;
	public static String ORDER_SUM = "order/base/get_order_sum";
	public static String SKU_STOCK_QUERY = "goodsx/gsku/get_stock";
	public static String GOODS_SEARCH = "goodsx/gspu/search";
}
