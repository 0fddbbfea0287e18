/*
 * Loads a bill's SPU list page by page and hands each page to SpuListView. Both load methods share
 * currentPage: a fresh load resets it to 1 and a load-more raises it by one. The SpuPageRequest is
 * then asked for that page, with pageSize 20 and this presenter as listener. Replies come back
 * through onSuccess3, where the request code chooses the parse and whether the view gets a first
 * or a following page.
 */
package com.dalmetor.countingOrder.spulist

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.countingOrder.entity.CountingOrderDetailDto
import com.yanzhenjie.nohttp.rest.Response

class SpuListPresenter(private val context: Context, private val view: SpuListView) : RequestCallback<Any> {
    private val requester: SpuPageRequest
    private val spuRequestCode = 275
    private val pagedSpuRequestCode = 276
    /**
     * Shared by both load methods, and each call moves it before its request is sent.
     */
    private var currentPage = 1
    private val pageSize = 20

    init {
        this.requester = SpuPageRequestImpl(context)
        // instance is not kept
        LocalStorage(context)
    }

    /**
     * Replies arrive with pagedSpuRequestCode, which onSuccess3 routes to showNextSpuPage whether
     * or not loadMore was set.
     */
    fun loadSpuPageFiltered(billId: String, ignoreSpuDiff: Boolean, loadMore: Boolean) {
        if (!loadMore) {
            currentPage = 1
        } else {
            currentPage++
        }
        requester.fetchSpuPageIgnoringDiff(pagedSpuRequestCode, billId, ignoreSpuDiff, currentPage, pageSize, this)
    }

    /**
     * Replies arrive with spuRequestCode and reach showFirstSpuPage.
     */
    fun loadSpuPage(billId: String, loadMore: Boolean) {
        if(!loadMore){
            currentPage = 1
        }else{
            currentPage = currentPage + 1
        }
        requester.fetchSpuPage(spuRequestCode,billId,currentPage,pageSize,this)
    }

    /**
     * Forwards raw response codes to the hosting activity when the context is a BaseActivity.
     * Otherwise they are dropped.
     */
    override fun onResponseCode(requestCode: Int, response: Response<Any>?) {
        if (context is BaseActivity) {
            (context as BaseActivity).onResponseCode(requestCode, response)
        }
    }

    override fun onSuccess3(requestCode: Int, response: Response<Any>?) {
        // Replies with any other request code are ignored.
        if (requestCode == spuRequestCode){
            val firstSpuResult: ResultDto<CountingOrderDetailDto> = JsonUtil.gson().fromJson(response?.get().toString(), ResultTypeFirst().type)
            val spuPage = firstSpuResult.resultObject
            val page = firstSpuResult.resultObject.pagination
            // hasNext holds while the rows shown so far (showCount times currentPage) fall short
            // of totalResult. With 20 per page, page 2 and 45 results, 40 < 45 gives true. At page
            // 3, 60 is not below 45, so it gives false.
            view.showFirstSpuPage(spuPage.results,page.showCount * page.currentPage < page.totalResult)
        }else if(requestCode == pagedSpuRequestCode){
            val nextSpuResult:ResultDto<CountingOrderDetailDto> = JsonUtil.gson().fromJson(response?.get().toString(), ResultTypeNext().type)
            val spuPage = nextSpuResult.resultObject
            val page = nextSpuResult.resultObject.pagination
            view.showNextSpuPage(spuPage.results,page.showCount * page.currentPage < page.totalResult)
        }
    }

    override fun logRequest(url: String?, body: String?, params: Map<String, Any>?, response: Response<Any>?) {
    }

    /**
     * Keeps the full generic type so Gson parses resultObject as CountingOrderDetailDto.
     */
    private class ResultTypeFirst : TypeToken<ResultDto<CountingOrderDetailDto>>()

    private class ResultTypeNext: TypeToken<ResultDto<CountingOrderDetailDto>>()
}
