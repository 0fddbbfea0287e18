/*
 * Callbacks for delivering counting-bill results to a screen: menu functions, the taking-code
 * check, completion and removal results, sub details, items and paged SPU lists.
 */
package com.dalmetor.counting.api

import com.dalmetor.comm.entity.EntMenuFunctionDto
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.chad.library.adapter.base.entity.MultiItemEntity

interface CountingOrderView {
    fun onMenuFunctionsLoaded(list: List<EntMenuFunctionDto>)
    fun onTakingCodeChecked(exists: Boolean)
    fun onBillCompleted(bill: CountingOrderBean)
    fun onSubDetailsLoaded(details: List<SubDetailListDto>)
    fun onItemsLoaded(children: List<MultiItemEntity>)
    /**
     * haveMore tells the receiver whether another page may be requested for the same list.
     */
    fun onDiffSpusLoaded(spuList: List<SpuDto>, haveMore: Boolean)
    fun onSpusLoaded(spuList: List<SpuDto>, haveMore: Boolean)
    fun onSubRemoved(bill: CountingOrderBean)
}
