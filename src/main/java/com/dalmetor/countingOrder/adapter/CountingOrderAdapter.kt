/*
 * Binds the counting order list, where order rows and a history title row share one adapter and
 * are told apart by item type. Each order row shows its bill code, a status badge styled by
 * billStatus, storage name, date, counts and difference amount. The masked flag is shared across
 * all rows and changed through setMasked, which rebinds the list. When masked is false, rows with
 * status 1 show "**" in place of paper count, difference count and difference amount.
 */
package com.dalmetor.countingOrder.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalmetor.R
import com.dalmetor.util.DateFormatUtils
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 盘点单adapter
 */
class CountingOrderAdapter(mData: List<CountingOrderBean>) :
    BaseMultiItemQuickAdapter<CountingOrderBean, BaseViewHolder>(mData) {
    /**
     * 为false时隐藏状态为1的单据的数量和金额
     */
    private var masked = true

    /**
     * Type 0 is an order row and type 1 is the history title. convert skips every item that is not type
     * 0, so title rows get no data here.
     */
    init {
        addItemType(0, R.layout.item_counting_order) // 盘点单
        addItemType(1, R.layout.item_counting_history_title) // 历史记录标题
    }

    override fun convert(helper: BaseViewHolder?, item: CountingOrderBean?) {
        // Null items and title rows return here without binding anything.
        if (item == null || item.itemType != 0) { // 不处理
            return
        }
        // For example, billStatus 1 with masked false hides the data, while billStatus 2 is never
        // hidden whatever masked is.
        val isHiddle = item.billStatus == 1 && !masked // 需隐藏数据
        helper?.setText(R.id.counting_order_number, item.billCode) // 单号
        // If helper is null, status is null too and every status call below is skipped.
        val status = helper?.getView(R.id.counting_order_status) as TextView? // 状态
        status?.setText(item.billStatusDesc) // 文案
        // Statuses other than 1, 2, 5, 6 and 7 set no colour or background here.
        if (item.billStatus == 1) {
            status?.setTextColor(ContextCompat.getColor(mContext, R.color.color_1c))
            status?.setBackgroundResource(R.drawable.shape_1c_20)
        } else if (item.billStatus == 2) {
            status?.setTextColor(ContextCompat.getColor(mContext, R.color.themeClr_new))
            status?.setBackgroundResource(R.drawable.shape_f32149_20)
        } else if (item.billStatus == 5) {
            status?.setTextColor(ContextCompat.getColor(mContext, R.color.smart_perce_color))
            status?.setBackgroundResource(R.drawable.shape_06be8c_20)
        } else if (item.billStatus == 6) {
            // Status 6 replaces the billStatusDesc text set above with a fixed label.
            status?.setText("已取消")
            status?.setTextColor(ContextCompat.getColor(mContext, R.color.textClr))
            status?.setBackgroundResource(R.drawable.shape_5d_20)
        } else if (item.billStatus == 7) {
            status?.setTextColor(ContextCompat.getColor(mContext, R.color.textClr))
            status?.setBackgroundResource(R.drawable.shape_5d_20)
        }

        helper?.setText(R.id.counting_order_storage_name, item.storageName) // 仓库名称

        // billDate is parsed and formatted again with the same yyyy-MM-dd pattern, so the date is
        // shown in that form.
        val billDate = DateFormatUtils.parseDate(item.billDate,
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        helper?.setText(R.id.counting_order_date,
                DateFormatUtils.formatDate(billDate, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))) // 盘点日期
        helper?.setText(R.id.counting_order_paper_num, if (isHiddle) "**" else item.paperNum) // 盘点纸数量

        // The bill count is shown even when the row's other figures are hidden.
        helper?.setText(R.id.counting_order_bill_num, item.billNum) // 笔数
        helper?.setText(R.id.counting_order_diff_num, if (isHiddle) "**" else item.diffNum) // 差异数量

        // 差异金额
        val amountInfo = item.diffAmount

        // A missing diffAmount or an empty amount falls back to "0", though hiding still shows
        // "**" instead.
        val amount = if (amountInfo == null || TextUtils.isEmpty(amountInfo.amount))
            "0"
        else
            amountInfo.amount
        helper?.setText(R.id.counting_order_diff_amount,
                if (isHiddle) "**" else amount)// 差异金额
    }

    /**
     * 设置是否显示状态为1的单据的数据，并刷新列表
     */
    fun setMasked(masked: Boolean) {
        this.masked = masked
        // Every row is rebound so that isHiddle is worked out again from the new flag.
        notifyDataSetChanged()
    }
}
