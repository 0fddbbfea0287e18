package com.dalmetor.counting.api

import com.dalmetor.lib.core.callback.RequestCallback

/**
 * All results arrive through listener; requestCode is forwarded unchanged into each request.
 */
interface BillApi {
    fun loadBillCount(requestCode: Int, listener: RequestCallback<Any>)
    fun loadBillItems(requestCode: Int, billId: String, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    /**
     * ignoreSpuDiff is sent as a flag, and paging follows currentPage and showCount.
     */
    fun loadBillSpus(requestCode: Int, billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    fun startTaking(requestCode: Int, billId: String, takeCode: String, listener: RequestCallback<Any>)
    fun finishTaking(requestCode: Int, takingCode: String, billId: String, listener: RequestCallback<Any>)
    fun loadBill(requestCode: Int, billId: String, listener: RequestCallback<Any>)
    fun loadBillDetail(requestCode: Int, billId: String, listener: RequestCallback<Any>)
    fun loadBillSku(requestCode: Int, billId: String, skuId: String, listener: RequestCallback<Any>)
    fun loadAccountBills(requestCode: Int, billId: String, listener: RequestCallback<Any>)
}
