/*
 * Lists records page by page for the customId taken from the launching intent, and lets each row
 * be edited or deleted. requestList sends the list request; onSuccess3 parses list answers with
 * TrialListType and passes them to showResults, and parses delete answers with TrialBooleanType.
 * currentPage and isLoadingMore decide whether a page replaces or extends the list: a load-more
 * raises both, while a result from the edit or scan screens resets to page 1. Views are looked up
 * once and kept in findCachedView's map.
 */
package com.dalmetor.member.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.adapter2.TrialAdapter
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity
import com.dalmetor.comm.view.LoadMoreView
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.TrialBean
import com.dalmetor.util.ToastUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yanzhenjie.nohttp.rest.Response
import org.jetbrains.anko.internals.AnkoInternals

class TrialActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private var adapter: TrialAdapter? = null
    private var dataList: MutableList<TrialBean.ResultsBean>? = null
    /**
     * Request code for EditorialActivity; onActivityResult reloads only when that screen returns
     * 101.
     */
    private val REQUEST_EDIT: Int = 100
    private var customId: String
    /**
     * 1-based page to request next; starts at 1 in init and is reset to 1 after an edit or scan
     * result.
     */
    private var currentPage: Int
    /**
     * Page count from the last response; stays 0 until a response carries pagination.
     */
    private var totalPages: Int = 0
    /**
     * Row whose delete request is pending; a successful delete answer removes this position.
     */
    private var clickedPosition: Int = 0
    /**
     * True between a load-more request and its response, so showResults appends instead of
     * replacing.
     */
    private var isLoadingMore: Boolean = false
    private lateinit var context: Context
    private var viewCache: HashMap<Int, View?>? = null

    override fun getPageName(): String {
        return "试穿记录"
    }

    init {
        customId = ""
        currentPage = 1
    }

    /**
     * Fetches currentPage for customId; the 0 is the same code that onSuccess3 checks for list
     * responses.
     */
    private fun requestList() {
        CustomerApi.listCustomRecords(this, customId, currentPage, 0, this)
    }

    private fun initRecyclerView() {
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = layoutManager
        adapter = TrialAdapter(this, dataList)
        // The adapter calls onLoadMoreRequested through this listener, and LoadMoreView is the
        // footer it shows while loading.
        adapter!!.setOnLoadMoreListener(this, findCachedView(R.id.recyclerView) as RecyclerView)
        adapter!!.setLoadMoreView(LoadMoreView())
        adapter!!.setOnItemChildClickListener(this)
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = adapter
    }

    private fun bindClickListeners() {
        (findCachedView(R.id.img_return) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.add_tv) as TextView).setOnClickListener(this)
    }

    /**
     * Example: with totalPages 3 and currentPage 1, load-more stays on; after two load-mores
     * currentPage is 3, and since 3 >= 3, loadMoreEnd stops further requests. If the first
     * response has no pagination, totalPages stays 0 and loading ends after page 1.
     */
    private fun showResults(bean: TrialBean) {
        val resultsBean: MutableList<TrialBean.ResultsBean> = bean.results
        val pagination: TrialBean.PaginationBean? = bean.pagination
        if (pagination != null) {
            totalPages = pagination.totalPage
        }
        // A load-more page is appended and its footer closed; any other response replaces the
        // whole list.
        if (isLoadingMore) {
            adapter!!.addData(resultsBean)
            adapter!!.loadMoreComplete()
        } else {
            adapter!!.setNewData(resultsBean)
        }
        if (currentPage >= totalPages) {
            adapter!!.loadMoreEnd(false)
        } else {
            adapter!!.setEnableLoadMore(true)
            adapter!!.loadMoreComplete()
        }
        isLoadingMore = false
        // Only an empty first page shows empityView; an empty later page keeps the list visible.
        if (currentPage == 1 && resultsBean.isEmpty()) {
            (findCachedView(R.id.recyclerView) as ViewGroup).visibility = View.GONE
            (findCachedView(R.id.empityView) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.recyclerView) as ViewGroup).visibility = View.VISIBLE
            (findCachedView(R.id.empityView) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * bjjy_tv opens EditorialActivity for a result, passing the row's tryOndId and staffId.
     * scjl_tv stores the position and sends a delete request, whose answer onSuccess3 handles
     * under code 1.
     */
    override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val id: Int? = view?.id
        val resultsBean: TrialBean.ResultsBean = baseAdapter?.getItem(position) as TrialBean.ResultsBean
        if (id != null && id == R.id.bjjy_tv) {
            val params : Array<Pair<String, String>> = arrayOf(Pair("tryOndId", resultsBean.customTryOnRecordsAtom.tryOndId), Pair("staffId", resultsBean.customTryOnRecordsAtom.staffId))
            AnkoInternals.internalStartActivityForResult(this, EditorialActivity::class.java, REQUEST_EDIT, params)
        } else if (id != null && id == R.id.scjl_tv) {
            clickedPosition = position
            CustomerApi.removeTryOnRecord(this, resultsBean.customTryOnRecordsAtom.staffId, resultsBean.customTryOnRecordsAtom.tryOndId, 1, this)
        }
    }

    /**
     * Advances the page before requesting it and marks the coming result as an append.
     */
    override fun onLoadMoreRequested() {
        currentPage++
        isLoadingMore = true
        requestList()
    }

    /**
     * Branches on the request code: 0 is a list page and 1 is a delete. A null parse or a null
     * resultObject ends the call with no visible change.
     */
    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        if (what == 0) {
            val model: ResultDto<TrialBean>? = JsonUtil.getInstance().fromJson<ResultDto<TrialBean>>(response?.get().toString(), TrialListType().type)
            if (model != null) {
                val resultDto: TrialBean? = model.resultObject
                if (resultDto!=null) {
                    showResults(resultDto)
                }
            }
        } else if (what == 1) {
            val model: ResultDto<Boolean>? = JsonUtil.getInstance().fromJson<ResultDto<Boolean>>(response?.get().toString(), TrialBooleanType().type)
            if (model != null) {
                val booleanResult: Boolean? = model.resultObject
                // Only a true result shows the centred toast and removes the row at
                // clickedPosition.
                if (null != booleanResult&&booleanResult) {
                    ToastUtils2.showCenterToast(context, "删除成功")
                    adapter?.remove(clickedPosition)
                }
            }
        }
    }

    /**
     * An edit result of 101 or a scan result of 614 reloads from page 1. isLoadingMore is false at
     * that point, so the first page replaces the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT) {
            if (resultCode == 101) {
                currentPage = 1
                requestList()
            }
        } else if (requestCode == 614&& resultCode == 614) {
            currentPage = 1
            requestList()
        }
    }

    /**
     * img_return closes the screen. add_tv opens MultiCaptureActivity with key tryOnScan and
     * request code 614, and its result reloads the list.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == null || id != com.dalmetor.lib.R.id.img_return) {
            if (id != null && id == R.id.add_tv) {
                AnkoInternals.internalStartActivityForResult(this, MultiCaptureActivity::class.java, 614, arrayOf(Pair("key", "tryOnScan")))
            }
        } else {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trial)
        // context must be set here, because the delete toast in onSuccess3 reads it.
        context = this
        customId = intent.getStringExtra("customId").toString()
        bindClickListeners()
        requestList()
        initRecyclerView()
    }

    /**
     * Looks up an id once and reuses the View afterwards. A null lookup is stored too, but get
     * then returns null, so that id is searched again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.set(id, view)
        }
        return view
    }
}
