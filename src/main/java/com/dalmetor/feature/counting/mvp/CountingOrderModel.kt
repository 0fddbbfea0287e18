/*
 * Declares the data requests of the counting-order screen; each takes a request code what and a
 * RequestCallback that receives the response.
 */
package com.dalmetor.feature.counting.mvp

import com.dalmetor.lib.core.callback.RequestCallback

interface CountingOrderModel {

    fun fetchMenus(what: Int, callback: RequestCallback<Any>)

    fun fetchOrderByDate(date: String, what: Int, callback: RequestCallback<Any>)

    fun fetchBlindSetting(what: Int, callback: RequestCallback<Any>)

    fun fetchOrderPage(what: Int, page: Int, size: Int, callback: RequestCallback<Any>)
}
