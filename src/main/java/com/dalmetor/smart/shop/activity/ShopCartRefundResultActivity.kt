/*
 * Shows the result of a refund. onCreate reads the "orderPrice" string extra, writes it into the
 * cash and total views, and calls LocalDbHelper.update with 1 each time the screen is created. One
 * onClick listener is shared by all four clickable views and routes by view id. Every route starts
 * another activity and then finishes this one, so the result screen does not stay behind it. The
 * back key takes the same path as the return image.
 */
package com.dalmetor.smart.shop.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.activity.MainActivity
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.net.LocalDbHelper
import org.jetbrains.anko.internals.AnkoInternals

class ShopCartRefundResultActivity : BaseActivity(), View.OnClickListener {

    private var tvCash: TextView? = null
    private var tvTotalPrice: TextView? = null
    private var btnToHome: Button? = null
    private var btnContinueRefund: Button? = null
    private var btnToShop: Button? = null
    /**
     * Holds the raw extra; it becomes null when the launching intent carries no "orderPrice".
     */
    private var orderPrice: String? = ""
    private var imgReturn: ImageView? = null

    override fun onClick(view: View?) {
        when (view?.id) {
            com.dalmetor.lib.R.id.img_return -> {
                AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf())
                finish()
            }
            R.id.btn_to_shop ->{
                var intent = Intent(this, ShopCartActivity::class.java)
                // This branch differs from the continue-refund branch below only in FROMTYPE: 0
                // here and 1 there. That extra is the only thing that tells the two cart entries
                // apart.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("FROMTYPE",0)
                startActivity(intent)
                finish()
            }
            R.id.btn_to_home ->{
                var intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
            R.id.btn_continue_refund ->{
                var intent = Intent(this, ShopCartActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("FROMTYPE",1)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_cart_refund_result)
        tvCash = findViewById(R.id.tv_cash)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        btnToHome = findViewById(R.id.btn_to_home)
        btnContinueRefund = findViewById(R.id.btn_continue_refund)
        btnToShop = findViewById(R.id.btn_to_shop)
        imgReturn = findViewById(com.dalmetor.lib.R.id.img_return)


        btnToHome?.setOnClickListener(this)
        btnContinueRefund?.setOnClickListener(this)
        btnToShop?.setOnClickListener(this)
        imgReturn?.setOnClickListener(this)

        val intent = intent
        orderPrice = intent?.getStringExtra("orderPrice")
        tvCash?.text = orderPrice
        // The template does not guard against null, so a missing extra shows "合计：null" here, while
        // tvCash above is simply given null.
        tvTotalPrice?.text = "合计：$orderPrice"
        LocalDbHelper.update(this, 1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is redirected to MainActivity and this screen is finished; every other key keeps
        // the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf())
            finish()
            false
        } else super.onKeyDown(keyCode, event)
    }

    override fun getPageName(): String {
        return "退款结果"
    }
}
