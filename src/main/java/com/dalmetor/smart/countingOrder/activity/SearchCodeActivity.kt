/*
 * Counts goods into one sub-order, named by the billId and takeCode extras. A typed or
 * scanner-entered code goes to the presenter's searchCode. A SKU code is saved at once as one
 * unit, while a SPU code loads the goods into a size panel whose non-zero counts are saved
 * together. The camera button opens ScanBarCodeActivity for the same sub-order. Count changes in
 * the list also go through the presenter, and the save and load answers end in reloadList, which
 * clears the input and reads the sub-order's list again.
 */
package com.dalmetor.smart.countingOrder.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.countingOrder.adapter.SearchCodeAdapter
import com.dalmetor.countingOrder.popup.SpuPopupWindow
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean
import com.dalmetor.smart.countingOrder.entity.GoodsScanDetailDto
import com.dalmetor.smart.countingOrder.entity.GoodsUnicodeSkuBaseDto
import com.dalmetor.smart.countingOrder.entity.SpuDto
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto
import com.dalmetor.smart.countingOrder.model.CountingOrderScanPresenter
import com.dalmetor.smart.countingOrder.model.ScanView
import com.dalmetor.util.ToastUtils2

/**
 * Counting of one sub-order by typed or scanner-entered codes. The goods counted so far are listed
 * with their counts, which can be raised, lowered, typed in or removed.
 */
class SearchCodeActivity : BaseActivity(), View.OnClickListener, ScanView,
    SearchCodeAdapter.OnNumberChangeListener {

    private var billId: String? = null
    private var takeCode: String? = null
    /**
     * Shown in the header only, as "--" when missing or empty.
     */
    private var operator: String? = null

    private var presenter: CountingOrderScanPresenter? = null
    private var adapter: SearchCodeAdapter? = null
    private var codeInput: EditText? = null
    private var tipsView: TextView? = null
    private var spuPanel: SpuPopupWindow? = null

    override fun getPageName(): String {
        return "盘点子单"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_code)
        MemberManager.register(this)
        val extras = intent.extras
        if (extras != null) {
            billId = extras.getString("billId")
            takeCode = extras.getString("takeCode")
            operator = extras.getString("operator")
        }
        findViewById<TextView>(R.id.naviBar_title).text = takeCode
        findViewById<TextView>(R.id.search_code_operator).text =
            "盘点人：" + if (TextUtils.isEmpty(operator)) "--" else operator
        findViewById<View>(com.dalmetor.lib.R.id.img_return).setOnClickListener(this)
        findViewById<View>(R.id.search_code_search).setOnClickListener(this)
        findViewById<View>(R.id.search_code_scan).setOnClickListener(this)
        findViewById<View>(R.id.search_code_finish).setOnClickListener(this)
        tipsView = findViewById(R.id.search_code_tips)
        codeInput = findViewById(R.id.search_code_input)
        // A hardware scanner types the code and ends it with ENTER.
        codeInput!!.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                search()
                true
            } else {
                false
            }
        }

        val recyclerView: RecyclerView = findViewById(R.id.search_code_rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SearchCodeAdapter(R.layout.item_search_code)
        adapter!!.setListener(this)
        recyclerView.adapter = adapter

        // On success, only SKUs with a count other than empty or "0" are sent. For example, counts
        // 2, 0 and empty send one item with billNum "2".
        spuPanel = SpuPopupWindow(this, object : SpuPopupWindow.OnResultListener {
            override fun onResult(success: Boolean) {
                if (success) {
                    val spu = spuPanel!!.spu
                    val itemList: MutableList<HashMap<String, String>> = ArrayList()
                    spu.wmsStockCountSkuDtoList?.forEach {
                        if (!TextUtils.isEmpty(it.billNum) && !TextUtils.equals("0", it.billNum)) {
                            itemList.add(hashMapOf("spuId" to spu.spuId, "skuId" to it.skuId, "billNum" to it.billNum))
                        }
                    }
                    presenter!!.saveItems(billId!!, takeCode!!, JsonUtil.getInstance().toJson(itemList))
                }
            }
        })
        // Created after the panel. The panel's callback reads presenter only when a result
        // arrives, by which time it is set.
        presenter = CountingOrderScanPresenter(this, this)
    }

    override fun onResume() {
        super.onResume()
        // The camera screen counts into the same sub-order, so the list is read again on return.
        presenter!!.loadSubDetailList(billId!!, takeCode!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.dalmetor.lib.R.id.img_return, R.id.search_code_finish -> onBackPressed()
            R.id.search_code_search -> search()
            R.id.search_code_scan -> {
                val intent = Intent(this, ScanBarCodeActivity::class.java)
                intent.putExtra("billId", billId)
                intent.putExtra("takeCode", takeCode)
                startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes the size panel. The screen closes only if the panel was not showing.
        if (spuPanel!!.dismissIfShowing()) {
            return
        }
        super.onBackPressed()
    }

    private fun search() {
        // Surrounding spaces are trimmed, so a code of only spaces counts as empty.
        val code = codeInput!!.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showCenterToast(this, "条码不能为空")
            return
        }
        // Hides the old no-match tip. showScanDetail or onCodeChecked shows it again if this code
        // fails too.
        showTips(false)
        presenter!!.searchCode(code)
    }

    fun showTips(show: Boolean) {
        tipsView!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun reloadList() {
        // Clearing the input readies it for the next scanner entry.
        codeInput!!.setText("")
        presenter!!.loadSubDetailList(billId!!, takeCode!!)
    }

    /**
     * Type 2 removes the SKU and type 3 sets value as the new count. Any other type adds value to
     * the current count, never going below 0: current 3 and value -5 give max(0, -2) = 0.
     */
    override fun onNumberChange(position: Int, type: Int, value: Int) {
        val item: SubDetailListDto = adapter!!.data.getOrNull(position) ?: return
        // An empty billNum counts as 0.
        val current = if (TextUtils.isEmpty(item.billNum)) 0 else item.billNum.toInt()
        when (type) {
            2 -> presenter!!.removeSku(billId!!, takeCode!!, item.skuId)
            3 -> presenter!!.submitGoodsScan(billId!!, takeCode!!, item.skuId, item.spuId, value)
            else -> presenter!!.submitGoodsScan(billId!!, takeCode!!, item.skuId, item.spuId, Math.max(0, current + value))
        }
    }

    override fun showScanDetail(scanDetail: GoodsScanDetailDto) {
        // A SKU code needs a first SKU with a brandSkuId, and a SPU code needs a brandSpuId.
        // Without it the no-match tip shows and nothing is saved.
        if (scanDetail.isScanSku) {
            val sku = scanDetail.goodsSkuList?.firstOrNull()
            if (sku == null || TextUtils.isEmpty(sku.brandSkuId)) {
                showTips(true)
                return
            }
            // A SKU code counts one unit of that SKU.
            val itemList = listOf(hashMapOf("spuId" to sku.brandSpuId, "skuId" to sku.brandSkuId, "billNum" to "1"))
            presenter!!.saveItems(billId!!, takeCode!!, JsonUtil.getInstance().toJson(itemList))
        } else {
            val spuId = scanDetail.goodsSpu?.brandSpuId
            if (TextUtils.isEmpty(spuId)) {
                showTips(true)
                return
            }
            // A SPU code opens the size panel, where the counts are entered.
            presenter!!.loadSpuDetail(spuId!!)
        }
    }

    override fun showSpu(spuDto: SpuDto) {
        spuPanel!!.showSpu(spuDto)
    }

    override fun showUnicodeSku(scanDetail: GoodsUnicodeSkuBaseDto) {
        // Nothing from the answer is shown. The list is simply read again.
        reloadList()
    }

    override fun onCodeChecked(canMatch: Boolean) {
        // The tip shows when the code cannot be matched.
        showTips(!canMatch)
    }

    override fun showCountingOrder(order: CountingOrderBean) {
        reloadList()
    }

    override fun onCountingOrderLoaded(order: CountingOrderBean) {
        reloadList()
    }

    override fun onCountingOrderUpdated(order: CountingOrderBean) {
        ToastUtils2.showCenterToast(this, "盘点成功")
        reloadList()
    }

    override fun showSubDetailList(list: List<SubDetailListDto>) {
        adapter!!.setNewData(list)
    }
}
