/*
 * Shows one kind of search result (goods, orders, members or two study kinds) as rows of a
 * RecyclerView, with the kind fixed by the constructor's type for the adapter's whole life. The
 * type picks the inflated layout in onCreateViewHolder, which views ViewHolder's init looks up,
 * and which SearchDto fields bind writes into them, so all three branches must agree for a given
 * type. The row count comes from datas and is capped at two when limited is set. setDatas swaps
 * the list and redraws every row, and a tapped row is passed to the registered listener together
 * with its type and position.
 */
package com.dalmetor.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.member.entity.search.SearchDto
import com.dalmetor.member.view.SearchKeywordTextView

/**
 * @description：搜索结果适配器
 */
class SearchResultAdapter(
    private val context: Context,
    datas: MutableList<SearchDto>,
    private val keyword: String?,//高亮显示关键字
    private val type: Int,//搜索类型：1商品 2订单 3会员 4、5学习
    private val limited: Boolean,//是否最多只显示两条
    private val showOrder: Boolean //true 展示商品名称(订单搜索)
) : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

    /**
     * Starts as the constructor list but is nullable because setDatas may replace it with any list
     * or null; getItemCount, bind and setDividerVisibility all read it with a non-null assertion.
     */
    private var datas: MutableList<SearchDto>? = datas

    /**
     * Stays null until setOnSearchClickListener is called, so taps before then are ignored through
     * the safe call in bind.
     */
    private var listener: OnSearchClickListener? = null

    /**
     * viewType is not used: every row gets the layout for the adapter-wide type, and any type
     * other than 1, 2 or 3 falls through to the study layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (type) {
            1 -> ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item3_search_all_goods, null)
            )
            2 -> ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item3_search_all_order, null)
            )
            3 -> ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item3_search_all_member, null)
            )
            else -> ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item3_search_all_study, null)
            )
        }
    }

    /**
     * All binding is delegated to ViewHolder.bind, which reads the adapter's datas, keyword and
     * type directly because ViewHolder is an inner class.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no item-level change is computed.
     */
    fun setDatas(mutableList: MutableList<SearchDto>?) {
        datas = mutableList
        notifyDataSetChanged()
    }

    /**
     * With limited set the count is the smaller of the list size and 2, so 0 items give 0, 1 gives
     * 1 and 5 give 2.
     */
    override fun getItemCount(): Int {
        return if (limited) {
            if (datas!!.size < 2) datas!!.size else 2
        } else {
            datas!!.size
        }
    }

    /**
     * 搜索结果点击事件
     */
    internal interface OnSearchClickListener {
        /**
         * searchDto is the item captured when the row was bound, type is the adapter's type and
         * position is the position passed to that bind.
         */
        fun onSearchItemClick(searchDto: SearchDto?, type: Int, position: Int)
    }

    internal fun setOnSearchClickListener(onSearchClickListener: OnSearchClickListener) {
        listener = onSearchClickListener
    }

    /**
     * Each holder fills only the view fields for the adapter's type; the fields for other types
     * stay null, which is why bind reaches them through safe calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var goodsImage: ImageView? = null
        private var goodsTitle: SearchKeywordTextView? = null
        private var goodsPrice: TextView? = null
        private var goodsNumber: SearchKeywordTextView? = null
        private var dividerLine: View? = null

        private var orderNumber: SearchKeywordTextView? = null
        private var comdNames: SearchKeywordTextView? = null

        private var memberAvatar: CircleImageView? = null
        private var memberName: SearchKeywordTextView? = null
        private var memberPhone: SearchKeywordTextView? = null
        private var memberGrade: TextView? = null

        private var studyImage: ImageView? = null
        private var studyOrderNumber: SearchKeywordTextView? = null
        private var studyOrderTitle: SearchKeywordTextView? = null


        /**
         * A type outside 1 to 5 matches no branch, leaving every view null, so bind then only sets
         * the click listener.
         */
        init {
            when (type) {
                1 -> {
                    goodsImage = itemView.findViewById(R.id.mItem_search_goods_img)
                    goodsTitle = itemView.findViewById(R.id.mItem_search_goods_title)
                    goodsPrice = itemView.findViewById(R.id.mItem_search_goods_price)
                    goodsNumber = itemView.findViewById(R.id.mItem_search_goods_number)
                    dividerLine = itemView.findViewById(R.id.view_line_goods)
                }
                2 -> {
                    orderNumber = itemView.findViewById(R.id.mItem_search_order_number)
                    comdNames = itemView.findViewById(R.id.mItem_search_order_title)
                    dividerLine = itemView.findViewById(R.id.view_line_goods)
                }
                3 -> {
                    memberAvatar = itemView.findViewById(R.id.mItem_search_avatar)
                    memberName = itemView.findViewById(R.id.mItem_search_name)
                    memberPhone = itemView.findViewById(R.id.mItem_search_phone)
                    memberGrade = itemView.findViewById(R.id.mItem_search_grade)
                    dividerLine = itemView.findViewById(R.id.view_line_goods)
                }
                // Both study types share these lookups, and two of the IDs match the order
                // layout's, which is fine because each holder inflates only one layout.
                4, 5 -> {
                    studyImage = itemView.findViewById(R.id.mItem_search_study_img)
                    studyOrderNumber = itemView.findViewById(R.id.mItem_search_order_number)
                    studyOrderTitle = itemView.findViewById(R.id.mItem_search_order_title)
                    dividerLine = itemView.findViewById(R.id.view_line_study)
                }
            }
            // The row was inflated without a parent, so it has no RecyclerView layout params; this
            // makes it fill the list's width and wrap its height.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Every view is set on every call, in both branches of each check, because holders are
         * recycled and stale text, images or visibility from an earlier item would otherwise
         * remain.
         */
        fun bind(position: Int) {
            // getItemCount already caps limited lists at two rows, so this guard only stops a call
            // made with a larger position.
            if (limited) {
                if (position >= 2) {
                    return
                }
            }

            val searchDto: SearchDto? = datas!![position]
            // Read on each bind and passed with the keyword to every setKeyword call as the colour
            // argument.
            val themeClr = context.resources.getColor(R.color.themeClr)
            when (type) {
                1 -> {
                    // An empty or missing picture URL shows the bundled default image,
                    // centre-cropped, instead of starting a load.
                    if (searchDto?.mainPicUrl.isNullOrEmpty()) {
                        goodsImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                        goodsImage?.setImageResource(R.mipmap.default_goods)
                    } else {
                        ImageLoader.loadUrlCrossFade(
                            context,
                            searchDto?.mainPicUrl,
                            goodsImage!!
                        )
                    }
                    if (searchDto?.title.isNullOrEmpty()) {
                        goodsTitle?.text = "商品"
                    } else {
                        // Placeholder text is set with plain text, while real values go through
                        // setKeyword with the search keyword.
                        goodsTitle?.setKeyword(searchDto?.title, keyword, themeClr)
                    }

                    // A missing price object shows a fixed zero amount; otherwise the amount is
                    // placed after the currency prefix as it is.
                    if (searchDto?.suggestPrice == null) {
                        goodsPrice?.text = "¥:0.00"
                    } else {
                        goodsPrice?.text = "¥:${searchDto?.suggestPrice?.amount}"
                    }

                    // merchantCode is preferred over brandSpuId, but only null is checked here, so
                    // an empty merchantCode is still used.
                    if (searchDto?.merchantCode != null) {
                        goodsNumber?.setKeyword(
                            "货号：" + searchDto?.merchantCode,
                            keyword,
                            themeClr
                        )
                    } else {
                        goodsNumber?.setKeyword(
                            "货号：" + searchDto?.brandSpuId,
                            keyword,
                            themeClr
                        )
                    }
                    // Types 1 to 5 each end by running the divider rule on this row.
                    dividerLine?.let { setDividerVisibility(it, position) }
                }
                2 -> {
                    // showOrder decides whether the second text line is shown at all; the order
                    // number line is built the same way in both branches.
                    if (showOrder) {
                        comdNames?.visibility = View.VISIBLE
                        // With no orderId the row shows the search keyword itself after the order
                        // prefix.
                        if (searchDto?.orderId.isNullOrEmpty()) {
                            orderNumber?.setKeyword("订单号：$keyword", keyword, themeClr)
                        } else {
                            orderNumber?.setKeyword(
                                "订单号：${searchDto?.orderId}",
                                keyword,
                                themeClr
                            )
                        }
                        // Text size is set on each bind rather than left to the layout, so
                        // recycled rows always show 13 sp.
                        comdNames?.textSize = 13f
                        if (searchDto?.comdNames.isNullOrEmpty()) {
                            // With no product names, the keyword is both the displayed text and
                            // the keyword argument.
                            comdNames?.setKeyword(keyword, keyword, themeClr)
                        } else {
                            comdNames?.setKeyword(searchDto?.comdNames, keyword, themeClr)
                        }
                    } else {
                        // GONE rather than INVISIBLE, so the hidden line takes no space and the
                        // row shrinks.
                        comdNames?.visibility = View.GONE
                        if (searchDto?.orderId.isNullOrEmpty()) {
                            orderNumber?.setKeyword("订单号：$keyword", keyword, themeClr)
                        } else {
                            orderNumber?.setKeyword(
                                "订单号：${searchDto?.orderId}",
                                keyword,
                                themeClr
                            )
                        }
                    }
                    dividerLine?.let { setDividerVisibility(it, position) }
                }
                3 -> {
                    // A missing avatar URL shows the default header image; otherwise the URL is
                    // loaded into the round avatar view.
                    if (searchDto?.headImgUrl.isNullOrEmpty()) {
                        memberAvatar?.setImageResource(R.mipmap.ic3_defoult_header)
                    } else {
                        ImageLoader.loadUrl(context, searchDto?.headImgUrl, memberAvatar)
                    }
                    // Name falls back in order: realName, then nickName, then fixed placeholder
                    // text when both are null or empty.
                    if (searchDto?.realName.isNullOrEmpty()) {
                        if (searchDto?.nickName.isNullOrEmpty()) {
                            memberName?.text = "会员"
                        } else {
                            memberName?.setKeyword(searchDto?.nickName, keyword, themeClr)
                        }
                    } else {
                        memberName?.setKeyword(searchDto?.realName, keyword, themeClr)
                    }
                    // Phone and level fall back to "--"; the level is set as plain text without
                    // keyword highlighting.
                    if (searchDto?.mobilePhone.isNullOrEmpty()) {
                        memberPhone?.text = "--"
                    } else {
                        memberPhone?.setKeyword(searchDto?.mobilePhone, keyword, themeClr)
                    }

                    if (searchDto?.levelName.isNullOrEmpty()) {
                        memberGrade?.text = "--"
                    } else {
                        memberGrade?.text = searchDto?.levelName
                    }
                    dividerLine?.let { setDividerVisibility(it, position) }
                }
                4 -> {
                    // Type 4 fills the shared study views from the kl* fields, and type 5 fills
                    // the same views from bannerUrl, name and activityRecord.
                    if (searchDto?.klMainPic.isNullOrEmpty()) {
                        studyImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                        studyImage?.setImageResource(R.mipmap.default_goods)
                    } else {
                        ImageLoader.loadUrlCrossFade(
                            context,
                            searchDto?.klMainPic,
                            studyImage!!
                        )
                    }

                    if (searchDto?.klTitle.isNullOrEmpty()) {
                        studyOrderNumber?.text = "--"
                    } else {
                        studyOrderNumber?.setKeyword(searchDto?.klTitle, keyword, themeClr)
                    }

                    if (searchDto?.klContentOutline.isNullOrEmpty()) {
                        studyOrderTitle?.text = "--"
                    } else {
                        studyOrderTitle?.setKeyword(searchDto?.klContentOutline, keyword, themeClr)
                    }
                    dividerLine?.let { setDividerVisibility(it, position) }
                }
                // The size is reset on every type 5 bind, with dp converted to pixels through
                // DensityUtils for the current screen.
                5 -> {
                    // 图片固定为 100dp x 68dp
                    studyImage?.layoutParams = FrameLayout.LayoutParams(
                        DensityUtils.dp2px(context, 100f),
                        DensityUtils.dp2px(context, 68f)
                    )
                    // Same fallback as the goods and type 4 images: an empty URL shows the default
                    // image, centre-cropped.
                    if (searchDto?.bannerUrl.isNullOrEmpty()) {
                        studyImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                        studyImage?.setImageResource(R.mipmap.default_goods)
                    } else {
                        ImageLoader.loadUrlCrossFade(
                            context,
                            searchDto?.bannerUrl,
                            studyImage!!
                        )
                    }

                    if (searchDto?.name.isNullOrEmpty()) {
                        studyOrderNumber?.text = "--"
                    } else {
                        studyOrderNumber?.setKeyword(searchDto?.name, keyword, themeClr)
                    }

                    // A null or empty activityRecord leaves "--" in the second text line.
                    if (searchDto?.activityRecord.isNullOrEmpty()) {
                        studyOrderTitle?.text = "--"
                    } else {
                        studyOrderTitle?.setKeyword(
                            searchDto?.activityRecord,
                            keyword,
                            themeClr
                        )
                    }
                    dividerLine?.let { setDividerVisibility(it, position) }
                }
            }


            // A new listener replaces the old one on each bind, so a tap reports the item and
            // position from this bind, not from the holder's current adapter position.
            itemView.setOnClickListener {
                listener?.onSearchItemClick(searchDto, type, position)
            }
        }

    }

    // 最后一项隐藏分割线
    private fun setDividerVisibility(view: View, position: Int) {
        // Position is compared with the full datas size, not getItemCount: for 3 items, position 2
        // hides the divider while 0 and 1 show it.
        view.visibility = if (position == datas!!.size - 1) View.GONE else View.VISIBLE
    }


}
