package com.dalmetor.countingorder.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseFragment
import com.dalmetor.countingOrder.adapter.SpuSkuDetailAdapter
import com.dalmetor.countingorder.spulist.SpuListPresenter
import com.dalmetor.countingorder.spulist.SpuListView
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.e.d_2

/**
 * 明细列表-全部商品
 */
class DetailListFragment : BaseFragment(), SpuListView {

    /**
     * The bill id travels in the arguments, and onCreate reads it back.
     */
    companion object {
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
    private var dataList: List<MultiItemEntity>? = null
    private var refreshing = false
    private var hasMore = false
    private var billId: String? = null

    /**
     * The order matters. Views and adapter must exist before the first load, which runs with
     * refreshing false and so takes the Y0 branch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = SpuListPresenter(context!!, this)
        initViews()
        setupRecyclerView()
        setupRefresh()
        // billId must have been supplied through newInstance, or this throws.
        presenter!!.loadSpuPage(billId!!, refreshing)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            billId = arguments.getString("billId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.frag_detail_list_all, container,false)
        return rootView
    }

    private fun initViews() {
        refreshLayout = rootView!!.findViewById(R.id.detail_refresh)
        refreshLayout!!.T(true)
        refreshLayout!!.W(true)
        recyclerView = rootView!!.findViewById(R.id.detail_rv)
    }

    private fun setupRecyclerView() {
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        adapter = SpuSkuDetailAdapter(dataList)
        adapter!!.S(recyclerView)
    }

    private fun setupRefresh() {
        refreshLayout!!.Z(object : d_2 {
            // 还有更多数据时追加下一页
            override fun X(refreshLayout: j?) {
                // When there is no further page, no request is made.
                if (!hasMore) {
                    refreshLayout!!.d()
                } else {
                    // true selects the K branch in showFirstSpuPage. y0 resets it to false.
                    refreshing = true
                    presenter?.loadSpuPage(billId!!, refreshing)
                }
            }

            // 重新加载并替换列表数据
            override fun y0(refreshLayout: j?) {
                refreshing = false
                presenter?.loadSpuPage(billId!!, refreshing)
            }
        })
    }

    /**
     * 拼接 spu 和 sku 数据
     */
    private fun buildItemList(spuItemList: List<SpuDto>?): List<MultiItemEntity>? {
        // Returns null rather than an empty list for a null or empty page.
        if (spuItemList == null || spuItemList.isEmpty()) {
            return null
        }
        // Each spu becomes a header row (type 0) followed by its sku rows (type 1). For example,
        // spus with 2 and 0 skus give [spu, sku, sku, spu].
        val itemList: MutableList<MultiItemEntity> = ArrayList()
        for (spuDto in spuItemList) {
            spuDto.setItemType(0)
            itemList.add(spuDto)
            // 这里是为了展示 spu 标题
            val skuList = spuDto.getWmsStockCountSkuDtoList()
            // An spu without skus still keeps its header row.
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
        this.hasMore = hasMore
        // false comes from the first load and from y0, and the whole built list goes to Y0. true
        // is set only in X.
        if (!refreshing) {
            refreshLayout!!.D()
            refreshLayout!!.X(false)
            adapter?.Y0(buildItemList(spuItemList))
        } else {
            refreshLayout!!.z()
            val itemList = buildItemList(spuItemList)
            // An empty or null page leaves the current rows untouched.
            if (itemList != null && !itemList.isEmpty()) {
                adapter?.K(buildItemList(spuItemList)!!)
            }
        }
    }

    /**
     * Left empty because this fragment renders pages only through showFirstSpuPage.
     */
    override fun showNextSpuPage(spuDiffItemList: List<SpuDto>, hasMore: Boolean) {
    }
}
