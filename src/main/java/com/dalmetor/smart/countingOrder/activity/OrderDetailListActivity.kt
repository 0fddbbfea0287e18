/*
 * Shows one counting bill as two ViewPager pages, a plain list and a difference view, switched by
 * tapping the top tabs or by swiping. The bill id, status and flags read from the intent are
 * passed to both fragments once in initViews, so readIntentExtras must run first. currentTab
 * mirrors the page shown and decides which tab underline is visible. A bottom popup lets the user
 * pick a difference filter, and only its confirm button turns that choice into diffMode and
 * reloads the kept DetailDiffFragment.
 */
package com.dalmetor.smart.countingOrder.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.ScreenUtils
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.countingOrder.adapter.CountingOrderPagerAdapter
import com.dalmetor.countingOrder.detail.DetailDiffFragment
import com.dalmetor.countingOrder.detail.DetailListFragment

/**
 * @描述 盘点单 、列表 、差异详细
 */
class OrderDetailListActivity : BaseActivity(), View.OnClickListener {

    private var billId: String? = null
    private var billStatus: Int? = null
    private var ignoreSpuDiff: Boolean? = null
    private var hasBillDiffAuth: Boolean? = null

    /**
     * Index of the page shown, 0 for the list and 1 for the difference view; it starts at 0 to
     * match the ViewPager's first page.
     */
    private var currentTab: Int = 0

    private var viewPager: ViewPager? = null
    private var detailFragment: DetailDiffFragment? = null     // 持有差异 Fragment 引用，供差异筛选弹窗点击「确定」时按条件重载

    private var allLayout: RelativeLayout? = null
    private var allDivider: View? = null
    private var diffLayout: LinearLayout? = null
    private var listDiffText: TextView? = null
    private var listDiffDivider: View? = null

    // ==== 差异筛选气泡 UI 状态 ====
    private var diffPopup: PopupWindow? = null
    private var diffAllView: TextView? = null
    private var diffNoColorCodeView: TextView? = null

    // 差异筛选模式：0 = 不含串色串码，1 = 全部
    private var diffMode: Int = 1

    override fun getPageName(): String {
        return "盘点列表详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MemberManager.register(this)
        setContentView(R.layout.activity_order_detail_list)
        readIntentExtras()
        initViews()
        bindListeners()
    }

    // region 初始化

    private fun readIntentExtras() {
        // The fields stay null when there are no extras. When there are extras, a missing
        // billStatus reads as 0 and a missing ignoreSpuDiff as false, but a missing
        // hasBillDiffAuth reads as true.
        if (intent.extras != null && intent.extras!!.size() > 0) {
            billId = intent.extras!!.getString("billId")
            billStatus = intent.extras!!.getInt("billStatus")
            ignoreSpuDiff = intent.extras!!.getBoolean("ignoreSpuDiff")
            hasBillDiffAuth = intent.extras!!.getBoolean("hasBillDiffAuth", true)
        }
    }

    private fun initViews() {
        allLayout = findViewById(R.id.all_rlay)
        allDivider = findViewById(R.id.all_divider)
        diffLayout = findViewById(R.id.diff_llay)
        listDiffText = findViewById(R.id.list_diff)
        listDiffDivider = findViewById(R.id.list_diff_divider)

        viewPager = findViewById(R.id.detail_list_vp)

        // The order in which pages are added fixes the indexes used by setCurrentTab and onClick:
        // index 0 is the list fragment and index 1 is the difference fragment.
        val fragments: MutableList<Fragment> = mutableListOf()
        // 列表 Fragment
        fragments.add(DetailListFragment.newInstance(billId!!))
        // The !! calls require readIntentExtras to have filled all four values before this runs.
        detailFragment = DetailDiffFragment.newInstance(billId!!, billStatus!!, ignoreSpuDiff!!, hasBillDiffAuth!!)
        fragments.add(detailFragment!!)
        viewPager!!.adapter = CountingOrderPagerAdapter(supportFragmentManager, fragments)
    }

    private fun bindListeners() {
        allLayout!!.setOnClickListener(this)
        diffLayout!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.list_diff_arrow).setOnClickListener(this)
        // Swipes reach setCurrentTab through onPageSelected, so the underlines follow gestures as
        // well as tab taps.
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // endregion

    // region 切换

    /**
     * 切换顶部 Tab（列表 / 差异），同步更新下划线显示与 ViewPager 当前页。
     */
    private fun setCurrentTab(position: Int) {
        when (position) {
            0 -> {
                // The early return makes repeated calls for the current tab, from onClick and from
                // onPageSelected, do nothing.
                if (currentTab == 0) return
                currentTab = position
                allDivider!!.visibility = View.VISIBLE
                listDiffDivider!!.visibility = View.INVISIBLE
                // setCurrentItem fires onPageSelected again, which returns at once because
                // currentTab was already updated above.
                viewPager!!.setCurrentItem(currentTab)
            }

            1 -> {
                if (currentTab == 1) return
                currentTab = position
                allDivider!!.visibility = View.INVISIBLE
                listDiffDivider!!.visibility = View.VISIBLE
                viewPager!!.setCurrentItem(currentTab)
            }
        }
    }

    // endregion

    // region 对话框相关

    private fun showDiffPopup() {
        // The popup and its option views are built only on the first call and reused after that,
        // so the option highlight is set from diffMode just once.
        if (diffPopup == null) {
            val contentView = View.inflate(this, R.layout.counting_order_detail_diff_pop, null)
            diffAllView = contentView.findViewById<TextView>(R.id.diff_all).also { it?.setOnClickListener(this) }
            diffNoColorCodeView = contentView.findViewById<TextView>(R.id.diff_no_string_color_code).also { it?.setOnClickListener(this) }
            updateDiffSelection(diffMode)
            contentView.findViewById<TextView>(R.id.diff_cancel).setOnClickListener(this)
            contentView.findViewById<TextView>(R.id.diff_ok).setOnClickListener(this)
            diffPopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }
        diffPopup!!.run {
            isOutsideTouchable = false
            // The height is recomputed on every show as a quarter of the screen height; for
            // example, a 2000 px screen gives 500 px.
            height = ScreenUtils.getScreenHeight(this@OrderDetailListActivity) * 1 / 4
            animationStyle = R.style.dialogWindowAnim
            val d = window.attributes
            setOnDismissListener { // 当弹出框消失的时候背景恢复为不透明度为1
                d.alpha = 1f
                window.attributes = d
            }
            // While the popup is open the activity window is dimmed to 0.7 alpha, and the dismiss
            // listener above restores 1 however the popup closes.
            d.alpha = 0.7f // 这句就是设置指定透明度了
            window.attributes = d
            showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 更新差异筛选气泡中两个选项的选中态，同一时间只有一个选中。
     */
    private fun updateDiffSelection(mode: Int) {
        diffNoColorCodeView?.setSelected(mode == 0)
        diffAllView?.setSelected(mode == 1)
    }

    /**
     * 收起差异筛选气泡（若未显示则忽略）。
     */
    private fun dismissDiffPopup(): Boolean {
        if (diffPopup != null && diffPopup!!.isShowing) {
            diffPopup!!.dismiss()
            return true
        }
        return false
    }

    // endregion

    private fun applyDiffFilter() {
        // diffMode is taken from the selected state of the option views, not from the tap itself.
        // If neither view exists, diffMode keeps its previous value.
        if (diffNoColorCodeView != null && diffNoColorCodeView!!.isSelected) {
            diffMode = 0
            listDiffText?.text = "不含串色串码"
        }
        if (diffAllView != null && diffAllView!!.isSelected) {
            diffMode = 1
            listDiffText?.text = "全部"
        }
        // The first argument is true only in mode 0, the 不含串色串码 option, and the reload runs even
        // when the mode did not change.
        detailFragment?.loadData(diffMode == 0, false)
    }

    override fun onBackPressed() {
        // A back press first closes an open filter popup and finishes the activity only when no
        // popup was showing.
        if (dismissDiffPopup()) return
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.all_rlay -> {
                setCurrentTab(0)
                // This repeats the move that setCurrentTab already made, and setting the same page
                // again leaves the ViewPager where it is.
                viewPager!!.setCurrentItem(0)
            }

            R.id.diff_llay -> {
                setCurrentTab(1)
                viewPager!!.setCurrentItem(1)
            }

            R.id.list_diff_arrow -> {
                showDiffPopup()
            }

            // Option taps only move the highlight; nothing is applied until diff_ok.
            R.id.diff_all -> {
                updateDiffSelection(1)
            }

            R.id.diff_no_string_color_code -> {
                updateDiffSelection(0)
            }

            R.id.diff_ok -> {
                applyDiffFilter()
                dismissDiffPopup()
            }

            // Cancel closes the popup without calling applyDiffFilter, so diffMode and the label
            // keep their values.
            R.id.diff_cancel -> {
                dismissDiffPopup()
            }
        }
    }

}
