/*
 * Screen for entering one revisit record for a customer. It shows the current time, a visit type
 * picked from a bottom popup, and a text box with a live character counter. onCreate inflates the
 * layout and runs initView, which must run first because onClick, the text watcher and onDestroy
 * all use the lateinit views it assigns. Save turns the chosen type label into a number and
 * submits it through ApiRequests, with this activity as the callback. onSuccess3 then wraps the
 * returned record with the staff portrait and name from LocalStorage, returns it as the activity
 * result under code 199, and closes the screen.
 */
package com.dalmetor.member.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalmetor.R
import com.dalmetor.net.ApiRequests
import com.dalmetor.util.ToastUtils2
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.CustomRevisitRecordAtom
import com.dalmetor.member.entity.ReVisitInfo
import com.yanzhenjie.nohttp.rest.Response

import com.google.gson.reflect.TypeToken

open class AddVisitRecordActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Created in initView and read again in onSuccess3 for the staff portrait URL and real name.
     */
    private lateinit var localStorage: LocalStorage
    /**
     * Taken from the launching intent and also written to LocalStorage under "customId".
     */
    private var customId: String? = null
    private lateinit var editContentView: EditText
    private lateinit var wordCountView: TextView
    /**
     * Uses minute precision in the yyyy-MM-dd HH:mm pattern; it is set once when the screen opens
     * and is not refreshed later.
     */
    private var visitTime: String? = null

    /**
     * Builds a new PopupWindow on each call. Each of the four type buttons writes its label into
     * visit_type_view, which save later reads back. Every button, including the backdrop and
     * cancel, dismisses the window and clears the slide-in animation on linearLayout.
     */
    private fun showVisitTypePopup() {
        val menuWindow = PopupWindow(this)
        val row = layoutInflater.inflate(R.layout.item_visit_record_popupwindows, null)
        val linearLayout = row.findViewById<View>(R.id.ll_popup) as LinearLayout
        // 设置Pop Window动画
        menuWindow.animationStyle = R.style.PopupAnimation
        // 设置pop窗口的宽和高
        menuWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
        menuWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // 设置背景透明
        menuWindow.setBackgroundDrawable(BitmapDrawable())
        // 设置成可以获取焦点
        menuWindow.isFocusable = true
        // 触摸自动消失，如果不设置背景，默认无效
        menuWindow.isOutsideTouchable = true
        menuWindow.contentView = row

        val parent = row.findViewById<View>(R.id.parent) as RelativeLayout
        val phoneButton = row.findViewById<View>(R.id.visit_type_phone_view) as Button
        val smsButton = row.findViewById<View>(R.id.visit_type_sms_view) as Button
        val imButton = row.findViewById<View>(R.id.visit_type_Im_view) as Button
        val storeButton = row.findViewById<View>(R.id.visit_type_store_view) as Button
        val cancleButton = row.findViewById<View>(R.id.item_popupwindows_cancel) as Button

        parent.setOnClickListener{
            menuWindow.dismiss()
            linearLayout.clearAnimation()
        }

        phoneButton.setOnClickListener {
            val textView = findViewById<TextView>(R.id.visit_type_view)
            textView.text = "电话"

            menuWindow.dismiss()
            linearLayout.clearAnimation()
        }

        smsButton.setOnClickListener {
            val textView = findViewById<TextView>(R.id.visit_type_view)
            textView.text = "短信"

            menuWindow.dismiss()
            linearLayout.clearAnimation()
        }

        imButton.setOnClickListener {
            val textView = findViewById<TextView>(R.id.visit_type_view)
            textView.text = "微信"

            menuWindow.dismiss()
            linearLayout.clearAnimation()
        }

        storeButton.setOnClickListener {
            val textView = findViewById<TextView>(R.id.visit_type_view)
            textView.text = "门店"

            menuWindow.dismiss()
            linearLayout.clearAnimation()
        }

        cancleButton.setOnClickListener {
            menuWindow.dismiss()
            linearLayout.clearAnimation()
        }

        // 启动动画
        val animation = AnimationUtils.loadAnimation(this@AddVisitRecordActivity, R.anim.activity_translate_in)
        // The animation starts before the window is shown, so the panel slides in as it appears at
        // the bottom of the screen.
        linearLayout.startAnimation(animation)
        menuWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0)
        menuWindow.update()
    }

    /**
     * resultCode is passed to setResult in onSuccess3, so the caller receives 199 rather than
     * RESULT_OK together with the new record.
     */
    companion object {
        /**
         * 返回最新增添的客户回访记录
         */
        private const val resultCode = 199
    }

    fun initView() {
        localStorage = LocalStorage(this)
        val brandId = localStorage.getItem("brandId")
        val staffId = localStorage.getItem("staffId")
        val appkey = localStorage.getItem("appkey")

        customId = intent.getStringExtra("customId")
        localStorage.setItem("customId", customId)

        visitTime = StringUtils.getCurrentTime("yyyy-MM-dd HH:mm")
        val visitDataView = findViewById<TextView>(R.id.visit_data_view)
        visitDataView.text = visitTime

        // The content row is inflated on its own and attached to relatView, so findViewById on
        // edit_content_view still finds it when saving.
        val row = View.inflate(this, R.layout.item_visit_record_content, null)
        editContentView = row.findViewById<View>(R.id.edit_content_view) as EditText
        wordCountView = row.findViewById<View>(R.id.word_count_view) as TextView
        val relatView = findViewById<RelativeLayout>(R.id.relatView)
        relatView.addView(row)

        editContentView.addTextChangedListener(this)

        findViewById<ImageView>(R.id.cancle_text_view).setOnClickListener(this)
        findViewById<TextView>(R.id.save_text_view).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relativeVisitTypeView).setOnClickListener(this)
    }

    /**
     * The subclass keeps the generic ResultDto<CustomRevisitRecordAtom> type available for Gson at
     * runtime.
     */
    class VisitRecordTypeToken : TypeToken<ResultDto<CustomRevisitRecordAtom>>()

    /**
     * Only replies whose what is 0 are handled; the parsed record is combined with locally stored
     * staff data before the screen closes.
     */
    override fun onSuccess3(what: Int, result: Response<*>) {
        super.onSuccess3(what, result)
        if (what == 0) {
            val picUrl = localStorage.getItem("portraitUrl")
            val name = localStorage.getItem("realName")
            val jsonMap: ResultDto<CustomRevisitRecordAtom> = JsonUtil.getInstance().fromJson(result.get().toString(), VisitRecordTypeToken().type)
            val reVisitInfo = ReVisitInfo()
            reVisitInfo.picUrl = picUrl
            reVisitInfo.staffName = name
            reVisitInfo.customRevisitRecordAtom = jsonMap.resultObject
            val intent = Intent()
            val bundle = Bundle()
            // The caller must read the result bundle with the key reVisitInfo1.
            bundle.putSerializable("reVisitInfo1", reVisitInfo)

            intent.putExtras(bundle)
            setResult(resultCode, intent)
            ToastUtils2.showCenterToast(this@AddVisitRecordActivity, "添加成功")
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancle_text_view -> finish()
            R.id.relativeVisitTypeView -> {
                showVisitTypePopup()
                // Closes the soft keyboard left open by the text box, because the popup is
                // anchored at the bottom of the screen.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editContentView.getWindowToken(), 0)
            }
            R.id.save_text_view -> {
                var visitType = findViewById<TextView>(R.id.visit_type_view).text.toString()
                var visitContent = findViewById<EditText>(R.id.edit_content_view).text.toString()
                // The trim predicate strips spaces and control characters from both ends of the
                // text.
                visitType = visitType.trim { it <= ' ' }
                visitContent = visitContent.trim { it <= ' ' }
                var type = 0
                // Example: 电话 gives 1, 短信 gives 2 and 微信 gives 3. 门店, or whatever text
                // visit_type_view holds before any choice, falls through to 4.
                when {
                    "电话" == visitType -> type = 1
                    "短信" == visitType -> type = 2
                    "微信" == visitType -> type = 3
                    else -> type = 4
                }
                // The reply comes back through onSuccess3 on this activity.
                ApiRequests.submitRevisitRecord(this, type, visitContent, 1, 0, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_visit_record)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the watcher that initView registered on editContentView.
        editContentView.removeTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * The count uses the trimmed text of the whole box. At 501 characters or more only a toast
     * appears, and the counter keeps its last value, such as 500/500.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var s = editContentView.text.toString()
        s = s.trim { it <= ' ' }
        if (s.length <= 500) {
            wordCountView.text = "${s.length}/500"
        } else {
            ToastUtils2.showCenterToast(this, "字数超过限制")
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun getPageName(): String {
        return "新增回访记录"
    }
}
