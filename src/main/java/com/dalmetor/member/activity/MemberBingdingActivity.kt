/*
 * Hosts a tabbed screen of ClaimMemberFragment pages, each created with a TAB_ position constant,
 * plus a keyword field that searches the page being shown. Typing only updates the keyword field
 * through the TextWatcher. Pressing the search key runs onEditorAction, which hides the keyboard
 * and calls searchCurrentFragment. That method uses currentTab, which the page-change listener
 * keeps in step with the ViewPager, to pick which fragment gets setKeyword.
 */
package com.dalmetor.member.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalmetor.R
import com.dalmetor.adapter2.FragmentListPagerAdapter
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.member.claim.ClaimMemberFragment
import com.dalmetor.member.manager.MemberManager
import com.google.android.material.tabs.TabLayout

/**
 * Implements OnEditorActionListener so the activity itself handles the search key of keywordInput,
 * registered in initViews.
 */
class MemberBingdingActivity : BaseActivity(), TextView.OnEditorActionListener {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var keywordInput: EditText? = null
    
    /**
     * Titles are indexed by the TAB_ constants, so index 1 is the title of the TAB_YESTERDAY page.
     */
    private val tabTitles = arrayOf("今日", "昨日", "近7天", "近30天")
    
    private var todayFragment: ClaimMemberFragment? = null
    private var yesterdayFragment: ClaimMemberFragment? = null
    private var last7DaysFragment: ClaimMemberFragment? = null
    
    private val fragments = mutableListOf<Fragment>()
    private var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Starts at 0 to match the currentItem of 0 set in initViews; afterwards only onPageSelected
     * changes it.
     */
    private var currentTab = 0
    /**
     * Holds the latest text of the field; fragments receive it only when a search is triggered,
     * not while typing.
     */
    private var keyword = ""
    
    companion object {
        val TAB_TODAY = 0
        val TAB_YESTERDAY = 1
        val TAB_LAST_7_DAYS = 2
        val TAB_LAST_30_DAYS = 3
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Copies the whole field text on every edit, so keyword always mirrors what is
            // currently typed.
            keyword = s.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_bingding)
        MemberManager.init(this)
        initViews()
    }

    private fun initViews() {
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        keywordInput = findViewById(R.id.edit_keyword)

        // 初始化Fragments
        todayFragment = ClaimMemberFragment.FACTORY.newInstance(TAB_TODAY)
        yesterdayFragment = ClaimMemberFragment.FACTORY.newInstance(TAB_YESTERDAY)
        last7DaysFragment = ClaimMemberFragment.FACTORY.newInstance(TAB_LAST_7_DAYS)
        
        fragments.add(todayFragment!!)
        fragments.add(yesterdayFragment!!)
        fragments.add(last7DaysFragment!!)

        // 设置ViewPager适配器
        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        viewPager?.let { viewPager ->
            viewPager.adapter = pagerAdapter
            viewPager.currentItem = 0
            viewPager.offscreenPageLimit = 0
        }
        // Keep references to the pages the adapter actually shows, which may be restored instances.
        viewPager?.let { pager ->
            pagerAdapter?.let { adapter ->
                adapter.startUpdate(pager)
                // The fields are overwritten with the returned pages, so later setKeyword calls
                // reach the fragments the pager displays rather than the fresh ones created above.
                todayFragment = adapter.instantiateItem(pager, TAB_TODAY) as ClaimMemberFragment
                yesterdayFragment = adapter.instantiateItem(pager, TAB_YESTERDAY) as ClaimMemberFragment
                last7DaysFragment = adapter.instantiateItem(pager, TAB_LAST_7_DAYS) as ClaimMemberFragment
                // startUpdate and finishUpdate bracket the instantiateItem calls, as the
                // PagerAdapter contract requires around item changes.
                adapter.finishUpdate(pager)
            }
        }

        // 添加标签
        tabLayout?.let { tabLayout ->
            // 使用TabLayout的API添加标签
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]))
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]))
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]))
            
            // setupWithViewPager rebuilds the tabs from the pager's adapter, which is why the tab
            // texts are set again right after.
            tabLayout.setupWithViewPager(viewPager)
            
            // 更新标签文本
            tabLayout.getTabAt(TAB_TODAY)?.text = tabTitles[0]
            tabLayout.getTabAt(TAB_YESTERDAY)?.text = tabTitles[1]
            tabLayout.getTabAt(TAB_LAST_7_DAYS)?.text = tabTitles[2]
        }

        // 添加页面切换监听器
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Fires only when the page changes, so the initial page relies on the default
            // currentTab of 0.
            override fun onPageSelected(position: Int) {
                currentTab = position
                Log.d("index", currentTab.toString())
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // 设置搜索框监听
        keywordInput?.let { input ->
            input.addTextChangedListener(textWatcher)
            input.setOnEditorActionListener(this)
        }
    }
    
    // 搜索当前活跃的Fragment
    private fun searchCurrentFragment() {
        // Example: on the second page currentTab is 1, so only yesterdayFragment gets the keyword.
        // A position with no matching branch does nothing.
        when (currentTab) {
            TAB_TODAY -> todayFragment?.setKeyword(keyword)
            TAB_YESTERDAY -> yesterdayFragment?.setKeyword(keyword)
            TAB_LAST_7_DAYS -> last7DaysFragment?.setKeyword(keyword)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is handled; returning true consumes it, while any other action
        // returns false and is left to the EditText's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 关闭键盘
            val imm = keywordInput?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard using the token of the focused view's window before the search
            // runs.
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            
            // 执行搜索
            searchCurrentFragment()
            return true
        }
        return false
    }

    /**
     * Supplies this screen's page name through the BaseActivity override.
     */
    override fun getPageName(): String  = "会员绑定"
}
