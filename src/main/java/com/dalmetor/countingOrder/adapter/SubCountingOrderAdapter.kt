/*
 * Shows each SubDetailListDto as a read-only row of bar code, colour name, size name and bill
 * number, with no click or edit handling.
 */
package com.dalmetor.countingOrder.adapter

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dalmetor.R
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Read-only rows whose background alternates on holder.getLayoutPosition(): odd values get color_fd and even ones
 * white, so 0 is white and 1 is color_fd.
 */
class SubCountingOrderAdapter(layoutResId: Int) :
    BaseQuickAdapter<SubDetailListDto, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder?, dto: SubDetailListDto?) {
        holder?.getView<LinearLayout>(R.id.sub_counting_order_root)?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                if (holder.getLayoutPosition() % 2 != 0) R.color.color_fd else R.color.white
            )
        )
        // Every call uses a safe call, so a null holder skips the whole bind and a null dto puts
        // null text into each field.
        holder?.setText(R.id.sub_counting_order_code, dto?.barCode)
        holder?.setText(R.id.sub_counting_order_row, dto?.colorName)
        holder?.setText(R.id.sub_counting_order_column, dto?.sizeName)
        holder?.setText(R.id.sub_counting_order_number, dto?.billNum)
    }
}
