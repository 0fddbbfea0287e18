/*
 * Shows a list of members as sale rows, with one CustomDto per row. The adapter keeps the list, a
 * filter type string, a display mode and a deal-count mode. MemberViewHolder.bind uses these to
 * choose which texts, counts and icons each row shows. Clicks go to a check listener, an item
 * listener, a detail listener, or open MemberUserInfosActivity after member ids are written to
 * LocalStorage. The listener and mode fields are read through the getters when a click happens, so
 * a change made after binding still applies.
 */
package com.dalmetor.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.util.PriceFormat
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.activity.MemberUserInfosActivity
import com.dalmetor.member.manager.DateUtils
import com.dalmetor.member.manager.MemberFilterMapper

/**
 * The display mode sets the row layout: 1 shows call and message counts plus a filter-specific
 * date line, 2 shows deal counts and a detail click, 3 hides the icon area, and any other value
 * keeps only the shared fields. appMktType is parsed into a filter type only in mode 1, and
 * filterType is read only in mode 2.
 */
class MemberSaleAdapter(
    private val context: Context,
    private var datas: List<CustomDto>,
    appMktType: String,//筛选类型
    private var displayMode: Int?,//1.显示打电话和发短信控件（电话和短信数量都为0时显示未互动）
    private var filterType: Int?//决定成交次数的显示方式
) : RecyclerView.Adapter<MemberSaleAdapter.MemberViewHolder>() {


    /**
     * Kept as a mutable copy of the constructor argument, and read on every mode 1 bind to pick
     * the filter branch.
     */
    private var appMktType: String = appMktType
    /**
     * Stays null until setItemListener is called; until then check and item clicks do nothing.
     */
    private var itemListener: MemberItemListener? = null
    /**
     * Used only by mode 2 rows, when their icon area is clicked.
     */
    private var detailListener: MemberDetailListener? = null

    /**
     * The getters below are what the holder's click handlers call, so each click reads the current
     * value, not the one present when the row was bound.
     */
    fun getAppMktType(): String {
        return appMktType
    }

    fun getFilterType(): Int? {
        return filterType
    }

    fun getItemListener(): MemberItemListener? {
        return itemListener
    }

    fun getDetailListener(): MemberDetailListener? {
        return detailListener
    }

    fun getDisplayMode(): Int? {
        return displayMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        // Inflating with a null parent drops the root layout params from the XML, so the holder's
        // init sets width and height itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_member_abs_sale, null)
        return MemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Replaces the list reference without copying it and redraws every row. This also re-runs the
     * last-row check, so the separator moves when the list length changes.
     */
    fun setDatas(customDtos: List<CustomDto>) {
        this.datas = customDtos
        notifyDataSetChanged()
    }

    fun setItemListener(listener: MemberItemListener) {
        this.itemListener = listener
    }

    fun setDetailListener(memberListener: MemberDetailListener) {
        this.detailListener = memberListener
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        // Passes the adapter position with the item, so the holder can check whether this is the
        // last row and report the position back to listeners.
        holder.bind(position, datas[position])
    }

    /**
     * Implemented by the screen that hosts the list. Positions passed in are the ones captured
     * when the row was last bound.
     */
    interface MemberItemListener {

        //点击Item
        fun onItemClick(position: Int)

        //Item Check选中
        fun onItemCheckChanged(position: Int, isChecked: Boolean)
    }

    /**
     * Each view is looked up once per holder. Every field is nullable, so an id missing from the
     * layout leaves the field null and the ?. calls skip it.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var lineView: View?
        private var checkImage: ImageView?//选择图标
        private var avatarImage: CircleImageView?//头像
        private var nameText: TextView?//名字
        private var gradeText: TextView?//等级
        private var statusText: TextView?
        private var consumeCountText: TextView?//消费次数
        private var consumeMoneyText: TextView?//消费金额
        private var consumeDateText: TextView?//消费日期，不是今天或昨天消费，显示x天未消费
        private var consumeDaysText: TextView?//天数，如x天后生日、x天未消费
        private var dateText: TextView? //天后生日，天未消费
        private var includeLayout: LinearLayout?//各图标、控件布局
        private var moreImage: ImageView?//更多图标
        private var phoneMsgLayout: LinearLayout?//打电话发短信
        private var callText: TextView?
        private var msgText: TextView?
        private var massCountText: TextView?

        init {
            //分隔线，最后一项隐藏
            lineView = itemView.findViewById(R.id.view_line)

            checkImage = itemView.findViewById(R.id.item_member_checkImg)

            avatarImage = itemView.findViewById(R.id.item_member_abs_sale_avatarImg)

            nameText = itemView.findViewById(R.id.txt_member_name)

            gradeText = itemView.findViewById(R.id.txt_member_grade)

            statusText = itemView.findViewById(R.id.txt_member_status)

            consumeCountText = itemView.findViewById(R.id.txt_member_consume_count)

            consumeMoneyText = itemView.findViewById(R.id.txt_member_consume_money)

            consumeDateText = itemView.findViewById(R.id.txt_member_consume_unDate)

            consumeDaysText = itemView.findViewById(R.id.txt_member_consume_cus)

            dateText = itemView.findViewById(R.id.txt_member_consume_date)

            includeLayout = itemView.findViewById(R.id.mMember_include)

            moreImage = itemView.findViewById(R.id.img_message_more)

            phoneMsgLayout = itemView.findViewById(R.id.mMember_phone_msg)

            callText = itemView.findViewById(R.id.mMember_call)

            msgText = itemView.findViewById(R.id.mMember_msg)

            massCountText = itemView.findViewById(R.id.tv3_mass_count)

            // Matches the parent width and wraps the height. This is needed because the
            // null-parent inflate leaves the row without layout params.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, customDto: CustomDto) {

            // Only the last row hides its separator. For example, with 3 items, position 2 hides
            // it and positions 0 and 1 show it.
            if (datas.size - 1 == position) {
                lineView?.visibility = View.GONE
            } else {
                lineView?.visibility = View.VISIBLE
            }

            // The status label is hidden on every bind, whatever the mode.
            statusText?.visibility = View.GONE

            // The check icon's selected state mirrors isChoose, so a recycled row shows this
            // member's choice and not the previous one's.
            checkImage?.isSelected = customDto.isChoose
            nameText?.text = customDto?.customAtom?.realName

            // The name falls back in order: real name, then nick name, then the generic member
            // label when both are null or empty.
            if (customDto?.customAtom?.realName.isNullOrEmpty()) {
                if (customDto?.customAtom?.nickName.isNullOrEmpty()) {
                    nameText?.text = "会员"
                } else {
                    nameText?.text = customDto?.customAtom?.nickName

                }

            } else {
                nameText?.text = customDto?.customAtom?.realName
            }
            // The count is wrapped in font and strong tags so Html.fromHtml renders the number
            // bold and black between the plain prefix and suffix.
            val consumeCount =
                "消费<font color='#000000'><strong>${customDto?.customAtom?.consumeCount}</strong></font>次"
            // A missing cumulativeMoney becomes 0.0 before formatting, so such a member shows a
            // zero amount.
            val consumeMoney =
                "<font color='#000000'><strong>${PriceFormat.formatCount(if (customDto.customAtom?.cumulativeMoney == null) 0.0 else customDto.customAtom?.cumulativeMoney?.amount!!)}</strong></font>元"

            consumeCountText?.text = Html.fromHtml(consumeCount)
            consumeMoneyText?.text = Html.fromHtml(consumeMoney)
            // An empty or null level name shows the same generic member label that the name
            // fallback uses.
            if (customDto?.levelName.isNullOrEmpty()) {
                gradeText?.text = "会员"

            } else {
                gradeText?.text = customDto?.levelName

            }

            // Loads the avatar from headImgUrl. Modes 2 and 3 may replace it further down with
            // headPortraitImg.
            if (!StringUtils.isEmpty(customDto?.customAtom?.headImgUrl)) {
                ImageLoader.loadUrl(
                    context,
                    customDto?.customAtom?.headImgUrl,
                    avatarImage
                )
            } else {
                avatarImage?.setImageResource(R.mipmap.ic3_defoult_header)
            }


            // The theme color is reset on every bind because modes 2 and 3 also set it. A recycled
            // view therefore starts from the same color.
            consumeDaysText?.setTextColor(context.resources.getColor(R.color.themeClr))


            // Mode 1 shows the more icon and the call and message layout first. The interaction
            // counts below can then hide that layout again.
            if (displayMode == 1) {
                moreImage?.visibility = View.VISIBLE
                phoneMsgLayout?.visibility = View.VISIBLE
                val intPhone: Int
                val intMsg: Int
                // A missing interaction record counts as zero calls and zero messages.
                if (customDto?.customInteractAtom == null) {
                    callText?.text = "0"
                    msgText?.text = "0"
                    intPhone = 0
                    intMsg = 0
                } else {
                    intPhone = customDto.customInteractAtom.phone ?: 0
                    val mText = customDto.customInteractAtom.text ?: 0
                    val mIm = customDto.customInteractAtom.im ?: 0
                    val mBatch = customDto.customInteractAtom.batch ?: 0
                    // The message total adds the text, im and batch counts, with a null count
                    // taken as 0. For example, text 2, im null and batch 1 give 3.
                    intMsg = mText + mIm + mBatch
                    callText?.text = intPhone.toString()
                    msgText?.text = intMsg.toString()
                }

                // When both totals are 0, the call and message layout gives way to the
                // no-interaction label. Otherwise the counts show and the label is hidden.
                if (intPhone == 0 && intMsg == 0) {
                    phoneMsgLayout?.visibility = View.GONE
                    massCountText?.visibility = View.VISIBLE
                    massCountText?.text = "未互动"

                } else {
                    phoneMsgLayout?.visibility = View.VISIBLE
                    massCountText?.visibility = View.GONE
                }
                // The filter string picks the branch. Any value outside the listed types leaves
                // the date views as they were.
                when (MemberFilterMapper.parse(appMktType)) {
                    MemberFilterMapper.MemberFilterType.NO_CONSUME, MemberFilterMapper.MemberFilterType.RECENT_CONSUME, MemberFilterMapper.MemberFilterType.UNCONSUME_MEMBER -> {
                        /**
                         * 流失会员，近期会员，未消费会员
                         */
                        if (customDto?.customAtom?.lastConsumeTime != null) {
                            // The day count decides the label: 0 shows the consumed-today text, 1
                            // the consumed-yesterday text, and any other value, such as 5, shows
                            // "5" plus the days-not-consumed suffix.
                            val unDates: Long = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.lastConsumeTime, DateUtils.getDateOffset(0, 1)
                            )
                            consumeDateText?.visibility = View.GONE
                            consumeDaysText?.text = "$unDates"
                            dateText?.text = "天未消费"
                            if (unDates == 0L) {
                                consumeDaysText?.text = ""
                                dateText?.text = "今天消费"
                            } else if (unDates == 1L) {
                                consumeDaysText?.text = ""
                                dateText?.text = "昨天消费"
                            } else {
                                consumeDaysText?.text = "$unDates"
                                dateText?.text = "天未消费"

                            }
                        } else {
                            // With no last consume time, the number is cleared and only the
                            // never-consumed text shows.
                            consumeDateText?.visibility = View.GONE
                            consumeDaysText?.text = ""
                            dateText?.text = "未消费"

                        }
                    }

                    // In this branch all text goes into consumeDaysText; both other date views are
                    // hidden.
                    MemberFilterMapper.MemberFilterType.NEW_CUSTOMS -> {
                        /**
                         *  新增会员
                         */
                        consumeDateText?.visibility = View.GONE
                        dateText?.visibility = View.GONE
                        if (customDto?.customAtom?.activeTime != null) {
                            val unDates: Long = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.activeTime, DateUtils.getDateOffset(0, 1)
                            )
                            // Only status 1 counts as activated. Any other status, or a missing
                            // activeTime, shows the not-activated text.
                            when (customDto.customAtom.status) {
                                1 -> {
                                    // A day count of 3 gives "3" followed by the
                                    // days-ago-activated suffix. A count of 0 or below is replaced
                                    // by the activated-today text on the next line, so -1 also
                                    // reads as today.
                                    consumeDaysText?.text = if (unDates == 0L) "今天激活" else "${unDates}天前激活"
                                    if (unDates <= 0L) {
                                        consumeDaysText?.text = "今天激活"
                                    }
                                }
                                else -> {
                                    consumeDaysText?.text = "未激活"
                                }
                            }
                        } else {
                            consumeDaysText?.text = "未激活"
                        }
                    }

                    // The check icon is resized to 14 by 16 dp and made INVISIBLE, not GONE, so it
                    // still keeps that space in the row.
                    MemberFilterMapper.MemberFilterType.UNATTENTION_CUSTOMS -> {

                        /**
                         *   取消关注会员
                         */
                        checkImage?.layoutParams =
                            LinearLayout.LayoutParams(
                                DensityUtils.dip2px(context, 14f),
                                DensityUtils.dip2px(context, 16f)
                            )

                        checkImage?.visibility = View.INVISIBLE
                        // In this branch the consume-day text goes into consumeDateText as one
                        // string, and consumeDaysText and dateText carry the unfollow date.
                        if (customDto?.customAtom?.lastConsumeTime != null) {
                            val unDates: Long = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.lastConsumeTime, DateUtils.getDateOffset(0, 1)
                            )
                            if (unDates == 0L) {
                                consumeDateText?.text = "今天消费"
                            } else if (unDates == 1L) {
                                consumeDateText?.text = "昨天消费"
                            } else {
                                consumeDateText?.text = "$unDates" + "天未消费"
                            }
                        } else {
                            consumeDateText?.text = "未消费"
                        }
                        // An unfollow count of 0 shows the unfollowed-today text and hides the
                        // suffix. A count such as 4 shows "4" with the days-ago-unfollowed suffix.
                        // A missing unfollowDate shows the never-followed text.
                        if (customDto?.customAtom?.unfollowDate != null) {
                            val unDates: Long = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.unfollowDate, DateUtils.getDateOffset(0, 1)
                            )
                            consumeDaysText?.text = ""
                            if (unDates == 0L) {
                                consumeDaysText?.text = "今天取关"
                                dateText?.text = ""
                                dateText?.visibility = View.GONE
                            } else {
                                consumeDaysText?.text = "$unDates"
                                dateText?.text = "天前取关"
                                dateText?.visibility = View.VISIBLE
                            }
                        } else {
                            consumeDaysText?.text = "从未关注"
                            dateText?.text = ""
                            dateText?.visibility = View.GONE
                        }
                    }

                    // The number and suffix are cleared first, then filled with the coupon count
                    // and the unused-coupons suffix once the consume line is set.
                    MemberFilterMapper.MemberFilterType.HAS_COUPON -> {
                        /**
                         *   有未使用优惠券的会员
                         */
                        consumeDaysText?.text = ""
                        dateText?.text = ""
                        if (customDto?.customAtom?.lastConsumeTime != null) {
                            val unDates: Long = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.lastConsumeTime, DateUtils.getDateOffset(0, 1)
                            )
                            if (unDates == 0L) {
                                consumeDateText?.text = "今天消费"
                            } else if (unDates == 1L) {
                                consumeDateText?.text = "昨天消费"
                            } else {
                                consumeDateText?.text = "$unDates" + "天未消费"
                            }
                        } else {
                            consumeDateText?.text = "未消费"
                        }
                        consumeDaysText?.visibility = View.VISIBLE
                        consumeDaysText?.text = customDto?.hasCouponNum.toString()

                        dateText?.text = "张未使用"
                    }

                    MemberFilterMapper.MemberFilterType.RECENT_BIRTH -> {
                        /**
                         *  近期生日
                         */
                        val date = DateUtils.getDateOffset(0, 1)
                        // Today's date comes first here, unlike the consume calls. A result of 0
                        // or below shows the birthday-today text; a result such as 3 shows "3"
                        // with the days-until-birthday suffix.
                        val diffBirthDay =
                            DateUtils.daysBetween(date, customDto?.customAtom?.birthDate)
                        if (diffBirthDay <= 0) {
                            consumeDaysText?.text = "今天生日"
                            dateText?.text = ""
                            dateText?.visibility = View.GONE
                        } else {
                            consumeDaysText?.text = "" + diffBirthDay
                            dateText?.text = "天后生日"
                            dateText?.visibility = View.VISIBLE
                        }
                        // The consume line uses the same 0, 1 and other split as the branches
                        // above, written into consumeDateText.
                        if (customDto?.customAtom?.lastConsumeTime != null) {
                            val diffDate = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.lastConsumeTime, DateUtils.getDateOffset(
                                    0, 1
                                )
                            )
                            if (diffDate == 0L) {
                                consumeDateText?.text = "今天消费"
                            } else if (diffDate == 1L) {
                                consumeDateText?.text = "昨天消费"
                            } else {
                                consumeDateText?.text = "$diffDate" + "天未消费"
                            }
                        } else {

                            consumeDateText?.text = "未消费"
                        }
                    }

                    // Only the consume line shows here; the number and suffix views are hidden.
                    MemberFilterMapper.MemberFilterType.HIGH_PURCHASE -> {

                        /**
                         *  高消费会员
                         */
                        if (customDto?.customAtom?.lastConsumeTime != null) {
                            val diffDate: Long = DateUtils.daysBetweenInclusive(
                                customDto.customAtom.lastConsumeTime, DateUtils.getDateOffset(
                                    0, 1
                                )
                            )
                            if (diffDate == 0L) {
                                consumeDateText?.text = "今天消费"
                            } else if (diffDate == 1L) {
                                consumeDateText?.text = "昨天消费"
                            } else {
                                consumeDateText?.text = "$diffDate" + "天未消费"
                            }
                        } else {
                            consumeDateText?.text = "未消费"


                        }
                        consumeDaysText?.visibility = View.GONE
                        dateText?.visibility = View.GONE
                    }

                    else -> {
                    }
                }
            } else if (displayMode == 2) {
                // Mode 2 hides call and message counts and shows the more icon, which the
                // filterType switch below may hide again.
                phoneMsgLayout?.visibility = View.GONE
                moreImage?.visibility = View.VISIBLE
                // A non-empty headPortraitImg replaces the avatar already loaded from headImgUrl.
                // Otherwise the default header image is set.
                if (customDto?.headPortraitImg != null && !customDto.headPortraitImg.isEmpty()) {
                    ImageLoader.loadUrl(
                        context,
                        customDto.headPortraitImg,
                        avatarImage!!
                    )
                } else {
                    avatarImage?.setImageResource(R.mipmap.ic3_defoult_header)

                }
                // The count and amount are rebuilt and set again with the same markup and zero
                // fallback as above.
                val consumeCount =
                    "消费<font color='#000000'><strong>${customDto?.customAtom?.consumeCount}</strong></font>次"
                val consumeMoney =
                    "<font color='#000000'><strong>${PriceFormat.formatCount(if (customDto.customAtom?.cumulativeMoney == null) 0.0 else customDto.customAtom?.cumulativeMoney?.amount!!)}</strong></font>元"

                consumeCountText?.text = Html.fromHtml(consumeCount)
                consumeMoneyText?.text = Html.fromHtml(consumeMoney)

                // An empty string is treated like a missing time, giving the never-consumed text.
                // Unlike mode 1 there is no yesterday case: a count of 1 shows "1" with the
                // days-not-consumed suffix.
                if (customDto?.customAtom?.lastConsumeTime.isNullOrEmpty()) {
                    dateText?.text = "从未消费"
                    consumeDaysText?.text = ""
                    consumeDaysText?.visibility = View.GONE
                } else {
                    val unDate: Long = DateUtils.daysBetweenInclusive(
                        customDto?.customAtom?.lastConsumeTime, DateUtils.getDateOffset(0, 1)
                    )
                    if (unDate.toInt() == 0) {
                        dateText?.text = "今天消费"
                        consumeDaysText?.text = ""
                        consumeDaysText?.visibility = View.GONE
                    } else {
                        consumeDaysText?.text = "$unDate"
                        consumeDaysText?.setTextColor(context.resources.getColor(R.color.themeClr))
                        dateText?.text = "天未消费"
                        consumeDaysText?.visibility = View.VISIBLE
                    }
                }

                // Values 0 and 1 show the deal count from msgOrders: a null or empty list gives
                // the no-deal text, and 3 orders give the deal label with 3. Value 2 always shows
                // the no-deal text. Any other value leaves these views as they were.
                when (filterType) {
                    0, 1 -> {
                        if (customDto?.msgOrders == null || customDto.msgOrders.size == 0) {
                            massCountText?.visibility = View.VISIBLE
                            moreImage?.visibility = View.GONE
                            massCountText?.text = "未成交"
                        } else {
                            massCountText?.visibility = View.VISIBLE
                            moreImage?.visibility = View.VISIBLE
                            massCountText?.text = "成交" + customDto.msgOrders.size + "次"
                            moreImage?.setImageResource(R.mipmap.ic3_member_cjcount)
                        }
                    }
                    2 -> {
                        massCountText?.visibility = View.VISIBLE
                        moreImage?.visibility = View.GONE
                        massCountText?.text = "未成交"
                    }
                }
            } else if (displayMode == 3) {
                // Mode 3 hides the whole icon area, so the includeLayout click routing below is
                // not reachable in this mode.
                includeLayout?.visibility = View.GONE
                // The avatar is chosen in order: headPortraitImg, then customAtom.headImgUrl, then
                // the default header image.
                if (customDto?.headPortraitImg != null && !customDto.headPortraitImg.isEmpty()) {
                    ImageLoader.loadUrl(context, customDto.headPortraitImg, avatarImage!!)
                } else if (customDto?.customAtom != null) {
                    if (!StringUtils.isEmpty(customDto.customAtom.headImgUrl)) {
                        ImageLoader.loadUrl(context, customDto.customAtom.headImgUrl, avatarImage)
                    } else {
                        avatarImage?.setImageResource(R.mipmap.ic3_defoult_header)
                    }
                } else {
                    avatarImage?.setImageResource(R.mipmap.ic3_defoult_header)
                }
                val consumeCount =
                    "消费<font color='#000000'><strong>${customDto?.customAtom?.consumeCount}</strong></font>次"
                val consumeMoney =
                    "<font color='#000000'><strong>${PriceFormat.formatCount(if (customDto.customAtom?.cumulativeMoney == null) 0.0 else customDto.customAtom?.cumulativeMoney?.amount!!)}</strong></font>元"

                consumeCountText?.text = Html.fromHtml(consumeCount)
                consumeMoneyText?.text = Html.fromHtml(consumeMoney)

                // Same day logic as mode 2, but consumeDaysText visibility is not changed here.
                if (customDto?.customAtom?.lastConsumeTime.isNullOrEmpty()) {
                    dateText?.text = "从未消费"
                    consumeDaysText?.text = ""
                } else {
                    val unDate: Long = DateUtils.daysBetweenInclusive(
                        customDto?.customAtom?.lastConsumeTime, DateUtils.getDateOffset(0, 1)
                    )
                    if (unDate.toInt() == 0) {
                        dateText?.text = "今天消费"
                        consumeDaysText?.text = ""
                    } else {
                        consumeDaysText?.text = "$unDate"
                        consumeDaysText?.setTextColor(context.resources.getColor(R.color.themeClr))
                        dateText?.text = "天未消费"
                    }
                }
            }

            // Listeners are set again on each bind and capture this bind's position and customDto.
            // The click copies the icon's selected state into isChoose and reports it.
            checkImage?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    customDto.isChoose = checkImage!!.isSelected
                    if (getItemListener() != null) {
                        getItemListener()?.onItemCheckChanged(position, customDto.isChoose)
                    }
                }
            })

            // A tap on the avatar runs the same code as the check icon: it copies the selected
            // state into isChoose and reports it through onItemCheckChanged.
            avatarImage?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    customDto.isChoose = checkImage!!.isSelected
                    if( getItemListener() != null){
                        getItemListener()?.onItemCheckChanged(position,customDto.isChoose)
                    }
                }
            })


            includeLayout?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    // Modes 1 and 3 report the position to the item listener, and mode 2 passes
                    // the whole CustomDto to the detail listener. Any other mode ignores the
                    // click.
                    if (getDisplayMode() == 1 || getDisplayMode() == 3) {
                        if (getItemListener() != null) {
                            getItemListener()?.onItemClick(position)
                        }
                    } else if (getDisplayMode() == 2) {

                        if (getDetailListener() != null) {
                            getDetailListener()?.onDetailClick(customDto)
                        }
                    }
                }
            })
            itemView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    // The customer id is written under two keys, along with a memberFrom marker,
                    // before the activity starts, so the values are stored when
                    // MemberUserInfosActivity opens with fromType -1.
                    val localStorage = LocalStorage(context)
                    localStorage.setItem("customId", customDto.customAtom.customId)
                    localStorage.setItem("look_order_customId", customDto.customAtom.customId)
                    localStorage.setItem("memberFrom", "memberFromMy")
                    val intent = Intent(context, MemberUserInfosActivity::class.java)
                    intent.putExtra("fromType", -1)
                    context.startActivity(intent)
                }
            })
        }

    }


    /**
     * Called only from mode 2 rows, with the bound CustomDto and not its position.
     */
    interface MemberDetailListener {
        fun onDetailClick(customDto: CustomDto)
    }
}
