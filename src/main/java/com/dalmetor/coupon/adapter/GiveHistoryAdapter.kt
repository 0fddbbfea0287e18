/*
 * Binds one give-history record to a row: the member name and phone behind fixed labels, the give
 * time, and the coupon title, term and short text. On every bind the coupon rule JSON is parsed
 * into CouponRuleInfo. couponType then decides whether an amount (types 1 and 3) or a discount
 * (type 2) is shown.
 */
package com.dalmetor.coupon.adapter

import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.entity.CouponRuleInfo
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskGiveDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GiveHistoryAdapter(data: MutableList<ScrmSendcouponTaskGiveDto>) :
        BaseQuickAdapter<ScrmSendcouponTaskGiveDto, BaseViewHolder>(R.layout.item_send_coupon_history, data) {
    override fun convert(helper: BaseViewHolder?, item: ScrmSendcouponTaskGiveDto?) {
        helper?.setText(R.id.sendCouponHistory_item_customName, "会员名：" + item?.customName)
        helper?.setText(R.id.sendCouponHistory_item_phone, "手机号：" + item?.customPhone)
        helper?.setText(R.id.sendCouponHistory_item_giveTime, item?.atom?.giveTime)
        helper?.setText(R.id.sendCouponHistory_item_coupon_title, item?.couponName)
        helper?.setText(R.id.sendCouponHistory_item_coupon_term, item?.couponTerm)
        // Both branches below read their figures from this parsed rule. Nothing is cached between
        // binds.
        val couponRuleInfo = JsonUtil.getInstance().fromJson(item?.couponRuleContent, CouponRuleInfo::class.java)

        when (item?.couponType) {
            // setGone(id, true) makes a view visible and setGone(id, false) makes it gone, so the
            // money layout shows and the discount layout hides.
            1, 3 -> {
                helper?.setGone(R.id.sendCouponHistory_item_coupon_moneyLayout, true)
                helper?.setGone(R.id.sendCouponHistory_item_coupon_discountLayout, false)
                val sendCouponItem_money: TextView? = helper?.getView(R.id.sendCouponHistory_item_coupon_money)
                // couponRandom 0 shows the single denomination. 1 shows the min and max
                // denominations, each passed through formatPrice and joined by a hyphen.
                when (item?.couponRandom) {
                    0 -> {
                        sendCouponItem_money?.text = couponRuleInfo.denomination
                    }
                    1 -> {
                        sendCouponItem_money?.text = StringUtils.formatPrice(couponRuleInfo.minDenomination) + "-" + StringUtils.formatPrice(couponRuleInfo.maxDenomination)
                    }
                }
                // Text longer than five characters drops to a smaller size: a six-character string
                // is drawn at 12sp, a five-character one at 24sp.
                if (sendCouponItem_money?.text?.length!! > 5) {
                    sendCouponItem_money.textSize = 12f
                } else {
                    sendCouponItem_money.textSize = 24f
                }
            }
            2 -> {
                helper?.setGone(R.id.sendCouponHistory_item_coupon_moneyLayout, false)
                helper?.setGone(R.id.sendCouponHistory_item_coupon_discountLayout, true)
                // The discount text comes from the parsed rule's discount field, run through
                // formatDiscount.
                helper?.setText(R.id.sendCouponHistory_item_coupon_discount, StringUtils.formatDiscount(couponRuleInfo.discount))
            }
        }

        helper?.setText(R.id.sendCouponHistory_item_coupon_instruction, item?.couponShortText)
    }
}
