package com.dalmetor.adapter3

import android.content.Context
import com.dalmetor.R
import com.dalmetor.smart.commodity.entity.MarkDetailBean
import com.chad.library.a.a.b_2
import com.chad.library.a.a.c_2

class MarkDetailSkuAdapter(context: Context, layoutId: Int, data: List<MarkDetailBean.MarkDetailBeanResult.SkuBackDto>)
    : b_2<MarkDetailBean.MarkDetailBeanResult.SkuBackDto, c_2>(layoutId, data) {

    /**
     * B must hold the context before any row binds, because the colour lookups below read
     * resources from it.
     */
    init {
        B = context
    }

    override fun Y(helper: c_2?, item: MarkDetailBean.MarkDetailBeanResult.SkuBackDto?) {

        // 奇偶行使用不同背景
        val position = helper?.m()
        // Odd positions use R.color.background and even ones white, e.g. position 3 gets
        // background and 4 gets white. A null position falls back to white.
        if (position != null) {
            if (position % 2 == 1) {
                helper?.T(R.id.sku_market_bg, R.color.background)
            } else {
                helper?.T(R.id.sku_market_bg, R.color.white)
            }
        } else {
            helper?.T(R.id.sku_market_bg, B?.resources?.getColor(R.color.white)!!)
        }
        helper?.Z(R.id.sku_code_tv, B?.resources?.getColor(R.color.titleClr)!!)
        helper?.Z(R.id.sku_color_tv, B?.resources?.getColor(R.color.titleClr)!!)
        helper?.Z(R.id.sku_size_tv, B?.resources?.getColor(R.color.titleClr)!!)
        helper?.Z(R.id.sku_price_tv, B?.resources?.getColor(R.color.titleClr)!!)
        // Null and empty values show as an empty string.
        helper?.Y(R.id.sku_code_tv, (if (item?.merchantCode.isNullOrEmpty()) "" else item?.merchantCode))
        helper?.Y(R.id.sku_color_tv, if (item?.colorName.isNullOrEmpty()) "" else item?.colorName)
        helper?.Y(R.id.sku_size_tv, if (item?.sizeName.isNullOrEmpty()) "" else item?.sizeName)
        // A missing price shows an empty string. A present price with a null amount yields null
        // text.
        helper?.Y(R.id.sku_price_tv, if (item?.salePrice == null) "" else item.salePrice?.amount?.toString())
    }

}
