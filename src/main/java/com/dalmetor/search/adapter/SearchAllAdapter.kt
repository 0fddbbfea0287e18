/*
 * Lists search results grouped by type, one row per SearchItemBean with a title, a nested list and
 * an optional load-more link. Each bind builds a SearchResultAdapter for the group's entries and
 * routes its item clicks to SearchRouter.openSearchTarget. The load-more link opens
 * SearchTypeActivity with the group's type and the keyword, so all results of one type appear on
 * their own screen.
 */
package com.dalmetor.search.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.member.activity.SearchTypeActivity
import com.dalmetor.member.entity.search.SearchDto
import com.dalmetor.member.entity.search.SearchItemBean
import com.dalmetor.member.manager.SearchRouter

class SearchAllAdapter : RecyclerView.Adapter<SearchAllAdapter.SearchAllViewHolder> {
    private var mContext: Context?
    private var searchAllList: List<SearchItemBean?>?
    private var keyWord: String

    constructor(
        context: Context,
        searchAllList: List<SearchItemBean>?,
        keyWord: String
    ) {
        this.mContext = context
        this.searchAllList = searchAllList
        this.keyWord = keyWord
    }

    override fun onBindViewHolder(holder: SearchAllViewHolder, position: Int) {
        holder.bind(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAllViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Inflated without a parent, so the holder sets its own layout params.
        val view = inflater.inflate(R.layout.item3_search_all, null)
        return SearchAllViewHolder(view)
    }


    override fun getItemCount(): Int {
        // Throws if the list passed to the constructor was null.
        return searchAllList!!.size
    }

    inner class SearchAllViewHolder : RecyclerView.ViewHolder {
        private val titleView: TextView?
        private val recyclerView: RecyclerView?
        private val loadMoreView: TextView?

        constructor(itemView: View) : super(itemView) {
            titleView = itemView.findViewById(R.id.mSearch_item_title)
            recyclerView = itemView.findViewById(R.id.mMemberFace_recyclerView)
            loadMoreView = itemView.findViewById(R.id.mSearch_item_loadMore)
            // Explicit params make each group fill the width and take the height of its content,
            // since inflating without a parent drops the XML root's params.
            itemView.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The nested list gets its layout manager once per holder; only its adapter changes on
            // each bind.
            recyclerView?.layoutManager = LinearLayoutManager(mContext)
        }

        fun bind(position: Int) {
            titleView?.text = searchAllList!![position]?.title
            // A fresh adapter is built on every bind from the group's list, keyword and type; a
            // null list throws here.
            val adapter = SearchResultAdapter(
                mContext!!,
                searchAllList!![position]?.list!!,
                keyWord, searchAllList!![position]!!.type,
                true,
                showOrder = true
            )
            adapter.setOnSearchClickListener(object : SearchResultAdapter.OnSearchClickListener {
                override fun onSearchItemClick(searchDto: SearchDto?, type: Int, position: Int) {
                    // The clicked entry is passed on with !!, so a null entry throws.
                    SearchRouter.openSearchTarget(mContext, searchDto!!, type, position)
                }
            })
            recyclerView?.adapter = adapter

            // With 3 entries the link is shown; with 2 or fewer it is hidden.
            if (searchAllList!![position]!!.list!!.size > 2) {
                loadMoreView?.visibility = View.VISIBLE
            } else {
                loadMoreView?.visibility = View.GONE
            }

            loadMoreView?.setOnClickListener {
                // Reads the group at the position captured when this row was bound.
                startSearchType(searchAllList!![position]?.type, keyWord, searchAllList!![position])
            }
        }
    }

    /**
     * Both branches store the group type under "flag"; for type 2 the literal 2 is written.
     */
    private fun startSearchType(flag: Int?, keyword: String, bean: SearchItemBean?) {
        val intent = Intent(mContext, SearchTypeActivity::class.java)
        if (flag != null && flag == 2) {
            intent.putExtra("flag", 2)
        } else {
            intent.putExtra("flag", flag)
        }
        intent.putExtra("keyWord", keyword)
        // type 2 also hands the whole item to the next screen
        if (flag != null && flag == 2) {
            intent.putExtra("item", bean)
        }
        mContext?.startActivity(intent)
    }
}
