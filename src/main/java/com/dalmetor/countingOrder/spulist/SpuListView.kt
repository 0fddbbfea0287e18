/*
 * Receives SPU pages; hasNext tells whether more rows remain to load.
 */
package com.dalmetor.countingOrder.spulist

import com.dalmetor.smart.countingOrder.entity.SpuDto

interface SpuListView {
    fun showNextSpuPage(spuPage: List<SpuDto>, hasNext: Boolean)
    fun showFirstSpuPage(spuPage: List<SpuDto>, hasNext: Boolean)
}
