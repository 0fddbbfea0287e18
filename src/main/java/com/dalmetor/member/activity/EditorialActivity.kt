/*
 * Edits a free-text note in one of two modes chosen by the FROMTYPE extra. With FROMTYPE 1 it is
 * an order remark screen: onCreate relabels the title, hides the suggestion view and prefills the
 * editor from "str", and saving returns the text locally with result code 9. Any other value
 * treats the text as a try-on suggestion, posted through CustomerApi.submitTryon with request id
 * 0, and onSuccess3 finishes with result code 101 only when the server's ResultDto carries true.
 */
package com.dalmetor.member.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.util.ToastUtils2
import com.yanzhenjie.nohttp.rest.Response

class EditorialActivity : BaseActivity(), View.OnClickListener {

    private var tryOnId: String? = ""
    private var staffId: String? = ""
    private var context: Context? = null
    private var titleView: TextView? = null
    private var suggestView: TextView? = null
    /**
     * 0 unless the caller passes FROMTYPE; only 1 switches to remark mode.
     */
    private var fromType = 0


    private fun initListeners() {
        findViewById<ImageView>(R.id.img_return).setOnClickListener(this)
        findViewById<TextView>(R.id.save_tv).setOnClickListener(this)
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)

        if (what == 0) {
            // Parses the raw response into ResultDto<Boolean>; a null result, a null resultObject
            // or false leaves the screen open with no message.
            val result = JsonUtil.getInstance().fromJson(response?.get().toString(), EditorialResultType().type) as ResultDto<Boolean>?
            if (result != null && result.resultObject != null && result.resultObject!!) {
                ToastUtils2.showToast(context, "保存成功")
                setResult(101)
                finish()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.dalmetor.lib.R.id.img_return -> onBackPressed()
            R.id.save_tv -> {
                // The hint is only shown in suggestion mode, because remark mode returns even
                // empty text.
                val hint = if (fromType == 1) "请输入订单备注" else "请输入建议"
                if (fromType == 1) {
                    val intent = Intent()
                    val editText = findViewById<EditText>(R.id.edit_text)
                    intent.putExtra("str", editText.text.toString())
                    setResult(9, intent)
                    finish()
                } else {
                    val editText = findViewById<EditText>(R.id.edit_text)
                    if (!TextUtils.isEmpty(editText.text.toString())) {
                        // The body is the JSON text of tryOndId, staffId and tryOnDesc, and
                        // request id 0 routes the reply to onSuccess3.
                        val param = JsonObject()
                        param.addProperty("tryOndId", tryOnId)
                        param.addProperty("staffId", staffId)
                        param.addProperty("tryOnDesc", editText.text.toString())
                        CustomerApi.submitTryon(this, param.toString(), 0, this)
                    } else {
                        ToastUtils2.showToast(this, hint)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editorial)
        context = this
        titleView = findViewById(R.id.tv_title)
        suggestView = findViewById(R.id.tv_suggest)
        tryOnId = intent.getStringExtra("tryOndId")
        staffId = intent.getStringExtra("staffId")
        fromType = intent.getIntExtra("FROMTYPE", 0)
        if (fromType == 1) {
            titleView?.text = "订单备注"
            suggestView?.visibility = View.GONE
            if (!StringUtils.isEmpty(intent.getStringExtra("str"))) {
                val view = findViewById<EditText>(R.id.edit_text)
                val str = intent.getStringExtra("str").toString()
                view.setText(str)
            }
            val view = findViewById<EditText>(R.id.edit_text)
            view.setMaxEms(50)
        }
        initListeners()
    }

    override fun getPageName(): String {
        return "编辑建议"
    }

    /**
     * Subclassing TypeToken keeps ResultDto's Boolean argument in the captured type, which a plain
     * class literal would lose to erasure.
     */
    private class EditorialResultType : TypeToken<ResultDto<Boolean>>()
}
