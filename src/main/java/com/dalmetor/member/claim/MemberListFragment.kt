/*
 * Shows a paged list of arrive records for a date range chosen by storeType and filtered by state.
 * onCreate reads storeType and state from the arguments. onViewCreated binds the views, and
 * initData reads the ids from LocalStorage and requests page 1, after which the refresh layout's
 * listener asks for further pages. Replies come back through the BaseFragment callbacks:
 * onSuccess3 parses them into pagination and adapter items, and onResponseCode rolls pageIndex
 * back. pageIndex, pagination and adapter carry state from one request to the next, and
 * updateStoreType and setState reset all of them.
 */
package com.dalmetor.member.claim

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseFragment
import com.dalmetor.util.ListUtils
import com.dalmetor.adapter2.MsgFaceEnterAdapter
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.entity.Pagination
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.member.activity.MemberToStoreActivity
import com.dalmetor.member.entity.message.MsgFaceEnterAtom
import com.dalmetor.member.manager.DateUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response

class MemberListFragment : BaseFragment(){

    /**
     * Set from ARG_INDEX and compared with the MemberToStoreActivity pages to pick both the date
     * range and the query. showList asserts it is non-null.
     */
    private var storeType: Int? = 0
    /**
     * Turned into excludeScreen by requestList. For example, state 2 gives "0".
     */
    private var state: Int = 0
    /**
     * startDate and endDate are recomputed on each requestList, so they always follow the current
     * storeType.
     */
    private var startDate = ""
    private var endDate = ""

    /**
     * These ids are filled once in initData and sent with every query.
     */
    private var storageId = ""
    private var brandId = ""
    private var staffId = ""
    private var appKey = ""

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var noMemberLayout: LinearLayout? = null
    private var adapter: MsgFaceEnterAdapter? = null
    private var storage: LocalStorage? = null

    /**
     * Holds the pagination of the latest non-empty reply. onLoadMore reads totalPage from it.
     */
    private var pagination: Pagination? = null
    /**
     * One-based page number, sent with a page size of 20.
     */
    private var pageIndex = 1

    private fun initViews(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.myRecyclerView)
        noMemberLayout = view.findViewById(R.id.noMemberLayout)

        initData()
    }

    private fun initData() {
        storage = LocalStorage(context)
        // Each getItem result is asserted with !!, so a stored item that comes back null throws
        // here.
        storageId = storage!!.getItem("storageId")!!
        brandId = storage!!.getItem("brandId")!!
        staffId = storage!!.getItem("staffId")!!
        appKey = storage!!.getItem("appkey")!!


        // The layout manager is set before the first request, so the adapter attached by showList
        // can lay out its rows.
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Only this first request and setState pass isShow true. Loads started from the listener
        // pass false.
        requestList(state, true)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageIndex moves before the check. If the request then fails, onResponseCode
                // moves it back. With no pagination yet, the request is sent without any check.
                pageIndex++
                if (pagination != null) {
                    // Example: totalPage 2 on page 2 gives pageIndex 3 > 2, so the load ends with no more data and
                    // nothing is requested.
                    if (pageIndex > pagination!!.totalPage!!) {
                        this@MemberListFragment.refreshLayout?.finishLoadMoreWithNoMoreData()
                        return
                    }
                }
                requestList(state, false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The listener's own argument shadows the field here. Clearing no-more-data lets
                // load-more work again after a list was exhausted.
                refreshLayout?.setNoMoreData(false)
                pageIndex = 1
                // Page 1 makes showList replace the adapter's data rather than append to it.
                requestList(state, false)
            }
        })
    }

    private fun showList(results: List<MsgFaceEnterAtom>?) {
        noMemberLayout?.visibility = View.GONE
        // A null adapter means the next result builds a fresh list whatever the page.
        // updateStoreType and setState null it for that reason. context and storeType must be
        // non-null here.
        if (adapter == null) {
            // results is non-empty here, because parseResponse only calls showList after
            // ListUtils.isEmpty fails.
            adapter = MsgFaceEnterAdapter(context!!, results!!, storeType!!)
            recyclerView?.adapter = adapter
        } else {
            // Page 1 replaces the items and any later page appends to them. Example: page 3 adds
            // its 20 rows after the 40 already shown.
            if (pageIndex == 1) {
                adapter!!.setNewData(results)
            } else {
                adapter!!.addData(results)
            }
        }
    }

    /**
     * Builds the filter and the date range, then sends the query with this fragment as the
     * callback. The reply arrives later in onSuccess3 or onResponseCode.
     */
    private fun requestList(state: Int, isShow: Boolean) {
        if (storage == null) {
            storage = LocalStorage(context)
        }
        var excludeScreen = ""
        // 0 sends no exclusion, 1 sends "1", and any other state sends "0".
        when (state) {
            0 -> excludeScreen = ""
            1 -> excludeScreen = "1"
            else -> excludeScreen = "0"
        }

        // Supplies the todayPage, yesterdayPage and weekPage values that storeType is matched
        // against.
        val pages = MemberToStoreActivity.pageIndex

        // Today spans getDateOffset(0, 0) to itself, and yesterday spans getDateOffset(-1, 0) to itself. Any
        // other storeType spans getDateOffset(-6, 0) to getDateOffset(0, 0).
        if (storeType == pages.todayPage) {
            startDate = DateUtils.getDateOffset(0, 0)
        } else if (storeType == pages.yesterdayPage) {
            startDate = DateUtils.getDateOffset(-1, 0)
        } else {
            startDate = DateUtils.getDateOffset(-6, 0)
        }

        if (storeType == pages.todayPage) {
            endDate = DateUtils.getDateOffset(0, 0)
        } else if (storeType == pages.yesterdayPage) {
            endDate = DateUtils.getDateOffset(-1, 0)
        } else {
            endDate = DateUtils.getDateOffset(0, 0)
        }

        // Today's page uses the realtime arrive query, yesterday and week use the arrive query
        when (storeType) {
            pages.todayPage -> {
                // Tag 0 here and tag 1 below are both ignored by parseResponse, so realtime and dated
                // replies are parsed the same way.
                CustomerApi.queryRealtimeArriveRecords(context, excludeScreen, pageIndex, 20, startDate, endDate, isShow, storageId!!, brandId!!, staffId!!, appKey!!, 0, this)
            }
            // A storeType that equals none of the three pages sends no request at all.
            pages.yesterdayPage -> {
                // The two empty strings are passed as fixed arguments. The yesterday and week
                // branches differ only in the dates computed above.
                CustomerApi.queryArriveRecords(context, excludeScreen, "", "", pageIndex, 20, startDate, endDate, isShow, storageId!!, brandId!!, staffId!!, appKey!!, 1, this)
            }
            pages.weekPage -> {
                CustomerApi.queryArriveRecords(context, excludeScreen, "", "", pageIndex, 20, startDate, endDate, isShow, storageId!!, brandId!!, staffId!!, appKey!!, 1, this)
            }
        }

    }

    /**
     * Error path. Example: a failed request for page 3 puts pageIndex back to 2, so the next
     * load-more asks for page 3 again.
     */
    override fun onResponseCode(what: Int, response: Response<Any>?) {
        super.onResponseCode(what, response)
        // Page 1 is never lowered, so pageIndex stays at 1 or above.
        if (pageIndex > 1) {
            pageIndex--
        }
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViews(view)
    }

    /**
     * The indicators are stopped before parsing, so they end even when the reply turns out to be
     * empty.
     */
    override fun onSuccess3(what: Int, response: Response<Any>?) {
        super.onSuccess3(what, response)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()

        parseResponse(response)
    }

    private fun parseResponse(response: Response<Any>?) {
        // The reply body is turned into a string and parsed with the type token. This gives Gson
        // the nested generic type it needs.
        val resultDto = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<MsgFaceEnterAtom>>>(response?.get().toString(), MsgFaceEnterTypeToken().type)
        // An empty reply leaves pagination and pageIndex unchanged. On a later page the empty
        // layout is hidden and the rows already shown stay.
        if (resultDto.resultObject == null || resultDto.resultObject!!.results == null || resultDto.resultObject!!.results!!.size == 0) {
            noMemberLayout?.visibility = if (pageIndex == 1) View.VISIBLE else View.GONE
            if (pageIndex == 1) {
                // Dropping the adapter makes the next non-empty page 1 build a new one.
                adapter = null
                recyclerView?.adapter = null
            }
            return
        }
        // Only a reply with rows updates pagination.
        pagination = resultDto.resultObject!!.pagination
        val results = resultDto.resultObject!!.results
        if (!ListUtils.isEmpty(results)) {
            showList(results)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            // With no arguments at all, storeType and state keep their defaults of 0.
            storeType = bundle?.getInt(ARG_INDEX, 0)
            state = bundle.getInt(ARG_STATE, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent. The layout must hold the refreshLayout, myRecyclerView and
        // noMemberLayout ids used in initViews.
        return inflater.inflate(R.layout.fragment3_claim_member, null)
    }

    /**
     * storeType takes position. Paging and the adapter are reset so the next response rebuilds the
     * list, and autoRefresh() runs only when both arguments are equal.
     */
    fun updateStoreType(storeType: Int, position: Int) {
        this.storeType = position

        pageIndex = 1
        adapter = null
        refreshLayout?.setNoMoreData(false)

        // autoRefresh starts a refresh that reaches onRefresh and so requestList. Example: (2, 2)
        // reloads now, while (1, 2) only resets the state for a later load.
        if (storeType == position) {
            refreshLayout?.autoRefresh()
        }
    }

    /**
     * Forces the today page, resets paging and the adapter, and requests at once with isShow true.
     * It does not wait for a refresh.
     */
    fun setState(state: Int) {
        storeType = MemberToStoreActivity.pageIndex.todayPage
        this.state = state
        pageIndex = 1
        adapter = null
        refreshLayout?.setNoMoreData(false)

        requestList(this.state, true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("MEMBER", "===>position=" + this.storeType + "====>isVisibleToUser=" + isVisibleToUser)
    }

    companion object {

        private val ARG_INDEX = "INDEX"
        private val ARG_STATE = "STATE"

        /**
         * Packs index and state into the arguments, which onCreate reads back under the same keys.
         */
        fun newInstance(index: Int, state: Int): MemberListFragment {
            val memberListFragment = MemberListFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_INDEX, index)
            bundle.putInt(ARG_STATE, state)
            memberListFragment.arguments = bundle
            return memberListFragment
        }
    }
}
