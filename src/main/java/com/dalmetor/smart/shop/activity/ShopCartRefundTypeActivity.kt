/*
 * Shows the refund amount and the mlingPrice amount taken from the intent extras, and on confirm
 * sends a refund request for the order id. When the request succeeds, onSuccess3 opens the refund
 * result page with the same amount and closes this page.
 */
package com.dalmetor.smart.shop.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.api.request.ApiRequests
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.yanzhenjie.nohttp.rest.Response

/**
 * 退款方式页：门店退款仅支持现金退款。确认后向收银台发起退款，成功后进入退款结果页。
 */
class ShopCartRefundTypeActivity : BaseActivity() {

    /**
     * Both values come from the intent in onCreate; orderPrice is also forwarded to the result
     * page.
     */
    private var orderPrice: String? = ""
    private var orderId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_cart_refund_type)
        orderPrice = intent.getStringExtra("orderPrice")
        orderId = intent.getStringExtra("orderId")
        findViewById<TextView>(R.id.naviBar_title)?.text = pageName
        findViewById<TextView>(R.id.tv_refund_amount)?.text = "¥ $orderPrice"
        findViewById<TextView>(R.id.tv_refund_mling)?.text = "¥ " + intent.getStringExtra("mlingPrice")
        findViewById<Button>(R.id.btn_refund_confirm)?.setOnClickListener {
            // This activity goes in as the response listener, so a successful reply arrives in
            // onSuccess3 below.
            ApiRequests.queryRefund(this, LocalStorage(this), orderId, this, 0)
        }
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        // Only the amount is passed on to the result page; the order id is not.
        val intent = Intent(this, ShopCartRefundResultActivity::class.java)
        intent.putExtra("orderPrice", orderPrice)
        startActivity(intent)
        // finish() takes this page off the back stack, so going back from the result page cannot
        // confirm the refund a second time.
        finish()
    }

    override fun getPageName(): String {
        return "退款方式"
    }
}
