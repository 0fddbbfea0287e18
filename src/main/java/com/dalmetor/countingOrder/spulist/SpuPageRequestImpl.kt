/*
 * Builds the paged SPU queries as POST requests through RequestFactory. Each call reads appkey and
 * brandId from LocalStorage and passes appkey to execute. Both methods send entId, billId,
 * currentPage and showCount and show a loading indicator. They differ only in endpoint and in the
 * extra fields described below.
 */
package com.dalmetor.countingOrder.spulist

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.stockcount.api.StockCountApi
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.core.callback.RequestFactory

class SpuPageRequestImpl(private val context: Context) : SpuPageRequest {
    private val jsInterface: LocalStorage = LocalStorage(context)

    /**
     * Posts to itemDiffToSpuUrl and also sends the stored storageId and the ignoreSpuDiff flag.
     */
    override fun fetchSpuPageIgnoringDiff(requestCode: Int, billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val storageId = jsInterface.getItem("storageId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.itemDiffToSpuUrl, requestCode)
            .addParam("entId", brandId)
            .addParam("billId", billId)
            .addParam("storageId", storageId)
            .addParam("ignoreSpuDiff", ignoreSpuDiff)
            .addParam("currentPage", currentPage)
            .addParam("showCount", showCount)
            .setShowLoading(true)
        request.execute(listener, appKey)
    }

    /**
     * Posts to itemToSpuUrl with no storage or diff filter.
     */
    override fun fetchSpuPage(requestCode: Int, billId: String, currentPage: Int, showCount: Int, listener: RequestCallback<Any>) {
        val appKey = jsInterface.getItem("appkey")
        val brandId = jsInterface.getItem("brandId")
        val request = RequestFactory.newPostRequest<Any>(context, StockCountApi.itemToSpuUrl, requestCode)
            .addParam("entId", brandId)
            .addParam("billId", billId)
            .addParam("currentPage", currentPage)
            .addParam("showCount", showCount)
            .setShowLoading(true)
        request.execute(listener, appKey)
    }
}
