/*
 * Declares the counting-bill requests: checking a goods code, scanning a unique code, submitting
 * item lists, loading a bill, fetching an SPU, setting a SKU count and removing a SKU.
 */
package com.dalmetor.smart.countingOrder.model

import com.dalmetor.lib.core.callback.RequestCallback

interface BillApi {
    /**
     * Every method takes a request code and a listener, and the code lets one listener tell the
     * replies apart.
     */
    fun checkGoodsCode(requestCode: Int, code: String, listener: RequestCallback<Any>)

    fun scanUnicode(
        requestCode: Int,
        billId: String,
        unicode: String,
        takingCode: String,
        positive: Boolean,
        listener: RequestCallback<Any>
    )

    fun submitCountingItems(
        requestCode: Int,
        billId: String,
        takingCode: String,
        itemList: String,
        listener: RequestCallback<Any>
    )

    /**
     * Unlike the other methods, requestCode comes after billId and takingCode here, so callers
     * must keep this order.
     */
    fun loadTakingBill(
        billId: String,
        takingCode: String,
        requestCode: Int,
        listener: RequestCallback<Any>
    )

    fun fetchSpuDetail(requestCode: Int, spuId: String, listener: RequestCallback<Any>)

    fun submitSkuCount(
        requestCode: Int,
        billId: String,
        takingCode: String,
        skuId: String,
        spuId: String,
        count: Int,
        listener: RequestCallback<Any>
    )

    fun removeSku(
        requestCode: Int,
        billId: String,
        takingCode: String,
        skuId: String,
        listener: RequestCallback<Any>
    )
}
