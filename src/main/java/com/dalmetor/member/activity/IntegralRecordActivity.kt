/*
 * Shows a customer's points balance and a paged list of point records, and links to the points
 * exchange screen. onCreate reads the customer and balance from the intent, then loadData asks
 * CustomerApi for the page in pageIndex with request id 0. onSuccess3 decodes the reply, and
 * showRecords either replaces or appends the list depending on isLoadingMore, then sets the
 * adapter's load-more state from totalPages. onLoadMoreRequested advances the page, and a
 * successful return from the exchange screen updates the balance, posts it and reloads from page
 * 1.
 */
package com.dalmetor.member.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.adapter2.IntegralRecordAdapter
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.CustomAtom
import com.dalmetor.comm.view.LoadMoreView
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.IntegralRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.nohttp.rest.Response
import org.jetbrains.anko.internals.AnkoInternals

class IntegralRecordActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var credit = ""
    private var customer = CustomAtom()
    private var customId = ""
    private var adapter: IntegralRecordAdapter? = null
    private var records: List<IntegralRecordBean.ResultsBean>? = null
    /**
     * Page number starting at 1 that is sent to the server; only onLoadMoreRequested raises it,
     * and onActivityResult resets it.
     */
    private var pageIndex = 1
    private var totalPages = 0
    private var isLoadingMore = false
    /**
     * Request code for the exchange screen; it stays 0, and onActivityResult compares against it.
     */
    private var requestCode = 0

    private fun loadData() {
        CustomerApi.queryCustomCreditList(this, customId, pageIndex, 0, this)
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        adapter = IntegralRecordAdapter(this, records)
        adapter!!.setOnLoadMoreListener(this, findViewById(R.id.recyclerView))
        adapter!!.setLoadMoreView(LoadMoreView())
        recyclerView.adapter = adapter
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.img_return).setOnClickListener(this)
        findViewById<TextView>(R.id.jfdh_tv).setOnClickListener(this)
        val canUseJFTextView = findViewById<TextView>(R.id.kyjf_tv)
        canUseJFTextView.text = "可用积分：$credit"
    }

    private fun showRecords(bean: IntegralRecordBean) {
        val results = bean.results
        val pages = bean.pagination
        // When the reply has no pagination, the previous totalPages is kept; with the initial 0,
        // the check below then ends loading more at once.
        if (pages != null) {
            totalPages = pages.totalPage
        }
        // A load-more reply is appended and its loading footer completed; any other reply,
        // including the reload after an exchange, replaces the list.
        if (!isLoadingMore) {
            adapter!!.setNewData(results)
        } else {
            adapter!!.addData(results)
            adapter!!.loadMoreComplete()
        }

        // Example: with totalPage 3, pages 1 and 2 enable loading more again, and page 3 calls
        // loadMoreEnd so the adapter stops asking for more.
        if (pageIndex >= totalPages) {
            adapter!!.loadMoreEnd(false)
        } else {
            adapter!!.setEnableLoadMore(true)
            adapter!!.loadMoreComplete()
        }
        // Cleared here so the next reply replaces the list unless onLoadMoreRequested sets the
        // flag again.
        isLoadingMore = false


        // Only an empty first page switches to the empty view, hiding the list, the header and the
        // exchange button; an empty later page leaves the layout as it is.
        if (pageIndex == 1 && results.size == 0) {
            val  recy =  findViewById<RecyclerView>(R.id.recyclerView)
            recy.visibility = View.GONE
            val topView =findViewById<LinearLayout>(R.id.top_view)
            topView.visibility = View.GONE
            val convertView =findViewById<TextView>(R.id.jfdh_tv)
            convertView.visibility = View.GONE
            val  empityView =findViewById<LinearLayout>(R.id.empityView)
            empityView.visibility = View.VISIBLE

        } else {
            val  recy =  findViewById<RecyclerView>(R.id.recyclerView)
            recy.visibility = View.VISIBLE
            val topView =findViewById<LinearLayout>(R.id.top_view)
            topView.visibility = View.VISIBLE
            val convertView =findViewById<TextView>(R.id.jfdh_tv)
            convertView.visibility = View.VISIBLE
            val  empityView =findViewById<LinearLayout>(R.id.empityView)
            empityView.visibility = View.GONE
        }

    }

    override fun onLoadMoreRequested() {
        // Raising the page before setting the flag makes the next reply fetch the following page
        // and append it.
        pageIndex++
        isLoadingMore = true
        loadData()
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        if (what == 0) {
            // A reply that decodes to null or carries no resultObject is dropped without touching
            // the list.
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), IntegralRecordResultType().type) as ResultDto<IntegralRecordBean>?
            if (result != null && result.resultObject != null) {
                showRecords(result.resultObject!!)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.dalmetor.lib.R.id.img_return -> onBackPressed()
            R.id.jfdh_tv -> run {
                // The exchange screen gets the customer's realName and the current balance text as
                // the extras name and credit.
                AnkoInternals.internalStartActivityForResult(this, CreditExchangeActivity::class.java,
                        requestCode, arrayOf("name" to customer.realName, "credit" to credit))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // currentCredit is read as an Int, defaulting to 0 when absent, and kept as text; the
            // new value is posted on the default EventBus as a String, and the list restarts at
            // page 1, replacing the old rows because isLoadingMore is false.
            credit = data.getIntExtra("currentCredit", 0).toString()
            val canUseJFTextView =findViewById<TextView>(R.id.kyjf_tv)
            canUseJFTextView.text = "可用积分：$credit"
            org.greenrobot.eventbus.EventBus.getDefault().post(credit)
            pageIndex = 1
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral_record)
        // The intent must carry a CustomAtom under customerInfo; its customId selects whose
        // records are queried.
        customer = intent.getSerializableExtra("customerInfo") as CustomAtom
        // A missing credit extra becomes the text "null" through toString.
        credit = intent.getStringExtra("credit").toString()
        customId = customer.customId
        initViews()
        loadData()
        initRecyclerView()
    }

    override fun getPageName(): String {
        return "积分记录"
    }

    /**
     * Subclassing TypeToken keeps IntegralRecordBean as ResultDto's argument in the captured type,
     * so the reply decodes into the full bean.
     */
    private class IntegralRecordResultType : TypeToken<ResultDto<IntegralRecordBean>>()
}
