/*
 * Shows tag rows in a RecyclerView. Each holder binds by position from datas, with fallback text
 * for a missing title, linked count or creation date. The mode is matched against
 * TagsMemberActivity.tabIndexes to decide whether swipe-to-delete is enabled and whether the
 * people column shows. Delete and row clicks go to the listener set through
 * setOnTagsClickListener, and they do nothing while no listener is set. setData replaces both the
 * list and the mode, then rebinds every row.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.member.activity.TagsMemberActivity
import com.dalmetor.member.entity.tags.TagsItemBean
import com.dalmetor.member.view.SwipeMenuLayout

class TagsAdapter(private val context: Context, datas: List<TagsItemBean>, private var mode: Int) : androidx.recyclerview.widget.RecyclerView.Adapter<TagsAdapter.TagsViewHolder>() {

    /**
     * Stays null until setOnTagsClickListener is called, and the safe calls turn clicks into
     * no-ops until then.
     */
    private var tagsListener: OnTagsActionListener? = null

    /**
     * Nullable, but getItemCount applies !!, so passing a null list to setData throws when the
     * rows are counted.
     */
    private var datas: List<TagsItemBean>? = datas

    inner class TagsViewHolder internal constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var image: ImageView? = itemView.findViewById(R.id.image)
        var title: TextView? = itemView.findViewById(R.id.title)
        var content: TextView? = itemView.findViewById(R.id.content)
        var person: TextView? = itemView.findViewById(R.id.person)
        var swipeMenuLayout: SwipeMenuLayout? = itemView.findViewById(R.id.swipeMenuLayout)
        var btnDelete: Button? = itemView.findViewById(R.id.btnDelete)
        var tagLinearLayout: LinearLayout? = itemView.findViewById(R.id.tagLinearLayout)
        var item3_people: LinearLayout? = itemView.findViewById(R.id.item3_people)

        init {
            image?.visibility = View.GONE

            // The row is inflated with a null parent, which leaves it without layout params.
            // Setting them here makes each row fill the list's width and wrap its height.
            itemView.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        internal fun bind(position: Int) {
            // An empty or missing descs shows "--", and an empty or missing linkNum shows "0".
            if (datas?.get(position)?.descs.isNullOrEmpty()) {
                title?.text = "--"
            } else {
                title?.text = datas?.get(position)?.descs
            }
            if (datas?.get(position)?.linkNum.isNullOrEmpty()) {
                person?.text = "0"
            } else {
                person?.text = datas?.get(position)?.linkNum
            }
            content?.textSize = 10f
            content?.setTextColor(Color.parseColor("#7E7E7E"))

            if (datas?.get(position)?.createDate != null) {
                // Dates longer than 10 characters keep only their first 10. A 19-character
                // timestamp, for example, is cut to its first 10 characters.
                if (datas?.get(position)?.createDate?.length!! > 10) {
                    content?.text = "创建：" + datas?.get(position)?.createDate?.substring(0, 10)
                } else {
                    content?.text = "创建：" + datas?.get(position)?.createDate
                }
            } else {
                content?.text = ""
            }

            // First tab: no swipe, people shown. Second tab: swipe enabled, people shown. Third
            // tab: no swipe, and people is INVISIBLE, so it keeps its space. A mode matching none
            // of these leaves whatever state the recycled holder already had.
            if (mode == TagsMemberActivity.tabIndexes.firstIndex) {
                swipeMenuLayout?.setSwipeEnable(false)
                item3_people?.visibility = View.VISIBLE
            } else if (mode == TagsMemberActivity.tabIndexes.secondIndex) {
                swipeMenuLayout?.setSwipeEnable(true)
                item3_people?.visibility = View.VISIBLE
            } else if (mode == TagsMemberActivity.tabIndexes.thirdIndex) {
                swipeMenuLayout?.setSwipeEnable(false)
                item3_people?.visibility = View.INVISIBLE
            }
            swipeMenuLayout?.setSwipeMode(true)
            // The menu is closed before the listener is told, and the reported position is the one
            // captured when the row was bound.
            btnDelete?.setOnClickListener {
                swipeMenuLayout?.closeMenu()
                tagsListener?.onTagsDelete(position)
            }

            tagLinearLayout?.setOnClickListener { tagsListener?.onTagsItemClick(datas!![position]) }
        }
    }

    interface OnTagsActionListener {
        fun onTagsDelete(position: Int)
        fun onTagsItemClick(bean: TagsItemBean)
    }

    internal fun setOnTagsClickListener(onTagsDeleteClickListener: OnTagsActionListener) {
        this.tagsListener = onTagsDeleteClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        val inflater = LayoutInflater.from(context)
        // The row is inflated without a root, and the holder's init supplies its layout params.
        val view = inflater?.inflate(R.layout.item3_tags_plivate, null)
        return TagsViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return datas?.size!!
    }


    /**
     * Use this to change the list or the tab mode. notifyDataSetChanged rebinds every visible row,
     * which applies the new mode.
     */
    fun setData(datas: List<TagsItemBean>?, mode: Int) {
        this.mode = mode
        this.datas = datas
        notifyDataSetChanged()
    }


}
