/*
 * Shows member store visits on three pages (today, yesterday, last seven days), each a
 * MemberListFragment in a ViewPager linked to a TabLayout, with three text buttons that filter by
 * all, member or non-member. The filter starts from the intent's "STATE" extra and each fragment
 * receives it when created. A button tap moves the pager to the first page, restyles the buttons
 * and pushes the new filter to all three fragments. Each page change tells every fragment the
 * selected index alongside its own page index. onCreate must find the views and read the extra
 * before initViewPager runs, since both are used there.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.member.manager.MemberManager
import com.dalmetor.adapter2.FragmentListPagerAdapter
import com.dalmetor.member.claim.MemberListFragment
import com.google.android.material.tabs.TabLayout

class MemberToStoreActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filter states match the three buttons and page constants are the pager positions; the public
     * getters expose only the page positions, which the page listener below passes to the
     * fragments.
     */
    companion object pageIndex {
        private const val STATE_ALL = 0
        private const val STATE_MEMBER = 1
        private const val STATE_UNMEMBER = 2

        private const val PAGE_TODAY = 0
        private const val PAGE_YESTERDAY = 1
        private const val PAGE_WEEK = 2

        val todayPage: Int
            get() = PAGE_TODAY

        val yesterdayPage: Int
            get() = PAGE_YESTERDAY

        val weekPage: Int
            get() = PAGE_WEEK
    }

    /**
     * Titles by pager position: 0 today, 1 yesterday, 2 last seven days.
     */
    private var tabTitles = arrayOf("今日", "昨日", "近7天")
    private var viewPager: ViewPager? = null
    private var fragments: MutableList<Fragment>? = null
    private var todayFragment: MemberListFragment? = null
    private var yesterdayFragment: MemberListFragment? = null
    private var weekFragment: MemberListFragment? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Filter taken from the intent; button taps pass their state straight to updateTabStyle
     * without storing it here.
     */
    private var initialState = STATE_ALL
    private var allText: TextView? = null
    private var memberText: TextView? = null
    private var unmemberText: TextView? = null
    private var tabLayout: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_to_store)
        MemberManager.setup(this)
        allText = findViewById(R.id.mStore_all) as TextView?
        memberText = findViewById(R.id.mStore_member) as TextView?
        unmemberText = findViewById(R.id.mStore_unmember) as TextView?
        allText?.setOnClickListener(this)
        memberText?.setOnClickListener(this)
        unmemberText?.setOnClickListener(this)
        tabLayout = findViewById(R.id.tabLayout) as TabLayout?
        viewPager = findViewById(R.id.viewPager) as ViewPager?

        initialState = intent?.getIntExtra("STATE", STATE_ALL) ?: STATE_ALL
        // Must come after initialState is read, because the fragments are created with it and
        // initTabs styles the buttons from it.
        initViewPager()
    }

    override fun getPageName(): String {
        return "会员到店"
    }

    private fun initTabs() {
        tabLayout?.apply {
            addTab(newTab().apply { text = tabTitles[0] })
            addTab(newTab().apply { text = tabTitles[1] })
            addTab(newTab().apply { text = tabTitles[2] })
            // setupWithViewPager rebuilds the tab list from the pager adapter, so the titles are
            // assigned again by position right after it.
            setupWithViewPager(viewPager)
            getTabAt(PAGE_TODAY)?.text = tabTitles[0]
            getTabAt(PAGE_YESTERDAY)?.text = tabTitles[1]
            getTabAt(PAGE_WEEK)?.text = tabTitles[2]
        }
        // Only restyles the buttons; flag is false because the fragments already received
        // initialState through newInstance.
        updateTabStyle(initialState, false)
    }

    private fun initViewPager() {
        fragments = ArrayList()
        todayFragment = MemberListFragment.newInstance(
            PAGE_TODAY,
            initialState
        )
        yesterdayFragment = MemberListFragment.newInstance(
            PAGE_YESTERDAY,
            initialState
        )
        weekFragment = MemberListFragment.newInstance(
            PAGE_WEEK,
            initialState
        )
        todayFragment?.context = this
        yesterdayFragment?.context = this
        weekFragment?.context = this
        fragments?.add(todayFragment!!)
        fragments?.add(yesterdayFragment!!)
        fragments?.add(weekFragment!!)
        pagerAdapter = FragmentListPagerAdapter(
            supportFragmentManager,
            fragments!!
        )
        viewPager?.adapter = pagerAdapter
        viewPager?.currentItem = 0
        // With a limit of 2 and three pages, every page stays within reach of any selected page,
        // so all three fragments are kept created to receive setState and updateStoreType.
        viewPager?.offscreenPageLimit = 2
        // Runs after the adapter is set, since setupWithViewPager builds tabs from that adapter.
        initTabs()
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // Every fragment gets the selected index i plus its own page constant so it can
            // compare them; selecting the yesterday tab calls updateStoreType(1, 0), (1, 1) and
            // (1, 2).
            override fun onPageSelected(i: Int) {
                Log.d("----", i.toString() + "")
                todayFragment?.updateStoreType(i, todayPage)
                yesterdayFragment?.updateStoreType(i, yesterdayPage)
                weekFragment?.updateStoreType(i, weekPage)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    /**
     * Highlights the button for state with a red background and white text and resets the other
     * two to white with red text; a state outside 0 to 2 changes no styling. flag true also pushes
     * state to all three fragments.
     */
    private fun updateTabStyle(state: Int, flag: Boolean) {
        if (state == STATE_ALL) {
            allText?.setBackgroundResource(R.drawable.dr_face_store_left_red)
            memberText?.setBackgroundResource(R.drawable.dr_face_store_center_white)
            unmemberText?.setBackgroundResource(R.drawable.dr_face_store_right_white)
            allText?.setTextColor(resources.getColor(R.color.white))
            memberText?.setTextColor(resources.getColor(R.color.statue_red))
            unmemberText?.setTextColor(resources.getColor(R.color.statue_red))
        } else if (state == STATE_MEMBER) {
            allText?.setBackgroundResource(R.drawable.dr_face_store_left_white)
            memberText?.setBackgroundResource(R.drawable.dr_face_store_center_red)
            unmemberText?.setBackgroundResource(R.drawable.dr_face_store_right_white)
            allText?.setTextColor(resources.getColor(R.color.statue_red))
            memberText?.setTextColor(resources.getColor(R.color.white))
            unmemberText?.setTextColor(resources.getColor(R.color.statue_red))
        } else if (state == STATE_UNMEMBER) {
            allText?.setBackgroundResource(R.drawable.dr_face_store_left_white)
            memberText?.setBackgroundResource(R.drawable.dr_face_store_center_white)
            unmemberText?.setBackgroundResource(R.drawable.dr_face_store_right_red)
            allText?.setTextColor(resources.getColor(R.color.statue_red))
            memberText?.setTextColor(resources.getColor(R.color.statue_red))
            unmemberText?.setTextColor(resources.getColor(R.color.white))
        }
        if (flag) {
            todayFragment?.setState(state)
            yesterdayFragment?.setState(state)
            weekFragment?.setState(state)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mStore_all -> {
                // Each button returns the pager to the today page before applying its filter.
                viewPager?.setCurrentItem(0)
                updateTabStyle(STATE_ALL, true)
            }
            R.id.mStore_member -> {
                viewPager?.setCurrentItem(0)
                updateTabStyle(STATE_MEMBER, true)
            }
            R.id.mStore_unmember -> {
                viewPager?.setCurrentItem(0)
                updateTabStyle(STATE_UNMEMBER, true)
            }
        }
    }
}
