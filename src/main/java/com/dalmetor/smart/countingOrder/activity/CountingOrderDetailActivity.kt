/*
 * Shows one counting order, named by the billId, billCode and billStatus extras, as a list of rows
 * from the presenter followed by one goods row. That row lists either all goods or only the
 * differences. The presenter answers through the CountingOrderView callbacks. onItemsLoaded
 * rebuilds the list and refreshes billStatus, which decides whether the complete button shows and
 * whether sub-orders can be deleted or counted further. Row buttons reach onItemAction. Adding a
 * sub-order first checks its code with the presenter and opens SearchCodeActivity only when that
 * code is unused. The order and its goods are read again on every onResume and after a sub-order
 * is removed.
 */
package com.dalmetor.smart.countingOrder.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.EntMenuFunctionDto
import com.dalmetor.counting.api.CountingOrderPresenter
import com.dalmetor.counting.api.CountingOrderView
import com.dalmetor.countingOrder.adapter.CountingOrderDetailAdapter
import com.dalmetor.countingOrder.popup.SubDetailPopupWindow
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.CountingOrderSpuBean
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.dalmetor.smart.countingOrder.entity.SubDto
import com.dalmetor.stockcount.dialog.AddAccountDialog
import com.dalmetor.util.MenuUtils
import com.dalmetor.util.ToastUtils2
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 盘点单详情: the order summary, its sub-orders and its goods (all or differences). A sub-order is
 * added, continued, viewed or deleted from here, and the order is completed from here.
 */
class CountingOrderDetailActivity : BaseActivity(), View.OnClickListener, CountingOrderView,
    CountingOrderDetailAdapter.OnItemActionListener {

    private var billId: String? = null
    private var billCode: String? = null
    /**
     * Status 1 is the only value that shows the complete button and allows deleting or continuing
     * a sub-order. It is taken from the extras and later from each loaded CountingOrderBean.
     */
    private var billStatus: Int = 0

    private var presenter: CountingOrderPresenter? = null
    private var adapter: CountingOrderDetailAdapter? = null
    /**
     * The same list object is handed to the adapter and refilled in onItemsLoaded, always with
     * spuBean as its last row.
     */
    private val items: MutableList<MultiItemEntity> = ArrayList()
    /**
     * A single goods row of item type 3, kept across reloads. showGoods only swaps its goods and
     * redraws the list.
     */
    private val spuBean = CountingOrderSpuBean().apply { setItemType(3) }

    private var completeButton: TextView? = null
    private var takeCodeDialog: AddAccountDialog? = null
    /**
     * Holds the typed code between the checkTakingCode call and its answer in onTakingCodeChecked.
     */
    private var pendingTakeCode: String? = null
    private var subDetailPopup: SubDetailPopupWindow? = null

    override fun getPageName(): String {
        return "盘点单详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_counting_order_detail)
        MemberManager.register(this)
        val extras = intent.extras
        if (extras != null) {
            billId = extras.getString("billId")
            billCode = extras.getString("billCode")
            // Bundle.getInt gives 0 when the key is missing, so the complete button then stays
            // hidden.
            billStatus = extras.getInt("billStatus")
        }
        findViewById<TextView>(R.id.naviBar_title).text = billCode
        findViewById<View>(com.dalmetor.lib.R.id.img_return).setOnClickListener(this)
        completeButton = findViewById(R.id.counting_order_detail_complete)
        completeButton!!.setOnClickListener(this)
        completeButton!!.visibility = if (billStatus == 1) View.VISIBLE else View.GONE

        presenter = CountingOrderPresenter(this, this)
        val recyclerView: RecyclerView = findViewById(R.id.counting_order_detail_rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // billId must be present in the extras. The `!!` here throws otherwise.
        adapter = CountingOrderDetailAdapter(items, billId!!, this)
        adapter!!.setListener(this)
        recyclerView.adapter = adapter
        // The answer arrives in onMenuFunctionsLoaded and sets whether the adapter shows numbers.
        presenter!!.loadMenu()
    }

    override fun onResume() {
        super.onResume()
        // Counting happens on other screens, so the order and its goods are read again on return.
        presenter!!.reload(billId!!)
        // diffMode 0 maps to ignoreSpuDiff true. Any other mode asks for differences that include
        // colour and size mix-ups.
        loadMore(adapter!!.listType, adapter!!.diffMode == 0)
    }

    /**
     * Loads the first page of the goods shown in the list row: all goods (type 0) or the
     * differences (type 1), the latter with or without colour and size mix-ups.
     */
    fun loadMore(listType: Int, ignoreSpuDiff: Boolean) {
        // Always asks for page 1 with PAGE_SIZE rows. The answer comes back through onSpusLoaded
        // or onDiffSpusLoaded.
        if (listType == 0) {
            presenter!!.loadSpus(billId!!, 1, PAGE_SIZE)
        } else {
            presenter!!.loadDiffSpus(billId!!, ignoreSpuDiff, 1, PAGE_SIZE)
        }
    }

    /**
     * Drops what is about to be loaded again: the order rows and/or the goods of the list row.
     */
    fun resetPending(resetOrder: Boolean, resetGoods: Boolean) {
        if (resetOrder) {
            presenter!!.reload(billId!!)
        }
        if (resetGoods) {
            // Clears the goods row without notifying the adapter. The list is redrawn on the next
            // showGoods or setNewData.
            spuBean.setSpuDtos(null)
            spuBean.setHasMoreData(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.dalmetor.lib.R.id.img_return -> onBackPressed()
            R.id.counting_order_detail_complete -> AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("完成盘点后不能再修改，确定完成该盘点单吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> presenter!!.completeOrder(billId!!) }
                .show()
        }
    }

    override fun onBackPressed() {
        // Back first closes the adapter's difference popup or the sub-order detail popup. The
        // screen closes only when neither was showing.
        if (adapter!!.dismissDiffPopup() || subDetailPopup?.dismissIfShowing() == true) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Button 1 adds a sub-order, button 2 acts on a sub-order row, and button 3 loads the SKUs of
     * the goods given in content.
     */
    override fun onItemAction(button: Int, dataPosition: Int, item: Int, content: String) {
        when (button) {
            1 -> showTakeCodeDialog()
            2 -> {
                // dataPosition indexes items. A row that is not a SubDto, or a position past the
                // end, is ignored.
                val sub = items.getOrNull(dataPosition) as? SubDto ?: return
                // Item 1 means delete, which only an open order (status 1) allows. Any other item
                // continues counting when the order is open and otherwise opens the sub-order
                // read-only.
                if (item == 1) {
                    if (billStatus == 1) confirmDeleteSub(sub)
                } else if (billStatus == 1) {
                    openSearchCode(sub.takingCode)
                } else {
                    val intent = Intent(this, SubCountingOrderActivity::class.java)
                    intent.putExtra("subDto", sub)
                    startActivity(intent)
                }
            }
            3 -> presenter!!.loadSku(billId!!, content)
        }
    }

    private fun showTakeCodeDialog() {
        // The dialog and its listener are made once and reused on later taps.
        if (takeCodeDialog == null) {
            takeCodeDialog = AddAccountDialog(this, R.style.half_opacity_dialog)
            takeCodeDialog!!.setListener { code ->
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.showCenterToast(this, "子单号不能为空")
                } else {
                    pendingTakeCode = code
                    // The code is not used yet. It is opened only if onTakingCodeChecked reports
                    // it as new.
                    presenter!!.checkTakingCode(code, billId!!)
                }
            }
        }
        if (!takeCodeDialog!!.isShowing) {
            takeCodeDialog!!.showDialog()
        }
    }

    private fun confirmDeleteSub(sub: SubDto) {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定删除子单" + sub.takingCode + "吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> presenter!!.removeSub(billId!!, sub.takingCode) }
            .show()
    }

    private fun openSearchCode(takeCode: String) {
        val intent = Intent(this, SearchCodeActivity::class.java)
        intent.putExtra("takeCode", takeCode)
        // The counter's name shown on the counting screen is read from local storage under
        // "nickName".
        intent.putExtra("operator", LocalStorage(this).getItem("nickName"))
        intent.putExtra("billId", billId)
        startActivity(intent)
    }

    private fun showGoods(spuList: List<SpuDto>?, haveMore: Boolean) {
        spuBean.setSpuDtos(spuList)
        spuBean.setHasMoreData(haveMore)
        adapter!!.notifyDataSetChanged()
    }

    override fun onMenuFunctionsLoaded(list: List<EntMenuFunctionDto>) {
        adapter!!.setNumberVisible(MenuUtils.hasFunction(list, "1031803"))
    }

    /**
     * The answer of the sub-order code check: true when the code is already used in this order.
     */
    override fun onTakingCodeChecked(exists: Boolean) {
        if (exists) {
            ToastUtils2.showCenterToast(this, "该子单号已存在")
        } else {
            takeCodeDialog?.dismiss()
            // Set in the dialog listener before the check was sent, so it holds the code that was
            // checked.
            openSearchCode(pendingTakeCode!!)
        }
    }

    override fun onBillCompleted(bill: CountingOrderBean) {
        ToastUtils2.showCenterToast(this, "盘点完成")
        // The reload brings a new status through onItemsLoaded, which hides the complete button
        // once the order is no longer 1.
        presenter!!.reload(billId!!)
    }

    override fun onSubDetailsLoaded(details: List<SubDetailListDto>) {
        // Made on first use and reused for later detail loads.
        if (subDetailPopup == null) {
            subDetailPopup = SubDetailPopupWindow(this)
        }
        subDetailPopup!!.showItems(details)
    }

    override fun onItemsLoaded(children: List<MultiItemEntity>) {
        // When several CountingOrderBean rows arrive, the last one's status wins.
        items.clear()
        items.addAll(children)
        items.add(spuBean)
        for (entity in children) {
            if (entity is CountingOrderBean) {
                billStatus = entity.billStatus
            }
        }
        completeButton!!.visibility = if (billStatus == 1) View.VISIBLE else View.GONE
        adapter!!.setNewData(items)
    }

    override fun onDiffSpusLoaded(spuList: List<SpuDto>, haveMore: Boolean) {
        showGoods(spuList, haveMore)
    }

    override fun onSpusLoaded(spuList: List<SpuDto>, haveMore: Boolean) {
        showGoods(spuList, haveMore)
    }

    override fun onSubRemoved(bill: CountingOrderBean) {
        ToastUtils2.showCenterToast(this, "删除成功")
        presenter!!.reload(billId!!)
        // A removal changes both the order rows and the goods totals, so both are read again in
        // the current list mode.
        loadMore(adapter!!.listType, adapter!!.diffMode == 0)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
