/*
 * Callbacks the scanning screen implements to show results: a match check, a unicode SKU that may
 * be null, a counting order, an SPU and scan details.
 */
package com.dalmetor.countingOrder.scan

import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.GoodsScanDetailDto
import com.dalmetor.smart.countingOrder.entity.GoodsUnicodeSkuBaseDto
import com.dalmetor.smart.countingOrder.entity.SpuDto

interface ScanView {
    fun onCodeChecked(canMatch: Boolean)
    fun showUnicodeSku(skuBean: GoodsUnicodeSkuBaseDto?)
    fun showCountingOrder(countingOrder: CountingOrderBean)
    fun showSpu(spu: SpuDto)
    fun showScanDetail(bean: GoodsScanDetailDto)
}
