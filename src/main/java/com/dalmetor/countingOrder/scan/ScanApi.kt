/*
 * Declares the network calls of the scanning screen. Each call takes a request code that comes
 * back with the reply, plus the values to send, and reports to the given RequestCallback.
 */
package com.dalmetor.countingOrder.scan

import com.dalmetor.lib.core.callback.RequestCallback

interface ScanApi {
    fun queryGoodsByCode(requestCode: Int, code: String, listener: RequestCallback<Any>)

    fun submitScanItem(requestCode: Int, billId: String, unicode: String, takingCode: String, positive: Boolean, listener: RequestCallback<Any>)

    fun submitTakingList(requestCode: Int, billId: String, takingCode: String, itemList: String, listener: RequestCallback<Any>)

    fun querySpuById(requestCode: Int, spuId: String, listener: RequestCallback<Any>)

    fun queryGoodsByCodeFull(requestCode: Int, code: String, listener: RequestCallback<Any>)
}
