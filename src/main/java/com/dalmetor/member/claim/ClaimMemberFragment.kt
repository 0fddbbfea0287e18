/*
 * Shows one tab of member binding records as a paged list and lets the user attach a chosen face
 * to a member row. The tab index picks a date range in queryByType, which sends either a realtime
 * query (request code 0) or a paged query (code 1). onSuccess3 routes the reply by that code into
 * showFaceList, which creates, replaces or extends the adapter. Refresh and load-more change
 * pageNo before querying, and onResponseCode steps it back on failure. Tapping a row's face button
 * stores selectedIndex and opens the face dialog; onFaceSelected sends the update with code 2,
 * whose success removes that row and reloads page one.
 */
package com.dalmetor.member.claim

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.adapter2.FaceBindAdapter
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseLazyFragment
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.Pagination
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.activity.MemberBingdingActivity
import com.dalmetor.member.entity.message.MsgFaceBindAtom
import com.dalmetor.member.entity.message.MsgFaceDtom
import com.dalmetor.member.manager.DateUtils
import com.dalmetor.member.manager.HomePopupManager
import com.dalmetor.net.ApiRequests
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response
import jp.wasabeef.recyclerview.animators.FadeInAnimator

class ClaimMemberFragment : BaseLazyFragment(), BaseQuickAdapter.OnItemChildClickListener,
    HomePopupManager.FaceSelectListener {
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var noMemberLayout: LinearLayout? = null
    private var faceAdapter: FaceBindAdapter? = null
    private var faceManager: HomePopupManager? = null
    private var jsParams: LocalStorage? = null
    /**
     * Holds the same rows as the adapter data, in the same order. Face lists for the dialog are
     * read from here by position, so every add or remove is applied to both lists.
     */
    private var faceList: MutableList<MsgFaceBindAtom?>? = null
    private var pagination: Pagination? = null
    /**
     * Tab index read from arguments in onCreate; queryByType matches it against the
     * MemberBingdingActivity tab constants.
     */
    private var memberType: Int? = 0
    /**
     * Position of the last row whose child view was clicked; onFaceSelected and the code 2 success
     * branch both use it.
     */
    private var selectedIndex: Int? = 0
    /**
     * Milliseconds applied to every item animator duration in showFaceList.
     */
    private val animDuration: Long = 300

    private var startDate = ""
    private var endDate = ""

    /**
     * One-based page to request next; reset to 1 by refresh, by a keyword change and by a
     * successful bind.
     */
    private var pageNo = 1
    private var keyword = ""

    private var storageId = ""
    private var brandId = ""
    private var staffId = ""
    private var roleId = ""
    private var jobNumber = ""
    private var userId = ""
    private var appKey = ""

    companion object FACTORY {
        private const val INDEX_KEY = "INDEX"

        /**
         * The index is stored in the arguments bundle so onCreate can read it back.
         */
        fun newInstance(index: Int): ClaimMemberFragment {
            val fragment = ClaimMemberFragment()
            val args = Bundle()
            args.putInt(INDEX_KEY, index)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View?) {
        refreshLayout = view!!.findViewById(R.id.mMemberFace_refreshLayout)
        recyclerView = view.findViewById(R.id.mMemberFace_recyclerView)
        noMemberLayout = view.findViewById(R.id.noMemberLayout)
    }

    /**
     * A new keyword restarts at page one and shows the loading dialog.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        pageNo = 1
        queryByType(true)
    }

    /**
     * Runs the first query only after the stored session values have been read, since the requests
     * pass them on.
     */
    override fun lazyLoad() {
        jsParams = LocalStorage(requireContext())
        if (faceManager == null) {
            faceManager = HomePopupManager()
        }

        jsParams?.let {
            // Each !! throws if getItem returns null for that key, before any query is made.
            storageId = it.getItem("storageId")!!
            brandId = it.getItem("brandId")!!
            staffId = it.getItem("staffId")!!
            roleId = it.getItem("roleId")!!
            userId = it.getItem("userId")!!
            jobNumber = it.getItem("jobNumber")!!
            appKey = it.getItem("appkey")!!
        }
        faceList = mutableListOf()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        queryByType(true)

        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Load-more stays off during a pull-down so the two cannot move pageNo at once;
                // both response callbacks turn it back on.
                refreshLayout?.setEnableLoadMore(false)
                pageNo = 1
                queryByType(false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // With totalPage 3 and pageNo 3, the increment gives 4 > 3, so no request is sent
                // and the footer shows no more data. Before the first reply pagination is null, so
                // the request always goes out.
                pageNo++
                if (pagination != null && pageNo > pagination!!.totalPage!!) {
                    this@ClaimMemberFragment.refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    queryByType(false)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0 when there are no arguments or no INDEX entry.
        memberType = arguments?.getInt(INDEX_KEY, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment3_claim_member, null)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Recorded for any child click, before the view id is checked.
        selectedIndex = position
        if (view?.id == R.id.mHome_face_btn_item) {
            faceManager?.let {
                // The face choices come from faceList at the clicked position, while
                // onFaceSelected later reads the customer id from the adapter data at the same
                // position.
                val list: MutableList<MsgFaceBindAtom.CustomFaces?>? = faceList?.get(position)?.customFaces
                it.showFaceBindDialog(context, list)
                // This fragment becomes the dialog's listener, so the pick comes back through
                // onFaceSelected.
                it.setFaceListener(this@ClaimMemberFragment)
            }
        }
    }

    override fun onResponseCode(what: Int, response: Response<*>?) {
        super.onResponseCode(what, response)
        // A list page that failed to load is asked for again by the next load-more; a failed
        // face upload (code 2) leaves the page as it is.
        if (what != 2 && pageNo > 1) {
            pageNo--
        }
        // Both indicators are closed whichever request failed, since this callback does not know
        // whether a refresh or a load-more was running.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        refreshLayout?.setEnableLoadMore(true)
    }

    /**
     * The refresh and load-more indicators are closed first for every request code, including the
     * bind update.
     */
    override fun onSuccess3(what: Int, response: Response<*>?) {
        super.onSuccess3(what, response)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        refreshLayout?.setEnableLoadMore(true)

        when (what) {
            // member list queries
            0, 1 -> {
                try {
                    val dtom =
                        JsonUtil.getParser().fromJson<ResultDto<MsgFaceDtom>>(
                            response?.get().toString(),
                            object : TypeToken<ResultDto<MsgFaceDtom>>() {}.type
                        )
                    // A null or empty page one shows the empty view and clears both lists. An
                    // empty later page hides the empty view and keeps the rows already shown: page
                    // 3 returning nothing leaves pages 1 and 2 on screen.
                    if (dtom == null || dtom.resultObject == null || dtom.resultObject!!.results == null || dtom.resultObject!!.results!!.size == 0) {
                        noMemberLayout?.visibility =
                            if (pageNo == 1) View.VISIBLE else View.GONE
                        if (pageNo == 1) {
                            faceAdapter?.setNewData(mutableListOf())
                            faceList?.clear()
                        }
                        return
                    }
                    // Kept for onLoadMore, which compares pageNo with its totalPage.
                    pagination = dtom.resultObject!!.pagination
                    val results: List<MsgFaceBindAtom> = dtom.resultObject!!.results!!
                    showFaceList(results)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // face bound to the selected member
            2 -> {
                try {
                    if (faceAdapter != null) {
                        // The bound row is dropped at once from the adapter and then from faceList
                        // at the same index, keeping the two aligned until the reload below
                        // arrives.
                        faceAdapter!!.removeItem(selectedIndex!!)
                    }
                    // faceList is only indexed when it is non-null and has entries.
                    if (faceList == null || faceList!!.size != 0) {


                        if (faceList != null) {
                            faceList!!.removeAt(selectedIndex!!)
                        }
                    }
                    val dataEmpty = faceAdapter?.data?.size == 0
                    val faceListEmpty = faceList?.size == 0
                    // Either list being empty counts as no members left.
                    if (dataEmpty || faceListEmpty) {
                        noMemberLayout?.visibility = View.VISIBLE
                    }
                    // Broadcast so any receiver registered for this action can react to the bind.
                    val intent = Intent()
                    intent.action = "action.com.dalmetor.home.smart"
                    intent.putExtra("BIND_FACE", "bind face success !!")
                    context?.sendBroadcast(intent)

                    //face upload success and refresh
                    pageNo = 1
                    // Reloads without a dialog; the reply arrives as code 0 or 1 and replaces the
                    // list through showFaceList.
                    queryByType(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFaceSelected(face: MsgFaceBindAtom.CustomFaces) {
        // Request code 2 sends the reply to the bind branch of onSuccess3, or on failure to
        // onResponseCode, which then leaves pageNo alone.
        val customerId: String? = faceAdapter?.data?.get(selectedIndex!!)?.customId
        ApiRequests.updateCustomFaceId(
            context, customerId, face.faceId,
            face.url, storageId, brandId, staffId, roleId,
            jobNumber, userId, appKey, 2, this
        )
    }

    /**
     * Each tab sets startDate and endDate through DateUtils.getDateOffset. The today tab uses the
     * realtime query with code 0, and the others go through queryPage with code 1, both at 20 rows
     * per page. A memberType matching no tab sends no request.
     */
    private fun queryByType(isShowDialog: Boolean) {
        when (memberType) {
            MemberBingdingActivity.TAB_TODAY -> {
                // Both ends use offset 0, so the range covers a single day.
                startDate = DateUtils.getDateOffset(0, 0)
                endDate = DateUtils.getDateOffset(0, 0)
                CustomerApi.queryRealtimeBindRecords(
                    requireContext(), keyword, startDate,
                    endDate, pageNo, 20, jsParams?.getItem("appkey"),
                    isShowDialog, 0, this
                )
            }
            MemberBingdingActivity.TAB_YESTERDAY -> {
                startDate = DateUtils.getDateOffset(-1, 0)
                endDate = DateUtils.getDateOffset(-1, 0)
                queryPage(isShowDialog)
            }
            MemberBingdingActivity.TAB_LAST_7_DAYS -> {
                // Ends at offset 0 and starts at -6; the 30-day tab likewise starts at -29.
                startDate = DateUtils.getDateOffset(-6, 0)
                endDate = DateUtils.getDateOffset(0, 0)
                queryPage(isShowDialog)
            }
            MemberBingdingActivity.TAB_LAST_30_DAYS -> {
                startDate = DateUtils.getDateOffset(-29, 0)
                endDate = DateUtils.getDateOffset(0, 0)
                queryPage(isShowDialog)
            }
        }
    }

    /**
     * Passes empty strings for three of the filter arguments, and the appKey read in lazyLoad.
     */
    private fun queryPage(isShowDialog: Boolean) {
        CustomerApi.queryBindRecords(
            requireContext(), keyword, startDate, endDate,
            pageNo, 20, "", "", "", appKey,
            isShowDialog, 1, this
        )
    }

    /**
     * Chooses by whether the adapter exists and by pageNo: with no adapter it builds one from
     * results, page 1 replaces the data, and later pages append. faceList is rebuilt or extended
     * the same way.
     */
    private fun showFaceList(results: List<MsgFaceBindAtom>) {
        noMemberLayout?.visibility = View.GONE
        if (faceAdapter == null) {
            faceAdapter = FaceBindAdapter(context!!, results as MutableList<MsgFaceBindAtom>)
            faceList = mutableListOf()
            faceList!!.addAll(results)
        } else {
            if (pageNo == 1) {
                faceAdapter!!.setNewData(results)
                faceList = mutableListOf()
                faceList!!.addAll(results)
            } else {
                faceAdapter!!.addData(results)
                faceList?.addAll(results)
            }
        }
        // The listener, adapter and animator are set again on every call, not only when the
        // adapter is created.
        faceAdapter?.setOnItemChildClickListener(this)
        recyclerView?.let {
            it.itemAnimator = FadeInAnimator()
            it.adapter = faceAdapter
            it.itemAnimator?.removeDuration = animDuration
            it.itemAnimator?.addDuration = animDuration
            it.itemAnimator?.moveDuration = animDuration
            it.itemAnimator?.changeDuration = animDuration
        }
    }
}
