/*
 * Shows three tag pages, each a MemberTagsFragment built with its own index, in a swipeable pager
 * below a row of three tab headers. setupViewPager adds the fragments to the list in index order,
 * so list position, TAB_* constant and header always agree; changing that order would put the
 * wrong page under a header. Header clicks and pager swipes both end in setTabSelected, through
 * the companion getters and applyTabSelection, and each leaves exactly one header highlighted.
 * initViews must run before setupViewPager, because the latter reads the header views it finds.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalmetor.R
import com.dalmetor.adapter2.FragmentListPagerAdapter
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.member.claim.MemberTagsFragment
import com.dalmetor.member.view.SwipeViewPager

class TagsMemberActivity : BaseActivity() {
    private var tag1Layout: LinearLayout? = null
    private var tag2Layout: LinearLayout? = null
    private var tag3Layout: LinearLayout? = null
    private var tagText1: TextView? = null
    private var tagText2: TextView? = null
    private var tagText3: TextView? = null
    private var tagView1: View? = null
    private var tagView2: View? = null
    private var tagView3: View? = null
    private var viewPager: SwipeViewPager? = null
    /**
     * Holds the three fragments in page order; the pager adapter is built from this list.
     */
    private var fragments: MutableList<Fragment>? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var firstFragment: MemberTagsFragment? = null
    private var secondFragment: MemberTagsFragment? = null
    private var thirdFragment: MemberTagsFragment? = null
    private var backButton: LinearLayout? = null

    /**
     * Constants 0 to 2 are the pager positions of the three fragments; TabIndex and the companion
     * getters expose them to listener code.
     */
    companion object {
        private const val TAB_FIRST = 0
        private const val TAB_SECOND = 1
        private const val TAB_THIRD = 2
        /**
         * Single shared instance whose properties read the private constants through the companion
         * getters, so firstIndex is 0, secondIndex 1 and thirdIndex 2.
         */
        val tabIndexes = TabIndex()

        private fun getTagView1(activity: TagsMemberActivity): View? = activity.tagView1
        private fun getTagView2(activity: TagsMemberActivity): View? = activity.tagView2
        private fun getTagView3(activity: TagsMemberActivity): View? = activity.tagView3
        private fun getTagText1(activity: TagsMemberActivity): TextView? = activity.tagText1
        private fun getTagText2(activity: TagsMemberActivity): TextView? = activity.tagText2
        private fun getTagText3(activity: TagsMemberActivity): TextView? = activity.tagText3
        private fun getViewPager(activity: TagsMemberActivity): SwipeViewPager? = activity.viewPager

        private fun getFirstIndex(): Int = TAB_FIRST
        private fun getSecondIndex(): Int = TAB_SECOND
        private fun getThirdIndex(): Int = TAB_THIRD

        /**
         * Forwards to the instance's private setTabSelected; every header click and page change
         * goes through here.
         */
        private fun applyTabSelection(activity: TagsMemberActivity, textView: TextView?, tabView: View?, selected: Boolean) {
            activity.setTabSelected(textView, tabView, selected)
        }
    }


    // Page indexes of the three tag tabs
    class TabIndex internal constructor() {
        val firstIndex: Int
            get() = TagsMemberActivity.getFirstIndex()

        val secondIndex: Int
            get() = TagsMemberActivity.getSecondIndex()

        val thirdIndex: Int
            get() = TagsMemberActivity.getThirdIndex()
    }

    /**
     * Returns a fixed name for this screen.
     */
    override fun getPageName(): String {
        return "标签"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain every id looked up in initViews.
        setContentView(R.layout.activity3_member_tags)
        initViews()
    }

    private fun initViews() {
        // findViewById returns null for an id the layout lacks; the nullable casts keep that null,
        // so later ?. calls on a missing view do nothing.
        viewPager = findViewById(R.id.viewPager) as SwipeViewPager?
        backButton = findViewById(R.id.back) as LinearLayout?
        tag1Layout = findViewById(R.id.tag1) as LinearLayout?
        tagText1 = findViewById(R.id.tag_txt1) as TextView?
        tagView1 = findViewById(R.id.tag_view1)
        tag2Layout = findViewById(R.id.tag2) as LinearLayout?
        tagText2 = findViewById(R.id.tag_txt2) as TextView?
        tagView2 = findViewById(R.id.tag_view2)
        // The third header is then forced visible; if tag3 is missing, the explicit check throws
        // NullPointerException at startup.
        tag3Layout = findViewById(R.id.tag3) as LinearLayout?
        tagText3 = findViewById(R.id.tag_txt3) as TextView?
        tagView3 = findViewById(R.id.tag_view3)
        (tag3Layout ?: throw NullPointerException()).visibility = View.VISIBLE

        // Runs last because it reads the header views found above.
        setupViewPager()
    }

    private fun setupViewPager() {
        fragments = ArrayList()
        // Each fragment gets its page index, which matches the position it is added at below.
        firstFragment = MemberTagsFragment.newInstance(TAB_FIRST)
        secondFragment = MemberTagsFragment.newInstance(TAB_SECOND)
        thirdFragment = MemberTagsFragment.newInstance(TAB_THIRD)

        firstFragment?.setResultCallback(this)
        secondFragment?.setResultCallback(this)

        // Adding in index order keeps list position equal to the TAB_* value; for example,
        // thirdFragment ends up at position 2.
        fragments?.add(firstFragment ?: throw NullPointerException())
        fragments?.add(secondFragment ?: throw NullPointerException())
        fragments?.add(thirdFragment ?: throw NullPointerException())

        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments ?: throw NullPointerException())
        viewPager?.adapter = pagerAdapter
        // The page listener is only added further down, so this first selection notifies nobody
        // and the headers are set by hand right after.
        viewPager?.currentItem = TAB_FIRST

        setTabSelected(tagText1, tagView1, true)
        setTabSelected(tagText2, tagView2, false)
        setTabSelected(tagText3, tagView3, false)

        // The back view closes the screen through the normal back handling.
        backButton?.setOnClickListener { onBackPressed() }

        // Highlights the first header, clears the other two, then moves the pager to position 0.
        // If the item actually changes, onPageSelected applies the same highlight again, which
        // leaves the result unchanged.
        tag1Layout?.setOnClickListener {
            applyTabSelection(this@TagsMemberActivity, getTagText1(this@TagsMemberActivity), getTagView1(this@TagsMemberActivity), true)
            applyTabSelection(this@TagsMemberActivity, getTagText2(this@TagsMemberActivity), getTagView2(this@TagsMemberActivity), false)
            applyTabSelection(this@TagsMemberActivity, getTagText3(this@TagsMemberActivity), getTagView3(this@TagsMemberActivity), false)
            getViewPager(this@TagsMemberActivity)?.currentItem = tabIndexes.firstIndex
        }

        // Same pattern for the second header and position 1.
        tag2Layout?.setOnClickListener {
            applyTabSelection(this@TagsMemberActivity, getTagText1(this@TagsMemberActivity), getTagView1(this@TagsMemberActivity), false)
            applyTabSelection(this@TagsMemberActivity, getTagText2(this@TagsMemberActivity), getTagView2(this@TagsMemberActivity), true)
            applyTabSelection(this@TagsMemberActivity, getTagText3(this@TagsMemberActivity), getTagView3(this@TagsMemberActivity), false)
            getViewPager(this@TagsMemberActivity)?.currentItem = tabIndexes.secondIndex
        }

        // Same pattern for the third header and position 2.
        tag3Layout?.setOnClickListener {
            applyTabSelection(this@TagsMemberActivity, getTagText1(this@TagsMemberActivity), getTagView1(this@TagsMemberActivity), false)
            applyTabSelection(this@TagsMemberActivity, getTagText2(this@TagsMemberActivity), getTagView2(this@TagsMemberActivity), false)
            applyTabSelection(this@TagsMemberActivity, getTagText3(this@TagsMemberActivity), getTagView3(this@TagsMemberActivity), true)
            getViewPager(this@TagsMemberActivity)?.currentItem = tabIndexes.thirdIndex
        }

        // Keeps the headers in sync when the user swipes: the selected position picks the one
        // header to highlight. A position other than 0, 1 or 2 matches no branch and leaves the
        // headers as they were.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (position == tabIndexes.firstIndex) {
                    applyTabSelection(this@TagsMemberActivity, getTagText1(this@TagsMemberActivity), getTagView1(this@TagsMemberActivity), true)
                    applyTabSelection(this@TagsMemberActivity, getTagText2(this@TagsMemberActivity), getTagView2(this@TagsMemberActivity), false)
                    applyTabSelection(this@TagsMemberActivity, getTagText3(this@TagsMemberActivity), getTagView3(this@TagsMemberActivity), false)
                } else if (position == tabIndexes.secondIndex) {
                    applyTabSelection(this@TagsMemberActivity, getTagText1(this@TagsMemberActivity), getTagView1(this@TagsMemberActivity), false)
                    applyTabSelection(this@TagsMemberActivity, getTagText2(this@TagsMemberActivity), getTagView2(this@TagsMemberActivity), true)
                    applyTabSelection(this@TagsMemberActivity, getTagText3(this@TagsMemberActivity), getTagView3(this@TagsMemberActivity), false)
                } else if (position == tabIndexes.thirdIndex) {
                    applyTabSelection(this@TagsMemberActivity, getTagText1(this@TagsMemberActivity), getTagView1(this@TagsMemberActivity), false)
                    applyTabSelection(this@TagsMemberActivity, getTagText2(this@TagsMemberActivity), getTagView2(this@TagsMemberActivity), false)
                    applyTabSelection(this@TagsMemberActivity, getTagText3(this@TagsMemberActivity), getTagView3(this@TagsMemberActivity), true)
                }
            }

            // Scroll progress and scroll state are not used; the headers change only once a page
            // is selected.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Selected gives themeClr text and a visible indicator. Not selected gives titleClr text and
     * an indicator set to GONE, so it also gives up its space. Null views are skipped by the safe
     * calls.
     */
    private fun setTabSelected(textView: TextView?, tabView: View?, selected: Boolean) {
        if (selected) {
            textView?.setTextColor(resources.getColor(R.color.themeClr))
            tabView?.visibility = View.VISIBLE
        } else if (!selected) {
            textView?.setTextColor(resources.getColor(R.color.titleClr))
            tabView?.visibility = View.GONE
        }
    }

    override fun onSelected(response: Any?) {
        super.onSelected(response)
    }

}
