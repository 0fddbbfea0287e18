/*
 * Lists the offline stock bills of one bill type from the local database in pages of pageSize,
 * with keyword search and pull-to-refresh. onRefresh resets to page 1, recounts totalCount and
 * calls loadBills, which replaces the list and adapter for page 1 and appends later pages.
 * onScroll asks for the next page when the last row is visible and hasMore and canLoadMore allow
 * it. onResume calls onRefresh, so the list reloads every time the screen comes back, and tapping
 * a bill opens StockOfflineDetailActivity with its billType and billId.
 */
package com.dalmetor.smart.stockBill.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.OfflineStockAdapter;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.smart.stockBill.entity.db.BillDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 离线出入库单据界面
 */
public class StockOfflineActivity extends BaseActivity implements OnClickListener, OnScrollListener,
        OnRefreshListener {
    /* 标题 */
    public TextView titleView;
    /*搜索框*/
    private EditText searchEdit;
    /*搜索取消*/
    private TextView searchCancelView;
    private ImageView searchClearView;
    private ImageView searchIconView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    private View footerView;//加载更多
    private TextView footerMsgView;//提示信息
    private ProgressBar footerProgress;//进度条
    /*离线单据列表*/
    private List<BillDb> billList = new ArrayList<>();

    /*列表适配器*/
    private OfflineStockAdapter adapter;

    /*集合中的记录总数*/
    private long totalCount;
    /*当前页码*/
    private int pageIndex = 1;
    /*每页显示多少条*/
    private int pageSize = 10;
    /**
     * 单据类型
     */
    private Integer billType = 20;
    /*是否还有更多*/
    private boolean hasMore;
    /**
     * Starts false and is set true only after a page finishes in loadBills, so paging cannot start
     * before the first load.
     */
    private boolean canLoadMore;
    /**
     * 搜索关键字
     */
    private String searchKeyword;

    //设置标题、列表适配器
    private void setupAdapter() {
        Intent intent = getIntent();
        // The title is the formatter's name for this type with "单" appended.
        billType = intent.getIntExtra("billType", 20);
        String billTypeName = BillStateFormatter.getStockTypeName(billType);
        titleView.setText(billTypeName + "单");

        adapter = new OfflineStockAdapter(StockOfflineActivity.this, billList, billType);
        listView.setAdapter(adapter);
    }

    //设置监听器
    private void bindListeners() {
        searchClearView.setOnClickListener(this);
        searchCancelView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        /*设置滚动监听*/
        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BillDb billDb = (BillDb) parent.getAdapter().getItem(position);

                Intent intent = new Intent(StockOfflineActivity.this, StockOfflineDetailActivity.class);
                intent.putExtra("billType", billType);
                intent.putExtra("billId", billDb.getBillId());
                startActivity(intent);
            }

        });

        searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; the keyword is captured at that moment and
                // the list reloads from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchEdit.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Switches the search box to its editing look only when the text is non-empty;
                // returning to the idle look is done in onClick for cancel and clear.
                if (!TextUtils.isEmpty(edit.toString())) { //编辑状态
                    searchEdit.setBackgroundResource(R.drawable.bg_search_press);

                    searchCancelView.setVisibility(View.VISIBLE);
                    searchClearView.setVisibility(View.VISIBLE);
                    searchIconView.setImageResource(R.mipmap.icon_search);
                }
            }
        });
    }

    //加载单据列表
    public void loadBills() {
        // Fetches page pageIndex of this bill type, filtered by the current keyword.
        List<BillDb> loadList = BillDbHelper.queryBills(this, billType, searchKeyword, pageIndex, pageSize);

        // Page 1 gets a fresh adapter carrying the keyword, so highlighting follows the current
        // search; later pages are appended to the same list.
        if (pageIndex == 1) { //下拉刷新
            refreshLayout.setRefreshing(false);
            billList = loadList;

            adapter = new OfflineStockAdapter(this, billList, billType);
            adapter.setKeyword(searchKeyword);
            listView.setAdapter(adapter);
        } else { //加载下一页
            billList.addAll(loadList);
            adapter.notifyDataSetChanged();
        }

        // onScroll sets it to false while a page is loading.
        canLoadMore = true;
        // With totalCount 25 and pageSize 10: after page 2, 25 <= 20 is false, so more remain;
        // after page 3, 25 <= 30 is true and the footer shows the end message.
        if (totalCount <= pageIndex * pageSize) {
            hasMore = false;
            footerMsgView.setText("已经到最底部啦~");
            footerProgress.setVisibility(ProgressBar.GONE);
        } else {
            hasMore = true;
            footerMsgView.setText("数据正在加载......");
            footerProgress.setVisibility(ProgressBar.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalmetor.lib.R.id.img_return: //返回
                finish();
                break;
            case R.id.listViewFooter_layout: //更多
                // Tapping the footer takes it off the list; onScroll puts it back the next time it
                // loads a page.
                listView.removeFooterView(footerView);
                break;
            case R.id.stockOffline_search_cancel:
            case R.id.stockOffline_search_clear:
                searchEdit.setBackgroundResource(R.drawable.bg_search);
                searchEdit.setText("");

                searchCancelView.setVisibility(View.GONE);
                searchClearView.setVisibility(View.GONE);
                searchIconView.setImageResource(R.mipmap.icon_search_white);

                // Resets the keyword and the adapter's highlight, then reloads from page 1 so the
                // full list returns.
                searchKeyword = "";
                adapter.setKeyword(null);
                onRefresh();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_offline);

        /* 获取界面组件 */
        titleView = (TextView) findViewById(R.id.header_title);
        searchEdit = (EditText) findViewById(R.id.stockOffline_searchEt);
        searchCancelView = (TextView) findViewById(R.id.stockOffline_search_cancel);
        searchClearView = (ImageView) findViewById(R.id.stockOffline_search_clear);
        searchIconView = (ImageView) findViewById(R.id.stockOffline_search_img);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.stockOffline_swipeRefreshLayout);
        listView = (ListView) findViewById(R.id.stockOffline_listView);
        /*初始化分页条目*/
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        // Views inside the footer must be looked up on the inflated footer, not on the activity
        // layout.
        footerMsgView = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
        /*监听加载更多*/
        footerView.setOnClickListener(this);

        // bindListeners runs before setupAdapter; the first data load happens in onResume through
        // onRefresh.
        bindListeners();
        setupAdapter();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The count is taken again with the same type and keyword as the page query, so the
        // hasMore check in loadBills compares matching numbers.
        totalCount = BillDbHelper.countBills(this, billType, searchKeyword);
        // Page 1 is shown without the footer; onScroll adds it back only when it loads another
        // page.
        listView.removeFooterView(footerView);

        loadBills();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(); //刷新界面
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /* 滚动时执行 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /*判断是否滚动到底部以及是否有剩余*/
        if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
            // hasMore and canLoadMore together stop a second page from being requested while one is
            // still loading.
            if (hasMore && canLoadMore) { //处于可加载状态
                canLoadMore = false;//设置为加载状态
                if (listView.getFooterViewsCount() < 1) {
                    listView.addFooterView(footerView);
                }

                // The page number is raised before loading, so loadBills fetches the next page and
                // appends it.
                pageIndex++;
                loadBills();
            }
        }
    }

    @Override
    public String getPageName() {
        return "离线出入库单据列表";
    }

}
