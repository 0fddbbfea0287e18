/*
 * Implements the scan calls as POST requests built with RequestFactory, each aimed at an endpoint
 * constant from StockCountApi. Every method reads appkey and brandId from LocalStorage when it is
 * called and sends brandId as entId. It hands appkey to execute together with the caller's
 * listener. The requestCode travels with the request, so one listener can tell the replies apart.
 * The methods differ in endpoint, in the extra fields they add, and in whether a loading indicator
 * shows.
 */
package com.dalmetor.countingOrder.scan

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.stockcount.api.StockCountApi
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.core.callback.RequestFactory

class ScanApiImpl(private val context: Context) : ScanApi {
    /**
     * Each method calls getItem anew instead of caching the stored values in fields.
     */
    private val jsInterface: LocalStorage = LocalStorage(context)

    /**
     * Runs with no loading indicator. queryGoodsByCodeFull sends the same entId and code to
     * checkUnicodeUrl and shows one.
     */
    override fun queryGoodsByCode(requestCode: Int, code: String, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.scanCodeUrl, requestCode)
            .addParam("entId", brandId).addParam("code", code)
            .setShowLoading(false)
        // appKey goes to execute, not into the request parameters.
        request.execute(listener, appKey)
    }

    /**
     * Adds the stored account, channel and storage ids to the caller's bill, unicode and taking
     * code, and sends positive as a Boolean parameter. Loading stays hidden, as in
     * queryGoodsByCode.
     */
    override fun submitScanItem(requestCode: Int, billId: String, unicode: String, takingCode: String, positive: Boolean, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val userId = jsInterface.getItem("userId")
        val channelId = jsInterface.getItem("channelId")
        val storageId = jsInterface.getItem("storageId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.scanUnicodeUrl, requestCode)
            .addParam("entId", brandId).addParam("accountId", userId)
            .addParam("billId", billId)
            .addParam("channelId", channelId)
            .addParam("storageId", storageId)
            .addParam("unicode", unicode)
            .addParam("takingCode", takingCode)
            .addParam("positive", positive)
            .setShowLoading(false)
        request.execute(listener, appKey)
    }

    /**
     * itemList is sent as one string parameter, so the caller must serialize the list before
     * calling. A loading indicator is shown.
     */
    override fun submitTakingList(requestCode: Int, billId: String, takingCode: String, itemList: String, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val userId = jsInterface.getItem("userId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.addItemListUrl, requestCode)
            .addParam("entId", brandId).addParam("accountId", userId)
            .addParam("billId", billId)
            .addParam("takingCode", takingCode)
            .addParam("itemList", itemList)
            .setShowLoading(true)
        request.execute(listener, appKey)
    }

    /**
     * Sends only entId and spuId, with a loading indicator shown.
     */
    override fun querySpuById(requestCode: Int, spuId: String, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.spuByIdUrl, requestCode)
            .addParam("entId", brandId)
            .addParam("spuId", spuId)
            .setShowLoading(true)
        request.execute(listener, appKey)
    }

    override fun queryGoodsByCodeFull(requestCode: Int, code: String, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.checkUnicodeUrl, requestCode)
            .addParam("entId", brandId)
            .addParam("code", code)
            .setShowLoading(true)
        request.execute(listener, appKey)
    }

}
