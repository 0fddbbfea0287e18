/*
 * Displays a paged ranking list fetched by a staff sales query for a chosen day, week, month or
 * custom date range. Tab clicks go through switchDateType, which sets dateType, resets dateOffset
 * and pageNum and calls loadRankData. loadRankData turns dateType and dateOffset into a start and
 * end date string, writes the header text and issues the query. funcFlag 1 responses are parsed in
 * onSuccess3 and handed to handleRankResult, which fills or extends the adapter. A date picker
 * result switches to the custom range held in startDay and endDay.
 */
package com.dalmetor.data.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.report.adapter.RankAdapter
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.activity.SelectionDateActivity
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.comm.entity.BizResultDto
import com.dalmetor.comm.entity.GoodsRankDataDto
import com.dalmetor.comm.view.LoadMoreView
import com.dalmetor.data.entity.ShoppingGuideRanking
import com.dalmetor.imageutil.query.ReportQueryHelper
import com.dalmetor.lib.util.JsonUtil
import com.dalmetor.lib.entity.ResultDto
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yanzhenjie.nohttp.rest.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener and load-more listener, so every tab, arrow and picker view
 * shares one onClick and one set of period fields.
 */
class ShoppingRankActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Created lazily by getView and filled only with views that findViewById actually found.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * 0 is day, 1 is week and 2 is month; onActivityResult sets 5, and loadRankData treats any
     * value other than 0 to 2 as the custom range.
     */
    private var dateType: Int = 0
    private var calendar: Calendar? = null
    /**
     * Counts days, weeks or months away from the current period. theprevious lowers it and next
     * raises it only while it is non-zero, so it stays zero or negative.
     */
    private var dateOffset: Int = 0
    /**
     * Starts at 1 and is reset to 1 on every period change; handleRankResult replaces the list on
     * page 1 and appends on later pages.
     */
    private var pageNum: Int = 1
    /**
     * startDay and endDay are read only in the custom-range branch of loadRankData.
     */
    private var startDay: String = ""
    private var endDay: String = ""
    private var adapter: RankAdapter? = null

    override fun getPageName(): String = "导购排名"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_rank)
        initViews()
    }

    private fun resetTabStyles() {
        (getView(R.id.day_tv) as TextView).setTextColor(resources.getColor(R.color.titleClr))
        (getView(R.id.week_tv) as TextView).setTextColor(resources.getColor(R.color.titleClr))
        (getView(R.id.month_tv) as TextView).setTextColor(resources.getColor(R.color.titleClr))
        (getView(R.id.ld_im) as ImageView).setImageResource(R.mipmap.shaixuan_ld)
        (getView(R.id.day_view) as View).visibility = View.GONE
        (getView(R.id.week_view) as View).visibility = View.GONE
        (getView(R.id.month_view) as View).visibility = View.GONE
    }

    private fun initViews() {
        (getView(R.id.day_rl) as RelativeLayout).setOnClickListener(this)
        (getView(R.id.week_rl) as RelativeLayout).setOnClickListener(this)
        (getView(R.id.month_rl) as RelativeLayout).setOnClickListener(this)
        (getView(R.id.ld_rl) as RelativeLayout).setOnClickListener(this)
        (getView(R.id.more_data_tv) as TextView).setOnClickListener(this)
        (getView(R.id.close_tv) as TextView).setOnClickListener(this)
        (getView(R.id.theprevious) as TextView).setOnClickListener(this)
        (getView(R.id.next) as TextView).setOnClickListener(this)
        (getView(R.id.top_time_tv) as TextView).setOnClickListener(this)

        val rv = getView(R.id.recyclerView) as RecyclerView
        rv.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; rows arrive only through handleRankResult.
        adapter = RankAdapter(this, ArrayList<GoodsRankDataDto>(), R.layout.item_shopping)
        adapter!!.setOnLoadMoreListener(this, getView(R.id.recyclerView) as RecyclerView)
        adapter!!.setLoadMoreView(LoadMoreView())
        rv.adapter = adapter

        // switchDateType(day_rl) sets day mode with offset 0 and triggers the first load.
        updateTimeText()
        switchDateType(R.id.day_rl)
    }

    /**
     * Collects the name of every installed package and then checks membership, so the cost grows
     * with the number of installed packages.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val packageInfos = context.packageManager.getInstalledPackages(0)
        val names = ArrayList<String>()
        for (info in packageInfos) {
            names.add(info.packageName)
        }
        return names.contains(packageName)
    }

    private fun loadRankData() {
        // next is greyed at offset 0 because onClick ignores it there.
        if (dateOffset == 0) {
            (getView(R.id.next) as TextView).setTextColor(Color.GRAY)
        } else {
            (getView(R.id.next) as TextView).setTextColor(resources.getColor(R.color.titleClr))
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val sdft: SimpleDateFormat
        var start: String
        var end: String
        // Day mode uses one shifted calendar for both ends; offset -1 gives yesterday as both
        // start and end.
        if (dateType == 0) {
            calendar = Calendar.getInstance()
            calendar!!.add(Calendar.DATE, dateOffset)
            start = sdf.format(calendar!!.time)
            end = sdf.format(calendar!!.time)
            val year = calendar!![Calendar.YEAR]
            val month = calendar!![Calendar.MONTH] + 1
            val day = calendar!![Calendar.DAY_OF_MONTH]
            (getView(R.id.top_time_tv) as TextView).text = year.toString() + "年" + month + "月" + day + "日"
        } else if (dateType == 1) {
            // The same week helpers are called twice, once with the query format and once with the
            // header format, and each call builds its own Calendar from the current time.
            sdft = SimpleDateFormat("MM月dd日", Locale.CHINA)
            start = formatWeekStart(sdf)
            end = formatWeekEnd(sdf)
            (getView(R.id.top_time_tv) as TextView).text = formatWeekStart(sdft)+"-"+formatWeekEnd(sdft)
        } else if (dateType == 2) {
            sdft = SimpleDateFormat("yyyy年MM月", Locale.CHINA)
            start = formatMonthStart(sdf)
            end = formatMonthEnd(sdf)
            (getView(R.id.top_time_tv) as TextView).text = formatMonthStart(sdft)
        } else {
            // Custom range: both strings must parse as yyyy-MM-dd, or SimpleDateFormat.parse
            // throws; equal start and end show a single date in the header.
            start = startDay
            end = endDay
            sdft = SimpleDateFormat("yyyy-MM-dd")
            val sdf2 = SimpleDateFormat("yyyy年MM月dd日")
            if (start == end) {
                (getView(R.id.top_time_tv) as TextView).text = sdf2.format(sdft.parse(start)!!)
            } else {
                (getView(R.id.top_time_tv) as TextView).text = sdf2.format(sdft.parse(start)!!)+"-"+sdf2.format(sdft.parse(end)!!)
            }
        }
        // The range goes to the query as a two-item list, start first and end second, with a page
        // size of 20.
        val days = ArrayList<String>()
        days.add(start)
        days.add(end)
        ReportQueryHelper.getInstance().queryStaffSales(this, days, pageNum, 20, true, 1, this)
    }

    private fun switchDateType(id: Int) {
        // Styles are reset before the branch, so an id other than the three tabs only clears the
        // tabs and loads nothing.
        resetTabStyles()
        when (id) {
            R.id.day_rl -> {
                (getView(R.id.theprevious) as TextView).text = "前一天"
                (getView(R.id.next) as TextView).text = "后一天"
                (getView(R.id.day_tv) as TextView).setTextColor(resources.getColor(R.color.themeClr_new))
                (getView(R.id.day_view) as View).visibility = View.VISIBLE
                (getView(R.id.theprevious_ll) as LinearLayout).visibility = View.VISIBLE
                (getView(R.id.next_ll) as LinearLayout).visibility = View.VISIBLE
                // Resetting the page and offset makes each tab open on the current period from
                // page 1.
                pageNum = 1
                dateType = 0
                dateOffset = 0
                loadRankData()
            }
            R.id.week_rl -> {
                (getView(R.id.theprevious) as TextView).text = "前一周"
                (getView(R.id.next) as TextView).text = "后一周"
                (getView(R.id.week_tv) as TextView).setTextColor(resources.getColor(R.color.themeClr_new))
                (getView(R.id.week_view) as View).visibility = View.VISIBLE
                (getView(R.id.theprevious_ll) as LinearLayout).visibility = View.VISIBLE
                (getView(R.id.next_ll) as LinearLayout).visibility = View.VISIBLE
                pageNum = 1
                dateType = 1
                dateOffset = 0
                loadRankData()
            }
            R.id.month_rl -> {
                (getView(R.id.theprevious) as TextView).text = "前一月"
                (getView(R.id.next) as TextView).text = "后一月"
                (getView(R.id.month_tv) as TextView).setTextColor(resources.getColor(R.color.themeClr_new))
                (getView(R.id.month_view) as View).visibility = View.VISIBLE
                (getView(R.id.theprevious_ll) as LinearLayout).visibility = View.VISIBLE
                (getView(R.id.next_ll) as LinearLayout).visibility = View.VISIBLE
                pageNum = 1
                dateType = 2
                dateOffset = 0
                loadRankData()
            }
        }
    }

    /**
     * Called at start-up and after each funcFlag 0 success; it formats the device clock with
     * HH:mm:ss.
     */
    private fun updateTimeText() {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        val time = sdf.format(Date())
        (getView(R.id.time_tv) as TextView).text = "数据已更新至北京时间：$time"
    }

    /**
     * Monday of the week shifted by dateOffset weeks. DAY_OF_WEEK counts Sunday as 1.
     */
    fun formatWeekStart(sdf: SimpleDateFormat): String {
        val instance = Calendar.getInstance()
        // Adding to WEEK_OF_MONTH moves whole weeks and crosses month boundaries, so -1 goes back
        // 7 days.
        instance.add(Calendar.WEEK_OF_MONTH, dateOffset)
        // dayOfWeek runs 1 for Monday to 6 for Saturday and 0 for Sunday, which is counted as 7. Wednesday
        // gives 3, so the step is -2 and lands on Monday; Sunday steps -6 to the Monday before.
        val dayOfWeek = instance[Calendar.DAY_OF_WEEK] - 1
        instance.add(Calendar.DATE, -(if (dayOfWeek != 0) dayOfWeek else 7) + 1)
        return sdf.format(instance.time)
    }

    /**
     * The current week ends today; past weeks end on Sunday, since -dayOfWeek+7 moves a Wednesday
     * forward 4 days.
     */
    fun formatWeekEnd(sdf: SimpleDateFormat): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.WEEK_OF_MONTH, dateOffset)
        // The current week ends today rather than on Sunday.
        if (dateOffset == 0) {
            return sdf.format(instance.time)
        }
        val dayOfWeek = instance[Calendar.DAY_OF_WEEK] - 1
        instance.add(Calendar.DATE, -(if (dayOfWeek != 0) dayOfWeek else 7) + 7)
        return sdf.format(instance.time)
    }

    /**
     * The result is day 1 of the shifted month.
     */
    fun formatMonthStart(sdf: SimpleDateFormat): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, dateOffset)
        // Setting the day after the shift keeps the shifted month; offset -1 in March gives 1
        // February.
        instance[Calendar.DAY_OF_MONTH] = 1
        return sdf.format(instance.time)
    }

    /**
     * The current month ends today; past months end on their last day, so a 30-day month ends
     * on 30.
     */
    fun formatMonthEnd(sdf: SimpleDateFormat): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, dateOffset)
        // The current month ends today.
        if (dateOffset == 0) {
            return sdf.format(instance.time)
        }
        // getActualMaximum follows the month's real length, so a leap February ends on the 29th.
        instance[Calendar.DAY_OF_MONTH] = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
        return sdf.format(instance.time)
    }

    override fun onLoadMoreRequested() {
        // The same date range is queried again with the next page, and handleRankResult appends
        // because pageNum is now above 1.
        pageNum++
        loadRankData()
    }

    override fun onResponseCode(funcFlag: Int, response: Response<*>) {
        super.onResponseCode(funcFlag, response)
        // The adapter's loading state is cleared here as well as in each onSuccess3 branch.
        adapter!!.loadMoreComplete()
    }

    override fun onSuccess3(funcFlag: Int, jsonObject: Response<*>?) {
        super.onSuccess3(funcFlag, jsonObject)
        when (funcFlag) {
            0 -> {
                adapter!!.loadMoreComplete()
                updateTimeText()
                // The body is parsed with ShoppingGuideRankTypeToken, and only a non-null result
                // with a non-null resultObject is passed on.
                val result: ResultDto<ShoppingGuideRanking>? = JsonUtil.getInstance().fromJson("${jsonObject?.get()}", ShoppingGuideRankTypeToken().type) as ResultDto<ShoppingGuideRanking>?
                if (result != null) {
                    val ranking = result.resultObject
                    if (ranking != null) {
                        handleGuideRanking(ranking)
                    }
                }
            }
            1 -> {
                adapter!!.loadMoreComplete()
                // The body is cast to String, and dto!! requires the parse to give a non-null
                // result.
                val json = jsonObject?.get() as String
                val dto = JsonUtil.getInstance().fromJson(json, GoodsRankTypeToken().type) as ResultDto<BizResultDto<GoodsRankDataDto>>?
                val dataResult: BizResultDto<GoodsRankDataDto> = dto!!.resultObject
                handleRankResult(dataResult)
            }
        }
    }

    private fun handleGuideRanking(ranking: ShoppingGuideRanking) {
    }

    /**
     * totalPage!! requires a page object in the response. With totalPage 3, page 2 keeps load-more
     * enabled and page 3 calls loadMoreEnd(false).
     */
    private fun handleRankResult(dto: BizResultDto<GoodsRankDataDto>?) {
        val pagination = dto?.page
        val totalPage = pagination?.totalPage
        val contentDatas = dto?.contentDatas
        if (pageNum == 1) {
            adapter!!.setNewData(contentDatas)
        } else {
            adapter!!.addData(contentDatas)
        }
        if (pageNum >= totalPage!!) {
            adapter!!.loadMoreEnd(false)
        } else {
            adapter!!.setEnableLoadMore(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0x210 is both the request code used by ld_rl and top_time_tv and the result code this
        // screen accepts from the picker.
        if (requestCode == 0x210 && resultCode == 0x210) {
            resetTabStyles()
            (getView(R.id.ld_im) as ImageView).setImageResource(R.mipmap.shaixuan_ld_select)
            (getView(R.id.theprevious_ll) as LinearLayout).visibility = View.INVISIBLE
            (getView(R.id.next_ll) as LinearLayout).visibility = View.INVISIBLE
            pageNum = 1
            dateType = 5
            // A missing extra turns into the text "null" through toString(), and loadRankData
            // would then fail to parse it.
            startDay = data!!.getStringExtra("startDay").toString()
            endDay = data.getStringExtra("endDay").toString()
            loadRankData()
        }
    }

    override fun onClick(v: View?) {
        val intent: Intent
        when (v!!.id) {
            R.id.close_tv -> (getView(R.id.tip_ll) as LinearLayout).visibility = View.GONE
            R.id.day_rl -> switchDateType(R.id.day_rl)
            R.id.ld_rl -> {
                intent = Intent(this, SelectionDateActivity::class.java)
                startActivityForResult(intent, 0x210)
            }
            R.id.month_rl -> switchDateType(R.id.month_rl)
            // If the package is installed, its MainActivity is launched with the userId from
            // LocalStorage; otherwise DataBankActivity opens.
            R.id.more_data_tv -> if (isPackageInstalled(this,"com.djboss")) {
                intent = Intent()
                val cn = ComponentName("com.djboss", "com.djboss.MainActivity")
                intent.putExtra("userId", LocalStorage(this).getItem("userId"))
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.component = cn
                startActivity(intent)
            } else {
                startActivity(Intent(this, DataBankActivity::class.java))
            }
            // Moving forward works only from a past period, so an offset of -2 goes to -1 and then
            // 0, after which next is ignored.
            R.id.next -> if (dateOffset != 0) {
                dateOffset += 1
                pageNum = 1
                loadRankData()
            }
            R.id.theprevious -> {
                dateOffset -= 1
                pageNum = 1
                loadRankData()
            }
            R.id.top_time_tv -> {
                intent = Intent(this, SelectionDateActivity::class.java)
                val bundle = Bundle()
                // top_time_tv opens the picker in single-date mode; ld_rl opens it without extras.
                bundle.putBoolean("singleSelect", true)
                intent.putExtras(bundle)
                startActivityForResult(intent, 0x210)
            }
            R.id.week_rl -> switchDateType(R.id.week_rl)
        }
    }

    /**
     * Looks up each id once and reuses the cached view; ids that are not found are not cached, so
     * they are looked up again on every call.
     */
    fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) viewCache!!.put(id, view)
        }
        return view
    }

}
