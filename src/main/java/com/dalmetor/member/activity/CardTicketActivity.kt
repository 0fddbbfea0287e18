/*
 * Shows a customer's card and coupon list, paged through CustomerApi.queryCustomCouponList and a
 * BaseQuickAdapter with load-more. onCreate requests the first page and sets up the adapter. Each
 * reply passes through onSuccess3 into showTickets, which replaces or appends the rows, decides
 * whether more pages remain, and toggles the empty view. onLoadMoreRequested advances currentPage
 * and raises isLoadingMore before requesting the next page, and showTickets clears the flag again.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.adapter2.CardTicketAdapter
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.comm.view.LoadMoreView
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.CardTicketBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yanzhenjie.nohttp.rest.Response

import com.google.gson.reflect.TypeToken

import android.widget.ImageView
import android.widget.LinearLayout

class CardTicketActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Stays null, so the adapter starts with no rows until the first reply arrives.
     */
    private var tickets: List<CardTicketBean.ResultsBean>? = null
    private lateinit var adapter: CardTicketAdapter
    private var totalPages = 0
    private var currentPage = 1
    private var customId = ""
    private var isLoadingMore = false
    /**
     * These lazy views are resolved on first use, which happens after setContentView in onCreate.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val empityView by lazy { findViewById<LinearLayout>(R.id.empityView) }
    private val img_return by lazy { findViewById<ImageView>(com.dalmetor.lib.R.id.img_return) }

    override fun onClick(v: View?) {
        when(v?.id){
            com.dalmetor.lib.R.id.img_return -> {
                onBackPressed()
            }
            else -> {

            }
        }
    }

    class CardTicketTypeToken : TypeToken<ResultDto<CardTicketBean?>?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_card)
        /**
         * If the extra is missing, toString turns the null into the text "null".
         */
        customId = intent.getStringExtra("customId").toString()
        bindListeners()
        loadTickets()
        initRecyclerView()
    }

    private fun loadTickets() {
        CustomerApi.queryCustomCouponList(this@CardTicketActivity, customId, currentPage, 0, this)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CardTicketAdapter(this, tickets)
        adapter.setOnLoadMoreListener(this, recyclerView)
        adapter.setLoadMoreView(LoadMoreView())
        recyclerView.adapter = adapter
    }

    override fun onSuccess3(what: Int, result: Response<*>?) {
        super.onSuccess3(what, result)

        if (what == 0) {
            // A missing resultObject skips showTickets, so the list and the paging state stay as
            // they are.
            val cardTicketBean = JsonUtil.getInstance().fromJson<ResultDto<CardTicketBean?>?>("${result?.get()}", CardTicketTypeToken().type)
            cardTicketBean?.resultObject?.let {
                showTickets(it)
            }
        }
    }

    private fun showTickets(bean: CardTicketBean) {
        val results = bean.results
        // Without pagination, totalPages keeps its previous value, which is 0 at the start, so
        // page 1 ends load-more.
        bean.pagination?.let {
            totalPages = it.totalPage
        }
        // isLoadingMore is set only by onLoadMoreRequested, so first-page replies take the first branch.
        if (!isLoadingMore) {
            adapter.setNewData(results)
        } else {
            adapter.addData(results)
            adapter.loadMoreComplete()
        }

        // Example: with totalPage 3, pages 1 and 2 keep load-more enabled, and page 3 calls
        // loadMoreEnd.
        if (currentPage >= totalPages) {
            adapter.loadMoreEnd(false)
        } else {
            adapter.setEnableLoadMore(true)
            adapter.loadMoreComplete()
        }

        isLoadingMore = false

       // The empty view appears only when the first page has no rows; an empty later page leaves
       // the list visible.
       if (currentPage == 1 && results.size == 0) {
           recyclerView.visibility = View.GONE
           empityView.visibility = View.VISIBLE
       } else {
           recyclerView.visibility = View.VISIBLE
           empityView.visibility = View.GONE
       }
    }

    private fun bindListeners() {
        // 返回
        img_return.setOnClickListener(this)
    }

    override fun getPageName(): String {
        return "卡券包"
    }

    /**
     * The page counter advances before the request, so showTickets compares the newly fetched page
     * number against totalPages.
     */
    override fun onLoadMoreRequested() {
        ++currentPage
        isLoadingMore = true
        loadTickets()
    }
}
