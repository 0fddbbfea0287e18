/*
 * Builds the counting-order HTTP requests. Each method reads session values from LocalStorage and
 * adds them as POST parameters to a request from RequestFactory, created with the caller's request
 * code what. It then executes the request with the stored appkey. The menu lookup instead hands
 * off to ApiRequests.queryRoleMenu.
 */
package com.dalmetor.feature.counting.mvp

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.net.ApiRequests
import com.dalmetor.stockcount.api.StockCountApi as CountingOrderApi
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.core.callback.RequestFactory

class CountingOrderModelImpl(private val context: Context) : CountingOrderModel {
    private val storage = LocalStorage(context)

    override fun fetchMenus(what: Int, callback: RequestCallback<Any>) {
        // The menu query passes a fixed code string plus the caller's request code, and reads no
        // LocalStorage values here.
        ApiRequests.queryRoleMenu(context, "10318", what, callback)
    }

    override fun fetchOrderByDate(date: String, what: Int, callback: RequestCallback<Any>) {
        // Session values are read on every call rather than cached, so each request carries
        // whatever is stored at that moment.
        val key = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        val accountId = storage.getItem("userId")
        val storageId = storage.getItem("storageId")
        storage.getItem("storageName")
        val channelId = storage.getItem("channelId")
        val channelPath = storage.getItem("channelPath")
        val channelName = storage.getItem("channelName")

        RequestFactory.newPostRequest<Any>(context, CountingOrderApi.addUrl, what).apply {
            add("entId", entId)
            add("accountId", accountId)
            add("storageId", storageId)
            add("channelId", channelId)
            add("channelPath", channelPath)
            add("channelName", channelName)
            add("billDate", date)
            // Only this request turns the loading indicator on; the blind-setting and page
            // requests run with it off.
            setShowLoading(true)
        }.execute(callback, key)
    }

    override fun fetchBlindSetting(what: Int, callback: RequestCallback<Any>) {
        val key = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        val storageId = storage.getItem("storageId")

        RequestFactory.newPostRequest<Any>(context, CountingOrderApi.blindUrl, what).apply {
            add("entId", entId)
            add("storageId", storageId)
            setShowLoading(false)
        }.execute(callback, key)
    }

    override fun fetchOrderPage(what: Int, page: Int, size: Int, callback: RequestCallback<Any>) {
        val key = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        val accountId = storage.getItem("userId")
        val storageId = storage.getItem("storageId")

        RequestFactory.newPostRequest<Any>(context, CountingOrderApi.listUrl, what).apply {
            add("entId", entId)
            add("accountId", accountId)
            add("storageId", storageId)
            // Paging arguments go out as currentPage and showCount, unchanged from what the
            // presenter passes in.
            add("currentPage", page)
            add("showCount", size)
            setShowLoading(false)
        }.execute(callback, key)
    }
}
