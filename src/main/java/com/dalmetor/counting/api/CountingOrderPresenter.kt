/*
 * Presents a stocktaking bill screen: each public method asks the BillApi model for one thing
 * under its own request code, and every reply returns through onSuccess or onResponseCode, which
 * dispatch on that code. Most replies are parsed into a ResultDto and passed straight to the
 * matching CountingOrderView callback. The bill header and its sub list are the exception. They
 * are merged into one shared items list, and the view only gets that list once both requests have
 * finished.
 */
package com.dalmetor.counting.api

import android.content.Context
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.entity.EntMenuFunctionDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.CountingOrderDetailDto
import com.dalmetor.smart.countingOrder.entity.SubBeanHeader
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.dalmetor.smart.countingOrder.entity.SubDto
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.nohttp.rest.Response

/**
 * Passes itself as the callback on every model call, so all replies for this screen arrive in the
 * overrides below.
 */
class CountingOrderPresenter(private val context: Context, private val view: CountingOrderView) : RequestCallback<Any> {
    private val model: BillApi
    /**
     * The request codes are the only way to tell replies apart, so each must be distinct.
     */
    private val orderRequest = 273
    private val subListRequest = 274
    private val spuRequest = 275
    private val diffSpuRequest = 276
    private val takingCodeCheckRequest = 277
    private val skuRequest = 279
    private val removeSubRequest = 280
    private val completeRequest = 281   //完成盘点
    private val menuRequest = 288

    /**
     * These two flags gate publication of items. Each is cleared only when its own request is sent
     * again.
     */
    private var orderLoaded = false
    private var listLoaded = false

    /**
     * Holds the rows for one multi-type list: the bill row, then a header row, then the sub rows.
     * reload clears it, and the handlers append to it.
     */
    private val items = mutableListOf<MultiItemEntity>()

    init {
        model = BillApiImpl(context)
        LocalStorage(context)
    }

    fun checkTakingCode(takingCode: String, billId: String) {
        model.checkTakingCodeExist(takingCodeCheckRequest, takingCode, billId, this)
    }

    fun completeOrder(billId: String) {
        model.completeBill(completeRequest, billId, this)
    }

    fun loadOrder(billId: String) {
        // Cleared before sending so that isLoaded stays false until this reply arrives.
        orderLoaded = false
        model.loadBill(orderRequest, billId, this)
    }

    fun loadDiffSpus(billId: String, ignoreSpuDiff: Boolean, currentPage: Int, showCount: Int) {
        model.loadDiffSpus(diffSpuRequest, billId, ignoreSpuDiff, currentPage, showCount, this)
    }

    fun loadSpus(billId: String, currentPage: Int, showCount: Int) {
        model.loadSpus(spuRequest, billId, currentPage, showCount, this)
    }

    fun loadSubList(billId: String) {
        listLoaded = false
        model.loadSubList(subListRequest, billId, this)
    }

    fun loadSku(billId: String, skuId: String) {
        model.loadBillSku(skuRequest, billId, skuId, this)
    }

    fun isLoaded(): Boolean {
        return orderLoaded and listLoaded
    }

    fun reload(billId: String) {
        // Clearing first stops rows from an earlier load appearing twice. The two requests may
        // finish in either order.
        items.clear()
        loadOrder(billId)
        loadSubList(billId)
    }

    fun removeSub(billId: String, takingCode: String)
    {
        model.removeSub(removeSubRequest, billId, takingCode, this)
    }

    override fun onSuccess(what: Int, response: Response<Any>?) {
        if (what == orderRequest) {
            orderLoaded = true
            // The TypeToken subclass keeps the generic ResultDto type that Gson needs to build the
            // typed result.
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), CountingOrderResultType().type) as ResultDto<CountingOrderBean>
            val order = result.resultObject
            order.itemType = 0
            items += order
            // Whichever of the bill and sub-list replies arrives second sorts and publishes the
            // combined list. The first one only records its rows.
            if (isLoaded()) {
                sortItems()
                view.onItemsLoaded(items)
            }
        } else if (what == subListRequest) {
            listLoaded = true
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), SubDtoListResultType().type) as ResultDto<List<SubDto>>
            val list = result.resultObject
            // A single header row is added even when the list is empty, so the section still
            // appears.
            val header = SubBeanHeader().apply { itemType = 1 }
            items += header
            list.forEach { item ->
                items += item.apply { itemType = 2 }
            }
            if (isLoaded()) {
                sortItems()
                view.onItemsLoaded(items)
            }
        } else if(what == spuRequest){
            val result =  JsonUtil.getInstance().fromJson(response?.get().toString(),CountingOrderDetailResultType().type) as ResultDto<CountingOrderDetailDto>

            val detailList = result.resultObject
            val pagination = result.resultObject.pagination

            // For example, showCount 20 on currentPage 2 with totalResult 45 gives 40 < 45, so
            // another page exists. On page 3, 60 ≥ 45 gives false.
            val haveMore = pagination.showCount * pagination.currentPage < pagination.totalResult

            view.onSpusLoaded(detailList.results,haveMore)
        }else if(what == diffSpuRequest){
            val result =  JsonUtil.getInstance().fromJson(response?.get().toString(),CountingOrderDetailPageResultType().type) as ResultDto<CountingOrderDetailDto>

            val detailList = result.resultObject
            val pagination = result.resultObject.pagination

            val haveMore = pagination.showCount * pagination.currentPage < pagination.totalResult

            view.onDiffSpusLoaded(detailList.results,haveMore)
        }else if (what == takingCodeCheckRequest) {

            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), BooleanResultType().type) as ResultDto<Boolean>
            val resultObject = result.resultObject

            // Passes along the Boolean from the server as is, without reading its meaning.
            view.onTakingCodeChecked(resultObject)
        }else if (what == skuRequest) {
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), SubDetailListResultType().type) as ResultDto<List<SubDetailListDto>>
            val subDetailList = result.resultObject

            view.onSubDetailsLoaded(subDetailList)
        }else if (what == removeSubRequest){
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), CountingOrderBeanSubmitResultType().type) as ResultDto<CountingOrderBean>
            val countingOrderBean = result.resultObject

            // The bill returned after the removal goes to the view directly, and items is left
            // unchanged.
            view.onSubRemoved(countingOrderBean)

        }else if(what == completeRequest){
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), CountingOrderBeanResultType().type) as ResultDto<CountingOrderBean>
            val countingOrderBean = result.resultObject
            view.onBillCompleted(countingOrderBean)
        }else if(what == menuRequest){
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), EntMenuFunctionListResultType().type) as ResultDto<List<EntMenuFunctionDto>>
            view.onMenuFunctionsLoaded(result.resultObject)
        }
    }

    fun loadMenu(){
        model.loadMenuFunctions(menuRequest,this)
    }

    /**
     * Forwards the response code to the hosting screen when the context is a BaseActivity.
     */
    override fun onResponseCode(what: Int, response: Response<Any>?) {
        if (context is com.dalmetor.comm.base.BaseActivity) {
            context.onResponseCode(what, response)
        }
        // Marks that half as finished even without a success body. A later success of the other
        // request can then still publish, with only the rows it added.
        if (what == orderRequest) {
            orderLoaded = true
        } else if (what == subListRequest) {
            listLoaded = true
        }
    }

    override fun logRequest(url: String?, requestMethod: String?, params: MutableMap<String, Any>?, response: Response<Any>?) {
    }

    fun sortItems() {
        // Orders rows by itemType: 0 for the bill, 1 for the header, 2 for subs. The sort is
        // stable, so sub rows keep the order the server sent them in.
        items.sortWith(ItemTypeComparator)
    }

    /**
     * Compares itemType values only, so rows of the same type count as equal and keep their
     * relative order.
     */
    private object ItemTypeComparator : Comparator<MultiItemEntity> {
        override fun compare(o1: MultiItemEntity, o2: MultiItemEntity) = o1.itemType.compareTo(o2.itemType)
    }

    /**
     * Each TypeToken subclass captures one ResultDto shape for Gson. Some shapes are the same type
     * under two names, one per request.
     */
    private class CountingOrderResultType : TypeToken<ResultDto<CountingOrderBean>>()

    private class SubDtoListResultType : TypeToken<ResultDto<List<SubDto>>>()

    private class CountingOrderDetailResultType : TypeToken<ResultDto<CountingOrderDetailDto>>()

    private class CountingOrderDetailPageResultType:TypeToken<ResultDto<CountingOrderDetailDto>>()

    private class BooleanResultType:TypeToken<ResultDto<Boolean>>()

    private class SubDetailListResultType : TypeToken<ResultDto<List<SubDetailListDto>>>()

    private class CountingOrderBeanResultType : TypeToken<ResultDto<CountingOrderBean>>()
    
    private class CountingOrderBeanSubmitResultType : TypeToken<ResultDto<CountingOrderBean>>()

    private class EntMenuFunctionListResultType : TypeToken<ResultDto<List<EntMenuFunctionDto>>>()
}
