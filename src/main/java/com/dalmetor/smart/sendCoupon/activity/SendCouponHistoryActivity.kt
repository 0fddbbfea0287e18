/*
 * Shows the staff member's history of coupon handouts page by page, fifteen records at a time,
 * using the same refresh, load-more and result flow as the coupon list screen. Brand, staff and
 * app key come from LocalStorage before the first request. Responses arrive through onSuccess3 or
 * onResponseCode. Each page is parsed with SendCouponHistoryToken and shown by GiveHistoryAdapter,
 * which gets no click handling here.
 */
package com.dalmetor.smart.sendCoupon.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.ListUtils
import com.dalmetor.lib.entity.Pagination
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.coupon.adapter.GiveHistoryAdapter
import com.dalmetor.coupon.request.CouponApi
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskGiveDto
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SendCouponHistoryActivity : BaseActivity(), OnRefreshLoadMoreListener {

    private val refreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
    private val recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
    private val sendCoupon_noLayout: View get() = findViewById<View>(R.id.sendCoupon_noLayout)!!

    private lateinit var entId: String
    private lateinit var staffId: String
    private lateinit var appkey: String

    private var pagination: Pagination? = null
    private var adapter: GiveHistoryAdapter? = null
    private var pageNum = 1
    private var pageSize = 15

    @SuppressLint("WrongViewCast")
    private fun loadSessionParams() {
        // Also sets the navigation bar title, so it must run after setContentView has inflated the
        // layout.
        findViewById<TextView>(R.id.naviBar_title)?.setText("送券记录")
        val localStorage = LocalStorage(this)
        entId = localStorage.getItem("brandId")
        staffId = localStorage.getItem("staffId")
        appkey = localStorage.getItem("appkey")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_coupon_history)

        // Must come before requestCoupons, which reads the lateinit session fields.
        loadSessionParams()
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        requestCoupons(true)
    }

    private fun requestCoupons(showProDialog: Boolean) {
        // 优惠券发放历史列表查询
        CouponApi.getCouponGivePage(this, appkey, entId, staffId, 30, pageNum, pageSize, showProDialog, 0, this)
    }

    override fun onRefresh(refresh: RefreshLayout?) {
        // Clears the no-more-data state so that load-more can run again after a refresh.
        refresh?.setNoMoreData(false)
        pageNum = 1
        requestCoupons(false)
    }

    override fun onLoadMore(load: RefreshLayout?) {
        // Same paging rule as the coupon list: with totalPage 4 and pageNum 4, the next call makes
        // it 5, sends nothing and calls load?.finishLoadMoreWithNoMoreData().
        pageNum++
        if (pagination != null && pageNum > pagination?.totalPage!!) {
            load?.finishLoadMoreWithNoMoreData()
        } else {
            requestCoupons(false)
        }
    }

    /**
     * Both indicators are stopped before parsing, so the spinner ends whether the request came
     * from a refresh or a load-more.
     */
    override fun onSuccess3(requestCode: Int, response: Response<*>?) {
        super.onSuccess3(requestCode, response)
        if (requestCode == 0) {
            if (refreshLayout != null) {
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
            }
            val result = JsonUtil.getInstance().fromJson(response?.get() as String, SendCouponHistoryToken().type) as ResultDto<PaginationResult<ScrmSendcouponTaskGiveDto>>
            showResults(result.resultObject)
        }
    }

    /**
     * Unlike the coupon list, this rolls pageNum back for any request code while it is above 1, so
     * a failed page 2 leaves pageNum at 1 and the next load-more asks for page 2 again.
     */
    override fun onResponseCode(requestCode: Int, response: Response<*>?) {
        super.onResponseCode(requestCode, response)
        if (pageNum > 1) {
            pageNum--
        }
        if (refreshLayout != null) {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * Same rules as the coupon list: on page 1, null or empty results show the empty layout and
     * clear the adapter. Otherwise the layout is hidden, and non-empty results create, replace or
     * append adapter data. Pagination from each response is kept for onLoadMore.
     */
    private fun showResults(result: PaginationResult<ScrmSendcouponTaskGiveDto>) {
        if (pageNum == 1 && result.results == null) {
            sendCoupon_noLayout?.setVisibility(View.VISIBLE)
            pagination = result.pagination
            adapter?.setNewData(null)
        } else if (pageNum == 1 && result.results != null && result.results.size == 0) {
            sendCoupon_noLayout?.setVisibility(View.VISIBLE)
            pagination = result.pagination
            adapter?.setNewData(null)
        } else {
            sendCoupon_noLayout?.setVisibility(View.GONE)
            pagination = result.pagination
            if (!ListUtils.isEmpty(result.results)) {
                if (adapter == null) {
                    // Created lazily from the first non-empty page, with no item listener
                    // attached.
                    adapter = GiveHistoryAdapter(result.results)
                    recyclerView?.setAdapter(adapter)
                } else if (pageNum == 1) {
                    adapter?.setNewData(result.results)
                } else {
                    adapter?.addData(result.results)
                }
            }
        }
    }

    override fun getPageName(): String {
        return "导购送券记录"
    }
}
