/*
 * Declares the paged SPU queries for a bill. currentPage and showCount choose the page.
 */
package com.dalmetor.countingOrder.spulist

import com.dalmetor.lib.core.callback.RequestCallback

interface SpuPageRequest {
    fun fetchSpuPageIgnoringDiff(requestCode: Int, billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
    fun fetchSpuPage(requestCode: Int, billId: String, currentPage: Int, showCount: Int, listener: RequestCallback<Any>)
}
