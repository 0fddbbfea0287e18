/*
 * Shows one store-visit record per MsgFaceEnterAtom: face image, member status, customer name and
 * phone, store, arrive and leave times, average stay, whether a deal was made, and visit and
 * purchase history. Empty or null fields are replaced by placeholders such as "--" before the
 * label is prefixed. A FaceEnterClickListener on each row picks the screen to open on tap: member
 * details when the visitor has a non-zero member status and a customId, otherwise the into-store
 * record screen.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.dalmetor.R
import com.dalmetor.util.ImageLoader
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.activity.MemberIntoStoreRecordActivity
import com.dalmetor.member.activity.MemberUserInfosActivity
import com.dalmetor.member.entity.message.MsgFaceEnterAtom
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

class MsgFaceEnterAdapter(mContext: Context, list: List<MsgFaceEnterAtom>?, position: Int) :
        BaseQuickAdapter<MsgFaceEnterAtom, BaseViewHolder>(R.layout.item_member_to_store, list){

    /**
     * Set once from the constructor and never per row, so any value other than -1 gives every row
     * the background colour, and -1 gives every row white.
     */
    private var position = -1
    private var mContext: Context? = mContext

    init {
        LocalStorage(mContext)
        this.position = position
    }

    override fun convert(helper: BaseViewHolder?, atom: MsgFaceEnterAtom?) {
        // With a null holder nothing is bound.
        if ( helper != null ){
            helper?.addOnClickListener(R.id.mFace_item_instore)

            // 头像
            val header = if ( atom?.customFace == null || atom?.customFace == "") null else atom?.customFace
            if ( header == null ){
                helper?.setImageResource(R.id.item_member_header, R.mipmap.ic3_defoult_header)
            } else {
                ImageLoader.loadUrlPlaceholder(mContext, header, helper?.getView(R.id.item_member_header) as CircleImageView?,
                        R.mipmap.ic3_defoult_header)
            }

            // 会员状态
            helper?.setText(R.id.mItem_face_enter_state, when(atom?.memberStatus){

                "1" -> { // 1,购卡会员

                    // Status "1" and any unlisted value show customGrade or "会员", "0" shows the
                    // grade or "非会员", and empty or null always show "非会员"; status "2" with no
                    // grade reads "会员".
                    if ( atom?.customGrade == null || atom?.customGrade == "") "会员" else atom?.customGrade
                }

                "0" -> { // 0,非会员

                    if ( atom?.customGrade == null || atom?.customGrade == "") "非会员" else atom?.customGrade
                }

                "" -> { // 空,非会员

                    "非会员"
                }

                null -> { // 空,非会员

                    "非会员"
                }

                else -> { // 购卡会员

                    if ( atom?.customGrade == null || atom?.customGrade == "") "会员" else atom?.customGrade
                }
            })

            // 顾客姓名、手机号码
            var name: String = if ( atom?.customName == null || atom?.customName == "") "顾客" else atom.customName
            // A missing name becomes "顾客" and a missing phone " --", so a row with neither reads
            // "顾客信息：顾客 --".
            name += if ( atom?.customPhone == null || atom?.customPhone == "") " --" else " ${atom?.customPhone}"
            helper?.setText(R.id.mItem_face_enter_name, "顾客信息：$name")

            // 到达店铺
            val store = if ( atom?.storageName == null || atom?.storageName == "") "--" else atom?.storageName
            helper?.setText(R.id.mItem_face_enter_store, "到店店铺：$store")

            // 进店时间
            val intoTime = if ( atom?.arriveTime == null || atom?.arriveTime == "" ) "--" else atom?.arriveTime
            helper?.setText(R.id.mItem_face_enter_intotime, "进店时间：$intoTime")

            // 离店时间
            val leveTime = if ( atom?.leaveTime == null || atom?.leaveTime == "") "--" else atom?.leaveTime
            helper?.setText(R.id.mItem_face_enter_leveltime, "离店时间：$leveTime")

            // 平均停留时长
            val stopTime = if ( atom?.durationAvg == null || atom?.durationAvg == "") "--" else "${atom?.durationAvg}"
            helper?.setText(R.id.mItem_face_enter_stoptime, "停留时长(分)：$stopTime")

            // 本次消费
            val isConsume = if ( atom?.isHasConsume == false ) "无成交" else "有成交"
            // Only an explicit false reads "无成交"; both true and a null isHasConsume read "有成交".
            helper?.setText(R.id.mItem_face_enter_cosume, "本次消费信息：$isConsume")

            //  历史进店、消费记录
            val arriveTimes = if ( atom?.arriveTimes == null || atom?.arriveTimes == "") "从未到店" else "历史到店${atom?.arriveTimes}次"
            val cosumeTimes = if ( atom?.consumeTimes == null || atom?.consumeTimes == "") "/从未消费" else " /成交${atom?.consumeTimes}次"
            // The parts are joined directly, so arriveTimes "3" with no consumeTimes gives
            // "历史到店3次/从未消费", and with consumeTimes "1" gives "历史到店3次 /成交1次".
            helper?.setText(R.id.mItem_face_enter_hostory, "历史到店/消费记录：$arriveTimes$cosumeTimes")

            // A new listener is built on each bind so it captures the atom of the row currently
            // shown.
            val linearLayout = helper?.getView(R.id.mFace_item_instore) as LinearLayout?
            linearLayout?.let { view ->

                view.setOnClickListener(FaceEnterClickListener(atom, helper, this, atom))
            }

            // 改变背景颜色
            helper?.setBackgroundRes(R.id.member_background, if (position!=-1) R.color.background else R.color.white)

        }
    }

    /**
     * Holds the row's atom and the owning adapter, whose context starts the next activity when the
     * row is tapped.
     */
    class FaceEnterClickListener(private val atom: MsgFaceEnterAtom?, holder: BaseViewHolder?, private val adapter: MsgFaceEnterAdapter, mAtom: MsgFaceEnterAtom?) : View.OnClickListener {

        override fun onClick(view: View?) {

            // 脸部库标识
            val faceId = if ( atom?.faceId == null || atom?.faceId == "") "" else atom?.faceId
            // 顾客标识
            val customId = if ( atom?.customId == null || atom?.customId == "") "" else atom?.customId
            // 顾客是否是会员 1 是会员
            val memberStatus =if ( atom?.memberStatus == null || atom?.memberStatus == "") "0" else atom?.memberStatus

            // Ids default to "" and memberStatus to "0", so the member branch needs a status other
            // than "0" and a customId that StringUtils.isEmpty rejects; status "1" with customId
            // "" opens the record screen.
            if ( memberStatus != "0"  && !StringUtils.isEmpty(customId)){
                // 是会员且 customId 不为空 ，跳转到消费者详情
                LocalStorage(adapter.mContext).setItem("customId", customId)
                // Only this branch saves customId to LocalStorage and adds fromType 1 to the
                // extras.
                adapter.mContext?.startActivity<MemberUserInfosActivity>("customId" to customId,
                        "faceId" to faceId, "imgUrl" to (atom?.customFace ?: ""), "memberStatus" to memberStatus, "fromType" to 1)
            } else {
                adapter.mContext?.startActivity<MemberIntoStoreRecordActivity>("customId" to customId,
                        "faceId" to faceId, "imgUrl" to (atom?.customFace ?: ""), "memberStatus" to memberStatus)
            }
        }
    }
}
