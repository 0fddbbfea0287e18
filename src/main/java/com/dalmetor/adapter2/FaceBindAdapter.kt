/*
 * Binds face-binding message rows, each showing up to four customer face thumbnails in a grid plus
 * order time, member name, order number, phone and bold totals of items and money. Missing text
 * fields fall back to "--", a generic member label or 0. Child clicks on the row and face area are
 * registered so the host's item-child listener can react. removeItem lets the host drop a row and
 * animate its removal.
 */
package com.dalmetor.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout

import com.dalmetor.R
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.member.entity.message.MsgFaceBindAtom
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.util.ListUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@SuppressLint("ResourceType")
class FaceBindAdapter(private val context: Context, data: MutableList<MsgFaceBindAtom>) : BaseQuickAdapter<MsgFaceBindAtom, BaseViewHolder>(R.layout.fragment3_home_in_face, data) {
    private val atoms: MutableList<MsgFaceBindAtom>? = data

    override fun convert(helper: BaseViewHolder?, atom: MsgFaceBindAtom?) {
        val gridLayout = helper?.getView<GridLayout>(R.id.gridLayout)
        // Rows are recycled, so the grid is emptied first; without this, thumbnails from the
        // previously bound message would pile up next to the new ones.
        gridLayout?.removeAllViews()

        if (atom?.customFaces == null || atom.customFaces.isEmpty()) {
            // With no faces, the face block is made invisible rather than gone, so it keeps its
            // space in the layout.
            helper?.setVisible(R.id.mHome_face_btn_item, false)
        } else {
            // The more marker appears only past four faces, matching the cap in the loop below.
            // With 6 faces, 4 thumbnails are added and the marker shows; with exactly 4, all fit
            // and it stays hidden.
            if (atom.customFaces.size > 4) {
                helper?.setVisible(R.id.mFace_more, true)
            } else {
                helper?.setVisible(R.id.mFace_more, false)
            }

            helper?.setVisible(R.id.mHome_face_btn_item, true)
            val faceAtoms = atom.customFaces
            for (i in faceAtoms.indices) {
                val circleImageView = CircleImageView(context)
                circleImageView.borderWidth = DensityUtils.dp2px(context, 1f)

                // Each thumbnail gets its own 38dp square params with a 5dp gap to its right,
                // converted to pixels for the current screen density.
                val params = LinearLayout.LayoutParams(DensityUtils.dp2px(context, 38f), DensityUtils.dp2px(context, 38f))
                params.rightMargin = DensityUtils.dp2px(context, 5f)

                // at most four faces are shown
                if (i < 4) {
                    circleImageView.layoutParams = params
                    params.gravity = Gravity.CENTER_VERTICAL
                    val face = faceAtoms[i]
                    ImageLoader.loadUrlPlaceholder(context, face.url, circleImageView, R.mipmap.ic3_defoult_header)
                    gridLayout?.addView(circleImageView)
                } else {
                    // Leaves the loop at index 4, so no views are built for the fifth face onward.
                    break
                }
            }


        }
        helper?.addOnClickListener(R.id.mFace_ll)
        helper?.addOnClickListener(R.id.mHome_face_btn_item)
        // setGone with false hides these views entirely, so this row layout never shows its
        // button, load-more footer or title.
        helper?.setGone(R.id.mHome_face_btn, false)
        helper?.setGone(R.id.mFacebind_loadMore, false)
        helper?.setGone(R.id.mFace_title, false)

        if (atom?.orderTime.isNullOrEmpty()) {
            helper?.setText(R.id.mFace_pay_time, "交易时间：--")
        } else {
            helper?.setText(R.id.mFace_pay_time, "交易时间：" + atom?.orderTime.toString())
        }
        if (atom?.customName.isNullOrEmpty()) {
            helper?.setText(R.id.mFace_member_name, "会员名：会员")
        } else {
            helper?.setText(R.id.mFace_member_name, "会员名：" + atom?.customName.toString())
        }
        if (atom?.orderId.isNullOrEmpty()) {
            helper?.setText(R.id.mFace_orders, "订单号：--")
        } else {
            helper?.setText(R.id.mFace_orders, "订单号：" + atom?.orderId.toString())
        }
        if (atom?.customPhone.isNullOrEmpty()) {
            helper?.setText(R.id.mFace_mobile, "手机号：--")
        } else {
            helper?.setText(R.id.mFace_mobile, "手机号：" + atom?.customPhone.toString())
        }
        var totalCount: String
        if (atom?.totalSaleCount.isNullOrEmpty()) {
            // The count is HTML so fromHtml below can render the number bold and black; an empty
            // count renders as 0 rather than a blank.
            totalCount = "共\n<font color=\'#000000\'><strong>" + 0 + "</strong></font>件："
        } else {
            totalCount = "共\n<font color=\'#000000\'><strong>" + atom?.totalSaleCount.toString() + "</strong></font>件："
        }
        var totalMoney: String
        if (atom?.totalSaleMoney.isNullOrEmpty()) {
            totalMoney = "<font color=\'#000000\'><strong>" + 0 + "</strong></font>元"
        } else {
            totalMoney = "<font color=\'#000000\'><strong>" + atom?.totalSaleMoney.toString() + "</strong></font>元"
        }
        helper?.setText(R.id.mFace_all_count, Html.fromHtml(totalCount))
        helper?.setText(R.id.mFace_all_money, Html.fromHtml(totalMoney))


    }

    /**
     * position must be a valid index of the rows shown (data, which a reload replaces); an empty
     * list makes this a no-op.
     */
    fun removeItem(position: Int) {
        if (ListUtils.isEmpty(data)) {
        } else {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
