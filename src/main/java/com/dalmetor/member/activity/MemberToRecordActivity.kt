/*
 * Shows a member return-visit screen with a header of summary figures and two MemberRecordFragment
 * tabs, one for pending visits and one for completed visits. onCreate binds the views, creates
 * both fragments and sends the stats request. The reply reaches onSuccess3, which parses it and
 * passes it to bindRecordInfo. bindRecordInfo fills the header, rebuilds the tab titles and
 * installs a new pager adapter. A broadcast with action action.member.to.record repeats the
 * request, so the same bind path runs again. recordInfo keeps the last parsed reply, and the
 * explain link reads its text from there.
 */
package com.dalmetor.member.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalmetor.R
import com.dalmetor.adapter.FragmentTabAdapter
import com.dalmetor.util.DialogUtils
import com.dalmetor.util.ToastUtils2
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.view.NoAnimationViewPager
import com.dalmetor.member.claim.MemberRecordFragment
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.member.entity.MemberRecordInfo
import com.google.android.material.tabs.TabLayout
import com.yanzhenjie.nohttp.rest.Response

import java.lang.reflect.Field

/**
 * @Description: 会员回访
 */
class MemberToRecordActivity : BaseActivity(), View.OnClickListener {

    /**
     * bindRecordInfo replaces these with titles that include counts; these plain titles stay only
     * when a reply has no atom.
     */
    private var tabTitles = arrayOf("待回访", "已回访")
    private var tabLayout: TabLayout? = null
    private var viewPager: NoAnimationViewPager? = null

    private var pagerAdapter: FragmentTabAdapter? = null

    private var fragments: MutableList<Fragment>? = null

    private var tvExplain: TextView? = null

    private var explainView: View? = null

    private var recordInfo:MemberRecordInfo? = null

    private var visitRecordFragment: MemberRecordFragment? = null  //待回访

    private var recommendRecordFragment : MemberRecordFragment ? = null    //已回访

    private var headerLayout: LinearLayout? = null

    private var tvTime: TextView? = null

    private var tvPeople: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_torecord)
        tvExplain = findViewById(R.id.tv_member_explain)
        tabLayout = findViewById<View>(R.id.tabLayout) as TabLayout
        viewPager = findViewById<View>(R.id.viewpager) as NoAnimationViewPager

        headerLayout = findViewById(R.id.mHeader_record)
        tvTime = findViewById(R.id.tvTime)
        tvPeople = findViewById(R.id.tvPeople)
        tvExplain?.setOnClickListener(this)
        // The view lookups must come first, because the reply requested here ends in
        // bindRecordInfo, which writes into the header, tvTime and tvPeople.
        initFragments()
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerRecordReceiver()
    }

    /**
     * 初始化 fragments
     */
    private fun initFragments() {
        // The list starts empty; bindRecordInfo adds the two fragments each time it binds a reply.
        fragments = ArrayList()
        // The fragments are created with 0 and 1 to match the first and second tab. bindRecordInfo
        // recreates them only if the fields are null.
        visitRecordFragment =   MemberRecordFragment.FACTORY.newInstance(0)
        recommendRecordFragment =   MemberRecordFragment.FACTORY.newInstance(1)
        requestRecordData()
    }

    /**
     * 会员回访数据更新广播接收器
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each broadcast sends a new request, and its reply rebuilds the header and tabs.
            requestRecordData()
        }
    }

    private fun registerRecordReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action.member.to.record")
        registerReceiver(broadcastReceiver,intentFilter)
    }

    private fun requestRecordData() {
        //获取会员回访数据
        CustomerApi.queryStaffStats(this,0,this)
    }

    override fun getPageName(): String {
        return "会员回访"
    }

    private fun setTabSpacing(tabLayout: TabLayout,leftDip :Int , rightDip: Int) {
            val field: Field
        try {
            // Reads TabLayout's internal tab container by reflection. A missing field is caught,
            // and the tabs keep their default spacing.
            field = tabLayout.javaClass.getDeclaredField("slidingTabIndicator")
            field.isAccessible = true
            val slidingTabIndicator = field.get(tabLayout) as LinearLayout?
            val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip.toFloat(), Resources.getSystem().displayMetrics).toInt()
            val right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip.toFloat(), Resources.getSystem().displayMetrics).toInt()
            if (slidingTabIndicator == null)
                throw NullPointerException()

            for (i in 0 until slidingTabIndicator.childCount) {
                val tabView = slidingTabIndicator.getChildAt(i)
                tabView.setPadding(0, 0, 0, 0)
                // Width 0 with weight 1 gives every tab an equal share of the row, with the
                // margins added on each side.
                val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                layoutParams.leftMargin = left
                layoutParams.rightMargin = right
                tabView.layoutParams = layoutParams

                tabView.invalidate()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * 回访说明对话框
     */
    private fun showExplainDialog(content :String ?) {
        val layoutInflater : LayoutInflater = LayoutInflater.from(this)
        explainView = layoutInflater.inflate(R.layout.dialog_member_explain,null)
        val displaystance = this.getResources().getDisplayMetrics()
        //屏幕宽度
        val screenWidth = displaystance.widthPixels.toDouble()
        //屏幕高度
        val screenHeight = displaystance.heightPixels.toDouble()
        // The dialog is sized to 90% of the screen width and 70% of its height, e.g. 972 by 1344
        // px on a 1080 by 1920 screen.
        DialogUtils.showSizedDialog(this,explainView,true,(screenWidth * 0.9).toInt(),(screenHeight * 0.7).toInt())

        val imageCancel : ImageView ? = explainView?.findViewById(R.id.image_cancel)
        // The activity is the listener here, so the image_cancel branch in onClick closes this
        // dialog.
        imageCancel?.setOnClickListener(this)

        val explain : TextView ? = explainView?.findViewById(R.id.text)
        explain?.text = content

    }

    /**
     * 服务器返回回掉
     */
    override fun onResponseCode(i: Int, response: Response<*>?) {
        super.onResponseCode(i, response)
    }

    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)

        if (what == 0) {//会员回访数据
            // Parsing goes through ResultTypeToken so that Gson keeps the MemberRecordInfo type
            // inside ResultDto.
            val result : ResultDto<MemberRecordInfo> = JsonUtil.gson().fromJson(response?.get() as String,ResultTypeToken().type)
            bindRecordInfo(result)
        }
    }

    /**
     * 成功加载回访数据,显示头部布局,并设置tabTitle
     */
    private fun bindRecordInfo(result: ResultDto<MemberRecordInfo>) {

        // Without a result object the header is hidden, but the fragments and adapter below are
        // still set up with the current tab titles.
        if (result.resultObject != null){
            headerLayout?.visibility = View.VISIBLE
            recordInfo = result.getResultObject()

            // These fields are nulled only in onDestroy, so normally the fragments from
            // initFragments are reused.
            if (visitRecordFragment == null) {
                visitRecordFragment =   MemberRecordFragment.FACTORY.newInstance(0)
            }
            if (recommendRecordFragment == null) {
                recommendRecordFragment =   MemberRecordFragment.FACTORY.newInstance(1)
            }

            if (recordInfo?.atom != null){
                // The pending count is recommended minus visited. For example, 12 recommended and
                // 5 visited give 7, and the titles become 待回访7 and 已回访5. A null count throws
                // inside the try and is caught, giving 0.
                val deficiency: Int = try { //差额
                    (recordInfo?.atom?.recommendCount ?: throw NullPointerException()) -
                            (recordInfo?.atom?.visitCount ?: throw NullPointerException())
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }

                val wait = "待回访$deficiency"
                val visit = "已回访${recordInfo?.atom?.visitCount}"
                tabTitles = arrayOf(wait, visit)

                // Both tabs get the same task record id, and only when the atom carries one.
                recordInfo?.atom?.taskRecordId?.let { id ->
                    visitRecordFragment?.setTaskRecordId(id)
                    recommendRecordFragment?.setTaskRecordId(id)
                }
            }

            val start = recordInfo?.recommendDateStart
            val end = recordInfo?.recommendDateEnd

            // A range with only one end set is shown the same way as no range.
            if (start != null  && end != null ) {
                val startAndEnd :String = "$start - $end"
                tvTime?.text = startAndEnd
            } else {
                tvTime?.text = "暂无时间" //时间为空
            }

            // With no atom the text is set to null and the field appears empty.
            tvPeople?.text = recordInfo?.atom?.let { it.recommendCount.toString() }

        } else {


            headerLayout?.visibility = View.GONE
        }


        // The list is cleared first so that repeated replies keep exactly two fragments instead of
        // adding more.
        fragments?.let {
            it.clear()
            it.add(visitRecordFragment ?: throw NullPointerException())
            it.add(recommendRecordFragment ?: throw NullPointerException())
        }

        // A new adapter is built for every reply, which is how the updated tab titles reach the
        // TabLayout.
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)

        //布局完成后再调整 tab 间距
        tabLayout?.let {
            it.post(Runnable {
                setTabSpacing(it, 50, 50)
            })
        }
    }


    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.tv_member_explain -> {

                // A missing reply and a reply without visitRemark show the same toast; only a
                // present remark opens the dialog.
                if (recordInfo == null) {
                    ToastUtils2.showCenterToast(this,"没有回访说明")
                } else {
                    if (recordInfo?.visitRemark == null) {
                        ToastUtils2.showCenterToast(this,"没有回访说明")
                    } else {
                        showExplainDialog(recordInfo?.visitRemark)
                    }
                }

            }
            R.id.image_cancel -> {
                // Closes the dialog opened by showExplainDialog through DialogUtils, since no
                // reference to the dialog is kept here.
                DialogUtils.dismissDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references to views, fragments and the adapter once the activity is destroyed.
        explainView = null
        fragments?.let {
            it.clear()
            fragments = null
        }
        visitRecordFragment = null
        recommendRecordFragment = null
        unregisterReceiver(broadcastReceiver)


        tabLayout = null
        viewPager = null
        pagerAdapter = null

        System.gc()
    }
}
