/*
 * Shows each coupon result as a ticket card with the coupon's name, source, usage notes, validity
 * range and amount, plus an optional type label. The amount text depends on the coupon type: type
 * 2 shows the preferential value as a discount, and types 1 and 3 show the denomination from the
 * coupon rule JSON. Clicking the notes bar expands or collapses the notes. No flag is kept for
 * this: the adapter reads the notes view's current visibility and turns the arrow icon to match.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.entity.CarBean
import com.dalmetor.member.entity.CardTicketBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken

/**
 * Description:卡券
 */
class CardTicketAdapter(mContext: Context, list: List<CardTicketBean.ResultsBean>?) : BaseQuickAdapter<CardTicketBean.ResultsBean, BaseViewHolder>(R.layout.ticketcard_item, list) {
    override fun convert(helper: BaseViewHolder, item: CardTicketBean.ResultsBean) {
        // The rule JSON is parsed on every bind, before the type is checked, and only types 1 and
        // 3 read its denomination.
        val couponRule = JsonUtil.getInstance().fromJson<CarBean>(item.mktCouponAtom.couponRuleContent,
                object : TypeToken<CarBean?>() {}.type)
        if (item.mktCouponAtom.type == 2) {
            val discount: Double
            // A null preferential shows as 0.0. A value of 8.5 gives "8.5折".
            discount = if (item.mktCouponAtom.preferential != null) item.mktCouponAtom.preferential else 0.0
            helper.setText(R.id.money_tv, discount.toString() + "折")
        } else if (item.mktCouponAtom.type == 1 || item.mktCouponAtom.type == 3) {
            helper.setText(R.id.money_tv, "¥" + couponRule.denomination)
        } else {
            // Any other type shows a zero amount, "¥0.0".
            helper.setText(R.id.money_tv, "¥" + 0.0)
        }
        helper.setText(R.id.name_tv, item.name)
        helper.setText(R.id.guize_tv, item.sourceName)
        helper.setText(R.id.sysm_tv, "使用说明:" + item.mktCouponAtom.introduction)
        // Both dates need at least 10 characters or substring throws. The first 10 characters of
        // each are joined with a hyphen.
        helper.setText(R.id.tiem_tv, item.beginDate.substring(0, 10) + "-" + item.endDate.substring(0, 10))
        // The label shows only for a non-empty type. Codes "1", "2" and "3" get text, and other
        // codes hide it.
        helper.setVisible(R.id.xjq_tv, !StringUtils.isEmpty(item.type))
        if (!StringUtils.isEmpty(item.type)) {
            if (item.type != null) {
                when (item.type) {
                    "1" -> {
                        helper.setText(R.id.xjq_tv, "减价券")
                    }
                    "2" -> {
                        helper.setText(R.id.xjq_tv, "折扣券")
                    }
                    "3" -> {
                        helper.setText(R.id.xjq_tv, "现金券")
                    }
                    else -> {
                        helper.setVisible(R.id.xjq_tv, false)
                    }
                }
            }
        }
        // The click reads the state back from sysm_tv's visibility. In BaseViewHolder, setGone(id,
        // false) makes the view GONE and true makes it VISIBLE.
        helper.setOnClickListener(R.id.sysm_ll) {
            val tv = helper.getView<TextView>(R.id.sysm_tv)
            val imitem = helper.getView<ImageView>(R.id.item_im)
            if (tv.visibility == View.VISIBLE) {
                helper.setGone(R.id.sysm_tv, false)
                helper.setText(R.id.onclik_tv, "使用说明")
                // The pivot is set to the icon's centre so the rotation turns it in place: 0
                // degrees when collapsed and 180 when expanded.
                imitem.pivotX = (imitem.width / 2).toFloat()
                imitem.pivotY = (imitem.height / 2).toFloat()
                imitem.rotation = 0.0f
            } else {
                helper.setGone(R.id.sysm_tv, true)
                helper.setText(R.id.onclik_tv, "收起")
                imitem.pivotX = (imitem.width / 2).toFloat()
                imitem.pivotY = (imitem.height / 2).toFloat()
                imitem.rotation = 180.0f
            }
        }
    }
}
