/*
 * Binds each MassCountOrderBean into a row showing its trimmed creation date, brand, order number,
 * item count and price, serving guide and up to three goods thumbnails. The adapter inflates
 * dialog_show_clinch_item for each row, and the holder finds its views once when it is built. bind
 * then reads datas by position on every call, so the list passed in is read directly and its
 * current size is what getItemCount reports.
 */
package com.dalmetor.clinch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.smart.mass.entity.MassCountOrderBean
import kotlin.math.min

/**
 * 成交列表
 */
class ClinchAdapter(private val context: Context, private val datas: List<MassCountOrderBean>) : RecyclerView.Adapter<ClinchAdapter.ClinchViewHolder>() {

    override fun onBindViewHolder(holder: ClinchViewHolder, position: Int) = holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClinchViewHolder {
        // Inflating with a null parent drops the layout params of the XML root, which is why bind
        // sets MATCH_PARENT by WRAP_CONTENT on the item view itself.
        val viewOut = LayoutInflater.from(context).inflate(R.layout.dialog_show_clinch_item, null)
        return ClinchViewHolder(viewOut)
    }

    override fun getItemCount(): Int = datas.size

    inner class ClinchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every lookup is nullable, so a layout without one of these ids leaves that field null
         * and bind skips it through the safe calls.
         */
        private val time: TextView? = itemView.findViewById(R.id.clinch_item_time)
        private val store: TextView? = itemView.findViewById(R.id.clinch_item_store)
        private val orderId: TextView? = itemView.findViewById(R.id.clinch_item_order_id)
        private val goodsList: GridLayout? = itemView.findViewById(R.id.clinch_item_gl)
        private val countPrice: TextView? = itemView.findViewById(R.id.clinch_item_count_price)
        private val name: TextView? = itemView.findViewById(R.id.clinch_item_name)

        fun bind(position: Int) {
            val data = datas[position]
            // A createDate longer than 10 characters keeps only its first 10. A 19-character value
            // becomes its first 10 characters, and a value of 10 or fewer is shown whole.
            data.orderAtom?.createDate?.let {
                if (it.length > 10)
                    time?.text = it.substring(0, 10)
                else time?.text = data.orderAtom?.createDate
            }
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            itemView.layoutParams = layoutParams
            store?.text = data.orderAtom?.brandName
            orderId?.text = "订单号：${data.orderAtom?.orderId}"
            val count = data.orderAtom?.sumAmount
            val price = data.orderAtom?.sumSaleReducePrice?.amount
            // Kotlin interpolation prints a null field as the text "null". A count of 2 and a
            // price of 99.5 render as "2件  ¥99.5".
            countPrice?.text = "${count}件  ¥$price"
            name?.text = "服务导购：${data.orderAtom?.serveGuideName}"
            val dtos = data.orderItemDtoList
            // The old thumbnails are cleared before the empty check, so a recycled row never keeps
            // the previous order's images, even when this order has none.
            goodsList?.removeAllViews()
            if (dtos.isNullOrEmpty()) return
            // At most three thumbnails are shown: 5 items give 3 images, and 2 items give 2.
            for (i in 0 until min(dtos.size, 3)) {
                val lp = LinearLayout.LayoutParams(
                        DensityUtils.dp2px(context, 75f),
                        DensityUtils.dp2px(context, 75f)
                )
                lp.rightMargin = DensityUtils.dp2px(context, 15f)
                lp.bottomMargin = DensityUtils.dp2px(context, 15f)
                val dto = dtos[i]
                val goodsIV = ImageView(context)
                // A null or empty URL shows default_goods directly. Otherwise the loader is given
                // default_goods for both of its image arguments.
                if (!StringUtils.isEmpty(dto?.mainPicUrl)) {
                    ImageLoader.loadUrlCrossFadeSized(context, dto?.mainPicUrl, goodsIV, R.mipmap.default_goods, R.mipmap.default_goods)
                } else {
                    goodsIV.setImageResource(R.mipmap.default_goods)
                }
                // This padding is in raw pixels, while the size and margins above are converted
                // from dp.
                goodsIV.setPadding(0, 0, 20, 20)
                goodsIV.layoutParams = lp
                goodsList?.addView(goodsIV)
            }
        }
    }
}
