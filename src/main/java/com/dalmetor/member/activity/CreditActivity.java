/*
 * Shows the member's credit balance and a paged list of credit records, grouped under month
 * headings. Customer data arrives as JSON in the "customerInfo" extra. Page 1 is requested on
 * every onResume; later pages load when the list rests idle at its bottom. Paging relies on the
 * shared fields pageNum, totalPages, loadingMore, pageRequestPending and lastRecordMonth. The
 * exchange button opens CreditExchangeActivity for a result that updates the balance, and both
 * back paths hand the current balance to the caller with result code 1000.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CustomAtom;
import com.dalmetor.customer.adapter.RecordAdapter;
import com.dalmetor.lib.R;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.Utils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.CreditRecord;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CreditActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Read for brandId, customId and appkey on every records request.
     */
    private LocalStorage paramStore;
    private String customerInfoJson, currentCredit;
    private CustomAtom customer;
    /**
     * pageNum is the page last asked for; totalPages comes from the latest response and starts at
     * 1, so no load-more can start before the first page answers.
     */
    private int pageNum = 1, totalPages = 1;
    /**
     * atBottom is written by onScroll and read by onScrollStateChanged; loadingMore decides
     * whether a response appends or replaces; pageRequestPending blocks a second load-more while
     * one is in flight.
     */
    private boolean atBottom, loadingMore, pageRequestPending;

    private TextView titleView, creditValueView;
    private RecordAdapter recordAdapter;
    private ListView creditList;
    private View emptyView;
    /**
     * Kept across calls of genRecordList and reset only in onResume, so a page that starts in the
     * same month as the previous page's last record adds no new heading.
     */
    private String lastRecordMonth;//上一条记录时间

    /**
     * Flattens records into one list of heading strings and records for RecordAdapter. Example
     * with records in months M, M, then L, where M is the current month and L an earlier month of
     * the same year: the result is "本月", record, record, the month label for L, record.
     */
    private List<Object> genRecordList(List<CreditRecord> recordLists) {
        String thisMonth = Utils.currentMonth();
        String thisYear = Utils.currentYear();
        int num = 0;
        List<Object> tempList = new ArrayList<Object>();
        for (int x = 0; x < recordLists.size(); x++) {//按月份分组，新月份前插入月份标题
            int type = 0;//1-（本月）2-（与上一条同月）3-（新的月份）
            CreditRecord record = recordLists.get(x);
            // Each recordTime must have at least 7 characters, or substring throws; characters 0-7
            // are the month key compared with thisMonth and lastRecordMonth.
            String Year = record.getCreditRecordAtom().getRecordTime().substring(0, 4);
            String recordTime = record.getCreditRecordAtom().getRecordTime().substring(0, 7);
            String RecordMonth = record.getCreditRecordAtom().getRecordTime().substring(5, 7);
            // Each record falls into exactly one of types 1 to 3, so the switch never sees 0.
            if (recordTime.equals(thisMonth) && !recordTime.equals(lastRecordMonth)) {
                type = 1;
            } else if (recordTime.equals(lastRecordMonth)) {
                type = 2;
            } else if (!recordTime.equals(thisMonth)) {
                type = 3;
            }
            switch (type) {
                case 1:
                    // num makes sure "本月" is added at most once per call.
                    if (num == 0) {
                        tempList.add("本月");
                        num = 1;
                    }
                    tempList.add(record);
                    break;
                case 2:
                    tempList.add(record);
                    break;
                case 3:
                    if (thisYear.equals(Year)) {
                        tempList.add(Utils.monthLabel(RecordMonth));
                    } else {
                        tempList.add(Utils.yearMonthLabel(recordTime));
                    }
                    tempList.add(record);
                    // After a heading, thisMonth holds that record's month instead of the current
                    // month.
                    thisMonth = recordTime;
                    break;
            }
            lastRecordMonth = recordTime;
        }
        return tempList;
    }

    private void initViews() {
        findViewById(R.id.img_return).setOnClickListener(this);
        findViewById(com.dalmetor.R.id.credit_exxchange).setOnClickListener(this);
        emptyView = findViewById(com.dalmetor.R.id.grow_list_empty);
        creditValueView = (TextView) findViewById(com.dalmetor.R.id.grow_value);
        // A blank credit shows "0"; currentCredit is set here so that back returns a value even
        // without an exchange.
        String creditValue = Utils.isEmpty(customer.getCredit()) ? "0" : customer.getCredit();
        currentCredit = creditValue;
        creditValueView.setText(creditValue);//积分

        creditList = (ListView) findViewById(com.dalmetor.R.id.credit_list);
        creditList.setOnScrollListener(this);

        titleView = (TextView) findViewById(com.dalmetor.R.id.naviBar_title);
        titleView.setText(getResources().getString(com.dalmetor.R.string.credit_title));
    }

    private void loadRecords() {
        String brandId = paramStore.getItem("brandId");
        String customId = paramStore.getItem("customId");
        String appkey = paramStore.getItem("appkey");
        // 请求码 0：积分记录列表
        BaseRequest req = RequestFactory.newGetRequest(this, ApiUrls.creditListPath, 0);
        req.add("brandId", brandId)
                .add("customId", customId).add("pageNum", pageNum).execute(this, appkey);

    }

    @Override
    public String getPageName() {
        return "积分记录";
    }

    @Override
    public void onSuccess3(int tag, Response jo) {
        super.onSuccess3(tag, jo);
        switch (tag) {
            case 0:
                // Cleared first, so a later idle-at-bottom scroll can request the next page
                // whatever this response holds.
                pageRequestPending = false;
                ResultDto<PaginationResult<CreditRecord>> dto = JsonUtil.getInstance().parse(jo.get().toString(),
                        new TypeToken<ResultDto<PaginationResult<CreditRecord>>>() {
                        }.getType());
                PaginationResult<CreditRecord> rst = dto.getResultObject();
                List<CreditRecord> recordLists;
                if (rst != null) {
                    List<Object> tempList;
                    if (rst.getPagination() != null) {
                        // Refreshes the page limit checked in onScrollStateChanged.
                        totalPages = rst.getPagination().getTotalPage();
                    }
                    if (rst.getResults() != null && rst.getResults().size() > 0) {
                        recordLists = rst.getResults();

                        tempList = genRecordList(recordLists);

                        // loadingMore is false only for the page-1 load from onResume, so a new
                        // adapter replaces whatever was shown.
                        if (!loadingMore) {
                            creditList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            recordAdapter = new RecordAdapter(CreditActivity.this, tempList);
                            creditList.setAdapter(recordAdapter);
                        } else {
                            recordAdapter.addRecords(tempList);
                            recordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty result hides the list on any page, including one loaded by
                        // scrolling.
                        creditList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    creditList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onResponseCode(int tag, Response jo) {
        super.onResponseCode(tag, jo);
        // Clearing the flag lets the next idle-at-bottom scroll retry.
        pageRequestPending = false;
        // A page that failed to load is asked for again by the next load-more.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the exchange launch in onClick; the remaining credit arrives as
        // an int extra.
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
            int currentCredit_ = data.getIntExtra("currentCredit", 0);
            currentCredit = currentCredit_ + "";
            creditValueView.setText(currentCredit_ + "");
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", currentCredit);
        // Same result code and "data" extra as the return button, so both exits report the balance
        // alike.
        setResult(1000, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                Intent intent = new Intent();
                intent.putExtra("data", currentCredit);
                setResult(1000, intent);
                finish();
                break;
            case com.dalmetor.R.id.credit_exxchange:
                Intent exChangeIntent = new Intent(this, CreditExchangeActivity.class);
                exChangeIntent.putExtra("name", customer.getRealName());
                // Passes the credit parsed from the start intent rather than currentCredit; the
                // exchange screen overwrites it once its own customer request succeeds.
                String creditValue = Utils.isEmpty(customer.getCredit()) ? "0" : customer.getCredit();
                exChangeIntent.putExtra("credit", creditValue);
                startActivityForResult(exChangeIntent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalmetor.R.layout.activity_credit);
        paramStore = new LocalStorage(this);
        customerInfoJson = getIntent().getStringExtra("customerInfo");
        if (Utils.isEmpty(customerInfoJson)) {
            customer = new CustomAtom();
        } else {
            customer = JsonUtil.getInstance().fromJson(customerInfoJson, CustomAtom.class);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting everything here reloads the list from page 1 on every resume, including after
        // returning from an exchange.
        lastRecordMonth = "";
        loadingMore = false;
        pageRequestPending = false;
        pageNum = 1;
        loadRecords();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is visible; an empty list (0 + 0 == 0) also counts as the
        // bottom.
        atBottom = firstVisibleItem + visibleItemCount == totalItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only once scrolling has stopped, so one fling triggers at most one request.
        if (atBottom && scrollState == SCROLL_STATE_IDLE && !pageRequestPending) {
            if (pageNum < totalPages) {
                pageRequestPending = true;
                // pageNum is advanced before the request; onResponseCode steps it back if the
                // request fails.
                pageNum++;
                loadingMore = true;
                loadRecords();
            }
        }
    }
}
