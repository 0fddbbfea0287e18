/*
 * Shows the member's growth record: the total growth value against the next target, and a paged
 * list of records grouped under month headers. onCreate binds the views and sends the page-1
 * request. onSuccess3 reads the totals from page 1, groups each page's records through
 * buildGrowItems, and either creates the adapter or appends to it. The scroll listener asks for
 * the next page when the list comes to rest at its last row and pages remain. currentPage,
 * totalPages, isLoadingMore and lastMonth carry state across these calls.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.member.entity.GrowRecord;
import com.dalmetor.adapter2.GrowRecordAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录界面
 */
public class GrowActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private TextView titleView;
    private ListView growList;
    private ProgressBar growProgress;
    private TextView growValueView;
    private TextView nextGrowValueView;
    private View emptyView;

    /**
     * 1-based page number sent as pageNum; only onScrollStateChanged advances it.
     */
    private int currentPage = 1;
    /**
     * Set only from the page-1 reply and 0 until then, so no further page is requested before that
     * reply arrives.
     */
    private int totalPages;
    private LocalStorage jsInterface;

    private GrowRecordAdapter growAdapter;
    /**
     * False for the first load, which builds a fresh adapter; set to true once a later page is
     * requested, so later replies append to the existing adapter.
     */
    private boolean isLoadingMore;
    private boolean isAtListEnd;

    @Override
    public String getPageName() {
        return "成长记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow);
        jsInterface = new LocalStorage(this);
        initGrowViews();
    }

    private void initGrowViews() {
        titleView =  (TextView) findViewById(R.id.naviBar_title);
        titleView.setText(getResources().getString(R.string.grow_title));
        emptyView = findViewById(R.id.grow_list_empty);

        Intent intent = getIntent();
        String value = intent.getStringExtra("growValue");
        if (value != null && !value.equals("")) {

        }
        String nextValue = intent.getStringExtra("nextGrowValue");
        StringUtils.isEmpty(nextValue);

        growProgress = (ProgressBar) findViewById(R.id.grow_progress);
        growValueView = (TextView) findViewById(R.id.grow_value);
        nextGrowValueView = (TextView) findViewById(R.id.next_grow_value);
        growList = (ListView) findViewById(R.id.grow_list);
        growList.setOnScrollListener(this);

        isLoadingMore = false;
        requestGrowRecords();//从网络获取成长记录列表
    }

    /***
     * 请求会员成长记录
     */
    private void requestGrowRecords() {
        // brandId, customId and appkey all come from the shared LocalStorage; the request is
        // tagged 0, the tag onSuccess3 handles.
        String brandId = jsInterface.getItem("brandId");
        String customId = jsInterface.getItem("customId");
        String appKey = jsInterface.getItem("appkey");

        GetRequest request = RequestFactory.newGetRequest(this, ApiUrls.growthListPath, 0);
        request.addParam("brandId", brandId);
        request.addParam("customId", customId);
        request.addParam("pageNum", currentPage);
        request.setShowLoading(true);
        request.execute(this, appKey);
    }

    @Override
    public void onSuccess3(int tag, Response response) {
        super.onSuccess3(tag, response);
        if (tag == 0) {
            PaginationResult<GrowRecord> resultInfo = null;
            String JSONString = response.get().toString();

            Type type = new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<GrowRecord>>>() {
            }.getType();
            ResultDto<PaginationResult<GrowRecord>> resultDto = JsonUtil.getInstance().fromJson(JSONString, type);
            resultInfo = resultDto.getResultObject();

            if (resultInfo != null) {
                List<GrowRecord> growRecordList = resultInfo.getResults();

                // Totals and page count are taken only from page 1's pagination block.
                if (currentPage == 1 && resultInfo.getPagination() != null) {
                    Pagination pagination = resultInfo.getPagination();
                    totalPages = pagination.getTotalPage();
                    growValueView.setText(pagination.getGrowthValueTotal()+"");

                    // A target of 0 hides the next-target text and shows a full bar, and also
                    // keeps the division below from dividing by zero.
                    if (pagination.getGrowthValueTarget() == 0) {
                        nextGrowValueView.setVisibility(View.GONE);
                        growProgress.setProgress(100);
                    } else {
                        nextGrowValueView.setText("/"+pagination.getGrowthValueTarget());
                        // Integer percentage: a total of 150 against a target of 400 gives 15000 /
                        // 400 = 37.
                        growProgress.setProgress(pagination.getGrowthValueTotal()*100/pagination.getGrowthValueTarget());
                    }
                }

                if (growRecordList != null && growRecordList.size() > 0) {
                    List<Object> list = buildGrowItems(growRecordList);

                    // The first page gets a new adapter; later pages add their grouped items to it
                    // and refresh the list.
                    if (!isLoadingMore) {
                        growAdapter = new GrowRecordAdapter(this, list);
                        growList.setAdapter(growAdapter);
                    } else {
                        growAdapter.addItems(list);
                        growAdapter.notifyDataSetChanged();
                    }
                } else {
                    growList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                growList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 按照月份不同分段构建成长记录
     * @param records 成长记录列表
     * @return  分段构建后的列表
     */
    private List<Object> buildGrowItems(List<GrowRecord> records) {
        // Walks the records in order and puts a header string before the first record of each
        // month: "本月" for the current month, a month-only label for earlier months of this year,
        // and a year-and-month label otherwise. Each recordTime needs at least seven characters,
        // read as year at 0-4, year-month at 0-7 and month digits at 5-7. Example: months A
        // (current), A, B, B, C give "本月", A, A, header B, B, B, header C, C.
        String currentMoth = StringUtils.getCurrentMonth();
        String currentYear = StringUtils.getCurrentYear();
        List<Object> list = new ArrayList<Object>();
        boolean growthAddition = false;

        for (int i = 0; i < records.size(); i++) {
            GrowRecord growRecord = records.get(i);
            String year = growRecord.getGrowRecordAtom().getRecordTime().substring(0, 4);
            String moth = growRecord.getGrowRecordAtom().getRecordTime().substring(0, 7);
            String monthD = growRecord.getGrowRecordAtom().getRecordTime().substring(5, 7);
            // The lastMonth check sends a current-month record that follows another current-month
            // record to the next branch, and growthAddition stops a second "本月" header within one
            // call.
            if (moth.equals(currentMoth) && !moth.equals(lastMonth)) {//本月第一条记录，也就是本月份的记录的最上面
                if (!growthAddition) {
                    list.add("本月");
                    growthAddition = true;
                }

                list.add(growRecord);
            } else if (moth.equals(lastMonth)) {//本月或其他月份
                list.add(growRecord);
            } else if (!moth.equals(currentMoth)) {//非当前月份，添加月份和记录
                if (currentYear.equals(year)) {
                    list.add(StringUtils.formatMonth(monthD));
                } else {
                    list.add(StringUtils.formatYearMonth(moth));
                }
                list.add(growRecord);
                // From here on currentMoth tracks the month being filled rather than today's
                // month.
                currentMoth = moth;//更新正在添加的月份
            }

            lastMonth = moth;
        }

        return list;
    }

    /**
     * Month key of the last record grouped, kept on the activity so a page that starts in the
     * month where the previous page ended adds no second header.
     */
    private String lastMonth;

    /*****************************list 监听*************************************/
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last row of the list.
        isAtListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The next page is loaded only when the list has stopped scrolling at its end and the
        // page-1 reply reported more pages.
        if (isAtListEnd && scrollState == SCROLL_STATE_IDLE && currentPage < totalPages) {
            currentPage++;
            isLoadingMore = true;
            requestGrowRecords();
        }
    }
    /*****************************list 监听--end*************************************/
}
