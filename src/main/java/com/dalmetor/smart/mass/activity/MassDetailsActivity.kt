/*
 * Shows the details of one bulk-sent message, passed in the launching intent under "item": a
 * header chosen by the message type, a grid of four statistics, and three paged member lists.
 * onCreate sets the layout and calls bindViews, which looks up the views and then calls initData.
 * initData parses the message's JSON content, inflates one of four header layouts into
 * frameLayout, fills the statistics grid, and wires three ClinchListFragment pages to a ViewPager
 * and TabLayout. currentPage changes when a page is selected and decides which fragment
 * refreshLayout checks. refreshLayout runs after setup, on each page change and on every onEvent,
 * and shows the current page's bottom bar only while that page's list is not empty.
 */
package com.dalmetor.smart.mass.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ImageLoader
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.clinch.fragment.ClinchListFragment
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.manager.DateUtils
import com.dalmetor.member.view.FlowLayout
import com.dalmetor.smart.action.entity.ActionInfo
import com.dalmetor.smart.mass.entity.MassActionMessage
import com.dalmetor.smart.mass.entity.MassDto
import com.dalmetor.smart.mass.entity.MassGoodsMessage
import com.dalmetor.smart.mass.entity.MassInfoDto
import com.dalmetor.smart.mass.entity.MassTxtImgMessage
import com.dalmetor.adapter2.FragmentListPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

class MassDetailsActivity : BaseActivity() {

    private var backLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var frameLayout: FrameLayout? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var labelFlowLayout: FlowLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    /**
     * One bottom bar per page, matched by index to PAGE_ALL, PAGE_DEALT and PAGE_UNDEALT. Each is
     * handed to its fragment in initData, and refreshLayout keeps at most one of them visible.
     */
    private var memberListBelow1: LinearLayout? = null
    private var memberListBelow2: LinearLayout? = null
    private var memberListBelow3: LinearLayout? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var allFragment: ClinchListFragment? = null
    private var dealtFragment: ClinchListFragment? = null
    private var undealtFragment: ClinchListFragment? = null
    private var topView: View? = null
    /**
     * Read in parallel with statValues: entry i of statValues is shown under label i, so
     * statValues needs at least as many entries as this array.
     */
    private var statLabels: Array<String>  = arrayOf()
    private var statValues: MutableList<String>? = null
    private var massInfo: MassInfoDto? = null
    /**
     * Set only through setCurrentPage from onPageSelected. It starts at 0 to match the page
     * initData selects first.
     */
    private var currentPage = 0// 全部，1-有成交， 2-无成交
    /**
     * Screen width in pixels, read in initData before fillStatLabels uses it to size the cells.
     */
    private var screenWidth = 0
    /**
     * One params object reused by refreshLayout. Only its bottomMargin changes, and each call sets
     * it as allLayout's params, fill-parent in both directions.
     */
    private var allLayoutParams: RelativeLayout.LayoutParams? = null
    private var allLayout: LinearLayout? = null

    private val allTabTitle = "全部"
    private val dealtTabTitle = "有成交"
    private val undealtTabTitle = "无成交"
    /**
     * The list order sets the pager positions (all, dealt, undealt), so it must stay in step with
     * the PAGE_* constants.
     */
    private var fragments: MutableList<Fragment>? = arrayListOf()
    override fun getPageName(): String {
        return "群发详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity3_mass_details)
        bindViews()

    }

    /**
     * Maps currentPage to its fragment, and any other value falls back to allFragment. It may be
     * called only after initData has created the fragments, or the non-null assertions throw.
     */
    private fun getCurrentFragment(): ClinchListFragment {
        return when (currentPage) {
            PAGE_ALL -> allFragment!!
            PAGE_DEALT -> dealtFragment!!
            PAGE_UNDEALT -> undealtFragment!!
            else -> {
                allFragment!!
            }
        }
    }

    /**
     * Rebuilds the grid from scratch, so calling it again does not duplicate cells. Each cell is
     * half the screen width minus 40 px; on a 1080 px screen that is 500 px. It does nothing when
     * no header was inflated, because labelFlowLayout then stays null.
     */
    private fun fillStatLabels() {
        if (null != this.labelFlowLayout) {
            this.labelFlowLayout!!.removeAllViews()
            val vSpan = DensityUtils.dp2px(this, 1.5f)
            val hSpan = DensityUtils.dp2px(this, 1.0f)
            // A single params object is shared by every cell: 1 dp side margins and 1.5 dp top and
            // bottom margins.
            val layoutParams =
                ViewGroup.MarginLayoutParams(
                    screenWidth/2 - 40,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.rightMargin = hSpan
            layoutParams.leftMargin = hSpan
            layoutParams.topMargin = vSpan
            layoutParams.bottomMargin = vSpan
            for (i in statLabels!!.indices) {

                var view = LayoutInflater.from(this).inflate(R.layout.view_label_msg, null, false)
                view?.layoutParams = layoutParams
                var label_title = view?.findViewById<TextView>(R.id.label_title)
                var label_content = view?.findViewById<TextView>(R.id.label_content)
                label_title?.text = statLabels[i]
                label_content?.text = statValues!!.get(i)

                labelFlowLayout?.addView(view, layoutParams)
            }
        }
    }

    /**
     * Must run after setContentView, because initData, called at the end, depends on every view
     * found here.
     */
    private fun bindViews() {
        frameLayout = findViewById(R.id.frameLayout)
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        viewPager = findViewById<ViewPager>(R.id.viewPager)
        backLayout = findViewById(R.id.back)
        titleView = findViewById(R.id.tv3_title)
        memberListBelow1 = findViewById(R.id.mMember_list_below1)
        memberListBelow2 = findViewById(R.id.mMember_list_below2)
        memberListBelow3 = findViewById(R.id.mMember_list_below3)
        collapsingToolbar = findViewById(R.id.collapsing)
        allLayout = findViewById(R.id.mMass_allLayout)
        initData()
    }

    /**
     * Whatever the event code, the base handling runs first, and then the bottom bars are
     * re-evaluated for the current page.
     */
    override fun onEvent(eventCode: Int, obj: Any?) {
        super.onEvent(eventCode, obj)
        refreshLayout()
    }

    @SuppressLint("SetTextI18n")
    fun initData() {

        // The layout must place the collapsing view inside an AppBarLayout, since the cast is to a
        // non-null AppBarLayout.LayoutParams.
        val params =
            collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags
        // The header scrolls away with the list and comes back as soon as the list scrolls down.
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        // Assigning the params back makes the view apply the new scroll flags.
        collapsingToolbar?.layoutParams = params

        allLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        screenWidth = resources?.displayMetrics?.widthPixels!!

        backLayout?.setOnClickListener { onBackPressed() }

        // The launching intent must carry a MassInfoDto under "item". The cast is to a non-null
        // type and fails otherwise.
        massInfo = this.intent?.getSerializableExtra("item") as MassInfoDto
        statLabels = arrayOf("群发总人数","成交总人数","成交总金额","成交总件数")
        val values = arrayListOf<String>()
        statValues = values
        // Values are added in label order: people sent to, people who ordered, order money
        // prefixed with the currency string, and item count. The non-null assertions require these
        // fields to be present.
        values.add(massInfo?.sendPerconCount?.toString()!!)//总人数
        values.add(massInfo?.orderCount?.msgPersonCount?.toString()!!)//成交人数
        values.add(resources?.getString(R.string.sr_rmb) + massInfo?.orderCount?.msgOrderMoney?.amount.toString())//总成交额
        values.add(massInfo?.orderCount?.msgSkuCount?.toString()!!)//总件数

        // Type 0 to 3 chooses the header. Any other type leaves topView and labelFlowLayout null,
        // so neither a header nor a statistics grid appears.
        when(massInfo?.msgAtom?.type){
            0->{//文本
                titleView?.text = "群发详情"
                topView = LayoutInflater.from(this).inflate(R.layout.layout3_mass_details_msg_top,null)
                labelFlowLayout = topView?.findViewById(R.id.labelFlow)
                var mass_txt_content = topView?.findViewById<TextView>(R.id.mass_txt_content)
                var mass_txt_time = topView?.findViewById<TextView>(R.id.mass_txt_time)
                var textJson = JsonUtil.getInstance().fromJson(massInfo?.msgAtom?.content,MassTxtImgMessage::class.java)
                mass_txt_content?.text = textJson.content
                // The creation time is written only when present, using DateUtils style 0.
                if (null != massInfo?.msgAtom?.createDate) {
                    mass_txt_time?.text = ""+DateUtils.formatDate(massInfo?.msgAtom?.createDate, 0)
                }
            }
            1->{//活动
                titleView?.text = "群发活动"
                topView = LayoutInflater.from(this).inflate(R.layout.layout3_mass_details_action_top,null)
                labelFlowLayout = topView?.findViewById(R.id.labelFlow)
                //活动图片
                var iv3_img = topView?.findViewById<ImageView>(R.id.iv3_img)

                var tv3_title = topView?.findViewById<TextView>(R.id.tv3_title)
                var tv3_time = topView?.findViewById<TextView>(R.id.tv3_time)
                var tv3_activity_create = topView?.findViewById<TextView>(R.id.tv3_activity_create)


                // When the parsed ActionInfo has no activityId, the content is handled as a
                // MassActionMessage list by bindActionView. Any exception thrown while parsing or
                // binding here falls back to that same path.
                try{
                    var actionInfo = JsonUtil.getInstance().fromJson(massInfo?.msgAtom?.content,ActionInfo::class.java)
                    if(StringUtils.isEmpty(actionInfo.activityId)){
                         bindActionView(
                            tv3_title, tv3_time, tv3_activity_create, iv3_img,
                            massInfo?.msgAtom!!
                        )
                    }else{
                        //标题
                        tv3_title?.text = actionInfo.name
                        //活动时间
                        var showStartDate = if ((actionInfo.beginDate != null) && ((actionInfo.beginDate?.length!!) > 10))
                            // Values longer than 10 characters are formatted with DateUtils style
                            // 5. A value of 10 characters or fewer is shown unchanged, and null
                            // becomes empty.
                            DateUtils.formatDate(actionInfo?.beginDate,5) else (actionInfo.beginDate ?: "")
                        var showEndDate = if ((actionInfo.endDate != null) && ((actionInfo.endDate?.length!!) > 10))
                            DateUtils.formatDate(actionInfo?.endDate,5) else (actionInfo.endDate ?: "")
                        // For example, a start "A" and an end "B" produce "A - B".
                        tv3_time?.text = "" + showStartDate + " - " + showEndDate
                        //活动图片
                        if (StringUtils.isEmpty(actionInfo.bannerUrl)) {
                            iv3_img?.setImageResource(R.mipmap.default_goods)
                        } else {
                            ImageLoader.loadUrlCrossFadeSized(
                                this, actionInfo.bannerUrl, iv3_img!!,
                                R.mipmap.default_action, R.mipmap.default_action
                            )
                        }

                    }



                } catch (e: Exception) {
                    bindActionView(
                        tv3_title, tv3_time, tv3_activity_create, iv3_img,
                        massInfo?.msgAtom!!
                    )
                    e.printStackTrace()
                }

                // This runs after either path, so a present createDate replaces whatever
                // bindActionView wrote into the creation field.
                if (null != massInfo?.msgAtom?.createDate) {
                    tv3_activity_create?.text = ""+DateUtils.formatDate(massInfo?.msgAtom?.createDate, 0)
                }
            }
            2->{//图片
                titleView?.text = "群发详情"
                topView = LayoutInflater.from(this).inflate(R.layout.layout3_mass_details_img_top,null)
                labelFlowLayout = topView?.findViewById(R.id.labelFlow)
                //图片
                var iv3_img = topView?.findViewById<ImageView>(R.id.iv3_img)
                var mass_txt_time = topView?.findViewById<TextView>(R.id.mass_txt_time)
                var mass_img_json = JsonUtil.getInstance().fromJson(massInfo?.msgAtom?.content,MassTxtImgMessage::class.java)
                // Only content starting with "http" is loaded as an image; anything else gets the
                // placeholder.
                if(mass_img_json?.content?.startsWith("http")!!){
                    ImageLoader.loadUrlCrossFade(this,mass_img_json?.content,iv3_img!!)
                }else{
                    iv3_img?.setImageResource(R.mipmap.default_goods)
                }
                if (null != massInfo?.msgAtom?.createDate) {
                    mass_txt_time?.text = ""+DateUtils.formatDate(massInfo?.msgAtom?.createDate, 0)
                }
            }
            3->{//商品
                titleView?.text = "群发商品"
                topView = LayoutInflater.from(this).inflate(R.layout.layout3_mass_details_goods_top,null)
                labelFlowLayout = topView?.findViewById(R.id.labelFlow)
                //商品图片
                var iv3_img = topView?.findViewById<ImageView>(R.id.iv3_img)
                var tv3_title = topView?.findViewById<TextView>(R.id.tv3_title)
                var tv3_price = topView?.findViewById<TextView>(R.id.tv3_price)
                var tv3_order = topView?.findViewById<TextView>(R.id.tv3_order)
                var tv3_activity_create = topView?.findViewById<TextView>(R.id.tv3_activity_create)
                var massGoodsMessage = JsonUtil.getInstance().fromJson(massInfo?.msgAtom?.content,MassGoodsMessage::class.java)

                // Only the first goods item is shown. An empty or null list leaves the header
                // fields as inflated.
                if((massGoodsMessage.content?.size ?: 0) > 0){
                    var goodsSpuLiteDto = massGoodsMessage.content!!.get(0)
                    tv3_title?.text = goodsSpuLiteDto.title
                    tv3_price?.text = "¥:" + goodsSpuLiteDto.salePrice?.amount.toString()
                    tv3_order?.text = "货号：" + goodsSpuLiteDto.brandSpuId
                    // The unformatted createDate is written here, but the check below overwrites
                    // it with the formatted date whenever createDate is non-null.
                    tv3_activity_create?.text = massInfo?.msgAtom?.createDate
                    if (StringUtils.isEmpty(goodsSpuLiteDto?.mainPicUrl)) {
                        iv3_img?.setImageResource(R.mipmap.default_goods)
                    } else {
                        ImageLoader.loadUrlCrossFadeSized(
                            this, goodsSpuLiteDto?.mainPicUrl, iv3_img!!,
                            R.mipmap.default_goods, R.mipmap.default_goods
                        )
                    }
                }
                if (null != massInfo?.msgAtom?.createDate) {
                    tv3_activity_create?.text = ""+DateUtils.formatDate(massInfo?.msgAtom?.createDate, 0)
                }
            }
        }

        // Must follow the switch, because labelFlowLayout is assigned inside its branches.
        fillStatLabels()
        // The frame is cleared first so that only the header built above is shown.
        frameLayout?.removeAllViews()
        if(null != topView){
            frameLayout?.addView(topView)
        }

        // Each fragment receives its page index and the message id.
        allFragment = ClinchListFragment.newInstance(PAGE_ALL,massInfo?.msgAtom?.msgId)
        dealtFragment = ClinchListFragment.newInstance(PAGE_DEALT,massInfo?.msgAtom?.msgId)
        undealtFragment = ClinchListFragment.newInstance(PAGE_UNDEALT,massInfo?.msgAtom?.msgId)
        // Bar i goes to fragment i; these are the same bars refreshLayout toggles.
        allFragment?.setBottomLayout(memberListBelow1!!)
        dealtFragment?.setBottomLayout(memberListBelow2!!)
        undealtFragment?.setBottomLayout(memberListBelow3!!)
        allFragment?.setResultCallback(this)
        dealtFragment?.setResultCallback(this)
        undealtFragment?.setResultCallback(this)
        fragments?.add(allFragment!!)
        fragments?.add(dealtFragment!!)
        fragments?.add(undealtFragment!!)
        // The adapter takes its pages in the order of the fragments list.
        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments!!)
        viewPager?.adapter = pagerAdapter
        viewPager?.currentItem = 0
        viewPager?.offscreenPageLimit = 0
        if (null != tabLayout) {
            var tab = tabLayout!!.newTab()
            tab.text = allTabTitle
            tabLayout!!.addTab(tab)
            tab = tabLayout!!.newTab()
            tab.text = dealtTabTitle
            tabLayout!!.addTab(tab)
            tab = tabLayout!!.newTab()
            tab.text = undealtTabTitle
            tabLayout!!.addTab(tab)
            tabLayout!!.setupWithViewPager(viewPager)
            // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set again
            // here by position.
            tabLayout!!.getTabAt(
                PAGE_ALL)?.text =
                allTabTitle
            tabLayout!!.getTabAt(
                PAGE_DEALT)?.text =
                dealtTabTitle
            tabLayout!!.getTabAt(
                PAGE_UNDEALT)?.text =
                undealtTabTitle
        }
        // This runs before any list has loaded, so the bars stay hidden until a list's members
        // arrive (onEvent).
        refreshLayout()
        // The listener is added after setup. In onPageSelected, currentPage is updated before
        // refreshLayout because refreshLayout reads it.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageScrollStateChanged(i: Int) {

            }

            override fun onPageSelected(i: Int) {
                setCurrentPage(i)
                refreshLayout()
            }
        })
    }

    /**
     * 用群发消息中的第一个活动填充活动视图
     * */
    private fun bindActionView(tv3_title_action: TextView?, tv3_time_action: TextView?, tv3_activity_img_create_action: TextView?, iv3_img_action: ImageView?, msgAtom: MassDto
    ) {
        // The content is parsed as a MassActionMessage, and only its first element is used. Both
        // dates are formatted with style 5 without the length check used in initData, the creation
        // field gets the raw createDate, and the banner loads with no placeholder. An empty list
        // leaves all views unchanged.
        var massActionMessage = JsonUtil.getInstance().fromJson(msgAtom!!.content,MassActionMessage::class.java)
        if((massActionMessage.content?.size ?: 0) > 0){
            tv3_title_action?.text = massActionMessage.content!!.get(0).name
            tv3_time_action?.text = ""+DateUtils.formatDate(massActionMessage.content!!.get(0)?.beginDate,5)+
                    " - "+DateUtils.formatDate(massActionMessage.content!!.get(0)?.endDate,5)
            tv3_activity_img_create_action?.text = massActionMessage.content!!.get(0)?.createDate
            if (StringUtils.isEmpty(massActionMessage.content!!.get(0)?.bannerUrl)) {
                iv3_img_action?.setImageResource(R.mipmap.default_goods)

            } else {
                ImageLoader.loadUrl(this, massActionMessage.content!!.get(0)?.bannerUrl,
                    iv3_img_action!!)                                     }

        }
    }

    /**
     * No range check is done. A value outside 0 to 2 makes getCurrentFragment return allFragment,
     * while refreshLayout's page switch then matches no case.
     */
    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    /**
     * An empty list hides all three bars and leaves a 1 dp bottom margin. A non-empty list shows
     * only the current page's bar and reserves 50 dp for it. A null data list gives a null size,
     * not 0, so it takes the non-empty branch.
     */
    private fun refreshLayout() {
        var dataSize = getCurrentFragment().getDataList()?.size
        if(dataSize == 0){
            memberListBelow1?.visibility = View.GONE
            memberListBelow2?.visibility = View.GONE
            memberListBelow3?.visibility = View.GONE
            allLayoutParams?.bottomMargin = DensityUtils.dp2px(this,1f)
            allLayout?.layoutParams = allLayoutParams
        }else{
            when (currentPage) {//底部布局按当前页面显示不同布局
                PAGE_ALL -> {
                    memberListBelow1?.visibility = View.VISIBLE
                    memberListBelow2?.visibility = View.GONE
                    memberListBelow3?.visibility = View.GONE
                }
                PAGE_DEALT -> {
                    memberListBelow1?.visibility = View.GONE
                    memberListBelow2?.visibility = View.VISIBLE
                    memberListBelow3?.visibility = View.GONE
                }
                PAGE_UNDEALT -> {
                    memberListBelow1?.visibility = View.GONE
                    memberListBelow2?.visibility = View.GONE
                    memberListBelow3?.visibility = View.VISIBLE
                }
            }
            allLayoutParams?.bottomMargin = DensityUtils.dp2px(this,50f)
            allLayout?.layoutParams = allLayoutParams
        }
        // This runs after every refresh, on whichever fragment is current at the time.
        getCurrentFragment().setLoadEnabled(false)
    }

    /**
     * These values are at once the ViewPager positions, the tab indices, the fragment page codes
     * and the currentPage values.
     */
    companion object {
        val PAGE_ALL = 0
        val PAGE_DEALT = 1
        val PAGE_UNDEALT =
            2
    }
}
