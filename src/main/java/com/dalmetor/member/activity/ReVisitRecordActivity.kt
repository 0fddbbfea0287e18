/*
 * Shows a paged list of revisit records for the customer whose customId arrives in the intent,
 * requesting 15 records per page and receiving each page in onSuccess3 under response code 0.
 * Pull-to-refresh resets to page 1 and replaces the list, while a touch scroll with the last row
 * visible requests the next page and appends it. The fields isRefresh, pageNum, totalPage and
 * firstLoad are shared between the loading, scrolling and response methods and decide whether a
 * response replaces or extends the list. Tapping a row marks it selected through isClick and opens
 * a read-only or an edit screen, and results from the edit and add screens are patched into the
 * list in place.
 */
package com.dalmetor.member.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import com.dalmetor.R
import com.dalmetor.util.ApiUrls
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.lib.core.callback.RequestFactory
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.ReVisitInfo
import com.dalmetor.adapter2.ReVisitRecordAdapter
import com.yanzhenjie.nohttp.rest.Response
import java.util.HashMap

open class ReVisitRecordActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The list that selectedIndex and list positions refer to; it is reassigned after refresh,
     * append and insert so its rows match what the adapter shows.
     */
    private lateinit var recordList : List<ReVisitInfo>
    private lateinit var adapter: ReVisitRecordAdapter
    /**
     * Request codes that let onActivityResult tell an added record from an edited one.
     */
    private val addRequestCode = 106
    private val editRequestCode = 105
    /**
     * Position of the one row whose isClick is true; the old row is cleared before this moves.
     */
    private var selectedIndex = 0
    /**
     * True until the first successful response builds the adapter; later refreshes reuse that
     * adapter.
     */
    private var firstLoad = false
    /**
     * Page count from the last response; load-more stops once pageNum reaches it.
     */
    private var totalPage = 0
    private var pageNum = 1
    /**
     * True makes the next response replace the list, false makes it append; onSuccess3 sets it
     * back to true after an append.
     */
    private var isRefresh = true
    /**
     * Filled from LocalStorage on every load and compared with each record's creator to choose
     * view or edit.
     */
    private var staffId:String?= null
    private var viewCache: HashMap<Int, View?>? = null
    private var customId:String? = null

    override fun getPageName(): String {
        return "回访记录"
    }

    /**
     * Reads the brand and app key again on each call and requests page pageNum with size 15; the
     * call returns at once, and response code 0 routes the reply to onSuccess3.
     */
    private fun loadRecords() {
        val storage = LocalStorage(this)
        staffId = storage.getItem("staffId")
        val brandId = storage.getItem("brandId")
        val appKey = storage.getItem("appkey")
        val request = RequestFactory.newGetRequest(this, ApiUrls.revisitRecordListPath, 0)
        request.addParam("brandId", brandId)
        request.addParam("customId", customId)
        request.addParam("pageNum", pageNum)
        request.addParam("pageSize", 15)
        request.execute(this, appKey)
    }

    /**
     * Must run after setContentView; firstLoad is set before the first request so that its
     * response creates the adapter.
     */
    fun initViews() {
        customId = intent.getStringExtra("customId")
        (findViewCached(R.id.visitRecord_ListView) as ListView).onItemClickListener = this
        (findViewCached(R.id.visitRecord_ListView) as ListView).setOnScrollListener(this)
        (findViewCached(R.id.add_revisit_record) as TextView).setOnClickListener(this)
        (findViewCached(R.id.swipeRefreView) as SwipeRefreshLayout).setOnRefreshListener(this)
        firstLoad = true
        loadRecords()
    }

    override fun onSuccess3(responseCode: Int, result: Response<out Any>) {
        (findViewCached(R.id.swipeRefreView) as SwipeRefreshLayout).isRefreshing = false
        super.onSuccess3(responseCode, result)
        if (responseCode == 0) {
            val resultDto:ResultDto<PaginationResult<ReVisitInfo>> = JsonUtil.getInstance().fromJson(result.get().toString(),
                    object : TypeToken<ResultDto<PaginationResult<ReVisitInfo>>>() {}.getType())
            totalPage = resultDto.resultObject.pagination.totalPage
            var totalItem = resultDto.resultObject.pagination.totalResult
            if (isRefresh) {
                recordList = resultDto.resultObject.results
                // The first load wraps recordList itself in the adapter, so the adapter and
                // recordList share one list.
                if (firstLoad) {
                    if (recordList.isNotEmpty()) {
                        selectedIndex = 0
                        recordList[0].isClick = true
                    }
                    adapter = ReVisitRecordAdapter(this, recordList as MutableList<ReVisitInfo>)
                    (findViewCached(R.id.visitRecord_ListView) as ListView).adapter = adapter
                    firstLoad = false
                } else {
                    // A later refresh empties the adapter and refills it with the same objects
                    // held by recordList, so the selection set on recordList[0] shows in the new
                    // rows.
                    adapter.clear()
                    if (recordList.isNotEmpty()) {
                        selectedIndex = 0
                        recordList[0].isClick = true
                    }
                    adapter.addRecords(resultDto.resultObject.results)
                    adapter.notifyDataSetChanged()
                }
            } else {
                adapter.addRecords(resultDto.resultObject.results)
                // After appending, recordList is read back from the adapter so click positions
                // still index the displayed rows.
                recordList = adapter.getRecords()
                adapter.notifyDataSetChanged()
                isRefresh = true
            }
            // With no records the empty view is shown in place of the list.
            if (recordList.isEmpty()) {
                (findViewCached(R.id.revisit_no_view) as LinearLayout).visibility = View.VISIBLE
                (findViewCached(R.id.revisit_view) as LinearLayout).visibility = View.GONE
            } else {
                (findViewCached(R.id.revisit_no_view) as LinearLayout).visibility = View.GONE
                (findViewCached(R.id.revisit_view) as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun onResponseCode(responseCode: Int, result: Response<*>?) {
        super.onResponseCode(responseCode, result)
        // A page that failed to load is asked for again by the next load-more.
        if (pageNum > 1) {
            pageNum -= 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_revisit_record)
        initViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_revisit_record -> {
                val intent = Intent(this, AddVisitRecordActivity::class.java)
                val bundle = Bundle()
                intent.putExtra("customId", customId)
                intent.putExtras(bundle)
                startActivityForResult(intent, addRequestCode)
            }
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Counts as reaching the end when the last visible position equals the last index; for
            // example, with 15 rows loaded, position 14 moves pageNum from 1 to 2, provided
            // totalPage is above 1.
            if ((findViewCached(R.id.visitRecord_ListView) as ListView).lastVisiblePosition == adapter.getRecords().size -1) {
                // 到达ListView尾部，加载更多
                isRefresh = false
                if (pageNum < totalPage) {
                    pageNum += 1
                    loadRecords()
                }
            }
        }
    }

    /**
     * Resets to page 1 in replace mode, so the reply rebuilds the list from the start.
     */
    override fun onRefresh() {
        isRefresh = true
        pageNum = 1
        (findViewCached(R.id.swipeRefreView) as SwipeRefreshLayout).isRefreshing = true
        loadRecords()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Position indexes recordList directly, which holds because recordList is kept in step
        // with the adapter.
        val reVisitInfo = recordList[position]
        recordList[selectedIndex].isClick = false
        // Sent as the "revisitId" extra.
        val revisitId = reVisitInfo.customRevisitRecordAtom.revisitId
        selectedIndex = position
        reVisitInfo.isClick = true
        adapter.notifyDataSetChanged()

        // A record opens read-only, with its fields passed as extras, when no staffId is stored or
        // another staff member created it; otherwise it opens in the editor with its index and
        // serialized record, and the result comes back under editRequestCode.
        if (StringUtils.isEmpty(staffId) || staffId != reVisitInfo.customRevisitRecordAtom.staffId) {
            val intent = Intent(this, ReVisitLookActivity::class.java)
            val staffName = reVisitInfo.staffName
            val gmtCreated = reVisitInfo.customRevisitRecordAtom.gmtCreated
            val revisitContent = reVisitInfo.customRevisitRecordAtom.revisitContent
            val revisitType = reVisitInfo.customRevisitRecordAtom.revisitType
            intent.putExtra("staffName", staffName)
            intent.putExtra("gmtCreated", gmtCreated)
            intent.putExtra("revisitContent", revisitContent)
            intent.putExtra("revisitType", revisitType)
            startActivity(intent)
        } else {
            val intent = Intent(this, EditVisitRecordActivity::class.java)
            intent.putExtra("index", selectedIndex)
            intent.putExtra("customId", customId)
            intent.putExtra("revisitId", revisitId)
            val bundle = Bundle()
            bundle.putSerializable("reVisitInfo", reVisitInfo)
            intent.putExtras(bundle)
            startActivityForResult(intent, editRequestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == editRequestCode) {
            if (data == null) return
            // The edited text returns under "editContent" and the row index under "index"; if the
            // index does not parse, selectedIndex keeps its current value.
            val revisitContent = data.extras?.getString("editContent")
            try {
                selectedIndex =
                        Integer.parseInt(data.getStringExtra("index"))
            } catch (e1: NumberFormatException) {
                e1.printStackTrace()
            }

            val reVisitInfo = recordList[selectedIndex]
            reVisitInfo.isClick = true
            // The content is changed in place on the existing record, with no reload from the
            // server.
            reVisitInfo.customRevisitRecordAtom.revisitContent = revisitContent
            adapter.notifyDataSetChanged()

        } else if (requestCode == addRequestCode) {
            // An add result is ignored when it carries no data or when no page has loaded yet to
            // create the adapter.
            if (data == null || !::adapter.isInitialized) return
            if (recordList.isNotEmpty()) recordList[selectedIndex].isClick = false
            val reVisitInfo = data.extras?.getSerializable("reVisitInfo1") as ReVisitInfo
            // After the insert, recordList is taken again from the adapter and the selection moves
            // to row 0.
            adapter.insertRecord(reVisitInfo)
            recordList = adapter.getRecords()
            selectedIndex = 0
            recordList[0].isClick = true
            if (recordList.isEmpty()) {
                (findViewCached(R.id.revisit_no_view) as LinearLayout).visibility = (findViewCached(R.id.revisit_no_view) as LinearLayout).visibility
                (findViewCached(R.id.revisit_view) as LinearLayout).visibility = (findViewCached(R.id.revisit_view) as LinearLayout).visibility
            } else {
                (findViewCached(R.id.revisit_no_view) as LinearLayout).visibility = View.GONE
                (findViewCached(R.id.revisit_view) as LinearLayout).visibility = View.VISIBLE
            }
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Builds the cache map on first use; the first lookup of an id calls findViewById and stores
     * the result, later lookups return the stored view, and an id that resolved to null is
     * searched again on the next call.
     */
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}
