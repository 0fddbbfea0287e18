/*
 * Drives a paged member list with tick boxes for the marketing message screens. The host calls
 * setMessage or setMessageDetail and bindViews before the first load, because requestPage reads
 * mode, the message keys and appMktType to choose and fill the presenter query. Refresh,
 * load-more, a tab tap (showTitle) and the success hooks reset or advance pageNum and then call
 * requestPage. A page that arrives through showMemberPage, or a plain list through
 * showMarketingCustomers, fills the shared members list. The adapter, the select-all tick and
 * openWithSelection all read that list, and onLoadFailed steps pageNum back.
 */
package com.dalmetor.customer.message

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.adapter2.MemberSaleAdapter
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.OnActionListener
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.member.activity.MemberUserInfosActivity
import com.dalmetor.member.entity.MemberDB
import com.dalmetor.member.manager.MemberNavigator
import com.dalmetor.smart.mass.entity.MassCountOrderBean
import com.dalmetor.util.ToastUtils2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The member list of a marketing message (mode 1: marketing type, 2: brand message, 3: tag):
 * pages the members through the presenter, keeps the ticked ones and hands them to the send
 * message / goods / activity screens.
 */
class MemberListPanel(private val context: Context, private val presenter: CustomerMessagePresenter) {

    /**
     * Number of rows asked for in one request; each of the three queries sends it as the page
     * size.
     */
    private val pageSize = 20
    /**
     * The one list that holds the shown members, and each member's isChoose flag is its selection.
     * The adapter gets it when it is built and again through setDatas, and the tick handlers and
     * openWithSelection read it.
     */
    private val members = mutableListOf<CustomDto>()
    private var adapter: MemberSaleAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var checkImage: ImageView? = null
    private var noMemberLayout: LinearLayout? = null
    private var allPeopleText: TextView? = null
    private var messagePeopleText: TextView? = null
    private var appMktType = ""
    /**
     * Pages count from 1. reload sets it back to 1, load-more raises it before requesting,
     * onLoadFailed undoes that raise, and showMemberPage treats page 1 as a replacement of the
     * list.
     */
    private var pageNum = 1
    /**
     * Chooses the query in requestPage: 1 is marketing, 2 is message records and 3 is tag records.
     * Any other value, including the starting 0, sends nothing.
     */
    private var mode = 0
    private var msgId = ""
    private var tagId = 0
    private var tagIdStr = ""
    private var tagType = 0
    /**
     * scene and applyUser are the two filters that the mode 1 query sends. scene is also given to
     * the adapter, but only when it is first built.
     */
    private var scene = 0
    private var applyUser = 0
    private var startText: String? = null
    private var endText: String? = null
    var pageListener: OnActionListener? = null

    /**
     * Stores the keys that requestPage sends: msgId and tagId for mode 2, tagIdStr for mode 3.
     * Nothing is requested until a reload or load-more happens.
     */
    fun setMessage(mode: Int, msgId: String, tagId: Int, tagIdStr: String) {
        this.mode = mode
        this.msgId = msgId
        this.tagId = tagId
        this.tagIdStr = tagIdStr
    }

    /**
     * Same as setMessage, plus the tagType that the mode 3 query sends.
     */
    fun setMessageDetail(mode: Int, msgId: String, tagId: Int, tagIdStr: String, tagType: Int) {
        setMessage(mode, msgId, tagId, tagIdStr)
        this.tagType = tagType
    }

    /**
     * Sets the mode 1 filters for the next request without loading anything. showTitle, by
     * contrast, also reloads.
     */
    fun updateStatus(scene: Int, status: Int) {
        this.scene = scene
        this.applyUser = status
    }

    fun setStatusLabels(visitorText: String?, resultText: String?) {
        startText = visitorText
        endText = resultText
    }

    /**
     * A tap on a filter tab of the marketing list reloads it for that tab: the tab at position
     * status is sent as tabType status + 1 (as the first load sends the preselected tab), the
     * list's id (tabPosition) as statType.
     */
    fun showTitle(status: Int, title: String, tabPosition: Int) {
        scene = status + 1
        applyUser = tabPosition
        reload()
    }

    fun bindViews(refreshLayout: SmartRefreshLayout?, recyclerView: RecyclerView, imageView: ImageView, noMemberLayout: LinearLayout?,
                  allPeopleText: TextView?, messagePeopleText: TextView?, appMktType: String) {
        this.refreshLayout = refreshLayout
        this.recyclerView = recyclerView
        this.checkImage = imageView
        this.noMemberLayout = noMemberLayout
        this.allPeopleText = allPeopleText
        this.messagePeopleText = messagePeopleText
        this.appMktType = appMktType
        // A layout manager that the host has already set is kept; a vertical one is added only
        // when none exists.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        // Load-more asks for the next page. Pull-to-refresh first clears the no-more-data flag
        // that showMemberPage sets on the last page, so paging can resume, and then starts again
        // at page 1.
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                pageNum++
                requestPage()
            }

            override fun onRefresh(layout: RefreshLayout) {
                layout.setNoMoreData(false)
                reload()
            }
        })
    }

    fun bindActionViews(layout: LinearLayout?, messageCard: CardView?, goodsCard: CardView?, activityCard: CardView?) {
        // Each card hands the ticked members to a different MemberNavigator screen. The selection
        // check and the conversion to MemberDB records are shared in openWithSelection.
        messageCard?.setOnClickListener { openWithSelection { MemberNavigator.startMassActivity(context, it) } }
        goodsCard?.setOnClickListener { openWithSelection { MemberNavigator.startGoodsSelectActivity(context, it) } }
        activityCard?.setOnClickListener { openWithSelection { MemberNavigator.startActionActivity(context, it) } }
    }

    /**
     * Builds records from the ticked members in list order and skips any member without
     * customAtom. With nothing ticked it shows a toast and opens no screen. Example: of three
     * members, if the first and third are ticked, two records are handed on.
     */
    private fun openWithSelection(open: (Set<MemberDB>) -> Unit) {
        val selects = LinkedHashSet<MemberDB>()
        for (member in members) {
            val atom = member.customAtom
            if (member.isChoose && atom != null) {
                val memberDB = MemberDB()
                memberDB.customId = atom.customId
                memberDB.realName = atom.realName
                memberDB.nickName = atom.nickName
                memberDB.mobilePhone = atom.mobilePhone
                memberDB.headPortraitImg = atom.headImgUrl
                selects.add(memberDB)
            }
        }
        if (selects.isEmpty()) {
            ToastUtils2.showCenterToast(context, "请选择会员")
            return
        }
        open(selects)
    }

    /**
     * Returns the live list itself, so later pages and clearAll change what the caller holds.
     */
    fun requireMemberList(): List<CustomDto> = members

    /**
     * Page 1 replaces the list, later pages append to it.
     */
    fun showMemberPage(result: PaginationResult<CustomDto>, canReceiveMsgNum: Int) {
        // On page 1 the old rows go and the select-all tick is cleared, because it would otherwise
        // show as selected over members it never marked.
        if (pageNum == 1) {
            members.clear()
            checkImage?.isSelected = false
        }
        result.results?.let { members.addAll(it) }
        val pagination = result.pagination
        // Load-more is switched off when there is no pagination data or once pageNum reaches
        // totalPage. With totalPage 3, paging stops after the third page.
        if (pagination == null || pageNum >= pagination.totalPage) {
            refreshLayout?.setNoMoreData(true)
        }
        // The total shows the server's totalResult. Without pagination it falls back to the number
        // of members loaded so far, as happens with showMarketingCustomers.
        allPeopleText?.text = (pagination?.totalResult ?: members.size).toString()
        messagePeopleText?.text = canReceiveMsgNum.toString()
        // The adapter and its listeners are made once, on the first page that arrives; later pages
        // only pass the list on through setDatas.
        if (adapter == null) {
            // The tick at the bottom selects or clears every member shown (bound with the first
            // page, after the screen's own set-up, so a screen's listener on it gives way).
            checkImage?.setOnClickListener {
                val all = !it.isSelected
                it.isSelected = all
                for (member in members) {
                    member.isChoose = all
                }
                adapter?.notifyDataSetChanged()
            }
            // appMktType, mode and scene reach the adapter only here, so later changes to them are
            // not passed on to it.
            adapter = MemberSaleAdapter(context, members, appMktType, mode, scene)
            adapter?.setItemListener(object : MemberSaleAdapter.MemberItemListener {
                override fun onItemClick(position: Int) {
                    openDetail(members[position])
                }

                override fun onItemCheckChanged(position: Int, isChecked: Boolean) {
                    members[position].isChoose = !isChecked
                    adapter?.notifyItemChanged(position)
                }
            })
            adapter?.setDetailListener(object : MemberSaleAdapter.MemberDetailListener {
                override fun onDetailClick(customDto: CustomDto) {
                    openDetail(customDto)
                }
            })
            recyclerView?.adapter = adapter
        } else {
            adapter?.setDatas(members)
        }
        // The empty view and the list swap visibility. The host's page listener then gets event
        // 104 along with whether any member is shown.
        noMemberLayout?.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (members.isEmpty()) View.GONE else View.VISIBLE
        pageListener?.onEvent(104, members.isNotEmpty())
    }

    /**
     * Members without customAtom or customId open nothing. The id is passed through LocalStorage
     * under two keys, and the intent itself carries only fromType 1.
     */
    private fun openDetail(customDto: CustomDto) {
        val customId = customDto.customAtom?.customId ?: return
        val storage = LocalStorage(context)
        storage.setItem("customId", customId)
        storage.setItem("look_order_customId", customId)
        val intent = Intent(context, MemberUserInfosActivity::class.java)
        intent.putExtra("fromType", 1)
        context.startActivity(intent)
    }

    fun onLoadFailed() {
        // Only load-more raises pageNum, so only pages after the first are stepped back, and the
        // next load-more asks for the same page again. Rows already shown stay.
        if (pageNum > 1) {
            pageNum--
        }
        noMemberLayout?.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
    }

    fun showMarketingCustomers(customList: List<CustomDto>) {
        // Wraps a plain list as a page with no pagination. This turns off load-more, makes the
        // total the list size, and shows 0 as the receivable count.
        val result = PaginationResult<CustomDto>()
        result.results = customList
        showMemberPage(result, 0)
    }

    /**
     * Overwrites the total with the number of order records and leaves the receivable count as it
     * is.
     */
    fun showOrderCounts(orders: List<MassCountOrderBean>) {
        allPeopleText?.text = orders.size.toString()
    }

    fun showReceiveCount(totalNum: String, canReceiveMsgNum: String) {
        allPeopleText?.text = totalNum
        messagePeopleText?.text = canReceiveMsgNum
    }

    /**
     * This hook and recordImInteraction both start over from page 1 with the current mode and
     * filters.
     */
    fun onRevisitSuccess(revisitType: Int) {
        reload()
    }

    fun recordImInteraction() {
        reload()
    }

    /**
     * Empties the rows without touching pageNum, the select-all tick or the empty view.
     */
    fun clearAll() {
        members.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun reload() {
        pageNum = 1
        requestPage()
    }

    /**
     * No request goes out when the presenter gives no JS bridge storage. Modes 2 and 3 read the
     * brand and app key from it, and mode 3 also reads the staff and store ids. Any missing key is
     * sent as an empty string.
     */
    private fun requestPage() {
        val storage = presenter.getJsBridge() ?: return
        when (mode) {
            1 -> presenter.requestMarketing(context, appMktType, scene, applyUser, pageNum, pageSize, false)
            2 -> presenter.queryMessageRecords(context, storage.getItem("brandId") ?: "", storage.getItem("appkey") ?: "",
                    msgId, tagId, pageNum, pageSize, false)
            3 -> presenter.queryTagRecords(context, storage.getItem("brandId") ?: "", storage.getItem("staffId") ?: "",
                    storage.getItem("storageId") ?: "", storage.getItem("storageId") ?: "", storage.getItem("appkey") ?: "",
                    tagIdStr, tagType, pageNum, pageSize, false)
        }
    }
}
