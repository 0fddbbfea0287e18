/*
 * Forwards a search to CustomerApi.search with the same arguments; type and requestCode are
 * unwrapped with !!, so a null for either throws first.
 */
package com.dalmetor.search

import android.content.Context
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.core.callback.RequestCallback

class SearchLoader {
    fun load(context: Context?, type: Int?, keyword: String?, orderId: String, pageNo: Int, pageSize: Int, clearCache: Boolean, requestCode: Int?, listener: RequestCallback<Any>) {
        CustomerApi.search(context, type!!, keyword, orderId, pageNo, pageSize, clearCache, requestCode!!, listener)
    }

}
