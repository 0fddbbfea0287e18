/*
 * Declares the calls a scan screen receives with parsed counting-order data: whole orders, SPU and
 * scan details, unique-code SKUs, the goods-code check result and sub-detail lists.
 */
package com.dalmetor.smart.countingOrder.model

import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.GoodsScanDetailDto
import com.dalmetor.smart.countingOrder.entity.GoodsUnicodeSkuBaseDto
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto

interface ScanView {
    fun showCountingOrder(order: CountingOrderBean)

    fun showSpu(spuDto: SpuDto)

    fun showScanDetail(scanDetail: GoodsScanDetailDto)

    fun showUnicodeSku(scanDetail: GoodsUnicodeSkuBaseDto)

    /**
     * canMatch is the Boolean result of the goods code check.
     */
    fun onCodeChecked(canMatch: Boolean)

    /**
     * This method and onCountingOrderUpdated both pass the whole CountingOrderBean, not only the
     * changed items.
     */
    fun onCountingOrderLoaded(order: CountingOrderBean)

    fun showSubDetailList(list: List<SubDetailListDto>)

    fun onCountingOrderUpdated(order: CountingOrderBean)
}
