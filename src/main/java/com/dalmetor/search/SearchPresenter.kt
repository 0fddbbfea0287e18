/*
 * Drives a paged search. search stores the query and page state, then SearchLoader sends the
 * request with this object as the callback. onSuccess3 parses the response into
 * ResultDto<SearchBean>, hands it to SearchViewHelper and records totalPages for the current
 * searchType, while onResponseCode shows the empty state. bindViews must run before results
 * arrive, because it wires the refresh layout: a refresh restarts at page 1 and load-more advances
 * page until totalPages. setFiltering makes those reloads search with type 0.
 */
package com.dalmetor.search

import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.core.callback.RequestCallback
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.search.SearchBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response

class SearchPresenter(private val context: Context?) : RequestCallback<Any> {
    private var refreshLayout: SmartRefreshLayout? = null
    private var searchType: Int = 0
    private var filtering: Boolean = false
    private val TAG = "SearchPresenter"
    /**
     * Tags this presenter's requests; both callbacks act only when the returned code equals it.
     */
    private val requestCode = (17)
    private var keyword: String? = ""
    private var page = 1
    private var pageSize = 20
    private var orderId = ""
    /**
     * Upper page bound for load-more, updated from the pagination of the category that matches
     * searchType on each successful parse.
     */
    private var totalPages = 1
    private var loader: SearchLoader? = null
    private var viewHelper: SearchViewHelper? = null

    init {
        loader = SearchLoader()
        // A null context throws here, when the presenter is constructed.
        viewHelper = SearchViewHelper(context!!, this)
    }

    /**
     * Subclassing TypeToken keeps the generic ResultDto<SearchBean> type at runtime so JsonUtil
     * can parse the nested bean.
     */
    class SearchResultType : TypeToken<ResultDto<SearchBean>>()

    override fun logRequest(url: String?, method: String?, params: Map<String, Any>?, response: Response<Any>?) {
        Log.d(TAG, "onTaskError---->$response")
    }

    fun getKeyword(): String {
        return keyword!!
    }

    /**
     * The query state is stored before loading so later page loads reuse the same keyword and
     * orderId; the type stays the one given to setSearchType. keyword and type must be non-null.
     */
    fun search(context: Context?, type: Int?, keyword: String?, orderId: String, pageNo: Int, pageSize: Int, clearCache: Boolean) {
        this.keyword = keyword!!
        this.page = pageNo
        this.pageSize = pageSize
        this.orderId = orderId
        loader?.load(context, type, keyword, orderId, pageNo, pageSize, clearCache, requestCode, this)
    }

    override fun onResponseCode(requestCode: Int, response: Response<Any>?) {
        // The spinners are stopped before the code check, so they finish even for responses with
        // other codes.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        when (requestCode) {
            this.requestCode -> {
                Log.d(TAG, "onTaskError---->$response")
                viewHelper?.showEmpty()
            }
        }
    }

    override fun onSuccess3(requestCode: Int, response: Response<Any>?) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        when (requestCode) {
            this.requestCode -> {
                Log.d(TAG, "$response")
                // The body is turned into a string and parsed; if rst or its resultObject is null,
                // the !! below throws NullPointerException, which is caught further down.
                val rst = JsonUtil.getInstance().fromJson("${response?.get()}", SearchResultType().type) as ResultDto<SearchBean>?
                try {
                    viewHelper?.onSearchResult(rst?.resultObject!!, page)
                    // Runs after the view update; for searchType 0 or any value outside 1 to 5 no
                    // branch matches and totalPages keeps its previous value.
                    when (searchType) {
                        1 -> totalPages = rst?.resultObject?.goodsSpuBaseDtos?.pagination?.totalPage!!
                        2 -> totalPages = rst?.resultObject?.orderAtomFacadeDtos?.pagination?.totalPage!!
                        3 -> totalPages = rst?.resultObject?.crmSimpleDtos?.pagination?.totalPage!!
                        4 -> totalPages = rst?.resultObject?.corpKnowledgeAtoms?.pagination?.totalPage!!
                        5 -> totalPages = rst?.resultObject?.mktActivitySimpleDtos?.pagination?.totalPage!!
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setSearchType(searchType: Int?) {
        this.searchType = searchType!!
        viewHelper?.setMode(searchType)
    }

    fun setFiltering(filtering: Boolean) {
        this.filtering = filtering
        // When true, the helper sends every result to the paged list, and the reloads below search
        // with type 0.
        viewHelper?.setRefreshing(filtering)
    }

    fun bindViews(refreshLayout: SmartRefreshLayout, recyclerView: RecyclerView, mSearchView: LinearLayout, mSearchNoView: LinearLayout) {
        viewHelper?.bindViews(refreshLayout, recyclerView, mSearchView, mSearchNoView)
        this.refreshLayout = refreshLayout
        this.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is requested only while the current page is below
                // totalPages.
                if (page < totalPages) {
                    // Example: with totalPages 3, load-more requests pages 2 and 3, then the next
                    // pull reports no more data.
                    page++
                    if (filtering)
                        search(context, 0, getKeyword(), orderId, page, pageSize, false)
                    else
                        search(context, searchType, getKeyword(), orderId, page, pageSize, false)
                } else
                    refreshLayout?.finishLoadMoreWithNoMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears the no-more-data state set by load-more so paging can resume after page 1
                // reloads.
                refreshLayout?.setNoMoreData(false)
                page = 1
                if (filtering)
                    search(context, 0, getKeyword(), orderId, page, pageSize, false)
                else
                    search(context, searchType, getKeyword(), orderId, page, pageSize, false)
            }
        })
    }

}
