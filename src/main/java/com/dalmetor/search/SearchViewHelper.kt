/*
 * Shows search results in one RecyclerView, switching the visibility of the list, the empty view
 * and searchView. With mode 0 a result becomes a list of category sections through
 * SearchAllAdapter. With modes 1 to 5, or when refreshing is set, the matching category is
 * gathered page by page into results and shown through SearchResultAdapter. SearchPresenter sets
 * mode and refreshing and calls onSearchResult or showEmpty, and bindViews must supply the views
 * first, because every view update is skipped while they are null.
 */
package com.dalmetor.search

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.search.adapter.SearchAllAdapter
import com.dalmetor.search.adapter.SearchResultAdapter
import com.dalmetor.member.entity.search.CrmSimpleDtos
import com.dalmetor.member.entity.search.SearchBean
import com.dalmetor.member.entity.search.SearchDto
import com.dalmetor.member.entity.search.SearchItemBean
import com.dalmetor.member.manager.SearchRouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchViewHelper(val context: Context, private val presenter: SearchPresenter) {
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var searchView: LinearLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: SearchResultAdapter? = null
    private var results: MutableList<SearchDto>? = null
    private var sectionItems: MutableList<SearchItemBean>? = null
    private var sectionItem: SearchItemBean? = null
    private var sectionAdapter: SearchAllAdapter? = null
    /**
     * 0 means the all-categories section view; 1 to 5 select one category, matching the type
     * numbers given in showAllSections.
     */
    private var mode: Int = 0
    /**
     * Copied from SearchPresenter's filtering flag; when true, results always go to the paged
     * list.
     */
    private var refreshing: Boolean = false

    fun showEmpty() {
        if (mode != 0) {
            // 展示提示语
            emptyView?.visibility = View.VISIBLE
            // 展示列表
            refreshLayout?.visibility = View.GONE
        } else {
            // 展示大类
            searchView?.visibility = View.GONE
            // 展示提示语
            emptyView?.visibility = View.VISIBLE
            // 展示列表
            refreshLayout?.visibility = View.GONE
        }
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun onSearchResult(searchBean: SearchBean, page: Int) {
        if (refreshing)
            // With refreshing set and mode 0, refreshResults has no branch for mode 0, so nothing
            // is appended.
            refreshResults(searchBean, page)
        else {
            if (mode == 0)
                showAllSections(searchBean)
            else if (mode == 1 ||
                    mode == 2 ||
                    mode == 3 ||
                    mode == 4 ||
                    mode == 5)
                // Any other mode value leaves the views untouched.
                refreshResults(searchBean, page)
        }
    }

    private fun refreshResults(searchBean: SearchBean, page: Int) {
        // Page 1 starts a new list and, because resetResults drops the adapter, a new
        // SearchResultAdapter; later pages reuse the adapter via setDatas.
        if (page == 1)
            resetResults()
        when (mode) {
            1 -> if (searchBean.goodsSpuBaseDtos?.results != null) appendResults(searchBean.goodsSpuBaseDtos!!, page)
            2 -> if (searchBean.orderAtomFacadeDtos?.results != null) appendResults(searchBean.orderAtomFacadeDtos!!, page)
            3 -> if (searchBean.crmSimpleDtos?.results != null) appendResults(searchBean.crmSimpleDtos!!, page)
            4 -> if (searchBean.corpKnowledgeAtoms?.results != null) appendResults(searchBean.corpKnowledgeAtoms!!, page)
            5 -> if (searchBean.mktActivitySimpleDtos?.results != null) appendResults(searchBean.mktActivitySimpleDtos!!, page)
        }
        if (results?.isEmpty() == true) {
            // 展示提示语
            emptyView?.visibility = View.VISIBLE
            // 展示列表
            refreshLayout?.visibility = View.GONE
        } else {
            // 有结果
            if (mode == 0) {// 大类
                // 展示大类
                searchView?.visibility = View.GONE
            }
            // 展示提示语
            emptyView?.visibility = View.GONE
            // 展示列表
            refreshLayout?.visibility = View.VISIBLE
            // 展示列表
            if (adapter == null) {
                adapter = SearchResultAdapter(context, results!!, presenter.getKeyword(), mode, false, false)
                recyclerView?.adapter = adapter
            } else
                adapter?.setDatas(results)
            // The click listener is set again on every call and routes the tapped item to
            // SearchRouter with its type and position.
            adapter?.setOnSearchClickListener(object : SearchResultAdapter.OnSearchClickListener {
                override fun onSearchItemClick(searchDto: SearchDto?, searchType: Int, position: Int) {
                    SearchRouter.openSearchTarget(context, searchDto!!, searchType, position)
                }
            })
        }
    }

    private fun showAllSections(searchBean: SearchBean) {
        // Dropping the paged adapter and list here means a later paged result starts from an empty
        // list with a new adapter.
        resetResults()
        sectionItems = mutableListOf()
        // Sections are added in a fixed order, and each type number is the mode that shows that
        // category alone.
        addSection(searchBean.goodsSpuBaseDtos, "商品", 1)
        addSection(searchBean.orderAtomFacadeDtos, "订单", 2)
        addSection(searchBean.crmSimpleDtos, "会员", 3)
        addSection(searchBean.corpKnowledgeAtoms, "商学院", 4)
        addSection(searchBean.mktActivitySimpleDtos, "活动", 5)
        if (sectionItems?.isEmpty() == true) {
            // 展示提示语
            emptyView?.visibility = View.VISIBLE
            // 展示列表
            refreshLayout?.visibility = View.GONE
            // 展示大类
            searchView?.visibility = View.GONE
        } else {
            // 展示大类
            searchView?.visibility = View.GONE
            // 展示提示语
            emptyView?.visibility = View.GONE
            // 展示列表
            refreshLayout?.visibility = View.VISIBLE
            // 展示列表
            sectionAdapter = SearchAllAdapter(context, sectionItems, presenter.getKeyword())
            // A new SearchAllAdapter replaces whatever adapter the RecyclerView held, including a
            // paged one.
            recyclerView?.adapter = sectionAdapter
        }
    }

    private fun resetResults() {
        // Only the reference is dropped; the RecyclerView keeps showing the old adapter until a
        // new one is set.
        adapter = null
        results?.clear()
        results = mutableListOf()
    }

    private fun appendResults(dtos: CrmSimpleDtos, page: Int) {
        // For mode 2 each page replaces the list, so only the latest page is shown; other modes
        // append.
        if (mode == 2) {
            results?.clear()
            results?.addAll(dtos.results!!)
        } else {
            // Pages beyond totalPage are ignored, e.g. totalPage 3 and page 4 add nothing. A null
            // pagination or results throws NullPointerException, which SearchPresenter.onSuccess3
            // catches.
            if (page <= dtos.pagination?.totalPage!!)
                results?.addAll(dtos.results!!)
        }
    }

    private fun addSection(dtos: CrmSimpleDtos?, title: String, type: Int) {
        // only sections with a non-empty result list are shown
        if (dtos?.results != null && dtos.results?.size != 0) {
            // A new SearchItemBean is made per section; the sectionItem field only holds the
            // latest one.
            sectionItem = SearchItemBean()
            sectionItem?.title = title
            sectionItem?.type = type
            sectionItem?.list = dtos.results
            sectionItems?.add(sectionItem!!)
        }
    }

    fun bindViews(refreshLayout: SmartRefreshLayout, recyclerView: RecyclerView, mSearchView: LinearLayout, mSearchNoView: LinearLayout) {
        // mSearchNoView becomes the empty-state view; mSearchView is only ever hidden by this
        // class, never shown.
        this.recyclerView = recyclerView
        this.emptyView = mSearchNoView
        this.refreshLayout = refreshLayout
        this.searchView = mSearchView
    }
}
