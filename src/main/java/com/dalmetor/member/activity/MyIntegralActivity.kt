/*
 * Shows a customer's credit points from the intent's "credit" extra and opens the record screen
 * with the customer and credit when the record row is tapped. It registers with the default
 * EventBus in onCreate and unregisters in onDestroy; in between, any String posted to that bus
 * replaces the shown credit on the main thread.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.CustomAtom
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的积分
 */
class MyIntegralActivity : BaseActivity(), View.OnClickListener {
    private var customerInfo: CustomAtom = CustomAtom()
    private var credit: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_integral)
        EventBus.getDefault().register(this)

        intent.run {
            // The cast throws if the "customerInfo" extra is absent; a missing "credit" extra
            // becomes the text "null" through the string template.
            customerInfo = getSerializableExtra("customerInfo") as CustomAtom
            credit = "${getStringExtra("credit")}"

            initViews()
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.img_return).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.jilu_ll).setOnClickListener(this)
        findViewById<TextView>(R.id.integral_number).run {
            text = credit
        }
    }

    override fun getPageName(): String {
        return "我的积分"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.dalmetor.lib.R.id.img_return -> {
                onBackPressed()
            }
            // Passes the current credit, including one set by refresh, to the record screen as an
            // extra.
            R.id.jilu_ll -> {
                //积分记录
                AnkoInternals.internalStartActivity(this, IntegralRecordActivity::class.java, arrayOf(
                    "customerInfo" to customerInfo,
                    "credit" to credit
                ))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Updates the field as well as the view, so a later tap on the record row forwards the new
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(credit: String) {
        this.credit = credit
        findViewById<TextView>(R.id.integral_number).run {
            text = credit
        }
    }
}
