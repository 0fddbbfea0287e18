/*
 * Fills one list row per MemberRecordInfo with the member's name, grade, head image and
 * consumption summary. Missing fields fall back to fixed Chinese labels, and the count, money and
 * days texts are built as small HTML strings that Html.fromHtml turns into bold black numbers.
 * Tapping the row saves the member's customId in LocalStorage and opens MemberUserInfosActivity
 * for that member.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.text.Html
import android.widget.LinearLayout
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.util.PriceFormat
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.activity.MemberUserInfosActivity
import com.dalmetor.member.entity.MemberRecordInfo
import com.dalmetor.member.manager.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

class MemberRecordAdapter(context: Context, data: List<MemberRecordInfo>) :
        BaseQuickAdapter<MemberRecordInfo, BaseViewHolder>(R.layout.item_member_abs_sale, data) {

    private var mContext: Context? = context

    override fun convert(helper: BaseViewHolder?, item: MemberRecordInfo?) {

        // 持卡、会员等・・
        helper?.setGone(R.id.lx_member_near, false)
        helper?.setGone(R.id.mMember_include, false)
        helper?.setGone(R.id.txt_member_status, false)
        helper?.setGone(R.id.item_member_checkImg, false)

        // 会员姓名
        val sName = if (item?.customName == null || item?.customName == "") "会员"
            else StringUtils.getMemberName(item?.customName)

        // A null or empty customName shows "会员"; otherwise the name goes through
        // StringUtils.getMemberName, as the grade does below with "一级会员" as its fallback.
        helper?.setText(R.id.txt_member_name, sName)

        //等级
        val sLevel: String = if (item?.gradeName == null || item?.gradeName == "") "一级会员"
        else StringUtils.getMemberName(item?.gradeName)

        helper?.setText(R.id.txt_member_grade, sLevel)

        //会员头像
        val customHead = helper?.getView(R.id.item_member_header) as CircleImageView?
        val headParams = LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 58f), DensityUtils.dip2px(mContext, 58f))
        headParams.leftMargin = DensityUtils.dip2px(mContext, 12f)
        headParams.rightMargin = DensityUtils.dip2px(mContext, 10f)
        // The head view gets a fresh 58dp square layout with 12dp left and 10dp right margins on
        // each bind, converted to pixels by DensityUtils.
        customHead?.layoutParams = headParams

        if (item?.headImgUrl == null || item.headImgUrl == "") {
            helper?.setImageResource(R.id.item_member_header, R.mipmap.ic3_defoult_header)
        } else {
            val imgUrl = item.headImgUrl

            ImageLoader.loadUrl(mContext, imgUrl, helper?.getView(R.id.item_member_header) as CircleImageView?)
        }

        //消费次数、消费金额
        val sMoneyCount: String

        val sCount: String = "消费<font color='#000000'><strong>${item?.consumeCount}</strong></font>次"
        // A null cumulativeMoney shows a bold 0, otherwise PriceFormat.formatCount formats its
        // amount; consumeCount is inserted as is, so a null count prints as the text null.
        sMoneyCount = if (item?.cumulativeMoney == null) {

            "<font color='#000000'><strong>" + "0" + "</strong></font>元"

        } else {
            "<font color='#000000'><strong>" + PriceFormat.formatCount(item?.cumulativeMoney?.amount!!) + "</strong></font>元"
        }

        var days = 0L
        //未消费天数
        val lastCoustDate: String // 距最近一次消费

        if (item?.lastConsumeTime == null || item?.lastConsumeTime == "") {

            lastCoustDate = "从未消费"

        } else {

            // days stays 0 when there is no lastConsumeTime; otherwise DateUtils counts from that
            // time to the offset date, and 0 reads as today, 1 as yesterday.
            days = DateUtils.daysBetweenInclusive(item?.lastConsumeTime, DateUtils.getDateOffset(0, 1))

            if (days == 0L) {
                lastCoustDate = "今天消费"
            } else if (days == 1L) {
                lastCoustDate = "昨天消费"
            } else {
                // Any larger count is shown bold before the suffix, so days 5 gives "5天未消费" with
                // the 5 in bold.
                lastCoustDate = "<font color='#000000'><strong>$days</strong></font>" + "天未消费"
            }
        }

        helper?.setText(R.id.txt_member_consume_count, Html.fromHtml(sCount))
        helper?.setText(R.id.txt_member_consume_money, Html.fromHtml(sMoneyCount))
        helper?.setText(R.id.txt_member_consume_unDate, Html.fromHtml(lastCoustDate))

        // The divider is hidden only on the row whose layout position equals the last data index:
        // with three items rows 0 and 1 show it, row 2 does not.
        helper?.setVisible(R.id.view_line, (helper.layoutPosition != data.size - 1))
        helper?.addOnClickListener(R.id.layout_member_itemLayout)

        val linearLayout = helper?.getView(R.id.layout_member_itemLayout) as LinearLayout?
        linearLayout?.setOnClickListener { v ->
            val localStorage = LocalStorage(mContext)
            // customId goes to LocalStorage and to the intent extra, the extra falling back to an
            // empty string when the atom or its id is null.
            localStorage.setItem("customId", item?.atom?.customId)
            localStorage.setItem("memberFrom", "memberFromMy")

            mContext?.startActivity<MemberUserInfosActivity>(
                    "customId" to (item?.atom?.customId ?: "")
            )
        }
    }

}
