/*
 * Shows every SPU of one bill with its SKUs as a paged list with pull-to-refresh. onCreate reads
 * the bill id. onActivityCreated builds the presenter, views and adapter and starts the first
 * load, and the refresh listener issues later loads through presenter.loadSpuPage. This fragment
 * renders pages in showFirstSpuPage, where the refreshing flag shared with the listener chooses
 * between replacing and appending, and hasMore controls whether load-more asks for another page.
 * buildItemList turns each SPU and its SKUs into header and child rows of one flat list.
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
import com.dalmetor.countingOrder.adapter.SpuSkuDetailAdapter
import com.dalmetor.countingOrder.spulist.SpuListPresenter
import com.dalmetor.countingOrder.spulist.SpuListView
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 明细列表-全部商品
 */
class DetailListFragment : BaseFragment(), SpuListView {

    companion object {
        /**
         * The bill id is stored under the key that onCreate reads back.
         */
        fun newInstance(billId: String): DetailListFragment {
            val fragment = DetailListFragment()
            val arguments = Bundle()
            arguments.putString("billId", billId)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var presenter: SpuListPresenter? = null

    private var adapter: SpuSkuDetailAdapter? = null
    /**
     * Null when the adapter is built, so rows arrive only through setNewData and addData.
     */
    private var dataList: List<MultiItemEntity>? = null
    /**
     * The listeners set it before each load, and showFirstSpuPage reads it to pick a branch.
     */
    private var refreshing = false
    /**
     * Updated from each page result and read by onLoadMore before it fetches.
     */
    private var hasMore = false
    private var billId: String? = null

    /**
     * The order matters. Views and adapter must exist before the first load, which runs with
     * refreshing false and so takes the setNewData branch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = SpuListPresenter(context!!, this)
        initViews()
        setupRecyclerView()
        setupRefresh()
        presenter!!.loadSpuPage(billId!!, refreshing)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            // billId is required: onActivityCreated and the refresh listener dereference it, so
            // the fragment must be created through newInstance.
            billId = arguments.getString("billId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.frag_detail_list_all, container,false)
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
        adapter = SpuSkuDetailAdapter(dataList)
        adapter!!.bindToRecyclerView(recyclerView)
    }

    private fun setupRefresh() {
        refreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // 还有更多数据时追加下一页
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                if (!hasMore) {
                    // Ends load-more with the no-more-data mark. The setNoMoreData(false) call in
                    // showFirstSpuPage clears it again after a refresh.
                    refreshLayout!!.finishLoadMoreWithNoMoreData()
                } else {
                    // true selects the addData branch in showFirstSpuPage. onRefresh resets it to false.
                    refreshing = true
                    presenter?.loadSpuPage(billId!!, refreshing)
                }
            }

            // 重新加载并替换列表数据
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Resetting to false makes the coming result replace the whole list.
                refreshing = false
                presenter?.loadSpuPage(billId!!, refreshing)
            }
        })
    }

    /**
     * 拼接 spu 和 sku 数据
     */
    private fun buildItemList(spuItemList: List<SpuDto>?): List<MultiItemEntity>? {
        // Null or empty input gives null: setNewData then receives null, and addData is skipped.
        if (spuItemList == null || spuItemList.isEmpty()) {
            return null
        }
        val itemList: MutableList<MultiItemEntity> = ArrayList()
        // For example, S1 with k1 followed by S2 with k2 and k3 gives [S1(0), k1(1), S2(0), k2(1),
        // k3(1)].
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

    override fun showFirstSpuPage(spuItemList: List<SpuDto>, hasMore: Boolean) {
        // Saved before the branch so the next onLoadMore uses this page's flag.
        this.hasMore = hasMore
        // false comes from the first load and from onRefresh, and the whole built list goes to setNewData. true
        // is set only in onLoadMore.
        if (!refreshing) {
            refreshLayout!!.finishRefresh()
            refreshLayout!!.setNoMoreData(false)
            adapter?.setNewData(buildItemList(spuItemList))
        } else {
            refreshLayout!!.finishLoadMore()
            // An empty next page is not appended, so the existing rows stay unchanged.
            val itemList = buildItemList(spuItemList)
            if (itemList != null && !itemList.isEmpty()) {
                adapter?.addData(buildItemList(spuItemList)!!)
            }
        }
    }

    override fun showNextSpuPage(spuDiffItemList: List<SpuDto>, hasMore: Boolean) {
    }
}
