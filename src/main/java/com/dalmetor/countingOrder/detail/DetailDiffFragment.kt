/*
 * Shows the SPU/SKU discrepancy list of one bill as a paged list with pull-to-refresh. onCreate
 * reads the bill id, status, filter flag and diff permission from the arguments. onActivityCreated
 * then builds the presenter, views, adapter and refresh listener in that order, because each step
 * uses the one before, and starts the first load. Loads go through loadData to the presenter, and
 * this fragment renders pages in showNextSpuPage. There the shared refreshing flag chooses between
 * replacing and appending rows, and hasMore decides whether load-more fetches again.
 */
package com.dalmetor.countingOrder.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseFragment
import com.dalmetor.countingOrder.adapter.DiffDetailAdapter
import com.dalmetor.countingOrder.spulist.SpuListPresenter
import com.dalmetor.countingOrder.spulist.SpuListView
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 明细列表-盘差商品
 */
class DetailDiffFragment : BaseFragment(), SpuListView {

    companion object {
        /**
         * Each value is stored under the key that onCreate reads back, so renaming a key in one
         * place breaks the other.
         */
        fun newInstance(billId: String, billStatus: Int, ignoreSpuDiff: Boolean, hasBillDiffAuth :Boolean): DetailDiffFragment {
            val fragment = DetailDiffFragment()
            val arguments = Bundle()
            arguments.putString("billId", billId)
            arguments.putInt("billStatus", billStatus)
            arguments.putBoolean("ignoreSpuDiff", ignoreSpuDiff)
            arguments.putBoolean("hasBillDiffAuth", hasBillDiffAuth)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var presenter: SpuListPresenter? = null

    private var adapter: DiffDetailAdapter? = null
    /**
     * Null when the adapter is built, so rows arrive only through setNewData and addData.
     */
    private var dataList: List<MultiItemEntity>? = null
    /**
     * false makes showNextSpuPage replace the rows and true makes it append them. onLoadMore and
     * onRefresh set it before each load.
     */
    private var refreshing = false
    /**
     * Updated from every page result. onLoadMore reads it to choose between fetching another page
     * and marking the end of the list.
     */
    private var hasMore = false
    private var billId: String? = null
    private var ignoreSpuDiff: Boolean? = null
    /**
     * Stays true only when no arguments are given. When arguments exist, a missing key reads as
     * false.
     */
    private var hasBillDiffAuth = true
    private var billStatus: Int? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = SpuListPresenter(context!!, this)
        initViews()
        setupRecyclerView()
        setupRefresh()
        // The first load uses the filter from the arguments with refresh false, so its result
        // takes the setNewData branch.
        loadData(refresh = false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            billId = arguments.getString("billId")
            // Bundle.getInt gives 0 for a missing key, so billStatus is set whenever arguments
            // exist, which setupRecyclerView depends on.
            billStatus = arguments.getInt("billStatus")
            ignoreSpuDiff = arguments.getBoolean("ignoreSpuDiff")
            hasBillDiffAuth = arguments.getBoolean("hasBillDiffAuth")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment host adds the returned view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.frag_detail_list_diff, container,false)
        return rootView
    }

    private fun initViews() {
        refreshLayout = rootView!!.findViewById(R.id.detail_refresh)
        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setEnableLoadMore(true)
        recyclerView = rootView!!.findViewById(R.id.detail_rv)
    }

    private fun setupRecyclerView() {
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        adapter = DiffDetailAdapter(dataList)
        // billStatus must already be set by onCreate. Both settings are applied before the adapter
        // is handed to bindToRecyclerView.
        adapter!!.setPrivacyMode(billStatus!!)
        adapter!!.setDiffNumVisible(hasBillDiffAuth)
        adapter!!.bindToRecyclerView(recyclerView)
    }

    /**
     * Leaving out ignoreSpuDiff reuses the stored filter. A non-null value is stored, so later onLoadMore
     * and onRefresh loads keep it. The presenter must exist, so this works only after onActivityCreated.
     */
    fun loadData(ignoreSpuDiff: Boolean? = this.ignoreSpuDiff, refresh: Boolean) {
        // 传入非空值时更新筛选条件
        if (ignoreSpuDiff != null) {
            this.ignoreSpuDiff = ignoreSpuDiff
        }
        // refresh is passed to the presenter as given. The refreshing field that showNextSpuPage
        // reads is set separately by the listeners.
        presenter!!.loadSpuPageFiltered(billId!!, ignoreSpuDiff!!, refresh)
    }

    private fun setupRefresh() {
        refreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // 还有更多数据时追加下一页
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                if (!hasMore) {
                    // Stops the load-more spinner and marks the end of the list. The
                    // setNoMoreData(false) call in showNextSpuPage lifts that mark after a
                    // refresh.
                    refreshLayout!!.finishLoadMoreWithNoMoreData()
                } else {
                    // true routes the result to the addData branch of showNextSpuPage.
                    refreshing = true
                    loadData(refresh = refreshing)
                }
            }

            // 重新加载并替换列表数据
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Resetting to false means the next result replaces the list and clears the
                // no-more-data mark.
                refreshing = false
                loadData(refresh = refreshing)
            }
        })
    }

    /**
     * 拼接 spu 和 sku 数据
     */
    private fun buildItemList(spuItemList: List<SpuDto>?): List<MultiItemEntity>? {
        // Null or empty input gives null, which setNewData receives on replace and which is
        // skipped on append.
        if (spuItemList == null || spuItemList.isEmpty()) {
            return null
        }
        val itemList: MutableList<MultiItemEntity> = ArrayList()
        // SPU headers get type 0 and their SKUs type 1. For example, A with SKUs a1 and a2
        // followed by B with none gives [A(0), a1(1), a2(1), B(0)].
        for (spuDto in spuItemList) {
            spuDto.setItemType(0)
            itemList.add(spuDto)
            // 这里是为了展示 spu 标题
            val skuList = spuDto.getWmsStockCountSkuDtoList()
            if (skuList == null || skuList.size <= 0) {
                continue
            }
            // 这里是为了展示 sku 列表
            for (skuDto in skuList) {
                skuDto.setItemType(1)
                itemList.add(skuDto)
            }
        }
        return itemList
    }

    override fun showNextSpuPage(spuDiffItemList: List<SpuDto>, hasMore: Boolean) {
        // Stored before the branch so the next onLoadMore sees this page's value.
        this.hasMore = hasMore
        // false comes from the first load and from onRefresh, and the whole built list goes to setNewData. true
        // is set only in onLoadMore.
        if (!refreshing) {
            refreshLayout!!.finishRefresh()
            refreshLayout!!.setNoMoreData(false)
            adapter?.setNewData(buildItemList(spuDiffItemList))
        } else {
            refreshLayout!!.finishLoadMore()
            // Only a non-empty page is appended, so an empty load-more page leaves the rows as
            // they are.
            val itemList = buildItemList(spuDiffItemList)
            if (itemList != null && !itemList.isEmpty()) {
                adapter?.addData(buildItemList(spuDiffItemList)!!)
            }
        }
    }

    override fun showFirstSpuPage(spuItemList: List<SpuDto>, hasMore: Boolean) {
    }

}
