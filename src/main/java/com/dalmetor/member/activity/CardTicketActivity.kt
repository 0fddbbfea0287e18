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
import com.chad.library.a.a.b_2
import com.yanzhenjie.nohttp.rest.Response

import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_ticket_card.*

class CardTicketActivity : BaseActivity(), View.OnClickListener, b_2.j {

    private var tickets: List<CardTicketBean.ResultsBean>? = null
    private lateinit var adapter: CardTicketAdapter
    private var totalPages = 0
    private var currentPage = 1
    private var customId = ""
    private var isLoadingMore = false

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
         * A missing extra becomes the text "null", not an empty string.
         */
        customId = intent.getStringExtra("customId").toString()
        bindListeners()
        /**
         * showTickets uses adapter, which initRecyclerView sets, so no response may be handled
         * before that.
         */
        loadTickets()
        initRecyclerView()
    }

    private fun loadTickets() {
        CustomerApi.queryCustomUsage(this@CardTicketActivity, customId, currentPage, 0, this)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this) as RecyclerView.LayoutManager?
        adapter = CardTicketAdapter(this, tickets)
        adapter.b1(this, recyclerView)
        adapter.W0(LoadMoreView())
        recyclerView.adapter = adapter
    }

    override fun onSuccess3(what: Int, result: Response<*>?) {
        super.onSuccess3(what, result)

        if (what == 0) {
            // A null result is turned into the string "null" before parsing.
            val cardTicketBean = JsonUtil.getInstance().fromJson<ResultDto<CardTicketBean?>?>("${result?.get()}", CardTicketTypeToken().e())
            cardTicketBean?.resultObject?.let {
                showTickets(it)
            }
        }
    }

    private fun showTickets(bean: CardTicketBean) {
        val results = bean.results
        bean.pagination?.let {
            totalPages = it.totalPage
        }
        // isLoadingMore is set only by j0, so first-page replies take the first branch.
        if (!isLoadingMore) {
            adapter.Y0(results)
        } else {
            adapter.K(results)
            adapter.G0()
        }

        // totalPages stays 0 when pagination is absent, so page 1 then counts as the last page.
        if (currentPage >= totalPages) {
            adapter.H0(false)
        } else {
            adapter.U0(true)
            adapter.G0()
        }

        isLoadingMore = false

       // The empty view shows only for an empty first page. An empty later page keeps the list
       // visible.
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

    // The page is advanced before the request. isLoadingMore sends the reply to the append branch.
    override fun j0() {
        ++currentPage
        isLoadingMore = true
        loadTickets()
    }
}
