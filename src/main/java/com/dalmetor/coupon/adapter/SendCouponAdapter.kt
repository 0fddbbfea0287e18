/*
 * Binds each send-coupon task record to a row with a send button, the coupon details, an amount or
 * discount, and a remaining-count line. The divider is hidden under the last row. The
 * amount/discount choice works as in GiveHistoryAdapter, and formatTaskRule supplies the period
 * word for the count line.
 */
package com.dalmetor.coupon.adapter

import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.entity.CouponRuleInfo
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SendCouponAdapter(data: MutableList<ScrmSendcouponTaskRecordDto>) :
        BaseQuickAdapter<ScrmSendcouponTaskRecordDto, BaseViewHolder>(R.layout.item_send_coupon, data) {
    override fun convert(helper: BaseViewHolder?, item: ScrmSendcouponTaskRecordDto?) {

        // Taps on the send button are not handled here; they are delivered through
        // BaseQuickAdapter's item-child click listener.
        helper?.addOnClickListener(R.id.sendCouponItem_send)

        helper?.setText(R.id.sendCouponItem_title, item?.couponName)
        helper?.setText(R.id.sendCouponItem_term, item?.couponTerm)
        val couponRuleInfo = JsonUtil.getInstance().fromJson(item?.couponRuleContent, CouponRuleInfo::class.java)

        when (item?.couponType) {
            1, 3 -> {
                helper?.setGone(R.id.sendCouponItem_moneyLayout, true)
                helper?.setGone(R.id.sendCouponItem_discountLayout, false)
                val sendCouponItem_money: TextView? = helper?.getView(R.id.sendCouponItem_money)
                when (item?.couponRandom) {
                    0 -> {
                        // The safe call means a null denomination sets the text to null (an empty
                        // view), not to the word null.
                        sendCouponItem_money?.text = couponRuleInfo.denomination?.toString()
                    }
                    1 -> {
                        sendCouponItem_money?.text = StringUtils.formatPrice(couponRuleInfo.minDenomination) + "-" + StringUtils.formatPrice(couponRuleInfo.maxDenomination)
                    }
                }
                if (sendCouponItem_money?.text?.length!! > 5) {
                    sendCouponItem_money.textSize = 12f
                } else {
                    sendCouponItem_money.textSize = 24f
                }
            }
            2 -> {
                helper?.setGone(R.id.sendCouponItem_moneyLayout, false)
                helper?.setGone(R.id.sendCouponItem_discountLayout, true)
                helper?.setText(R.id.sendCouponItem_discount, StringUtils.formatDiscount(couponRuleInfo.discount))
            }
        }

        helper?.setText(R.id.sendCouponItem_instruction, item?.couponShortText)
        // Example: taskRule 2 and canUseCouponCount 3 give 本周可用 3 张. A null count is printed as
        // null by the string template.
        helper?.setText(R.id.sendCouponItem_count, formatTaskRule(item?.taskRule) + "可用 ${item?.canUseCouponCount} 张")

        // Only the row whose layout position equals the last data index hides its divider. Every
        // other row shows it.
        if (helper != null && helper.layoutPosition == data.size - 1) {
            helper.setGone(R.id.divider_line, false)
        } else helper?.setGone(R.id.divider_line, true)
    }

    /**
     * Maps 1, 2 and 3 to the day, week and month labels. Null or any other value falls back to the
     * day label.
     */
    fun formatTaskRule(taskRule: Int?): String {
        return when (taskRule) {
            1 -> "今日"
            2 -> "本周"
            3 -> "本月"
            else -> "今日"
        }
    }
}
