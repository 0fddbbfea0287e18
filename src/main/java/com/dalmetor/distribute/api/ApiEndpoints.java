package com.dalmetor.distribute.api;

/**
* 分销API端点管理类
* 集中管理API路径
*/
public class ApiEndpoints {
    /**
    * 获取H5页面接口
    */
    public static String h5PagePath = "wechat/h5/get_h5_page";
    /**
    * 根据系统获取域名接口
    */
    public static String domainBySystemPath = "wechat/common/get_domain_by_system";
    /**
     * 分销订单列表接口
     */
    public static String distributOrdersAppListPath = "order/base/get_distribut_orders_app_list";
    /**
     * 获取分销付款明细接口
     */
    public static String paymentDetailsPath = "distribute/base/get_payment_details";
    /**
     * 获取分销推广SPU列表
     */
    public static String spuListPath = "goodsx/dspu/get_list";
    /**
     * 分销提现记录列表接口
     */
    public static String withdrawApplyPagePath = "cashier/retailwithdrawapply/get_page";
    /**
     * 剩余可提现次数
     */
    public static String availWithdrawTimesPath = "cashier/retailwithdrawapply/getAvailWithdrawTimes";
    /**
     * 获取微信钱包账户接口
     */
    public static String wechatWalletAccountPath = "distribute/account/get_wechat_wallet_account";
    /**
     * 替换分销账户接口
     */
    public static String replaceWechatWalletAccountPath = "distribute/account/replace_wechat_wallet_account";
    /**
     * 分销设置列表接口
     */
    public static String configListPath = "distribute/config/get_list";
    /**
     * 获取实际提现金额接口
     */
    public static String actualWithdrawAmountPath = "distribute/withdraw/get_actual_withdraw_amount";
    /**
     * 申请提现
     */
    public static String retailWithdrawApplyPath = "cashier/retailwithdrawapply/retailWithdrawApply";
    /**
     * 根据ID获取基础信息接口
     */
    public static String infoByIdPath = "distribute/base/get_info_by_id";
}
