/*
 * Shows a result screen with three exits: back to the main screen with a homepage refresh flag,
 * back to the previous screen, or on to the customer's member detail page. The customer id comes
 * from the launching intent. It is written to LocalStorage only when the detail button is tapped.
 */
package com.dalmetor.smart.sendCoupon.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.activity.MainActivity
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.member.activity.MemberUserInfosActivity
import android.view.View

class SendCouponResultActivity : BaseActivity() {

    private val toMain: View get() = findViewById<View>(R.id.toMain)!!
    private val toContinue: View get() = findViewById<View>(R.id.toContinue)!!
    private val toCustomDetail: View get() = findViewById<View>(R.id.toCustomDetail)!!

    lateinit var customId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_coupon_result)

        initViews()
        // Reading this after initViews still works, because the listeners that use it run only on
        // later taps; a missing extra becomes the text "null" through toString.
        customId = this.intent.getStringExtra("customId").toString()
    }

    @SuppressLint("WrongViewCast")
    private fun initViews() {
        findViewById<TextView>(R.id.naviBar_title)?.setText("")
        toMain.setOnClickListener {
            var intent = Intent(this@SendCouponResultActivity, MainActivity::class.java)
            intent.putExtra("isHomepageRefresh", true)
            this@SendCouponResultActivity.startActivity(intent)
            // Finishes this screen so it is not left on the back stack beneath the main screen.
            this@SendCouponResultActivity.finish()
        }

        toContinue.setOnClickListener {
            this@SendCouponResultActivity.finish()
        }

        toCustomDetail.setOnClickListener {
            var local = LocalStorage(this@SendCouponResultActivity)
            // The customer id reaches the detail screen only through these LocalStorage keys, not
            // as an intent extra; this screen is not finished, so back returns here.
            local.setItem("customId", customId)
            local.setItem("look_order_customId", customId)
            local.setItem("memberFrom", "memberFromMy")
            val intent = Intent(this@SendCouponResultActivity, MemberUserInfosActivity::class.java)
            intent.putExtra("fromType", 1)
            this@SendCouponResultActivity.startActivity(intent)
        }
    }

    override fun getPageName(): String {
        return "导购送券结果"
    }
}
