/*
 * Shows one customer's store visit record: a summary of visits and spending, and a paged list of
 * individual arrivals. Identity comes from intent extras and session values from LocalStorage. Two
 * server queries share the activity's callbacks and are told apart by a request code: 0 for the
 * summary and 1 for the arrival page. The pull-to-refresh layout drives pageIndex. Refresh resets
 * it to 1 and load-more advances it. Every refresh or load-more asks for both queries again.
 */
package com.dalmetor.member.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmetor.R
import com.dalmetor.util.ImageLoader
import com.dalmetor.util.ListUtils
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.adapter2.MemberArriveAdapter
import com.dalmetor.customer.request.CustomerApi
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.LogUtils
import com.dalmetor.lib.entity.Pagination
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.MemberArriveInfo
import com.dalmetor.member.manager.MemberManager
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.nohttp.rest.Response

import org.json.JSONObject

class MemberIntoStoreRecordActivity : BaseActivity() {


    private var recyclerView: RecyclerView?=null
    private var noMemberLayout: LinearLayout?=null
    private var backgroundLayout: LinearLayout?=null
    private var memberLayout: LinearLayout?=null
    private var adapter: MemberArriveAdapter? = null
    private var storageHelper: LocalStorage?=null
    /**
     * Log tag passed to LogUtils when bindMemberInfo logs the average duration.
     */
    private var tag = "MemberIntoStoreRecordActivity"

    private var faceId: String = ""
    private var customId: String = ""
    private var memberStatus: String = ""
    private var imgUrl: String = ""
    /**
     * One-based page number sent with each arrival query. It is also read by bindArriveList and
     * onSuccess3 to choose between replacing and appending rows.
     */
    private var pageIndex = 1
    /**
     * Number of arrival rows asked for per page.
     */
    private val pageSize = 20
    /**
     * Paging data from the last non-empty arrival page, or from an empty page 1. onLoadMore reads
     * its totalPage to stop paging.
     */
    private var pagination: Pagination?=null
    private var arriveList: List<MemberArriveInfo>? = null
    private var refreshLayout: SmartRefreshLayout?=null


    private var storageId: String = ""
    private var brandId: String = ""
    private var staffId: String = ""
    private var appKey: String = ""

    /**
     * Views are looked up before initData runs, because initData and the request callbacks write
     * to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_into_store_record)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.listCares)
        noMemberLayout = findViewById(R.id.noMemberLayout)
        backgroundLayout = findViewById(R.id.mStore_record_bg)
        memberLayout = findViewById(R.id.mStore_record_member)
        MemberManager.register(this)
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Each of these extras must be present; the !! turns a missing one into a
        // NullPointerException during onCreate.
        customId = intent?.getStringExtra("customId")!!
        faceId = intent?.getStringExtra("faceId")!!
        memberStatus = intent?.getStringExtra("memberStatus")!!

        imgUrl = intent?.getStringExtra("imgUrl")!!

        // The status "0" selects the other background and hides memberLayout. bindMemberInfo and
        // MemberArriveAdapter also read this status.
        if (memberStatus == "0") {
            backgroundLayout?.setBackground(resources?.getDrawable(R.mipmap.ic_unmember_into_store_record_bg))

            memberLayout?.visibility = View.GONE
        } else {
            backgroundLayout?.setBackground(resources?.getDrawable(R.mipmap.ic_member_into_store_record_bg))
            memberLayout?.visibility = View.VISIBLE
        }


        storageHelper = LocalStorage(this)
        // The session values must already be stored under these keys; a missing key throws here.
        // They are sent with both queries.
        storageId = storageHelper?.getItem("storageId")!!
        brandId = storageHelper?.getItem("brandId")!!
        staffId = storageHelper?.getItem("staffId")!!
        appKey = storageHelper?.getItem("appkey")!!

        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // The first load shows the loading view only for the arrival list. The summary loads
        // without one.
        requestMemberInfo(false)
        requestArriveRecords(true)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(layout: RefreshLayout?) {
                // The page is advanced before the check. For example, with totalPage 3 and page 3
                // loaded, pageIndex becomes 4, which is greater than 3, so the footer is marked as
                // having no more data and nothing is requested.
                pageIndex++
                if (pagination != null) {
                    if (pageIndex > pagination?.totalPage!!) {
                        layout?.finishLoadMoreWithNoMoreData()
                        return
                    }
                }
                requestMemberInfo(false)
                requestArriveRecords(false)
            }

            override fun onRefresh(layout: RefreshLayout?) {

                // Clears the no-more-data state set by onLoadMore, so paging works again after a
                // refresh from page 1.
                layout?.setNoMoreData(false)
                pageIndex = 1
                requestMemberInfo(false)
                requestArriveRecords(false)
            }

        })
    }

    /**
     * Used when the summary query returns no result object. It shows the avatar passed in the
     * intent, or the default header, and fills the counters with 0 and the stay time with "--".
     */
    private fun showDefaultInfo() {
        if (imgUrl != "") {
            ImageLoader.loadUrlPlaceholder(this, imgUrl, findViewById<CircleImageView>(R.id.item_member_avatar), R.mipmap.ic3_defoult_header)
        } else {
            val userPhoto = findViewById<CircleImageView>(R.id.item_member_avatar)
            userPhoto?.setImageResource(R.mipmap.ic3_defoult_header)

        }

        val mMember_into_store_count = findViewById<TextView>(R.id.mMember_into_store_count)

        mMember_into_store_count?.text="0"

        val mMember_into_store_stoptime = findViewById<TextView>(R.id.mMember_into_store_stoptime)

        mMember_into_store_stoptime?.text="--"

        val mMember_into_store_cosumecount = findViewById<TextView>(R.id.mMember_into_store_cosumecount)

        mMember_into_store_cosumecount?.text="0"

        val mMember_into_store_cosumeamount = findViewById<TextView>(R.id.mMember_into_store_cosumeamount)

        mMember_into_store_cosumeamount?.text="0"

        val mMember_into_store_buytotalpieces = findViewById<TextView>(R.id.mMember_into_store_buytotalpieces)

        mMember_into_store_buytotalpieces?.text="0"
    }


    /**
     * 绑定会员信息
     */
    private fun bindMemberInfo(jsonObject: JSONObject) {
        // Each field is read in its own try block. A missing key makes getString or getInt throw,
        // the exception is logged, and that field keeps its default while the other fields are
        // still read.
        var faceUrl = ""
        try {

            faceUrl = if (jsonObject.getString("faceUrl") != "") {
                jsonObject.getString("faceUrl")
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var arriveTimes = 0
        try {
            arriveTimes = jsonObject.getInt("arriveTimes")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var lastArriveTime = ""
        try {
            if (jsonObject.getString("lastArriveTime") != null) {
                lastArriveTime = jsonObject.getString("lastArriveTime")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var durationAvgMS = "--"
        try {
            durationAvgMS = if (jsonObject.getString("durationAvgMS") == null) {
                "--"
            } else {
                jsonObject.getString("durationAvgMS")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed read sets "0" rather than "--", so the toLong call below gets a number and
            // the stay time shows 0.
            durationAvgMS =  "0"
        }
        var durationAvg = "--"
        try {

            if(jsonObject.getString("durationAvg") != null){
                durationAvg = jsonObject.getString("durationAvg")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var consumeTimes =  "0"
        try {
            if(jsonObject.getString("consumeTimes") != null){
                consumeTimes = jsonObject.getString("consumeTimes")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var consumeMoney =  "0"
        try {
            if(jsonObject.getString("consumeMoney") != null){
                consumeMoney = jsonObject.getString("consumeMoney")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var buyTotalPieces =  "0"
        try {
            if(jsonObject.getString("buyTotalPieces") != null){
                buyTotalPieces = jsonObject.getString("buyTotalPieces")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Avatar priority: the faceUrl from the summary, then imgUrl from the intent, then the
        // bundled default header.
        if (faceUrl != "") {
            ImageLoader.loadUrlPlaceholder(this, faceUrl, findViewById<CircleImageView>(R.id.item_member_avatar), R.mipmap.ic3_defoult_header)
        } else {
            if (imgUrl != "") {
                ImageLoader.loadUrlPlaceholder(this, imgUrl, findViewById<CircleImageView>(R.id.item_member_avatar), R.mipmap.ic3_defoult_header)
            } else {

                val userPhoto = findViewById<CircleImageView>(R.id.item_member_avatar)
                userPhoto?.setImageResource(R.mipmap.ic3_defoult_header)
            }
        }

        val mMember_into_store_count = findViewById<TextView>(R.id.mMember_into_store_count)

        mMember_into_store_count?.text=  arriveTimes.toString()+""


        // Converts milliseconds to whole minutes with rounding. For example, 90000 ms / 60000 =
        // 1.5, which rounds to 2 minutes.
        val durationAvgMSL = durationAvgMS.toLong()
        // average stay duration in minutes
        val kgTime = Math.round(durationAvgMSL.toDouble() / (1000 * 60))

        LogUtils.log(tag, durationAvg)

        val mMember_into_store_stoptime = findViewById<TextView>(R.id.mMember_into_store_stoptime)

        mMember_into_store_stoptime?.text=kgTime.toString()

        // Consumption count, amount and pieces are written only for a status other than "0". For
        // status "0", those views keep their layout values.
        if (memberStatus != "0") {

            val mMember_into_store_cosumecount = findViewById<TextView>(R.id.mMember_into_store_cosumecount)

            mMember_into_store_cosumecount?.text = consumeTimes

            val mMember_into_store_cosumeamount =findViewById<TextView>(R.id.mMember_into_store_cosumeamount)
            mMember_into_store_cosumeamount?.text = consumeMoney

            val mMember_into_store_buytotalpieces = findViewById<TextView>(R.id.mMember_into_store_buytotalpieces)


            mMember_into_store_buytotalpieces?.text = buyTotalPieces
        }


    }

    /**
     * 刷新列表
     */
    private fun bindArriveList(arriveList: List<MemberArriveInfo>) {
        // Reached only with a non-empty page, so the empty view is hidden.
        noMemberLayout?.visibility = View.GONE
        if (this.arriveList == null) {
            this.arriveList = ArrayList()
        }

        if (adapter == null) {
            // The first non-empty page creates the adapter with this page's list and the member
            // status as an Int. Later pages either replace the rows (page 1) or append them.
            adapter = MemberArriveAdapter(this, arriveList as MutableList<MemberArriveInfo>, memberStatus.toInt())
            recyclerView?.adapter = adapter
        } else {
            if (pageIndex == 1) {
                adapter?.setNewData(arriveList)
            } else {
                adapter?.addData(arriveList)
            }
            recyclerView?.adapter = adapter
        }
    }

    private fun requestArriveRecords(isShowLoadingView: Boolean) {
        // Request code 1 marks the reply as an arrival page in onSuccess3 and onResponseCode. The
        // page is chosen by the current pageIndex and pageSize.
        CustomerApi.queryCustomStorageData(this, faceId, customId, pageIndex, pageSize, storageId, brandId, staffId, appKey, isShowLoadingView, 1, this)
    }

    private fun requestMemberInfo(isShowLoadingView: Boolean) {
        // Request code 0 marks the reply as the visit summary.
        CustomerApi.queryArriveSumByCustom(this, faceId, customId, storageId, brandId, staffId, appKey, isShowLoadingView, 0, this)
    }

    override fun onResponseCode(requestCode: Int, response: Response<*>?) {
        super.onResponseCode(requestCode, response)
        // A list page that failed to load is asked for again by the next load-more.
        if (requestCode == 1 && pageIndex > 1) {
            pageIndex--
        }
        // Both indicators are finished whichever one started the request, so neither keeps
        // spinning after a reply.
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
    }

    override fun onSuccess3(requestCode: Int, response: Response<*>?) {
        super.onSuccess3(requestCode, response)
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
        // The two queries share this callback. The request code given in requestMemberInfo or
        // requestArriveRecords picks the branch.
        when (requestCode) {
            0 -> try {
                // The result object is parsed as Any and then serialized back to JSON. This lets
                // bindMemberInfo read each field by name, with its own fallback.
                val resultDto = JsonUtil.getInstance().fromJson<ResultDto<Any>>(response?.get().toString(), ObjectResultToken().type)
                if (resultDto.resultObject != null) {
                    val json = JsonUtil.getInstance().toJson(resultDto.resultObject)
                    val jsonObject = JSONObject(json)
                    bindMemberInfo(jsonObject)
                } else {
                    showDefaultInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            1 -> try {
                val resultDto = JsonUtil.getInstance().fromJson<ResultDto<PaginationResult<MemberArriveInfo>>>(response?.get().toString(), ArriveListResultToken().type)
                if (resultDto.resultObject != null) {
                    // An empty later page leaves the previous pagination in place; an empty page 1
                    // clears the rows. The empty view shows only on page 1, so later pages keep
                    // what is already listed.
                    if (!ListUtils.isEmpty(resultDto.resultObject?.results)) {
                        pagination = resultDto.resultObject?.pagination
                        // The elvis throw sits inside the try block, so if it is reached it is
                        // only logged by the catch below.
                        bindArriveList(resultDto.resultObject?.results?: throw NullPointerException())
                    } else {
                        if (pageIndex == 1) {
                            pagination = resultDto.resultObject?.pagination
                            adapter?.setNewData(ArrayList())
                        }
                        noMemberLayout?.visibility = if (pageIndex == 1) View.VISIBLE else View.GONE
                    }
                } else {
                    // A reply with no result object is handled like an empty page. The empty view
                    // appears only on page 1, and the existing rows are kept.
                    noMemberLayout?.visibility = if (pageIndex == 1) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Gson TypeTokens keep the generic element types that erasure would lose, so JsonUtil can
     * build the nested ResultDto, PaginationResult and MemberArriveInfo objects.
     */
    internal class ArriveListResultToken : TypeToken<ResultDto<PaginationResult<MemberArriveInfo>>>()

    internal class ObjectResultToken : TypeToken<ResultDto<Any>>()

    /**
     * Fixed page title reported to BaseActivity.
     */
    override fun getPageName(): String? {
        return "到店记录"
    }
}
