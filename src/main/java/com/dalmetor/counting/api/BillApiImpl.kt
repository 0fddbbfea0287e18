/*
 * Implements BillApi by building one POST request per call through RequestFactory, filling it with
 * parameters and executing it with the caller's listener. Shared values (appkey, brandId, userId,
 * storageId) are read from LocalStorage at the moment of each call, so a change stored there
 * between calls takes effect on the next request. Every PostRequest here sends brandId under the
 * entId key, and the appkey is handed to execute rather than added as a parameter. The menu call
 * alone goes through ApiRequests instead.
 */
package com.dalmetor.counting.api

import android.content.Context
import com.dalmetor.net.ApiRequests
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.stockcount.api.StockCountApi
import com.dalmetor.lib.core.callback.PostRequest
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.core.callback.RequestFactory

class BillApiImpl(private val context: Context) : BillApi {
    /**
     * A single LocalStorage bound to the same context; each method queries it afresh instead of
     * caching values in fields.
     */
    private val js = LocalStorage(context)

    override fun loadMenuFunctions(requestCode: Int, listener: RequestCallback<Any>) {
        // Goes through ApiRequests rather than a PostRequest, so appkey and entId are not added
        // here. Only the fixed code, requestCode and listener are passed.
        ApiRequests.queryRoleMenu(context, "10318", requestCode, listener)
    }

    /**
     * Builds a paged SPU request in which currentPage and showCount are sent unchanged, so page
     * numbering follows whatever caller and server agree on. The factory result is cast to
     * PostRequest, which throws ClassCastException if another type comes back.
     */
    override fun loadSpus(requestCode: Int, billId: String, currentPage: Int, showCount: Int, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.itemToSpuUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("billId", billId)
            addParam("currentPage", currentPage)
            addParam("showCount", showCount)
            // The loading indicator is shown for the paged lists, the SKU lookup and completion,
            // while the header, sub-list, check and remove calls run with it off.
            setShowLoading(true)
            // appKey goes to execute, not into the body, and execute also receives the listener
            // that gets the result.
            execute(listener, appKey)
        }
    }

    override fun loadDiffSpus(requestCode: Int, billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")
        // storageId is read only here, so the difference list is the only request scoped to a
        // storage.
        val storageId = js.getItem("storageId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.itemDiffToSpuUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("billId", billId)
            addParam("storageId", storageId)
            addParam("ignoreSpuDiff", ignoreSpuDiff)
            addParam("currentPage", currentPage)
            addParam("showCount", showCount)
            setShowLoading(true)
            execute(listener, appKey)
        }
    }

    override fun removeSub(requestCode: Int, billId: String, takingCode: String, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")
        // The stored userId is sent under the accountId key, as in checkTakingCodeExist and
        // completeBill.
        val accountId = js.getItem("userId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.removeUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("accountId", accountId)
            addParam("billId", billId)
            // Sent under the takingCode key, the same key checkTakingCodeExist uses.
            addParam("takingCode", takingCode)
            // Runs without a loading indicator; checkTakingCodeExist sends the same four keys to a
            // different URL.
            setShowLoading(false)
            execute(listener, appKey)
        }
    }

    override fun checkTakingCodeExist(requestCode: Int, takingCode: String, billId: String, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")
        val accountId = js.getItem("userId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.checkTakingCodeExistUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("accountId", accountId)
            addParam("billId", billId)
            addParam("takingCode", takingCode)
            setShowLoading(false)
            execute(listener, appKey)
        }
    }

    /**
     * Header request sending only entId and billId, the same body loadSubList sends to
     * sumCountListUrl.
     */
    override fun loadBill(requestCode: Int, billId: String, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.headerUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("billId", billId)
            setShowLoading(false)
            execute(listener, appKey)
        }
    }

    override fun loadSubList(requestCode: Int, billId: String, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.sumCountListUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("billId", billId)
            setShowLoading(false)
            execute(listener, appKey)
        }
    }

    /**
     * Adds skuId to the bill-scoped body so one SKU's items are fetched for that bill.
     */
    override fun loadBillSku(requestCode: Int, billId: String, skuId: String, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.itemBySkuUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("billId", billId)
            addParam("skuId", skuId)
            setShowLoading(true)
            execute(listener, appKey)
        }
    }

    /**
     * Completion sends the user as accountId with the bill and shows the loading indicator, unlike
     * the other account-scoped calls.
     */
    override fun completeBill(requestCode: Int, billId: String, listener: RequestCallback<Any>) {
        val appKey = js.getItem("appkey")
        val brandId = js.getItem("brandId")
        val accountId = js.getItem("userId")

        (RequestFactory.newPostRequest<Any>(
            context,
            StockCountApi.completeUrl,
            requestCode
        ) as PostRequest).apply {
            addParam("entId", brandId)
            addParam("accountId", accountId)
            addParam("billId", billId)
            setShowLoading(true)
            execute(listener, appKey)
        }
    }
}
