/*
 * Shows an unsubmitted counting bill's code, date and storage id from the intent, plus a
 * blind-count flag from local storage, and starts counting through a sub-order number dialog.
 * readIntentExtras runs before initViews because the views are filled from those fields. A
 * non-empty number from the dialog opens SearchCodeActivity with that number, the stored nickname
 * as operator and the bill id. An empty number only shows a centered toast.
 */
package com.dalmetor.smart.countingOrder.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.ToastUtils2
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.stockcount.dialog.AddAccountDialog
import com.dalmetor.jsbridge.PresenterView
import com.dalmetor.jsbridge.RequestPresenter
import android.content.Intent

class OrderUnCountingActivity : BaseActivity(), View.OnClickListener, PresenterView {

    private var userInfo: LocalStorage? = null

    private var nickName: String? = null
    private var countingDialog: AddAccountDialog? = null

    private var date: String? = null
    private var storageId: String? = null
    private var billId: String? = null
    private var billCode: String? = null

    override fun getPageName(): String {
        return "未提交的盘点单"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_uncounting)
        MemberManager.register(this)
        RequestPresenter(this, this)
        readIntentExtras()
        initViews()
    }

    private fun initViews() {
        userInfo = LocalStorage(this)
        // nickName is read once here, so the operator passed on later is the value stored when
        // this screen was created.
        nickName = userInfo?.getItem("nickName")

        val title: TextView = findViewById(R.id.title)
        val DateView: TextView = findViewById(R.id.order_uncounting_date)
        val storageView: TextView = findViewById(R.id.order_uncounting_storage_name)
        val blindView: TextView = findViewById(R.id.order_uncounting_blind_tv)
        val startCountBtn: Button = findViewById(R.id.start_count_btn)
        startCountBtn.setOnClickListener(this)
        title.text = billCode
        DateView.text = date
        storageView.text = storageId
        // An empty value shows 否. Otherwise parseBoolean gives 是 only for "true" in any letter
        // case, so values such as "yes" or "1" also show 否.
        val blind = userInfo!!.getItem("countingOrderBlind")
        val blindString = if (TextUtils.isEmpty(blind)) {
            "否"
        } else {
            if (java.lang.Boolean.parseBoolean(blind)) "是" else "否"
        }
        blindView.text = blindString

    }

    private fun readIntentExtras() {
        if (intent.extras != null && intent.extras!!.size() > 0) {
            date = intent.extras?.getString("date")
            storageId = intent.extras?.getString("storageId")
            billId = intent.extras?.getString("billId")
            billCode = intent.extras?.getString("billCode")
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.start_count_btn -> showSearchDialog()
            else -> {
            }
        }
    }

    private fun showSearchDialog() {
        // The dialog and its listener are built once and reused.
        if (countingDialog == null) {
            countingDialog = AddAccountDialog(this, R.style.half_opacity_dialog)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                countingDialog!!.create()
            }
            countingDialog!!.setListener { employer ->
                if (TextUtils.isEmpty(employer)) {
                    ToastUtils2.showCenterToast(this@OrderUnCountingActivity, "子单号不能为空")
                } else {
                    val intent = Intent(this@OrderUnCountingActivity, SearchCodeActivity::class.java)
                    val extras = Bundle()
                    extras.putString("takeCode", employer)
                    extras.putString("operator", nickName)
                    // billId may be null when the intent carried no extras, and it is passed on as
                    // it is.
                    extras.putString("billId", billId)
                    intent.putExtras(extras)
                    this@OrderUnCountingActivity.startActivity(intent)
                    finishWithoutAnimation()
                }
            }
        }
        // showDialog is skipped while the dialog is already showing, so repeated button taps do
        // not open it twice.
        if (!countingDialog!!.isShowing) {
            countingDialog!!.showDialog()
        }
    }

}
