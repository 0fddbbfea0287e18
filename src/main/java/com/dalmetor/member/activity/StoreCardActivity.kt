/*
 * Shows a customer's stored-value card: balance texts and a paged list of card records. onCreate
 * reads the customer id and a starting amount from the intent, and then loadData sends two
 * requests tagged 0 (one page of records) and 1 (account info), with this activity as the
 * listener. onSuccess3 dispatches by that tag: tag 0 goes to handlePagination, which fills or
 * extends the adapter, and tag 1 rewrites the balance texts. onLoadMoreRequested and
 * handlePagination share pageIndex, totalPage and loadingMore to decide whether a page replaces
 * the list or is appended to it.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.comm.view.CustomLoadMoreView
import com.dalmetor.adapter2.StoreCardRecordAdapter
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.entity.StoreCardRecordDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.nohttp.rest.Response

class StoreCardActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
//--------------params----------------

    private var records: List<StoreCardRecordDto>? = null
    private var customId: String = ""
    //当前页数
    private var pageIndex = 1
    //总页数
    private var totalPage = 0
    //加载更多?
    private var loadingMore = false

    private var adapter: StoreCardRecordAdapter? = null
    private var amount: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dalmetor.R.layout.activity_store_card)
        // getStringExtra may return null, and toString on null yields the text "null", so a
        // missing extra is what amt_tv shows until a tag 1 response replaces it.
        amount = intent.getStringExtra("amt").toString()
        customId = intent.getStringExtra("customId").toString()
        initViews()
        loadData()
        initRecyclerView()
    }

    /**
     * The fourth argument is the tag onSuccess3 switches on. Because onLoadMoreRequested also
     * calls this, each further page requests account info again and refreshes the balances.
     */
    private fun loadData() {
        CustomerApi.queryStoreCardList(this, customId, pageIndex, 0, this)
        CustomerApi.queryAccountCustomInfo(this, customId, 1, this)
    }

    /**
     * handlePagination dereferences adapter with !!, so the adapter must exist before a tag 0
     * response is handled.
     */
    private fun initRecyclerView() {
        val headerView = LayoutInflater.from(this).inflate(com.dalmetor.R.layout.heade_view, null)
        val layoutManager = LinearLayoutManager(this)
        val recyclerView = this.findViewById<RecyclerView>(com.dalmetor.R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        adapter = StoreCardRecordAdapter(this, records)
        adapter!!.setOnLoadMoreListener(this, recyclerView)
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        adapter!!.addHeaderView(headerView)
        recyclerView.adapter = adapter
    }
    private fun initViews() {
        this.findViewById<ImageView>(com.dalmetor.R.id.img_return).setOnClickListener(this)
        val amt_tv = this.findViewById<TextView>(com.dalmetor.R.id.amt_tv)
        amt_tv.text = amount
    }

    private fun handlePagination(result: PaginationResult<StoreCardRecordDto>) {
        val records = result.results
        val pagination = result.pagination
        // A response without pagination keeps the previous totalPage. On the first page that is 0,
        // so the check below ends loading at once (1 >= 0).
        totalPage = if (pagination != null) pagination.totalPage else totalPage

        // The first page replaces the list. Pages fetched after onLoadMoreRequested are appended,
        // and the pending load-more state is closed.
        if (!loadingMore) {
            adapter!!.setNewData(records)
        } else {
            adapter!!.addData(records)
            adapter!!.loadMoreComplete()
        }

        // 处理加载更多
        if (pageIndex >= totalPage) {
            // Example: totalPage 3 and pageIndex 3 reach here. false keeps the adapter's
            // end-of-list view shown instead of hiding it.
            adapter!!.loadMoreEnd(false)
        } else {
            adapter!!.setEnableLoadMore(true)
            adapter!!.loadMoreComplete()
        }
        // Cleared so the next response replaces the data unless onLoadMoreRequested sets it again.
        loadingMore = false

        // The empty view appears only when the first page has no records. An empty later page
        // leaves the list visible.
        if (pageIndex == 1 && records.size == 0) {
            this.findViewById<RecyclerView>(com.dalmetor.R.id.recyclerView).visibility = View.GONE
            this.findViewById<LinearLayout>(com.dalmetor.R.id.empityView).visibility = View.VISIBLE
        } else {
            this.findViewById<RecyclerView>(com.dalmetor.R.id.recyclerView).visibility = View.VISIBLE
            this.findViewById<LinearLayout>(com.dalmetor.R.id.empityView).visibility = View.GONE
        }
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before loadData so the request asks for the next page, and
        // loadingMore tells handlePagination to append.
        pageIndex++
        loadingMore = true
        loadData()
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        when (what) {
            0 -> {
                // A body that parses to null returns silently, and a result without resultObject
                // is ignored.
                val t = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<StoreCardRecordDto>>>(response?.get().toString(), PageResultTypeToken().type) ?: return
                t.resultObject?.let { handlePagination(it) }
            }

            1 -> {
                val customDtoResultDto = JsonUtil.getInstance().fromJson<ResultDto<CustomDto>>(response?.get().toString(), CustomTypeToken().type) ?: return
                val customAtom = customDtoResultDto.resultObject?.customAtom ?: return
                // Missing parts count as 0.0. Example: store 100.0, gift 20.0 and freeze 5.0 give
                // a total of 125.0 for amt_tv, the freeze text "(5.0不可用)", and a gift line of
                // formatAmount(25.0) because the frozen amount is added to the gift figure. The
                // store and freeze lines print the raw Double.
                val storeBalanceDouble = customAtom.storeBalance?.amount ?: 0.0
                val storeGiftBalanceMoneyInfo = customAtom.storeGiftBal
                val storeGiftBalance = if (storeGiftBalanceMoneyInfo != null) storeGiftBalanceMoneyInfo.amount else 0.0
                val freezeBalanceMoneyInfo = customAtom.freezeBalance
                val freezeBalanceDouble = freezeBalanceMoneyInfo?.amount ?: 0.0
                val totalBalance = storeBalanceDouble + storeGiftBalance + freezeBalanceDouble

                val amt_tv = this.findViewById<TextView>(com.dalmetor.R.id.amt_tv)
                amt_tv.text = StringUtils.formatAmount(totalBalance)
                val freeze_amt_tv = this.findViewById<TextView>(com.dalmetor.R.id.freeze_amt_tv)
                freeze_amt_tv.text = "(${freezeBalanceDouble}不可用)"
                val store_balance_tv = this.findViewById<TextView>(com.dalmetor.R.id.store_balance_tv)
                store_balance_tv.text = "充值余额(元)：${storeBalanceDouble}"
                val gift_balance_tv = this.findViewById<TextView>(com.dalmetor.R.id.gift_balance_tv)
                gift_balance_tv.text = "赠送余额(元)：${StringUtils.formatAmount(storeGiftBalance + freezeBalanceDouble)}"
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id == com.dalmetor.lib.R.id.img_return) {
            this.onBackPressed()
        }
    }

    override fun getPageName(): String {
        return "储值卡"
    }

    /**
     * These anonymous TypeToken subclasses keep the nested generic types Gson needs to build
     * ResultDto values, which a plain class literal would lose to erasure.
     */
    private class PageResultTypeToken : TypeToken<ResultDto<PaginationResult<StoreCardRecordDto>>>() {}
    private class CustomTypeToken : TypeToken<ResultDto<CustomDto>>() {}
}
