/*
 * Lets the user create a member tag, or view the members of an existing one, by listing members in
 * a RecyclerView. onCreate picks the mode from the launching Intent. With a "tagId" extra it shows
 * a read-only name and asks CustomerMessagePresenter for that tag's members; the page comes back
 * through showCustomPage. Without one, members come from TagsAddMemberActivity through
 * onActivityResult. Both paths end in refreshMembers, which rebuilds the parallel
 * members/memberIds lists shown by MemberAdapter. The finish button sends the name and the
 * comma-joined ids through TagsPresenter.updateTagName, and onTagUpdated then closes the screen
 * with RESULT_OK.
 */
package com.dalmetor.member.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ToastUtils2
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.adapter2.MemberAdapter
import com.dalmetor.customer.message.CustomerMessagePresenter
import com.dalmetor.tags.presenter.TagsPresenter
import com.dalmetor.tags.presenter.TagsView
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.member.entity.MemberDB
import com.dalmetor.member.entity.tags.TagsDto
import com.dalmetor.member.entity.tags.TagsItemBean
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 新建标签
 */
class TagsNewActivity : BaseActivity(), MemberAdapter.OnDeleteListener, MemberAdapter.OnItemClickListener, TagsView {
    private var titleText: TextView? = null

    private var backText: TextView? = null

    private var finishText: TextView? = null

    private var tagsEditText: EditText? = null

    private var btnAddTags: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var smartRefreshLayout: SmartRefreshLayout? = null

    private var bottomLayout: LinearLayout? = null

    private var noMemberLayout: LinearLayout? = null

    private var coordinatorLayout: CoordinatorLayout? = null

    private var checkImage: ImageView? = null

    private var sendMessageCard: CardView? = null

    private var sendGoodsCard: CardView? = null

    private var sendActivityCard: CardView? = null

    private var unreadText: TextView? = null

    private var appBarLayout: AppBarLayout? = null
    /**
     * Holds brandId, staffId, storageId and appkey, which are read once in onCreate and passed to
     * every presenter request.
     */
    private var paramStore: LocalStorage? = null
    private var memberListPresenter: CustomerMessagePresenter? = null
    /**
     * Saves the tag; onTagUpdated is called on this activity as its TagsView.
     */
    private var tagsPresenter: TagsPresenter? = null

    private var memberAdapter: MemberAdapter? = null
    /**
     * 添加会员，返回选择的会员
     */
    private var selectedMembers: MutableSet<MemberDB> = HashSet()
    /**
     * 选中的会员
     */
    private var checkedMembers: MutableSet<MemberDB>? = HashSet()
    /**
     * 所有会员数据
     */
    private var members: MutableList<MemberDB> = ArrayList()

    /**
     * 所有会员id
     */
    private var memberIds: MutableList<String> = ArrayList()
    /**
     * 标签ID
     */
    private var tagId: String = ""

    /**
     * 标签类型
     */
    private var tagType = 0

    /**
     * 品牌ID
     */
    private var brandId: String = ""

    /**
     * 员工id
     */
    private var staffId: String = ""

    /**
     * 门店id
     */
    private var storageId: String = ""

    /**
     * Sent as the app key on tag queries and tag saves.
     */
    private var appKey: String = ""

    /**
     * 标记，是否编辑已有标签
     */
    private var isEditMode = false

    /**
     * 是否有选择会员
     */
    private var hasSelectedMembers = false
    /**
     * Passed once to queryTagRecords in edit mode; nothing here changes these values afterwards.
     */
    private var pageNo = 1
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity3_member_tags_new)
        titleText = findViewById<TextView>(R.id.tv3_title)
        backText = findViewById<TextView>(R.id.back)
        finishText = findViewById<TextView>(R.id.txt_finish)
        tagsEditText = findViewById<EditText>(R.id.edit_tags)
        btnAddTags = findViewById<TextView>(R.id.btn_add_tags)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        bottomLayout = findViewById<LinearLayout>(R.id.mLinearLayoutBottom)
        noMemberLayout = findViewById<LinearLayout>(R.id.mymember_noMemberLayout)
        coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        checkImage = findViewById<ImageView>(R.id.member_checkImg)
        sendMessageCard = findViewById<CardView>(R.id.mMember_sendMessage)
        sendGoodsCard = findViewById<CardView>(R.id.mMember_sendGoods)
        sendActivityCard = findViewById<CardView>(R.id.mMember_sendActivity)
        unreadText = findViewById<TextView>(R.id.txt_unread)
        appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        tagsPresenter = TagsPresenter(this, this)
        memberListPresenter = CustomerMessagePresenter(this)
        paramStore = LocalStorage(this)
        backText?.setOnClickListener { onBackPressed() }
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The !! throws if LocalStorage has no value for any of these four keys.
        brandId = paramStore?.getItem("brandId")!!
        staffId = paramStore?.getItem("staffId")!!
        storageId = paramStore?.getItem("storageId")!!
        appKey = paramStore?.getItem("appkey")!!
        val rp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A non-null "tagId" extra alone switches the screen into edit mode. "tagType" and "title"
        // are read from the same Intent.
        if (intent?.getStringExtra("tagId") != null) {
            tagId = intent?.getStringExtra("tagId")!!
            tagType = intent?.getIntExtra("tagType", 0)!!
            btnAddTags?.text = "编辑成员"
            // A 50dp bottom margin keeps the list clear of the bottom card bar, which only this
            // mode shows.
            rp.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 50f))
            coordinatorLayout?.layoutParams = rp
            bottomLayout?.visibility = View.VISIBLE
            isEditMode = true
            tagsEditText?.setText(intent?.getStringExtra("title"))
            tagsEditText?.isCursorVisible = false
            tagsEditText?.isFocusable = false
            tagsEditText?.isFocusableInTouchMode = false
            // Only the presenter's query, whose results come back through showCustomPage, fills
            // the list in this mode.
            memberListPresenter?.showPagedMessages(3, "", 0, tagId, tagType)
            memberListPresenter?.updateCardViews(bottomLayout, sendMessageCard, sendGoodsCard, sendActivityCard)
            // The !! makes this throw if the layout lacks the RecyclerView or the check image.
            memberListPresenter?.bindListViews(smartRefreshLayout, recyclerView!!, checkImage!!, noMemberLayout, null, null, "")
            memberListPresenter?.queryTagRecords(this, brandId, staffId, storageId, storageId, appKey, tagId,
                    tagType, pageNo, pageSize, true)
            appBarLayout?.visibility = View.GONE
            titleText?.text = intent?.getStringExtra("title")
            titleText?.maxEms = 5
            finishText?.visibility = View.INVISIBLE
        } else {
            // New mode hides the bottom bar, so only a 0.5dp bottom margin is kept.
            rp.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 0.5f))
            coordinatorLayout?.layoutParams = rp
            bottomLayout?.visibility = View.GONE
            isEditMode = false
            tagsEditText?.isCursorVisible = true
            tagsEditText?.isFocusable = true
            tagsEditText?.isFocusableInTouchMode = true
            recyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            appBarLayout?.visibility = View.VISIBLE
            titleText?.text = "新建标签"
            finishText?.visibility = View.VISIBLE
        }
        btnAddTags?.setOnClickListener {
            // In edit mode tagId is non-empty, so the member picker is never opened for an
            // existing tag.
            if (tagId != "") {
                ToastUtils2.showCenterToast(this@TagsNewActivity, "不能编辑标签")
                return@setOnClickListener
            }
            val intent = Intent(this@TagsNewActivity, TagsAddMemberActivity::class.java)
            // The result comes back in onActivityResult, which requires both request and result
            // code to equal this same value.
            startActivityForResult(intent, TagsNewActivity.requestCode)
        }
        finishText?.setOnClickListener {
            val tagName = tagsEditText?.text?.toString()
            // Only exactly empty text is rejected; a name made only of spaces passes. A null text
            // fails the `!!` below.
            if (tagName == "") {
                ToastUtils2.showCenterToast(this@TagsNewActivity, "请填写标签")
                return@setOnClickListener
            }
            if (selectedMembers.size == 0) {
                ToastUtils2.showCenterToast(this@TagsNewActivity, "请添加会员")
                return@setOnClickListener
            }
            // In new mode tagId is still "", so the same call serves both creating and editing.
            tagsPresenter?.updateTagName(
                this@TagsNewActivity,
                brandId,
                staffId,
                appKey,
                tagId,
                getMemberIdsString()!!,
                tagsEditText?.text?.toString()!!
            )
        }
        checkImage?.setOnClickListener {
            if (memberAdapter != null) {
                // Toggles between selecting every row and clearing the selection. The counter
                // shows the adapter's item count when all rows are selected.
                if (getCheckImage()?.isSelected!!) {
                    getCheckImage()?.isSelected = false
                    memberAdapter?.selectAll(false)
                    getUnreadText()?.visibility = View.GONE
                    checkedMembers?.clear()
                } else {
                    getCheckImage()?.isSelected = true
                    memberAdapter?.selectAll(true)
                    getUnreadText()?.visibility = View.VISIBLE
                    getUnreadText()?.text = memberAdapter?.itemCount?.toString()
                    checkedMembers?.clear()
                    checkedMembers?.addAll(selectedMembers)
                }
            }
        }
    }

    /**
     * 构建会员id字符串
     */
    private fun getMemberIdsString(): String? {
        // Joins ids with commas, with no trailing comma. Example: ["7","9","12"] gives "7,9,12";
        // an empty list gives "".
        var ids: String? = ""
        for (id in memberIds) {
            if (ids == "") {
                ids = id
            } else {
                ids = ids + "," + id
            }
        }
        return ids
    }

    /**
     * 获取会员分页数据
     */
    private fun collectMembers(data: PaginationResult<CustomDto>?) {
        // Reset first, so a page with no results leaves the tag with no selected members.
        selectedMembers = HashSet()
        if (data?.getResults() != null) {
            // An empty result list returns before anything is added to members or memberIds.
            if (data != null && data.getResults()?.size == 0) {
                return
            }
            if (data != null) {
                val results = data.getResults()
                if (results != null) {
                    // Each customer is copied into a MemberDB and added to members,
                    // selectedMembers and memberIds at once, so the lists stay aligned.
                    for (custom in results) {
                        val member = MemberDB()
                        member.customId = custom?.customAtom?.customId
                        member.realName = custom?.customAtom?.realName
                        member.headPortraitImg = custom?.headPortraitImg
                        member.currentGrade = custom?.customAtom?.gradeId
                        member.consumeCount = custom?.customAtom?.consumeCount
                        member.accumulativeMoney = custom?.customAtom?.cumulativeMoney?.amount
                        member.lastConsumeTime = custom?.customAtom?.lastConsumeTime
                        member.status = custom?.customAtom?.status
                        members.add(member)
                        selectedMembers.add(member)
                        // The !! throws when a customer has no customId.
                        memberIds.add(custom?.customAtom?.customId!!)
                    }
                }
            }
        }
    }

    /**
     * 刷新会员列表
     */
    private fun refreshMembers(data: PaginationResult<CustomDto>?) {
        findViewById<View>(R.id.view)?.visibility = View.GONE
        // Both lists are rebuilt from scratch on every refresh, so rows from an earlier refresh
        // never build up.
        memberIds = ArrayList()
        members = ArrayList()
        // New tags always list the picked set. Existing tags list the server page unless members
        // were picked through onActivityResult.
        if (tagId == "") {
            for (member in selectedMembers) {
                members.add(member)
                memberIds.add(member.customId)
            }
        } else {
            if (!hasSelectedMembers) {
                collectMembers(data)
            } else {
                for (member in selectedMembers) {
                    members.add(member)
                    memberIds.add(member.customId)
                }
            }
        }
        // The adapter is created once, so the delete mode set on it follows the mode in force at
        // the first refresh. Later refreshes only swap its list.
        if (memberAdapter == null) {
            memberAdapter = MemberAdapter(this, members, true)
            memberAdapter?.setDeleteModeAndHideActions(isEditMode, true)
            recyclerView?.adapter = memberAdapter
        } else {
            memberAdapter?.setMembers(members)
        }
        // Listeners are set again on every refresh; doing so on the same adapter is harmless.
        memberAdapter?.setDeleteMemberListener(this)
        memberAdapter?.setOnItemClickListener(this)
    }

    override fun onDeleteClick(position: Int) {
        // The row is also taken out of selectedMembers so a later save leaves it out. The same
        // index is then removed from members and memberIds to keep them aligned.
        if (selectedMembers.contains(members[position])) {
            selectedMembers.remove(members[position])
        }
        members.removeAt(position)
        memberIds.removeAt(position)
        memberAdapter?.setMembers(members)
    }

    /**
     * Receives a page of customers and hands it to refreshMembers, which uses it only for an
     * existing tag when no picker result has arrived.
     */
    override fun showCustomPage(bean: PaginationResult<CustomDto>) {
        refreshMembers(bean)
    }

    fun getCheckImage(): ImageView? {
        return checkImage
    }

    fun getUnreadText(): TextView? {
        return unreadText
    }

    /**
     * Calls release on the member list presenter when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (memberListPresenter != null) {
            memberListPresenter!!.release()
        }
    }

    override fun onTagUpdated() {
        // Reports success to the caller before closing, so it can react to the saved tag.
        setResult(RESULT_OK)
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker must return result code 1 (requestCode), not RESULT_OK, or its result is
        // ignored.
        if (resultCode == TagsNewActivity.requestCode && requestCode == TagsNewActivity.requestCode) {
            if (data?.getSerializableExtra("data") != null) {
                // This flag makes refreshMembers list the picked set instead of server data. That
                // is why an empty PaginationResult is enough here.
                hasSelectedMembers = true
                // Unchecked cast: the "data" extra must really be a mutable set of MemberDB, or a
                // ClassCastException is thrown here or on first use.
                selectedMembers = data.getSerializableExtra("data") as MutableSet<MemberDB>
                refreshMembers(PaginationResult<CustomDto>())
            }
        }
    }

    override fun getPageName(): String {
        return "新建标签"
    }

    override fun onRequestDone() {}

    //RecyclerItem的点击事件
    override fun onItemClick(view: View, `object`: Any?, position: Int) {
        if (`object` !is MemberDB) {
            return
        }
        val member = `object`
        memberAdapter?.toggleSelection(member)
        // The adapter owns the selection; checkedMembers just points at its set.
        val currentSelections = memberAdapter?.selectedMembers
        //获取当前选中数目
        checkedMembers = currentSelections
        if (checkedMembers != null) {
            if (checkedMembers?.size!! > 0) {
                unreadText?.visibility = View.VISIBLE
                // Counts above 999 show "..." instead of a number. Example: 1000 selected shows
                // "...", while 12 shows "12".
                if (checkedMembers?.size!! > 999) {
                    unreadText?.text = "..."
                } else {
                    unreadText?.text = checkedMembers?.size.toString() + ""
                }
                // The check-all image is ticked only when every row is selected. Example: 3 of 3
                // ticks it, 2 of 3 does not.
                checkImage?.isSelected = checkedMembers?.size == memberAdapter?.itemCount
                return
            }
        }
        // Reached when nothing is selected: the counter is hidden and the check-all image cleared.
        unreadText?.visibility = View.GONE
        checkImage?.isSelected = false
    }

    override fun showTagList(bean: List<TagsItemBean>) {}
    override fun showTag(tagsDto: TagsDto) {}

    companion object {
        /**
         * 请求码
         */
        var requestCode = 1
            private set
    }
}
