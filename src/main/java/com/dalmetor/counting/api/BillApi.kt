package com.dalmetor.counting.api

import com.dalmetor.lib.core.callback.RequestCallback

/**
 * All results arrive through listener; type is forwarded unchanged into each request.
 */
interface BillApi {
    fun loadBillCount(type: Int, listener: RequestCallback<Any>)
    fun loadBillItems(type: Int, billId: String, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    /**
     * ignoreSpuDiff is sent as a flag, and paging follows currentPage and showCount.
     */
    fun loadBillSpus(type: Int, billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    fun startTaking(type: Int, billId: String, takeCode: String, listener: RequestCallback<Any>)
    fun finishTaking(type: Int, takingCode: String, billId: String, listener: RequestCallback<Any>)
    fun loadBill(type: Int, billId: String, listener: RequestCallback<Any>)
    fun loadBillDetail(type: Int, billId: String, listener: RequestCallback<Any>)
    fun loadBillSku(type: Int, billId: String, skuId: String, listener: RequestCallback<Any>)
    fun loadAccountBills(type: Int, billId: String, listener: RequestCallback<Any>)
}
