/*
 * Keeps the relative request paths for backend calls as public static strings, one field per
 * endpoint, each starting with a module segment such as cashier, order, customer or finance and
 * carrying no host or leading slash. The fields are not final, so any code can reassign a path at
 * runtime and every later reader sees the new value.
 */
package com.dalmetor.api.request;

public class ApiUrls {
	
	/**
	 * Cashier endpoints: refund consultation, cashier trade, cashier refund and trade result query
	 * all share the cashier prefix.
	 */
	public static String refundConsultUrl = "cashier/consultNew/refundConsult";
	
	public static String cashierUrl = "cashier/trade/cashier";
	
	public static String cashierRefundUrl = "cashier/trade/cashierRefund";
	
	public static String tradeResultQueryUrl = "cashier/tradeResultQuery/query";

	/** 分门店结算接口 */
	public static String multiStorePayCalUrl = "customer/store/multi_store_pay_cal";

	/** 新增下单订单 */
	public static String addOrderUrl = "order/base/add_new";


	/** 地址列表 */
	public static String addressListUrl = "customer/address/get_list";

	/** 添加地址 */
	public static String addAddressUrl = "customer/address/add";

	/** 修改地址 */
	public static String modifyAddressUrl = "customer/address/modify";

	/** 删除地址 */
	public static String removeAddressUrl = "customer/address/remove";

	/**
	 * Receipt amount calculation lives under the orderfront module, not under order like the other
	 * order paths.
	 */
	public static String receiptAmountCalcUrl = "orderfront/amount/receipt_amount_calculation";

	public static String emptyUrl = "";

	/**
	 * Fetches tactics for a storage id.
	 */
	public static String tacticsUrl = "corp/tactics/get_tactics_by_storageid";

	public static String cancelBuyerUrl = "order/buyer/cancel";

	public static String orderDetailUrl = "order/base/get_detail";

	public static String reservedSkusUrl = "order/base/get_reserved_skus";

	public static String printOrderUrl = "order/base/print";

	public static String blankUrl = "";

	/**
	 * Finance query that reports whether a day cut exists.
	 */
	public static String hasDaycutUrl = "finance/daycutQuery/hasDaycut";

	public static String customCouponUrl = "mkt/customcoupon/get_by_order_id";

	public static String uniqueCodeOpenUrl = "orderfront/base/is_open_unique_code";

	public static String addNoRefRefundUrl = "order/refund/add_no_ref_refund";

	public static String refundGoodsPricesUrl = "order/refund_amount/get_refund_goods_prices";

	public static String codeConfigUrl = "goodsx/config/get_code_config";

	public static String refundReasonListUrl = "order/refundreasonconfig/get_list";
}
