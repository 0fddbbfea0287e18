/*
 * Loads a bill's sub-detail list, reporting through the given request callback.
 */
package com.dalmetor.smart.countingOrder.subdetail

import com.dalmetor.lib.core.callback.RequestCallback

interface SubDetailModel {
    fun fetchSubDetails(billId: String, takingCode: String, requestCode: Int, listener: RequestCallback<Any>)
}
