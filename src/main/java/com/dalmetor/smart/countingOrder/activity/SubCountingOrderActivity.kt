/*
 * Shows one counting sub-order: a header with its taking code, operator and bill number from the
 * SubDto extra, and a list of detail rows loaded by SubDetailPresenter. The order of steps in
 * onCreate matters. initViews assigns the RecyclerView that initAdapter binds to. The load starts
 * only after the adapter exists, so showSubDetails has a place to put the rows.
 */
package com.dalmetor.smart.countingOrder.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.DensityUtils
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.recycler.util.DividerItemDecoration
import com.dalmetor.countingOrder.adapter.SubCountingOrderAdapter
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.dalmetor.smart.countingOrder.entity.SubDto
import com.dalmetor.smart.countingOrder.subdetail.SubDetailPresenter
import com.dalmetor.smart.countingOrder.subdetail.SubDetailView

class SubCountingOrderActivity : BaseActivity(), SubDetailView {


    private var subDetailList: List<SubDetailListDto>? = null
    private var presenter: SubDetailPresenter? = null
    private var subDto: SubDto? = null

    // endregion variables

    // region views
    private var subNumberView: TextView? = null
    private var subRecyclerView: RecyclerView? = null

    // endregion views

    // region adapter
    private var adapter: SubCountingOrderAdapter? = null

    override fun getPageName(): String {
        return "盘点子单明细"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_counting_order)
        presenter = SubDetailPresenter(this, this)
        MemberManager.register(this)
        readIntentExtras()
        initViews()
        initAdapter()
        // Loading needs the subDto extra, whose billId and takingCode select the rows to fetch.
        presenter!!.loadSubDetails(subDto!!.billId, subDto!!.takingCode)
    }

    private fun initAdapter() {
        adapter = SubCountingOrderAdapter(R.layout.item_sub_counting_order)
        adapter!!.bindToRecyclerView(subRecyclerView)
        // The empty view is inflated against the RecyclerView without being attached, and the
        // adapter shows it whenever the row list is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.new_empty, subRecyclerView, false)
        val emptyTv: TextView = emptyView.findViewById(R.id.tv_empty)
        emptyTv.text = "暂无子单明细…"
        adapter!!.setEmptyView(emptyView)
    }

    private fun initViews() {
        subNumberView = findViewById(R.id.detail_sub_number)
        subNumberView?.text = subDto?.takingCode
        val subOperatorView: TextView = findViewById(R.id.detail_sub_operator)
        // A null or empty operator is shown as --.
        val subOperatorString = if (!TextUtils.isEmpty(subDto?.operator)) subDto?.operator else "--"
        subOperatorView.text = subOperatorString
        val subBillNumView: TextView = findViewById(R.id.detail_sub_bill_num)
        subBillNumView.text = subDto?.billNum
        subRecyclerView = findViewById(R.id.detail_sub_rv)
        subRecyclerView!!.setLayoutManager(LinearLayoutManager(this))
        // Divider thickness in pixels for 0.5 dp.
        val resId = DensityUtils.dpToPx(this, 0.5F)
        subRecyclerView?.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL, resId, ContextCompat.getColor(this, R.color.gray_white_line)))
    }

    private fun readIntentExtras() {
        if (intent.extras != null && intent.extras!!.size() > 0) {
            // subDto stays null when the intent has no extras.
            subDto = intent.extras!!.getParcelable("subDto")
        }
    }

    override fun showSubDetails(subDetailList: List<SubDetailListDto>) {
        this.subDetailList = subDetailList
        // Each callback replaces the whole list rather than adding to it, and the same list is
        // also kept in subDetailList.
        adapter?.setNewData(subDetailList)
    }
}
