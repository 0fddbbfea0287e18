/*
 * Shows one revisit record read-only, taking every value from intent extras. initView fills the
 * staff name, reformats the creation time, maps the type code to a label, and inflates a content
 * block holding a non-focusable EditText and a character counter. Views are found through
 * findViewCached, which fills a lazily created map of id to view.
 */
package com.dalmetor.member.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.StringUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

open class ReVisitLookActivity : BaseActivity() {
    /** 回访内容输入 */
    private var visitContent: EditText? = null
    /** 计数器 */
    private var wordCount: TextView? = null
    /** 缓存 */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * 初始化
     */
    @SuppressLint("SimpleDateFormat")
    fun initView(){
        val naviTitle = findViewById<TextView>(R.id.naviBar_title)
        naviTitle.text = "查看回访记录"

        val staffName = intent.getStringExtra("staffName")
        val gmtCreated = intent.getStringExtra("gmtCreated")
        val revisitContent = intent.getStringExtra("revisitContent")
        val revisitTypeCode = intent.getStringExtra("revisitType")

        val visitName = findViewCached(R.id.visit_name) as TextView
        visitName.text = staffName

        // Parsing with the full seconds pattern and formatting without seconds drops the seconds;
        // on ParseException the time text is left empty.
        val createdFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var createdDate: Date? = null
        try {
            createdDate = createdFormat.parse(gmtCreated)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val createdTime = createdDate?.time
        val displayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val createdText = if (createdTime != null) displayFormat.format(createdTime) else ""
        val visitTime = findViewCached(R.id.visit_data_view) as TextView
        visitTime.text = createdText


        // Codes "1" to "3" map to fixed labels; any other value, including a null extra, gets the
        // store label.
        val revisitType =     when(revisitTypeCode){
            "1" -> "电话"
            "2" -> "短信"
            "3" -> "微信"
            else -> "门店"
        }
        val visitType = findViewCached(R.id.visit_type_view) as TextView
        visitType.text = revisitType

        // 回访内容
        val inflate = View.inflate(this, R.layout.item_visit_record_content, null)
        // These views belong to the inflated block, not the activity layout, so they are found on
        // inflate rather than through findViewCached.
        visitContent = inflate.findViewById<View>(R.id.visit_record_content) as EditText
        wordCount = inflate.findViewById<View>(R.id.word_count_view) as TextView
        val relativeLayout = findViewCached(R.id.relatView) as RelativeLayout
        relativeLayout.addView(inflate)
        visitContent!!.setText(revisitContent)
        // Turning off focus keeps the shown content from being edited.
        visitContent!!.isFocusable = false
        // The counter changes only for non-empty content, e.g. 42 characters shows "42/500";
        // otherwise it keeps its layout text.
        if (!StringUtils.isEmpty(revisitContent)){
            wordCount!!.text = revisitContent?.length.toString()+"/500"
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_visit)
        initView()

    }


    override fun getPageName(): String {
        return "回访记录详情"
    }


     /**
      * A stored null reads the same as no entry, so an id that finds no view is looked up again on
      * each call.
      */
     fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
