/*
 * Builds and sends each BillApi request as a POST through RequestFactory. Every method reads the
 * appkey token and brandId from LocalStorage at call time. It then adds these and its own
 * parameters to a request for a StockCountApi URL, sets whether a loading indicator shows and
 * executes the request with the listener and token. Some calls also add userId, channelId and
 * storageId from the same storage. The caller's request code is passed to the factory unchanged.
 */
package com.dalmetor.smart.countingOrder.model

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.stockcount.api.StockCountApi
import com.dalmetor.lib.core.callback.PostRequest
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.core.callback.RequestFactory

class BillRequest(private val context: Context) : BillApi {
    /**
     * One LocalStorage serves all methods; values are read on each call, not cached, so a stored
     * change is seen by the next request.
     */
    private val storage: LocalStorage

    init {
        storage = LocalStorage(context)
    }

    override fun checkGoodsCode(requestCode: Int, code: String, listener: RequestCallback<Any>) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        // The factory result is cast to PostRequest before execute, which throws
        // ClassCastException if the factory returns another type.
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.scanCodeUrl, requestCode)

        // entId is filled from the brandId key, not from a key named entId.
        request.addParam("entId", entId)
        request.addParam("code", code)
        // Code checks run without a loading indicator.
        request.setShowLoading(false)
        (request as PostRequest).execute(listener, token)
    }

    override fun scanUnicode(
        requestCode: Int,
        billId: String,
        unicode: String,
        takingCode: String,
        positive: Boolean,
        listener: RequestCallback<Any>
    ) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        // Scans also send the user, channel and storage identifiers; accountId carries the value
        // stored under userId.
        val user = storage.getItem("userId")
        val channel = storage.getItem("channelId")
        val storeId = storage.getItem("storageId")

        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.scanUnicodeUrl, requestCode)

        request.addParam("entId", entId)
        request.addParam("accountId", user)
        request.addParam("billId", billId)
        request.addParam("channelId", channel)
        request.addParam("storageId", storeId)
        request.addParam("unicode", unicode)
        request.addParam("takingCode", takingCode)
        // positive is added as a Boolean, not turned into text here.
        request.addParam("positive", positive)
        request.setShowLoading(false)
        (request as PostRequest).execute(listener, token)
    }

    override fun submitCountingItems(
        requestCode: Int,
        billId: String,
        takingCode: String,
        itemList: String,
        listener: RequestCallback<Any>
    ) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        val user = storage.getItem("userId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.addItemListUrl, requestCode)

        request.addParam("entId", entId)
        request.addParam("accountId", user)
        request.addParam("billId", billId)
        request.addParam("takingCode", takingCode)
        // itemList goes out as one string, so the caller must serialize the list before calling.
        request.addParam("itemList", itemList)
        request.setShowLoading(true)
        (request as PostRequest).execute(listener, token)
    }

    override fun loadTakingBill(
        billId: String,
        takingCode: String,
        requestCode: Int,
        listener: RequestCallback<Any>
    ) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")

        // Loading a bill sends no accountId, unlike the submit, count and remove calls.
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.itemListUrl, requestCode)
        request.addParam("entId", entId)
        request.addParam("billId", billId)
        request.addParam("takingCode", takingCode)
        request.setShowLoading(false)
        (request as PostRequest).execute(listener, token)
    }

    override fun fetchSpuDetail(requestCode: Int, spuId: String, listener: RequestCallback<Any>) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")

        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.spuByIdUrl, requestCode)
        request.addParam("entId", entId)
        request.addParam("spuId", spuId)
        request.setShowLoading(true)

        (request as PostRequest).execute(listener, token)
    }

    override fun submitSkuCount(
        requestCode: Int,
        billId: String,
        takingCode: String,
        skuId: String,
        spuId: String,
        count: Int,
        listener: RequestCallback<Any>
    ) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        val user = storage.getItem("userId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.updateBillNumUrl, requestCode)

        request.addParam("entId", entId)
        request.addParam("accountId", user)
        request.addParam("billId", billId)
        request.addParam("takingCode", takingCode)
        request.addParam("skuId", skuId)
        request.addParam("spuId", spuId)
        // The count goes out under the name billNum.
        request.addParam("billNum", count)
        request.setShowLoading(true)

        (request as PostRequest).execute(listener, token)
    }

    override fun removeSku(
        requestCode: Int,
        billId: String,
        takingCode: String,
        skuId: String,
        listener: RequestCallback<Any>
    ) {
        val token = storage.getItem("appkey")
        val entId = storage.getItem("brandId")
        val user = storage.getItem("userId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.removeUrl, requestCode)

        request.addParam("entId", entId)
        request.addParam("accountId", user)
        request.addParam("billId", billId)
        request.addParam("takingCode", takingCode)
        request.addParam("skuId", skuId)
        // Removal runs without a loading indicator, while submitSkuCount shows one.
        request.setShowLoading(false)

        (request as PostRequest).execute(listener, token)
    }
}
