/*
 * Shows a paged list of visit records for one memberType and taskRecordId. onCreate reads
 * memberType from the arguments. onViewCreated binds the views, registers this fragment as the
 * refresh and load-more listener, and loads page 1. Replies tagged 1 are parsed in onSuccess3 and
 * shown by showResult, while onResponseCode rolls the page back and shows the empty layout.
 * taskRecordId is read on every load, so setTaskRecordId takes effect from the next load after it
 * is called.
 */
package com.dalmetor.member.claim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseFragment
import com.dalmetor.util.ListUtils
import com.dalmetor.adapter2.MemberRecordAdapter
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.entity.Pagination
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.member.entity.MemberRecordInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response

class MemberRecordFragment : BaseFragment(),
        OnRefreshLoadMoreListener {
    /**
     * Read from ARG_INDEX and sent as the record type on every query.
     */
    private var memberType: Int = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var noMemberLayout: LinearLayout? = null
    private var pagination: Pagination? = null
    private var adapter: MemberRecordAdapter? = null
    private var pageIndex = 1
    /**
     * Rows asked for per page. totalPage from the reply is what ends paging.
     */
    private var pageSize = 15

    /**
     * Stays empty until setTaskRecordId is called.
     */
    private var taskRecordId = ""

    private fun initViews(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.myRecyclerView)
        noMemberLayout = view.findViewById(R.id.noMemberLayout)
        // The fragment itself is the listener, so onRefresh and onLoadMore below drive every later
        // load.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // Only the first load passes isShow true. Later loads from onLoadMore and onRefresh pass false.
        loadRecords(true)
    }

    private fun loadRecords(isShow: Boolean) {
        // The request is tagged 1, the only tag onSuccess3 parses. pageIndex must already point at
        // the page wanted.
        CustomerApi.queryVisitRecords(context, memberType, taskRecordId, pageIndex, pageSize, isShow, 1, this)
    }


    override fun onResponseCode(what: Int, response: Response<*>?) {
        super.onResponseCode(what, response)
        // A page that failed to load is asked for again by the next load-more.
        if (pageIndex > 1) {
            pageIndex--
        }
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // The empty layout is shown on every failure, even over rows that earlier pages already
        // showed.
        noMemberLayout?.visibility = View.VISIBLE
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()

        // Replies with any other tag only stop the indicators.
        if (what == 1) {
            // The body is cast to String before Gson parses it with the type token.
            val resultDto = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<MemberRecordInfo>>>(response?.get() as String, MemberRecordTypeToken().type)
            showResult(resultDto.resultObject)
        }
    }

    private fun showResult(result: PaginationResult<MemberRecordInfo>?) {
        if (pageIndex == 1 && result!!.results == null) {
            noMemberLayout?.visibility = View.VISIBLE
            return
        }
        // On a later page an empty result goes on, hides the empty layout, updates pagination and
        // adds nothing.
        if (pageIndex == 1 && result!!.results!!.size == 0) {
            noMemberLayout?.visibility = View.VISIBLE
            return
        } else {
            noMemberLayout?.visibility = View.GONE
        }
        // onLoadMore compares pageIndex with totalPage from this, so it must come from the latest response
        // that gets past the empty checks.
        pagination = result?.pagination
        val results = result?.results
        if (!ListUtils.isEmpty(results)) {
            if (adapter == null) {
                // The adapter is built only while a context exists. Otherwise it stays null, and
                // the next reply tries again.
                adapter = context?.let { MemberRecordAdapter(it, results!!) }
                recyclerView?.adapter = adapter
            } else {
                if (pageIndex == 1) {
                    adapter!!.setNewData(results)
                } else {
                    adapter!!.addData(results)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViews(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        memberType = bundle?.getInt(ARG_INDEX, 0)!!
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment3_claim_member, null)
    }

    /**
     * Dropping the view and adapter references here means a later reply finds null fields. The
     * safe calls then skip those fields.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerView = null
        refreshLayout = null
        adapter = null
    }

    fun setTaskRecordId(taskRecordId: String) {
        this.taskRecordId = taskRecordId
    }

    /**
     * pageIndex is increased before the check. Example: totalPage 3 on page 3 gives 4 > 3, so the
     * load ends with no more data and no request is sent. Without pagination from an earlier response,
     * the load ends and pageIndex stays as it is.
     */
    override fun onLoadMore(layout: RefreshLayout) {
        if (pagination == null) {
            refreshLayout?.finishLoadMore()
            return
        }
        pageIndex++
        if (pageIndex > pagination!!.totalPage!!) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }
        loadRecords(false)
    }

    /**
     * Clears no-more-data and returns to page 1. An existing adapter then has its items replaced
     * by setNewData.
     */
    override fun onRefresh(layout: RefreshLayout) {
        refreshLayout?.setNoMoreData(false)
        pageIndex = 1
        loadRecords(false)
    }

    companion object FACTORY {
        private val ARG_INDEX = "INDEX"

        /**
         * Stores index under ARG_INDEX, which onCreate reads back as memberType.
         */
        fun newInstance(index: Int): MemberRecordFragment {
            val memberRecordFragment = MemberRecordFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_INDEX, index)
            memberRecordFragment.arguments = bundle

            return memberRecordFragment
        }
    }

}
