/*
 * Binds each purchased goods entry of an arrival record to a row showing its name, picture and
 * merchant SPU code.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.widget.ImageView

import com.dalmetor.R
import com.dalmetor.member.entity.MemberArriveInfo
import com.dalmetor.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GoodsAdapter(private val context: Context, data: MutableList<MemberArriveInfo.GoodsInfo>) : BaseQuickAdapter<MemberArriveInfo.GoodsInfo, BaseViewHolder>(R.layout.item_into_store_record_goods, data) {

    override fun convert(helper: BaseViewHolder?, info: MemberArriveInfo.GoodsInfo?) {
        // Each field is set only when present, so a recycled row keeps whatever the previous item
        // showed for a missing name, picture or code.
        if (info != null && info.comdName != null) {
            helper?.setText(R.id.title, info.comdName)
        }
        if (info != null && info.picUrl != null) {
            // The same default image serves as both the placeholder and the error image.
            ImageLoader.loadUrlCrossFadeSized(context, info.picUrl, helper?.getView<ImageView>(R.id.image), R.mipmap.shangpinmoren, R.mipmap.shangpinmoren)
        }
        if (info != null && info.spuMerchantCode != null) {
            helper?.setText(R.id.spu, info.spuMerchantCode)
        }
    }
}
