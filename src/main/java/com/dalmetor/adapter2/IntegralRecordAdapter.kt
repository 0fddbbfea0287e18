/*
 * Binds points records and groups them under month headers. Each record's month (characters 5–7 of
 * recordTime) is compared with the months of its neighbours in data. The header shows only on the
 * first row of a month, and the last row of a month gets a bottom shape.
 */
package com.dalmetor.adapter2

import android.content.Context
import com.dalmetor.R
import com.dalmetor.member.entity.IntegralRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description:积分记录
 */
class IntegralRecordAdapter(mContext: Context, list: List<IntegralRecordBean.ResultsBean>?) : BaseQuickAdapter<IntegralRecordBean.ResultsBean, BaseViewHolder>(R.layout.integra_item, list) {
    override fun convert(helper: BaseViewHolder, item: IntegralRecordBean.ResultsBean) {
        helper.setText(R.id.name_tv, item.creditReason)
        helper.setText(R.id.tiem_tv, item.recordTime)
        helper.setText(R.id.change_money, item.creditContent)
        // recordTime needs at least 7 characters. For a value shaped "YYYY-MM…", characters 5–7
        // give "MM", shown as "MM月".
        helper.setText(R.id.month_tv, item.recordTime.substring(5, 7) + "月")
        // When opr is "1", the amount uses statue_red. Any other value uses cashier_pos_color.
        if (item.opr == "1") {
            helper.setTextColor(R.id.change_money, mContext.resources.getColor(R.color.statue_red))
        } else {
            helper.setTextColor(R.id.change_money, mContext.resources.getColor(R.color.cashier_pos_color))
        }
        // The first row always shows a header. Later rows show one only when their month differs
        // from the previous row's.
        if (helper.layoutPosition > 0) {
            if (data[helper.layoutPosition - 1].recordTime.substring(5, 7) == item.recordTime.substring(5, 7)) {
                helper.setGone(R.id.month_ll, false)
            } else {
                helper.setGone(R.id.month_ll, true)
            }
        } else {
            helper.setGone(R.id.month_ll, true)
        }
        // The last row always gets the bottom shape. Earlier rows get it only when the next row
        // starts a new month.
        if (helper.layoutPosition < data.size - 1) {
            if (data[helper.layoutPosition + 1].recordTime.substring(5, 7) == item.recordTime.substring(5, 7)) {
                helper.setBackgroundRes(R.id.bottom_ll, R.color.white)
            } else {
                helper.setBackgroundRes(R.id.bottom_ll, R.drawable.monthbottom_shape)
            }
        } else {
            helper.setBackgroundRes(R.id.bottom_ll, R.drawable.monthbottom_shape)
        }
    }
}
