/*
 * Declares the network operations for a counting bill: menu functions, the bill header, paged SPU
 * and difference lists, sub-counts by taking code, a SKU lookup and completion, each keyed by a
 * billId except the menu call.
 */
package com.dalmetor.counting.api

import com.dalmetor.lib.core.callback.RequestCallback

/**
 * All results arrive through listener; requestCode is forwarded unchanged into each request.
 */
interface BillApi {
    fun loadMenuFunctions(requestCode: Int, listener: RequestCallback<Any>)
    fun loadSpus(requestCode: Int, billId: String, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    /**
     * Paged like loadSpus by currentPage and showCount, with an extra ignoreSpuDiff flag passed
     * through.
     */
    fun loadDiffSpus(requestCode: Int, billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    fun removeSub(requestCode: Int, billId: String, takingCode: String, listener: RequestCallback<Any>)
    /**
     * Takes takingCode before billId, the reverse of removeSub, so positional callers must mind
     * the order.
     */
    fun checkTakingCodeExist(requestCode: Int, takingCode: String, billId: String, listener: RequestCallback<Any>)
    fun loadBill(requestCode: Int, billId: String, listener: RequestCallback<Any>)
    fun loadSubList(requestCode: Int, billId: String, listener: RequestCallback<Any>)
    fun loadBillSku(requestCode: Int, billId: String, skuId: String, listener: RequestCallback<Any>)
    fun completeBill(requestCode: Int, billId: String, listener: RequestCallback<Any>)
}
