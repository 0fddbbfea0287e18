/*
 * Shows a list of members for one marketing category that arrives as the "AppMktType" intent
 * extra, with the "ID" extra as a target id. onCreate inflates the layout and bindViews looks up
 * every view, then calls setupData. setupData fills in the category's title, hint text and date
 * range, builds a row of filter tags, picks a spanCount for the category and hands the views and
 * parameters to a CustomerMessagePresenter in a fixed order. A broadcast with action
 * "action.com.dalmetor.member.msg" asks the presenter to reload, and tag clicks go through
 * FilterOptionList.select and presenter.showTitle. onDestroy unregisters the receiver and releases
 * the presenter.
 */
package com.dalmetor.member.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmetor.R
import com.dalmetor.comm.activity.MainActivity
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.member.manager.FilterOptionList
import com.dalmetor.member.manager.MemberFilterMapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MemberListActivity : BaseActivity() {

    private var titleText: TextView? = null
    private var backImage: ImageView? = null

    private var refreshLayout: SmartRefreshLayout? = null

    private var memberRecyclerView: RecyclerView? = null
    private var statusRecyclerView: RecyclerView? = null

    private var checkImage: ImageView? = null

    //无数据显示相关的layout、button
    private var noMemberLayout: LinearLayout? = null
    private var noTitleButton: Button? = null

    private var memberListLayout: RelativeLayout? = null
    private var belowListLayout: LinearLayout? = null
    private var sendMessageCard: CardView? = null
    private var sendGoodsCard: CardView? = null
    private var sendActivityCard: CardView? = null
    private var contentText: TextView? = null
    private var allPeopleText: TextView? = null
    private var messagePeopleText: TextView? = null
    private var allMemberText: TextView? = null

    //调用接口需要的初始化数据
    private var mktType: String? = null                 // 营销类型
    private var startDate: String = ""                      // 起始时间
    private var endDate: String = ""                        // 终止时间
    private var targetId: Int = 0                        // 目标列表id
    /**
     * Set in setupData from the category, for example 3 for RECENT_BIRTH and 1 for NEW_CUSTOMS or
     * an unmatched type. It is only passed to presenter calls; the member list itself always uses
     * a LinearLayoutManager.
     */
    private var spanCount: Int = 1

    //会员过滤相关Tag
    private var memberTags: List<FilterOptionList.FilterOption>? = null
    /**
     * Created only when the category has at least one filter option. Tag clicks reach it through
     * this field.
     */
    private var tagAdapter: TagAdapter? = null
    /**
     * Built from mktType in setupData, so the tag set depends on the category. Its select method
     * updates the tag list when a tag is clicked.
     */
    private var dataSource: FilterOptionList? = null

    //会员逻辑 Presenter
    private var presenter: com.dalmetor.customer.message.CustomerMessagePresenter? = null

    /**
     * Registered in onCreate, which runs after setupData has created the presenter. The null check
     * still covers a broadcast that arrives before the presenter exists.
     */
    private val msgReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (presenter != null) {
                presenter?.reload()
            }
        }
    }

    /**
     * Runs at the end of bindViews, so every view field it touches has already been looked up.
     * applyCategoryStyle must run before presenter.updateStatsText, because it sets startDate and
     * endDate.
     */
    private fun setupData() {
        refreshLayout?.setEnableRefresh(true)
        //获取传过来的营销类型
        mktType = getIntent()?.getStringExtra("AppMktType")
        //获取传过来的目标ID
        targetId = getIntent()?.getIntExtra("ID", 0)!!
        //初始化显示数据
        applyCategoryStyle()

        //初始化筛选选项
        dataSource = FilterOptionList(mktType)
        memberTags = dataSource!!.getOptions()
        //初始化statue区域
        val width = resources.displayMetrics.widthPixels
        // Assigned only when there are options. With no options the status list gets neither a
        // layout manager nor an adapter.
        val manager: RecyclerView.LayoutManager?
        if (memberTags == null || memberTags!!.size == 0) {

        } else {
            val size = memberTags!!.size
            // One grid column per option puts all tags on a single row, so four options give four
            // columns.
            manager = GridLayoutManager(this,size)
            tagAdapter = TagAdapter(memberTags)


            if (statusRecyclerView != null) {
                //1> RecyclerView绑定布局管理器
                statusRecyclerView!!.setLayoutManager(manager)
                //2> 禁止嵌套滚动
                statusRecyclerView!!.isNestedScrollingEnabled = false
                //3> 手动设置背景颜色
                statusRecyclerView!!.setBackgroundResource(R.color.white)
                //4> 绑定适配器
                statusRecyclerView!!.adapter = tagAdapter
            }

        }
        // Maps the category to a spanCount. RECENT_BIRTH and RECENT_CONSUME give 3, NO_CONSUME
        // gives 2, and NEW_CUSTOMS or any other value gives 1.
        when (MemberFilterMapper.parse(mktType)) {
            MemberFilterMapper.MemberFilterType.RECENT_BIRTH ->
                spanCount = 3
            MemberFilterMapper.MemberFilterType.NO_CONSUME ->
                spanCount = 2
            MemberFilterMapper.MemberFilterType.RECENT_CONSUME ->
                spanCount = 3
            MemberFilterMapper.MemberFilterType.NEW_CUSTOMS ->
                spanCount = 1
            else ->spanCount = 1
        }
        //设置RecyclerView布局管理器
        memberRecyclerView?.setLayoutManager(LinearLayoutManager(this))
        //初始化present,处理会员列表业务的presenter
        presenter = com.dalmetor.customer.message.CustomerMessagePresenter(this)
        // Called before the list views are bound and before the first request, so the presenter
        // already holds spanCount and targetId when loading starts.
        presenter!!.setStatus(spanCount,targetId)
        //绑定列表相关控件
        presenter!!.bindListViews(refreshLayout, memberRecyclerView!!, checkImage!!, noMemberLayout, allPeopleText, messagePeopleText,mktType!!)
        presenter!!.requestMarketing(this,mktType!!,spanCount,targetId,1,20,true)
        // Reads the dates set by applyCategoryStyle. Categories that do not set them keep the
        // empty strings from the field initialisers.
        presenter!!.updateStatsText(startDate, endDate)
        presenter!!.updateCardViews(belowListLayout, sendMessageCard, sendGoodsCard, sendActivityCard)
        // Passes the literal values 1, "", 0 and "", the same on every entry to this screen.
        presenter!!.showMessageItem(1, "", 0, "")
        presenter!!.queryMarketingCustoms(this,1,mktType!!,spanCount,"",-1,"",-1)
        // The period report is queried only when the "ID" extra equals 8. A missing extra yields 0.
        if (targetId == 8) {
            presenter!!.queryPeriodReport(this,spanCount)
        }
        // allMemberText is made INVISIBLE in bindViews before this listener is attached. A tap
        // opens MainActivity with the extra "index" set to 10.
        allMemberText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@MemberListActivity, MainActivity::class.java)
                intent.putExtra("index",10)
                startActivity(intent)
            }
        })

        backImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // The empty-state button leaves the screen in the same way as the back arrow.
        noTitleButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }



    /**
     * Paired with unregisterReceiver in onDestroy. Any broadcast with this action string triggers
     * presenter.reload.
     */
    private fun registerMsgReceiver() {
        val filter = IntentFilter()
        filter.addAction("action.com.dalmetor.member.msg")
        registerReceiver(msgReceiver, filter)
    }

    // 根据营销类型设置标题、提示文案及筛选时间
    private fun applyCategoryStyle() {
        // NO_CONSUME, RECENT_BIRTH and RECENT_CONSUME also set the date range. For NO_CONSUME,
        // startDate stays empty and endDate is getMonthOffsetTime(-3).
        when (MemberFilterMapper.parse(mktType)) {
            MemberFilterMapper.MemberFilterType.NO_CONSUME -> {
                // 未消费老会员
                titleText?.text = "近期未消费的老会员"
                statusRecyclerView?.visibility = View.VISIBLE
                contentText?.text = "建议推送会员营销活动"
                startDate = ""
                endDate = com.dalmetor.member.manager.DateUtils.getMonthOffsetTime(-3)
            }

            MemberFilterMapper.MemberFilterType.RECENT_BIRTH -> {
                // 会员生日
                titleText?.text = "近期生日会员"
                statusRecyclerView?.visibility = View.VISIBLE
                contentText?.text = "建议联系总部发放优惠券,导购联系会员消费"
                // Both bounds use getDateOffset with the same second argument: offset -15 for the
                // start and 0 for the end.
                startDate = com.dalmetor.member.manager.DateUtils.getDateOffset(-15, 1)
                endDate = com.dalmetor.member.manager.DateUtils.getDateOffset(0, 1)
            }

            MemberFilterMapper.MemberFilterType.RECENT_CONSUME -> {
                // 会员回访
                titleText?.text = "会员回访"
                statusRecyclerView?.visibility = View.VISIBLE

                contentText?.text = "感恩，洗涤保养，满意度回访"
                startDate = ""
                // Only the end bound is set. It comes from offset -7, and startDate is left empty.
                endDate = com.dalmetor.member.manager.DateUtils.getDateOffset(-7, 1)
            }
            MemberFilterMapper.MemberFilterType.NEW_CUSTOMS -> {
                //新会员
                titleText?.setText("新会员")
                // NEW_CUSTOMS, HIGH_PURCHASE, HAS_COUPON and UNCONSUME_MEMBER leave startDate
                // and endDate unchanged.
                statusRecyclerView?.setVisibility(View.GONE)
                contentText?.setText("近180天内激活且购买过1次")
            }
            MemberFilterMapper.MemberFilterType.HIGH_PURCHASE -> {
                //高价值会员
                titleText?.setText("高价值会员")
                statusRecyclerView?.setVisibility(View.GONE)
                contentText?.setText("累计消费金额在全公司会员前20%")
            }
            // The only category that stretches the list container to full size and hides the area
            // below the list. That area holds the three send cards later given to updateCardViews.
            MemberFilterMapper.MemberFilterType.UNATTENTION_CUSTOMS -> {
                // 取关会员
                memberListLayout?.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                belowListLayout?.setVisibility(View.GONE)
                titleText?.text = "取关会员"
                statusRecyclerView?.visibility = View.GONE
                contentText?.text = "以下会员已经取消关注了，试试发送短信找回他们吧"
            }
            MemberFilterMapper.MemberFilterType.HAS_COUPON -> {
                // 未使用优惠券
                titleText?.text = "含有未使用的优惠券"
                statusRecyclerView?.visibility = View.GONE
                contentText?.text = "优惠券使用提醒"
            }
            MemberFilterMapper.MemberFilterType.UNCONSUME_MEMBER -> {
                // 进店未消费会员
                titleText?.text = "进店未消费的会员"
                statusRecyclerView?.visibility = View.VISIBLE
                contentText?.text = "进店未消费的会员"
            }
            else -> {
            }
        }
    }

    /**
     * The order matters. Views are bound and setupData runs inside bindViews before the receiver
     * is registered.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity3_members_list)
        bindViews()
        registerMsgReceiver()
    }

    /**
     * findViewById returns null for ids missing from the layout. The nullable fields absorb that,
     * except where setupData applies !! to memberRecyclerView and checkImage.
     */
    private fun bindViews() {
        titleText = findViewById(R.id.tv3_title)
        backImage = findViewById(com.dalmetor.lib.R.id.img_return)
        statusRecyclerView = findViewById(R.id.member_status_recyclerView)
        memberRecyclerView = findViewById(R.id.member_RecyclerView_list)
        checkImage = findViewById(R.id.member_checkImg)
        refreshLayout = findViewById(R.id.refreshLayout)

        noMemberLayout = findViewById(R.id.mymember_noMemberLayout)
        val mymember_noMemberTitle = findViewById<TextView>(R.id.mymember_noTitle)
        noTitleButton = findViewById(R.id.btn_noTitle)
        contentText = findViewById(R.id.mMember_show_content)
        memberListLayout = findViewById(R.id.mMember_list_rl)
        belowListLayout  = findViewById(R.id.mMember_list_below)
        sendMessageCard = findViewById(R.id.mMember_sendMessage)
        sendGoodsCard  = findViewById(R.id.mMember_sendGoods)
        sendActivityCard = findViewById(R.id.mMember_sendActivity)
        allPeopleText = findViewById(R.id.mMember_all_people)
        messagePeopleText = findViewById(R.id.mMember_message_people)
        allMemberText = findViewById(R.id.all_member)
        allMemberText?.setVisibility(View.INVISIBLE)

        setupData()
    }
    /**
     * Unregisters the receiver registered in onCreate, then releases the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(msgReceiver)
        //释放presnter
        presenter?.release()
    }

    /**
     * Overrides BaseActivity to report this screen's fixed page name.
     */
    override fun getPageName(): String {
        return "会员营销"
    }

    /**
     * An inner class, so it reads and writes the activity's memberTags, dataSource, tagAdapter,
     * presenter and targetId. getItemCount applies !! to tags; setupData only builds it with a
     * non-empty list.
     */
    inner class TagAdapter internal constructor(
            //显示的tag
            private var tags: List<FilterOptionList.FilterOption>?) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
        /**
         * Swaps in the list and redraws every item, so selection changes show on all tags at once.
         */
        fun updateTags(data: List<FilterOptionList.FilterOption>) {
           this.tags = data
            this.notifyDataSetChanged()
        }

        inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var tagText: TextView? = null
            private var tagView: View? = null

            /**
             * Items are inflated with a null parent, which drops the root's layout params from the
             * layout file. Setting them here makes each tag fill its grid cell's width.
             */
            init {
                //设置条目的布局参数
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //获取控件
                tagText = itemView.findViewById(R.id.tag_txt1)
                tagView = itemView.findViewById(R.id.tag_view1)
            }

            //绑定数据的方法
            fun bind(position: Int) {
                //1> 绑定数据

                tagText?.text = tags!![position].getText()
                tagText?.textSize = 12f
                // A selected option is drawn in statue_red and any other in gray.
                tagText?.setTextColor(resources.getColor(if (tags!![position].getSelected()) R.color.statue_red else R.color.gray))



                // INVISIBLE rather than GONE keeps the indicator's space, so tags do not shift
                // height when the selection changes.
                tagView?.visibility = if (tags!![position].getSelected()) View.VISIBLE else View.INVISIBLE



                // The listener captures the position from bind time. It is replaced each time the
                // holder is rebound to a new position.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // select is given the adapter's own list, and that same reference is
                        // stored in memberTags and passed to updateTags. The redraw therefore
                        // shows whatever selection state select left in it.
                        memberTags = dataSource?.let { it.select(position, tags); tags }
                        tagAdapter?.updateTags(memberTags!!)
                        // The presenter receives the clicked position, that option's text and the
                        // target id from the intent.
                        presenter?.showTitle(position, tags?.get(position)?.getText()!!,targetId)
                    }
                })
            }
        }

        //RecyclerView绑定适配器后第一步创建条目布局
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            // Passing null as the parent is why TagViewHolder sets its own layout params.
            val itemView = LayoutInflater.from(this@MemberListActivity).inflate(R.layout.item3_tab, null)
            return TagViewHolder(itemView)
        }

        //RecyclerView绑定适配器后第二步绑定子条目的view 与 ViewHolder
        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            // All binding work, including the click listener, is done in the holder.
            holder.bind(position)
        }

        //获取RecyclerView条目的数量
        override fun getItemCount(): Int {
            // Counts the current list, which updateTags may have replaced.
            return tags!!.size
        }
    }

}
