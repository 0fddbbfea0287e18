/*
 * Sends scanning and counting requests through ScanApi and turns the replies into ScanView calls
 * or tips on the scan screen. Each fetch or save method tags its call with one of the REQ_
 * constants and passes this presenter as the callback. onSuccess3 and onResponseCode branch on the
 * tag they receive to choose the TypeToken for parsing and the view method to call. Error replies
 * for item-count and SKU lookups stay on the scan screen. All other errors go to the hosting
 * BaseActivity.
 */
package com.dalmetor.countingOrder.scan

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.countingOrder.activity.ScanBarCodeActivity
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.GoodsScanDetailDto
import com.dalmetor.smart.countingOrder.entity.GoodsUnicodeSkuBaseDto
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.yanzhenjie.nohttp.rest.Response

class ScanBarCodePresenter(private val context: Context, iView: ScanView) : RequestCallback<Any> {
    private val REQ_BILL: Int = 0x111
    private val REQ_ITEM_COUNT: Int = 0x113
    /**
     * Tags must stay distinct because both callbacks dispatch on equality alone: REQ_SKU is 0x113
     * + 3 = 0x116 and REQ_SPU is 0x113 + 4 = 0x117, clear of 0x111, 0x112 and 0x113.
     */
    private val REQ_SPU: Int = REQ_ITEM_COUNT + 4
    private val REQ_SKU: Int = REQ_ITEM_COUNT + 3
    private val REQ_CODE: Int = 0x112
    private val api: ScanApi = ScanApiImpl(context)
    private val view: ScanView = iView

    init {
        // created but not kept
        LocalStorage(context)
    }

    /**
     * Tagged REQ_BILL, so the reply is parsed as a CountingOrderBean and handed to
     * view.showCountingOrder; itemList must already be a finished string.
     */
    fun submitCountingItems(billId: String, takingCode: String, itemList: String) {
        api.submitTakingList(REQ_BILL, billId, takingCode, itemList, this)
    }

    // 查询商品信息
    fun fetchByCode(code: String) {
        // Asks whether the code is a unique item code; onSuccess3 reads the Boolean answer.
        api.queryGoodsByCodeFull(REQ_CODE, code, this)
    }

    /**
     * These TypeToken subclasses keep the full generic type, such as ResultDto<CountingOrderBean>,
     * at run time, so fromJsonByType gets the nested parameter types that erasure would otherwise
     * drop.
     */
    class CountingOrderTypeToken : TypeToken<ResultDto<CountingOrderBean>>()
    class BooleanResultTypeToken : TypeToken<ResultDto<Boolean>>()

    /**
     * Tagged REQ_SPU; only the first SpuDto of the returned list reaches the view.
     */
    fun fetchSpu(spuId: String) {
        api.querySpuById(REQ_SPU, spuId, this)
    }

    class SkuDetailTypeToken : TypeToken<ResultDto<GoodsUnicodeSkuBaseDto?>>()
    class ScanDetailTypeToken : TypeToken<ResultDto<GoodsScanDetailDto?>>()
    class SpuListTypeToken : TypeToken<ResultDto<List<SpuDto?>?>?>()

    /**
     * Tagged REQ_SKU, so both an error reply and a null detail end in a tip on
     * ScanBarCodeActivity.
     */
    fun fetchScanDetail(code: String) {
        api.queryGoodsByCode(REQ_SKU, code, this)
    }

    /**
     * Tagged REQ_ITEM_COUNT; positive is forwarded unchanged and the reply is read as a
     * GoodsUnicodeSkuBaseDto.
     */
    fun saveItemCount(billId: String, unicode: String, takingCode: String, positive: Boolean) {
        api.submitScanItem(REQ_ITEM_COUNT, billId, unicode, takingCode, positive, this)
    }

    override fun onResponseCode(requestType: Int, response: Response<Any>?) {
        if (requestType == REQ_ITEM_COUNT || requestType == REQ_SKU) {
            // scan requests show the server's error message on the scan screen
            try {
                // The body is parsed with the raw ResultDto class because only exceptionMessage is
                // needed; a parse failure is caught below and only printed, so no tip appears.
                val exceptionTips: String?
                val dto = (
                        JsonUtil.getInstance()
                            .fromJson(response?.get().toString(),
                                ResultDto::class.java)
                        )

                exceptionTips = dto.exceptionMessage
                if (context is ScanBarCodeActivity) {
                    context.showTipsWithText(true, exceptionTips)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Every other tag, including REQ_BILL, REQ_CODE and REQ_SPU, goes to the activity's
            // own handler; if context is not a BaseActivity, the error is dropped.
            if (context is BaseActivity) {
                (context as BaseActivity).onResponseCode(requestType, response)
            }
        }
    }

    override fun onSuccess3(requestType: Int, response: Response<Any>?) {
        if (requestType == REQ_BILL) {
            // response?.get() is turned into text with toString, so a null response becomes the
            // string null before parsing.
            val countingOrderDto: ResultDto<CountingOrderBean> = JsonUtil.getInstance()
                .fromJsonByType((response?.get()).toString(), CountingOrderTypeToken().type) as ResultDto<CountingOrderBean>
            val orderBean: CountingOrderBean = countingOrderDto.resultObject
            view.showCountingOrder(orderBean)
        } else if (requestType == REQ_CODE) {
            val routeDto: ResultDto<Boolean> =
                JsonUtil.getInstance().fromJsonByType((response?.get()).toString(), BooleanResultTypeToken().type)
                        as ResultDto<Boolean>
            // The Boolean goes to the view untouched; the view decides what a match or a miss
            // means.
            val canMatch: Boolean = routeDto.resultObject
            view.onCodeChecked(canMatch)
        } else if (requestType == REQ_ITEM_COUNT) {
            val scanDetailDto: ResultDto<GoodsUnicodeSkuBaseDto?>? = JsonUtil.getInstance()
                .fromJsonByType((response?.get()).toString(), SkuDetailTypeToken().type) as ResultDto<GoodsUnicodeSkuBaseDto?>?
            val scanDetail: GoodsUnicodeSkuBaseDto? = scanDetailDto?.resultObject
            // A successful reply with no detail still counts as a miss: the tip is shown with no
            // text, unlike the SPU branch, which supplies its own message.
            if (scanDetail == null) {
                if (context is ScanBarCodeActivity) {
                    context.showTipsWithText(true)
                }
            } else {
                view.showUnicodeSku(scanDetail)
            }
        } else if (requestType == REQ_SKU) {
            val scanDetailDto: ResultDto<GoodsScanDetailDto?>? = JsonUtil.getInstance()
                .fromJsonByType((response?.get()).toString(), ScanDetailTypeToken().type) as ResultDto<GoodsScanDetailDto?>?
            val scanDetail: GoodsScanDetailDto? = scanDetailDto?.resultObject
            if (scanDetail == null) {
                if (context is ScanBarCodeActivity) {
                    context.showTipsWithText(true)
                }
            } else {
                view.showScanDetail(scanDetail)
            }
        } else if (requestType == REQ_SPU) {
            val spuListDto: ResultDto<List<SpuDto>?>? = JsonUtil.getInstance()
                .fromJsonByType((response?.get()).toString(), SpuListTypeToken().type) as ResultDto<List<SpuDto>?>?
            val spuList: List<SpuDto>? = spuListDto?.resultObject
            // For example, a list of three SPUs shows only the first; a null or empty list shows
            // the fixed not-found text.
            if (spuList != null && !spuList.isEmpty()) {
                view.showSpu(spuList[0])
            } else {
                if (context is ScanBarCodeActivity) {
                    context.showTipsWithText(true, "未查询到商品详情信息")
                }
            }
        }
    }

    override fun logRequest(
        tag: String,
        url: String,
        params: Map<String, Any>,
        response: Response<Any>?
    ) {
    }
}
