/*
 * Lists stock-count orders with pull-to-refresh and paging. A CountingOrderPresenter does the
 * loading and calls back through showOrders, showMenus and showOrderDetail. onCreate wires the
 * views, resets paging and loads the menu permissions and a blind setting, while the order list
 * itself is requested in onStart every time the screen becomes visible. The isLoadMore flag
 * records whether the pending load appends or replaces, and showOrders reads it to choose. The add
 * button opens the presenter's filter popup, and a submit there loads orders for the chosen date.
 * A separate date picker returns its choice through request and result code 528.
 */
package com.dalmetor.smart.countingOrder.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.activity.SelectionDateActivity
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.EntMenuFunctionDto
import com.dalmetor.countingOrder.adapter.CountingOrderAdapter
import com.dalmetor.feature.counting.mvp.CountingOrderPresenter
import com.dalmetor.feature.counting.mvp.CountingOrderView
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.recycler.util.DividerItemDecoration
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.util.DateFormatUtils
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.MenuUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class CountingOrderActivity : BaseActivity(), View.OnClickListener, CountingOrderView {
    private var presenter: CountingOrderPresenter? = null
    private var adapter: CountingOrderAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var addButton:ImageView?=null
    /**
     * Set just before every loadOrders call, so showOrders can tell which kind of request produced
     * the list.
     */
    private var isLoadMore = false
    /**
     * Set only when the filter is submitted, so showOrderDetail passes null until the first
     * submit.
     */
    private var storageId: String?=null  //保存查询盘点单的storageId
    private var orders:MutableList<CountingOrderBean>?=null

    override fun getPageName(): String {
        return "盘点单"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_counting_order)
        // Created first because every later step dereferences the presenter with !!.
        presenter = CountingOrderPresenter(this, this)
        MemberManager.register(this@CountingOrderActivity)
        // initAdapter binds to recyclerView, so the recycler view must be found and set up before
        // the adapter.
        initRefreshLayout()
        initRecyclerView()
        initAdapter()
        // Only resets paging and loads settings; the first order load comes from onStart, which
        // runs after onCreate.
        presenter!!.resetPage()
        presenter!!.loadMenus()
        presenter!!.loadBlindSetting()
    }
    override fun onStart() {
        super.onStart()
        // Every return to this screen replaces the list. The page counter is not reset here, only
        // in onCreate and onRefresh.
        isLoadMore=false
        presenter!!.loadOrders(isLoadMore)
    }
    private fun initAdapter() {
        orders=ArrayList()
        adapter = CountingOrderAdapter(orders!!)
        adapter!!.bindToRecyclerView(recyclerView)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.new_empty, recyclerView, false)
        val tv: TextView = emptyView.findViewById(R.id.tv_empty)
        tv.text="暂无盘点单…"
        adapter!!.setEmptyView(emptyView)
        adapter!!.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Only items with itemType 0 open the detail screen, passing billId, billCode and
                // billStatus. Taps on other item types do nothing.
                val countingOrder = adapter.getData()[position] as CountingOrderBean
                if(countingOrder.itemType==0) {
                    val intent =
                        Intent(this@CountingOrderActivity, CountingOrderDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("billId", countingOrder.billId)
                    bundle.putString("billCode", countingOrder.billCode)
                    bundle.putInt("billStatus", countingOrder.billStatus)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                    }

        })

    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.counting_order_rv)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // A 10dp gap is converted to pixels and drawn in grey between rows.
        val height = DensityUtils.dp2px(this@CountingOrderActivity, 10f)
        recyclerView?.addItemDecoration(DividerItemDecoration(this@CountingOrderActivity, 1, height, ContextCompat.getColor(this@CountingOrderActivity, R.color.color_grey)))

    }

    private fun initRefreshLayout() {
        addButton = findViewById(R.id.counting_order_add)
        addButton!!.setOnClickListener(this)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout!!.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // When hasMorePages is false, no request is sent and the footer switches to its
                // no-more-data state.
                if (presenter!!.hasMorePages()) {
                    isLoadMore = true
                    presenter!!.loadOrders(isLoadMore)
                }else{
                    refreshLayout!!.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                isLoadMore=false
                // Paging restarts from the first page. showOrders then clears the no-more-data
                // flag that onLoadMore may have set.
                presenter!!.resetPage()
                presenter!!.loadOrders(isLoadMore)
            }
        })
    }

    /**
     * 跳转订单未盘点界面
     */
    override fun showOrderDetail(orderBean: CountingOrderBean) {
        val intent = Intent(this, OrderUnCountingActivity::class.java)
        val bundle = Bundle()
        bundle.putString("date",orderBean.billDate)
        bundle.putString("storageId",storageId)
        bundle.putString("billId",orderBean.billId)
        bundle.putString("billCode",orderBean.billCode)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun showOrders(list: List<CountingOrderBean>) {
        if (!isLoadMore) {
            refreshLayout!!.finishRefresh()//加载成功之后刷新成功
            // A refresh re-enables load-more and replaces the whole list with the new page.
            refreshLayout!!.setNoMoreData(false)
            adapter?.setNewData(list)

        } else {  //isLoadMore ==true
            refreshLayout!!.finishLoadMore()//加载成功之后加载成功
            // A load-more appends the page to the rows already shown.
            adapter?.addData(list)
        }
    }

    override fun showMenus(fucts: List<EntMenuFunctionDto>) {
        // The two function codes are checked independently: the first shows or hides the add
        // button, and the second sets the adapter's masked flag.
        if (!MenuUtils.hasFunction(fucts, "1031801")) {  //盘点单新增
            addButton!!.visibility = View.GONE
        }else{
            addButton!!.visibility = View.VISIBLE
        }

        if (!MenuUtils.hasFunction(fucts, "1031803")) {
            adapter!!.setMasked(false)
        }else{
            adapter!!.setMasked(true)
        }
    }

    override fun onBackPressed() {
        // Back first closes the filter popup if one is open. The activity finishes only when
        // dismissPopup returns false.
        if (presenter!!.dismissPopup()) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            //筛选的提交按钮
            R.id.pop_submit_btn -> {

                // The selected date is parsed as yyyy-MM-dd. storageId is captured at submit time
                // so showOrderDetail can pass it on later.
                val start = DateFormatUtils.parseDate(presenter?.getSelectedDate(), SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                val startStr = DateFormatUtils.formatDate(start)
                storageId = presenter?.getSelectedStorage()
                // Orders are requested before the popup closes; here the return value of
                // dismissPopup is ignored, unlike in onBackPressed.
                presenter?.loadOrderByDate(startStr)
                presenter?.dismissPopup()
            }
            //筛选的取消按钮
            R.id.counting_order_pop_close -> {
                presenter?.dismissPopup()
            }
            //左上角箭头
            com.dalmetor.lib.R.id.img_return -> {
                onBackPressed()
            }
            //呼出弹框，选择盘点日期
            R.id.counting_order_add -> presenter?.showPopup(this)
            //呼出第二个界面，选择日期
            R.id.counting_order_select_date -> {
                val intent = Intent(this@CountingOrderActivity, SelectionDateActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("singleSelect", true)
                intent.putExtras(bundle)
                // 528 is used as the request code here and is also the result code that
                // onActivityResult expects back.
                startActivityForResult(intent, 528)
            }

        }
    }

    /**
     * 回调筛选界面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both codes must be 528. A missing or empty startDay is ignored, so the previous date
        // selection stays.
        if (requestCode == 528 && resultCode == 528){//选择日期回调
            val days = data?.getStringExtra("startDay")
            if (!TextUtils.isEmpty(days)) {
                presenter?.setSelectedDate(days!!)
            }
        }
    }
}
