/*
 * Drives the counting order scan screen. Each public method sends one request through a BillApi
 * with its own request code, naming this presenter as the callback. onSuccess3 uses that code to
 * pick the result type, parses the JSON into a ResultDto and passes its resultObject to the
 * matching ScanView method. onResponseCode forwards every response code to the hosting
 * BaseActivity. removeSku and submitGoodsScan share the submitting flag, so only one of those two
 * requests can be pending at a time.
 */
package com.dalmetor.smart.countingOrder.model

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.ToastUtils2
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.countingOrder.activity.SearchCodeActivity
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.GoodsScanDetailDto
import com.dalmetor.smart.countingOrder.entity.GoodsUnicodeSkuBaseDto
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.nohttp.rest.Response

/**
 * Presenter that sends counting order requests and passes the parsed results to the view.
 */
class CountingOrderScanPresenter(
    private val context: Context,
    private val view: ScanView
) : RequestCallback<Any> {
    /**
     * Each request code below goes to the model with a call and comes back as the code argument of
     * the callbacks, so the codes must stay distinct within this presenter.
     */
    private val model: BillApi = BillRequest(context)
    private val requestSaveItems = 0x111
    private val requestRemoveSku = 0x112
    private val requestUnicodeSku = 0x113
    private val requestSubmitGoods = 0x114
    private val requestSubDetailList = 0x115
    private val requestSearchCode = 0x116
    private val requestSpuDetail = 0x117
    /**
     * Set by removeSku and submitGoodsScan and cleared when their response arrives; while it is
     * set, both calls are ignored.
     */
    private var submitting = false

    /**
     * The LocalStorage is built and dropped, so any effect comes only from its constructor.
     */
    init {
        // the created instance is not kept
        LocalStorage(context)
    }

    fun saveItems(billId: String, takingCode: String, itemList: String) {
        model.submitCountingItems(requestSaveItems, billId, takingCode, itemList, this)
    }

    fun loadSubDetailList(billId: String, takingCode: String) {
        model.loadTakingBill(billId, takingCode, requestSubDetailList, this)
    }

    fun loadSpuDetail(spuId: String) {
        model.fetchSpuDetail(requestSpuDetail, spuId, this)
    }

    fun removeSku(billId: String, takingCode: String, skuId: String) {
        // Drops the call while a removal or submit is pending, so a double tap sends only one
        // request.
        if (submitting) return
        submitting = true
        model.removeSku(requestRemoveSku, billId, takingCode, skuId, this)
    }

    fun searchCode(code: String) {
        model.checkGoodsCode(requestSearchCode, code, this)
    }

    fun loadGoodsByUnicode(billId: String, unicode: String, takingCode: String, checked: Boolean) {
        model.scanUnicode(requestUnicodeSku, billId, unicode, takingCode, checked, this)
    }

    fun submitGoodsScan(billId: String, takingCode: String, skuId: String, spuId: String, count: Int) {
        // This call shares the guard with removeSku, so it is also dropped while a sku removal is
        // pending.
        if (submitting) return
        submitting = true
        model.submitSkuCount(requestSubmitGoods, billId, takingCode, skuId, spuId, count, this)
    }

    override fun onResponseCode(code: Int, response: Response<Any>?) {
        // The guard is cleared here and in onSuccess3, so whichever callback ends the request
        // releases it. If neither runs, removeSku and submitGoodsScan stay blocked for the life of
        // this presenter.
        if (code == requestRemoveSku || code == requestSubmitGoods) {
            submitting = false
        }
        // In any other context the code and response are not passed on.
        if (context is BaseActivity) {
            context.onResponseCode(code, response)
        }
    }

    override fun onSuccess3(code: Int, response: Response<Any>?) {
        // TypeToken keeps the generic ResultDto element type for Gson. Codes not listed here are
        // ignored.
        when (code) {
            requestSaveItems -> {
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<CountingOrderBean>>() {}.type) as ResultDto<CountingOrderBean>
                view.onCountingOrderUpdated(dto.resultObject)
            }
            requestRemoveSku -> {
                submitting = false
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<CountingOrderBean>>() {}.type) as ResultDto<CountingOrderBean>
                view.onCountingOrderLoaded(dto.resultObject)
            }
            requestUnicodeSku -> {
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<GoodsUnicodeSkuBaseDto>>() {}.type) as ResultDto<GoodsUnicodeSkuBaseDto>
                view.showUnicodeSku(dto.resultObject)
            }
            requestSubmitGoods -> {
                submitting = false
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<CountingOrderBean>>() {}.type) as ResultDto<CountingOrderBean>
                view.showCountingOrder(dto.resultObject)
            }
            requestSubDetailList -> {
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<List<SubDetailListDto>>>() {}.type) as ResultDto<List<SubDetailListDto>>
                view.showSubDetailList(dto.resultObject)
            }
            requestSearchCode -> {
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<GoodsScanDetailDto>>() {}.type) as ResultDto<GoodsScanDetailDto>
                val result = dto.resultObject
                // A missing result shows the tips only when the context is a SearchCodeActivity.
                // In any other context nothing is shown.
                if (result == null) {
                    if (context is SearchCodeActivity) {
                        context.showTips(true)
                    }
                } else {
                    view.showScanDetail(result)
                }
            }
            requestSpuDetail -> {
                val dto = JsonUtil.getInstance().fromJson(response?.get().toString(), object : TypeToken<ResultDto<List<SpuDto>>>() {}.type) as ResultDto<List<SpuDto>>
                val list = dto.resultObject
                // A null list and an empty list both show a fixed centered toast. Otherwise only
                // the first entry is shown: for a list of three SPUs, just list[0] is shown.
                if (list.isNullOrEmpty()) {
                    ToastUtils2.showCenterToast(context, "未查询到商品详情信息")
                } else {
                    view.showSpu(list[0])
                }
            }
        }
    }

    /**
     * This presenter does not log requests.
     */
    override fun logRequest(url: String?, tag: String?, params: Map<String, Any>?, response: Response<Any>?) {
        // no-op
    }
}
