/*
 * Relative endpoint paths for the order requests, handed to the request factory.
 */
package com.dalmetor.feature.order.api;

public class OrderUrls {
	public static String payCheckStockUrl = "order/shopcart/pay_check_stock";
	/** 获取配货流程 */
	public static String allocationProcessUrl = "order/callout/get_allocation_process";

}
