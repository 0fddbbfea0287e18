/*
 * Binds try-on records to rows. Staff, date, notes, color and size come from each record; code,
 * title and picture come from the linked SKU summary when one exists. Two buttons per row are
 * registered as child clicks for the host to handle.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dalmetor.R
import com.dalmetor.member.entity.TrialBean
import com.dalmetor.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TrialAdapter(mContext: Context, list: List<TrialBean.ResultsBean>?) :
    BaseQuickAdapter<TrialBean.ResultsBean, BaseViewHolder>(R.layout.trial_item, list) {

    override fun convert(helper: BaseViewHolder, item: TrialBean.ResultsBean) {
        // item and customTryOnRecordsAtom are used without null checks, so every result must carry
        // a try-on record.
        helper.setText(R.id.txt_staff_name, item.customTryOnRecordsAtom.staffName)
        helper.setText(R.id.txt_date, item.customTryOnRecordsAtom.tryOnDate)
        helper.setText(R.id.jy_tv, item.customTryOnRecordsAtom.tryOnDesc)
        // Code, title and picture come from the SKU summary and are cleared when it is absent; the
        // try-on fields above and below are set for every row.
        if(item.brandSkuSimpleDto!=null) {
            helper.setText(R.id.hh_tv, "货号：" + item.brandSkuSimpleDto.spuMerchantCode)
            helper.setText(R.id.name_tv, item.brandSkuSimpleDto.title)
            ImageLoader.loadUrl(mContext, item.brandSkuSimpleDto.picUrl, helper.getView<View>(R.id.sp_im) as ImageView)
        } else {
            helper.setText(R.id.hh_tv, "")
            helper.setText(R.id.name_tv, "")
            (helper.getView<View>(R.id.sp_im) as ImageView).setImageDrawable(null)
        }
        // Color and size share one text view, each after its own label.
        helper.setText(R.id.color_tv, "颜色：${item.customTryOnRecordsAtom.tryonColor}尺寸：${item.customTryOnRecordsAtom.tryonSize}")
        // These clicks reach the adapter's item-child click listener, not a listener set here.
        helper.addOnClickListener(R.id.bjjy_tv)
        helper.addOnClickListener(R.id.scjl_tv)
    }
}
