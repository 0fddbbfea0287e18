/*
 * Shows a wide dialog listing one customer's deal orders. The header gives the customer's avatar
 * and name, plus totals of item count and reduced sale price across all the orders, and
 * ClinchAdapter fills the list below. The dialog is shown through DialogUtils before its views are
 * filled, and the close control dismisses it through the same utility.
 */
package com.dalmetor.mass.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.clinch.adapter.ClinchAdapter
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.smart.mass.entity.MassCountOrderBean
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.DialogUtils
import com.dalmetor.util.ImageLoader
import java.math.BigDecimal

/**
 * 成交客户列表弹出框
 */
class ClinchDialog {
    /**
     * The listener holds no state, so this one instance can be attached to every dialog shown.
     */
    private object CloseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            DialogUtils.dismissDialog()
        }
    }

    companion object {

        fun loadHeadImage(context: Context, iv: CircleImageView, result: String) {
            ImageLoader.loadUrlCrossFade(context, result, iv)
        }

        fun show(context: Context, datas: List<MassCountOrderBean>, dto: CustomDto) {
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.dialog_show_clinch, null, false)

            val imView = view.findViewById<CircleImageView>(R.id.mClinch_header)
            val mClinch_name = view.findViewById<TextView>(R.id.mClinch_name)
            val mClinch_allPrice_name = view.findViewById<TextView>(R.id.mClinch_allPrice_name)
            val mClinch_allCount_name = view.findViewById<TextView>(R.id.mClinch_allCount_name)
            val mClinch_close = view.findViewById<TextView>(R.id.dialog_member_cancel)
            val mClinch_rv = view.findViewById<RecyclerView>(R.id.clinch_rv)
            val screenWidth = context.resources.displayMetrics.widthPixels
            val mScreenHeight = context.resources.displayMetrics.heightPixels
            val minHeight: Int = DensityUtils.dpToPx(context, 200f)
            DialogUtils.showWideDialog(context, view, true)


            if (mClinch_rv != null) {
                // the list is sized from the screen width
                val h = screenWidth - DensityUtils.dpToPx(context, 30f);
                mClinch_rv.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h)
            }
            mClinch_close?.setOnClickListener(CloseClickListener)
            var allCount = 0
            var allPrice = BigDecimal(0)
            // Each entry must carry an orderAtom, and its sumAmount is added to the count. Entries
            // without sumSaleReducePrice add nothing to the price total.
            datas.forEach {
                allCount += it.orderAtom!!.sumAmount
                if (it.orderAtom?.sumSaleReducePrice != null) {
                    // The amount passes through its string form into BigDecimal, so the sum is
                    // exact: 12.5 and 3.25 total 15.75. An empty list leaves both totals at 0.
                    val itemPrice = it.orderAtom?.sumSaleReducePrice?.amount?.toString()?.let { it1 -> BigDecimal(it1) }
                    allPrice = allPrice.add(itemPrice)
                }
            }
            mClinch_allPrice_name?.text = allPrice.toString()
            mClinch_allCount_name?.text = allCount.toString()

            // The avatar comes from headPortraitImg first, then customAtom.headImgUrl, then the
            // bundled default image.
            if (dto.headPortraitImg.isNullOrEmpty()) {
                if (dto.customAtom?.headImgUrl.isNullOrEmpty())
                    imView?.setImageResource(R.mipmap.ic3_defoult_header)
                else loadHeadImage(context, imView, dto.customAtom?.headImgUrl!!)
            } else {
                loadHeadImage(context, imView, dto.headPortraitImg!!)
            }

            // The name falls back from realName to nickName, and then to the fixed label 会员.
            if (dto.customAtom?.realName.isNullOrEmpty()) {
                if (dto.customAtom?.nickName.isNullOrEmpty()) mClinch_name?.text = "会员"
                else mClinch_name?.text = dto.customAtom?.nickName
            } else {
                mClinch_name?.text = dto.customAtom?.realName
            }

            // The list uses a vertical LinearLayoutManager and receives the same orders that were
            // totalled above.
            val adapter = ClinchAdapter(context, datas)
            mClinch_rv?.layoutManager = LinearLayoutManager(context)
            mClinch_rv?.adapter = adapter
        }
    }

}
