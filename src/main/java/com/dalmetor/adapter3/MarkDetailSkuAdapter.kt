/*
 * Binds one SKU row of a market detail list, showing merchant code, colour, size and sale price,
 * with rows shaded alternately. The constructor stores the context so convert can read colours,
 * and the base adapter calls convert once per visible row.
 */
package com.dalmetor.adapter3

import android.content.Context
import com.dalmetor.R
import com.dalmetor.smart.commodity.entity.MarkDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MarkDetailSkuAdapter(context: Context, layoutId: Int, data: List<MarkDetailBean.MarkDetailBeanResult.SkuBackDto>)
    : BaseQuickAdapter<MarkDetailBean.MarkDetailBeanResult.SkuBackDto, BaseViewHolder>(layoutId, data) {

    /**
     * mContext must hold the context before any row binds, because the colour lookups below read
     * resources from it.
     */
    init {
        mContext = context
    }

    override fun convert(helper: BaseViewHolder?, item: MarkDetailBean.MarkDetailBeanResult.SkuBackDto?) {

        // 奇偶行使用不同背景
        val position = helper?.getAdapterPosition()
        if (position != null) {
            // Odd positions get the background colour and even ones white, e.g. position 3 gives 3
            // % 2 == 1 and so background.
            if (position % 2 == 1) {
                helper?.setBackgroundRes(R.id.sku_market_bg, R.color.background)
            } else {
                helper?.setBackgroundRes(R.id.sku_market_bg, R.color.white)
            }
        } else {
            helper?.setBackgroundRes(R.id.sku_market_bg, mContext?.resources?.getColor(R.color.white)!!)
        }
        // All four text colours are reset on every bind, so a recycled row always shows titleClr.
        helper?.setTextColor(R.id.sku_code_tv, mContext?.resources?.getColor(R.color.titleClr)!!)
        helper?.setTextColor(R.id.sku_color_tv, mContext?.resources?.getColor(R.color.titleClr)!!)
        helper?.setTextColor(R.id.sku_size_tv, mContext?.resources?.getColor(R.color.titleClr)!!)
        helper?.setTextColor(R.id.sku_price_tv, mContext?.resources?.getColor(R.color.titleClr)!!)
        // A null or empty field is written as an empty string, which also clears text left from
        // the row's previous item.
        helper?.setText(R.id.sku_code_tv, (if (item?.merchantCode.isNullOrEmpty()) "" else item?.merchantCode))
        helper?.setText(R.id.sku_color_tv, if (item?.colorName.isNullOrEmpty()) "" else item?.colorName)
        helper?.setText(R.id.sku_size_tv, if (item?.sizeName.isNullOrEmpty()) "" else item?.sizeName)
        // A null salePrice shows an empty string; otherwise the amount's toString is shown.
        helper?.setText(R.id.sku_price_tv, if (item?.salePrice == null) "" else item.salePrice?.amount?.toString())
    }

}
