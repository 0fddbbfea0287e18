/*
 * Posts billId, takingCode and the stored brand id as entId to the stock count item list URL, with
 * no loading indicator. It executes with the stored app key, so the listener gets the reply under
 * the caller's request code.
 */
package com.dalmetor.smart.countingOrder.subdetail

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.lib.core.callback.PostRequest
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.core.callback.RequestFactory
import com.dalmetor.stockcount.api.StockCountApi

class SubDetailModelImpl(private val context: Context) : SubDetailModel {
    private val jsInterface: LocalStorage = LocalStorage(context)

    override fun fetchSubDetails(
        billId: String,
        takingCode: String,
        requestCode: Int,
        listener: RequestCallback<Any>
    ) {
        // Both values are read again on every call, so a storage change applies to the next
        // request.
        val appKey = jsInterface.getItem("appkey")
        val entId = jsInterface.getItem("brandId")
        (RequestFactory.newPostRequest<Any>(context, StockCountApi.itemListUrl, requestCode)
            .also { it.addParam("entId", entId) }
            .also {
                (it as PostRequest).apply {
                    addParam("billId", billId)
                    addParam("takingCode", takingCode)
                    setShowLoading(false)
                }
            } as PostRequest)
            .execute(listener, appKey)
    }
}
