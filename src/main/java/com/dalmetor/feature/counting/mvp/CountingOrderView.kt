/*
 * Receives the presenter's parsed results: menu functions, a page of counting orders, or a single
 * order's detail.
 */
package com.dalmetor.feature.counting.mvp

import com.dalmetor.comm.entity.EntMenuFunctionDto
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean

interface CountingOrderView {

    fun showMenus(menus: List<EntMenuFunctionDto>)

    fun showOrders(orders: List<CountingOrderBean>)

    fun showOrderDetail(order: CountingOrderBean)
}
