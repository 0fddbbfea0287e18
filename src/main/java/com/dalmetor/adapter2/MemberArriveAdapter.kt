/*
 * Binds member store-visit rows: visit number, shop, entry and leave times and stay length, with
 * "--" for missing values. When detailsMode is nonzero, each row also shows spend and item count.
 * Every row gets an ArriveClickListener, which opens the purchase dialog only in that mode.
 */
package com.dalmetor.adapter2

import android.content.Context
import androidx.cardview.widget.CardView

import com.dalmetor.R
import com.dalmetor.member.entity.MemberArriveInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MemberArriveAdapter(internal val context: Context, list: MutableList<MemberArriveInfo>?, internal val detailsMode: Int) : BaseQuickAdapter<MemberArriveInfo, BaseViewHolder>(R.layout.item_member_to_store_record, list) {

    override fun convert(helper: BaseViewHolder?, info: MemberArriveInfo?) {
        var enterCount = "";

        // info and helper are asserted non-null, so a null item or holder throws here.
        val sortStr = info!!.sortStr
        // "第N次" is shown as "N"
        enterCount = if (sortStr.isNullOrEmpty()) {
            "0"
        } else {
            // For "第3次" both markers are present and the length is 3, so substring(1, 2) yields
            // "3". A value missing either marker is shown as is.
            if (sortStr.contains("第") && sortStr.contains("次") && sortStr.length > 2) {
                sortStr.substring(1, sortStr.length - 1)
            } else {
                sortStr
            }
        }

        helper!!.setText(R.id.mItem_face_enter_count, enterCount)

        helper.setText(R.id.mItem_face_enter_store, "店铺名称：" + if(info.storageName.isNullOrEmpty()) "--" else info.storageName )
        helper.setText(R.id.mItem_face_enter_intotime, "进店时间：" + if (info.enterTime.isNullOrEmpty()) "--" else info.enterTime)
        // Leave time prefers leaveTime, then leaveTimeTemp, and shows "--" only when both are
        // empty.
        helper.setText(R.id.mItem_face_enter_leveltime, "离店时间：" + if (info.leaveTime.isNullOrEmpty()) if(info.leaveTimeTemp.isNullOrEmpty()) "--" else info.leaveTimeTemp else info.leaveTime)
        helper.setText(R.id.mItem_face_enter_stoptime, "停留时长：" + if (info.durationAvg.isNullOrEmpty()) "--" else info.durationAvg)

        // The details block is visible only when detailsMode is nonzero; the trailing spaces below
        // pad the two values on their line.
        helper.setGone(R.id.mItem_face_enter_details, detailsMode != 0)
        if (detailsMode != 0) {
            helper.setText(R.id.mItem_face_enter_cosume, "消费金额：" + if (info.totalSaleMoney.isNullOrEmpty()) "--   " else "${info.totalSaleMoney}" + "   ")
            helper.setText(R.id.mItem_face_enter_buynum, "购买件数：" + if (info.totalSaleCount.isNullOrEmpty()) "--   " else "${info.totalSaleCount}" + "   ")
            helper.addOnClickListener(R.id.layout_member_itemLayout)
        }

        val layout = helper.getView<CardView>(R.id.layout_member_itemLayout)
        layout?.setOnClickListener(ArriveClickListener(info, enterCount, this, helper, info))
    }
}
