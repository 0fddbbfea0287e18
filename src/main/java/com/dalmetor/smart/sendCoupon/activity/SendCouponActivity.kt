/*
 * Shows a paged list of coupon records that staff can hand out, loaded through CouponApi and
 * answered on this activity through onSuccess3 or onResponseCode. Session values from LocalStorage
 * feed every request, so they are loaded in onCreate before the first requestCoupons call.
 * Pull-to-refresh resets pageNum to 1 and load-more advances it. showResults then shows the empty
 * layout, replaces the adapter data or appends to it, depending on pageNum. Tapping an item's send
 * button opens the member chooser with that record.
 */
package com.dalmetor.smart.sendCoupon.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.ListUtils
import com.dalmetor.lib.entity.Pagination
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.coupon.adapter.SendCouponAdapter
import com.dalmetor.coupon.request.CouponApi
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto
import com.dalmetor.smart.shop.activity.OrderMembersChooseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SendCouponActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Each of these getters looks the view up by id again on every access rather than caching it.
     */
    private val refreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
    private val recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
    private val sendCoupon_history: View get() = findViewById<View>(R.id.sendCoupon_history)!!
    private val sendCoupon_noLayout: View get() = findViewById<View>(R.id.sendCoupon_noLayout)!!

    /**
     * Filled by loadSessionParams; reading any of them before that throws, because they are
     * lateinit.
     */
    private lateinit var appkey: String
    private lateinit var entId: String
    private lateinit var storageId: String
    private lateinit var staffId: String

    /**
     * Last pagination returned by the server, used by onLoadMore to compare pageNum with
     * totalPage; it stays null until the first successful response.
     */
    private var pagination: Pagination? = null
    private var adapter: SendCouponAdapter? = null
    /**
     * One-based page index sent with each request, raised by onLoadMore and reset to 1 by
     * onRefresh.
     */
    private var pageNum = 1
    private var pageSize = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_coupon)

        loadSessionParams()
        setHistoryListener()
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The first load passes true so a progress dialog is shown, while refresh and load-more
        // pass false.
        requestCoupons(true)
    }

    private fun loadSessionParams() {
        val localStorage = LocalStorage(this)
        entId = localStorage.getItem("brandId")
        storageId = localStorage.getItem("storageId")
        staffId = localStorage.getItem("staffId")
        appkey = localStorage.getItem("appkey")
    }

    private fun setHistoryListener() {
        sendCoupon_history.setOnClickListener {
            startActivity(Intent(this, SendCouponHistoryActivity::class.java))
        }
    }

    /**
     * Sends pageNum and pageSize with the session values; the 0 matches the requestCode that
     * onSuccess3 and onResponseCode test.
     */
    private fun requestCoupons(showProDialog: Boolean) {
        // 优惠券可发放列表
        CouponApi.getCouponRecordPage(this, appkey, entId, staffId, storageId, pageNum, pageSize, showProDialog, 0, this)
    }

    override fun onRefresh(refresh: RefreshLayout?) {
        // Clears the no-more-data state so load-more works again after the last page was reached
        // earlier.
        refresh?.setNoMoreData(false)
        pageNum = 1
        requestCoupons(false)
    }

    override fun onLoadMore(load: RefreshLayout?) {
        // pageNum is raised before the check, so with totalPage 2 and pageNum 2 it becomes 3, no
        // request is sent and load?.finishLoadMoreWithNoMoreData() runs. Before the first successful page, pagination is null
        // and a request is always sent.
        pageNum++
        if (pagination != null && pageNum > pagination!!.totalPage!!) {
            load?.finishLoadMoreWithNoMoreData()
        } else {
            requestCoupons(false)
        }
    }

    /**
     * Ends both the refresh and load-more indicators, whichever one started the request, then
     * parses the body with SendCouponResultToken so Gson keeps the generic record type.
     */
    override fun onSuccess3(requestCode: Int, response: Response<*>?) {
        super.onSuccess3(requestCode, response)
        if (requestCode == 0) {
            if (refreshLayout != null) {
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
            }
            val result = JsonUtil.getInstance().fromJson(response?.get() as String, SendCouponResultToken().type) as ResultDto<PaginationResult<ScrmSendcouponTaskRecordDto>>
            showResults(result.resultObject)
        }
    }

    /**
     * Runs for an unsuccessful response and undoes the increment made by onLoadMore, so a failed
     * page 3 puts pageNum back to 2 and the next load-more asks for page 3 again.
     */
    override fun onResponseCode(requestCode: Int, response: Response<*>?) {
        super.onResponseCode(requestCode, response)
        if (requestCode == 0 && pageNum > 1) {
            pageNum--
        }
        if (refreshLayout != null) {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * On page 1, a null or empty list shows the empty layout and clears any adapter data.
     * Otherwise the layout is hidden, and a non-empty list either creates the adapter on first
     * use, replaces its data on page 1 or appends it on later pages. An empty later page adds
     * nothing, and pagination is stored in every case.
     */
    private fun showResults(result: PaginationResult<ScrmSendcouponTaskRecordDto>) {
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
                    adapter = SendCouponAdapter(result.results)
                    recyclerView?.setAdapter(adapter)
                    // The child-click listener is attached only when the adapter is created,
                    // because that same adapter is reused for all later pages.
                    setItemClickListener()
                } else if (pageNum == 1) {
                    adapter?.setNewData(result.results)
                } else {
                    adapter?.addData(result.results)
                }
            }
        }
    }

    private fun setItemClickListener() {
        // Only the send button in an item reacts; it passes the tapped record as couponInfo with
        // fromType 1 to the member chooser.
        adapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                R.id.sendCouponItem_send -> {
                    val info = adapter.getItem(position) as ScrmSendcouponTaskRecordDto
                    val intent = Intent(this@SendCouponActivity, OrderMembersChooseActivity::class.java)
                    intent.putExtra("couponInfo", info)
                    intent.putExtra("fromType", 1)
                    startActivity(intent)
                }
            }
        })
    }

    override fun getPageName(): String {
        return "导购送券"
    }
}
