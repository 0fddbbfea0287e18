/*
 * Receives the parsed sub-detail list from SubDetailPresenter for display.
 */
package com.dalmetor.smart.countingOrder.subdetail

import com.dalmetor.smart.countingOrder.entity.SubDetailListDto

interface SubDetailView {
    fun showSubDetails(list: List<SubDetailListDto>)
}
