/*
 * Shows a paged list of stock-out or stock-in bills, chosen by the billType extra (20 or 30), with
 * keyword search, an expandable filter panel, a bill-state dropdown, a source-type popup,
 * date-range pickers and a button that turns the selected bills into a picking bill. Each filter
 * change ends in onRefresh, which resets pageNo to 1 and calls loadBills. loadBills sends the
 * query tagged 0 for the first page or 2 for later pages. onSuccess3 then replaces or appends the
 * rows and updates hasMorePages and canLoadNextPage. onScroll uses those two flags to request the
 * next page when the last row comes into view.
 */
package com.dalmetor.smart.stockBill.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.SelectionDateActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.f.adapter.BillStockAdapter;
import com.dalmetor.billing.js.BillStateDialog;
import com.dalmetor.billing.js.BillSourceDialog;
import com.dalmetor.billing.js.BillJsApi;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.BillAtom;
import com.dalmetor.smart.stockBill.entity.BillSourceInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 入/出库单
 */
public class StockWarehouseListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    public ImageView backIcon;
    public TextView titleText;
    private TextView addButton;
    private EditText searchEdit;
    private ImageView searchClearIcon, searchIcon;
    private TextView searchMoreButton;
    private TextView billStateText;
    private LinearLayout filterLayout;
    private EditText spuCodeEdit, outStorageEdit, inStorageEdit;
    private TextView createTimeText, billDateText, sourceTypeText, queryText, clearFilterText, addPickingText;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;

    /**
     * Holds the rows shown by stockAdapter; a first-page response swaps it for the server's result
     * list and builds a new adapter around it, so later pages are appended to that list.
     */
    private List<BillAtom> billList = new ArrayList<>();
    private BillStockAdapter stockAdapter;

    private String billTypeName;
    private BillStateDialog billStatePopup;
    private BillSourceDialog sourceTypePopup;


    /**
     * Overwritten in initData from the intent extra, so this initial value only matters to code
     * that runs before initData.
     */
    private Integer billType = Integer.valueOf(20);//20-出库单 30-入库单
    /**
     * Page number sent with the next query; it is reset to 1 by onRefresh and onResume and raised
     * by onScroll before each next-page load.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private String keyword = "";
    /**
     * Null means no source-type filter; a popup choice sets it, and the clear button sets it back
     * to null.
     */
    private Integer sourceTypeId = null;
    /**
     * Bill-state filter sent with every query; 1 is the default, which the clear button restores
     * along with the label "未提交".
     */
    private int billStateFilter = 1;
    /**
     * Date-range bounds filled by onActivityResult as full-day timestamps; they are only applied
     * to the list on the next refresh.
     */
    private String createStartTime, createEndTime, billStartTime, billEndTime;
    private List<BillSourceInfo> sourceTypes = new ArrayList<>();

    private LocalStorage jsInterface;
    /**
     * False until a response with pagination says more pages exist, so onScroll loads nothing
     * beyond page 1 before that.
     */
    private boolean hasMorePages;
    /**
     * Allows only one next-page request at a time: onScroll clears it before loading, and each
     * page response sets it again.
     */
    private boolean canLoadNextPage;
    /**
     * Inflated once and added to the list only when a next page is requested; its text and spinner
     * show either loading or the end of the list.
     */
    private View footerView;
    private TextView footerMsg;
    private ProgressBar footerProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs in this order: views are looked up, listeners are bound, initData runs, then
        // initSourceTypePopup runs.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock_out_warehouse);

        backIcon = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        titleText = (TextView) findViewById(R.id.naviBar_title);
        addButton = (TextView) findViewById(R.id.header_add);
        searchEdit = (EditText) findViewById(R.id.stockWarehouseList_searchEt);
        searchClearIcon = (ImageView) findViewById(R.id.stockWarehouseList_search_clear);
        searchIcon = (ImageView) findViewById(R.id.stockWarehouseList_search_img);
        searchMoreButton = (TextView) findViewById(R.id.stockWarehouseList_search_more);
        billStateText = (TextView) findViewById(R.id.stockWarehouseList_billState);
        filterLayout = (LinearLayout) findViewById(R.id.stockWarehouseList_filter_layout);
        spuCodeEdit = (EditText) findViewById(R.id.stockWarehouseList_filter_spuCode);
        inStorageEdit = (EditText) findViewById(R.id.stockWarehouseList_filter_inStorage);
        outStorageEdit = (EditText) findViewById(R.id.stockWarehouseList_filter_outStorage);
        createTimeText = (TextView) findViewById(R.id.stockWarehouseList_filter_createTime);
        billDateText = (TextView) findViewById(R.id.stockWarehouseList_filter_billDate);
        sourceTypeText = (TextView) findViewById(R.id.stockWarehouseList_filter_sourceType);
        queryText = (TextView) findViewById(R.id.stockWarehouseList_filter_query);
        clearFilterText = (TextView) findViewById(R.id.stockWarehouseList_filter_clear);
        addPickingText = (TextView) findViewById(R.id.stockWarehouseList_addPickingBill);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.stockWarehouseList_swipeRefreshLayout);
        listView = (ListView) findViewById(R.id.stockWarehouseList_listView);
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        footerMsg = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
        footerView.setOnClickListener(this);

        // Shared by every BillJsApi call in this screen, both for the page queries and for adding
        // a picking bill.
        jsInterface = new LocalStorage(this);

        bindListeners();
        initData();
        // Must run after initData, because it reads billType to choose between inbound and
        // outbound source types; called earlier, it would see only the default value 20.
        initSourceTypePopup();
    }

    @Override
    public String getPageName() {
        return "入/出库单";
    }

    /**
     * Fills the source-type popup with five inbound types (3000–3040) when billType is 30, and
     * with five outbound types (2000–2040) otherwise. Choosing a type only stores its id and
     * updates the label; the query button or another refresh applies it. Each call appends to
     * sourceTypes, so the method is meant to run once.
     */
    private void initSourceTypePopup() {
        if (billType == 30) {
            sourceTypes.add(new BillSourceInfo(3000, "配货入库单"));
            sourceTypes.add(new BillSourceInfo(3010, "调拨入库单"));
            sourceTypes.add(new BillSourceInfo(3020, "采购入库单"));
            sourceTypes.add(new BillSourceInfo(3030, "退货入库单"));
            sourceTypes.add(new BillSourceInfo(3040, "零售退货"));
        } else {
            sourceTypes.add(new BillSourceInfo(2000, "配货出库单"));
            sourceTypes.add(new BillSourceInfo(2010, "调拨出库单"));
            sourceTypes.add(new BillSourceInfo(2020, "采购出库单"));
            sourceTypes.add(new BillSourceInfo(2030, "退货出库单"));
            sourceTypes.add(new BillSourceInfo(2040, "零售发货"));
        }
        sourceTypePopup = new BillSourceDialog(this);
        sourceTypePopup.setBackgroundAlpha(0.5f);
        sourceTypePopup.setItems(sourceTypes);
        sourceTypePopup.setOutsideTouchable(true);
        sourceTypePopup.setOnItemClickListener(new BillSourceDialog.OnSourceClickListener() {
            @Override
            public void onSourceSelected(BillSourceInfo selectInfo, int position) {
                sourceTypeId = selectInfo.getId();
                sourceTypeText.setText(billTypeName + "类型：" + selectInfo.getName());
                sourceTypePopup.dismiss();
            }
        });
    }

    private void initData() {
        // Falls back to 20, the outbound list, when the launching intent carries no billType.
        billType = getIntent().getIntExtra("billType", 20);
        billTypeName = BillStateFormatter.getStockTypeName(billType);
        billDateText.setText(billTypeName + "日期：请选择");
        sourceTypeText.setText(billTypeName + "类型：请选择");//XXX单类型
        titleText.setText(billTypeName + "单");

        // The inbound list filters by source storage, while the others filter by target storage.
        // Only the non-inbound list offers the generate-picking button.
        if (billType == 30) {
            outStorageEdit.setVisibility(View.VISIBLE);
            inStorageEdit.setVisibility(View.GONE);
            addPickingText.setVisibility(View.GONE);
        } else {
            outStorageEdit.setVisibility(View.GONE);
            inStorageEdit.setVisibility(View.VISIBLE);
            addPickingText.setVisibility(View.VISIBLE);

        }
        stockAdapter = new BillStockAdapter(this, billList, billType);
        listView.setAdapter(stockAdapter);
        billStatePopup = new BillStateDialog(this);
        billStatePopup.setOutsideTouchable(true);
        billStatePopup.setBackgroundAlpha(0.5f);
        billStatePopup.setOnItemClickListener(new BillStateDialog.OnStateSelectListener() {
            @Override
            public void onStateSelected(int state, String stateName) {
                // Picking a state reloads the list right away. The generate-picking button then
                // stays visible only for outbound bills (type 20) in state 1; any other type or
                // state hides it.
                billStateFilter = state;
                billStateText.setText(stateName);
                billStatePopup.dismiss();
                onRefresh();
                if (billType == 20 && billStateFilter == 1) {
                    addPickingText.setVisibility(View.VISIBLE);
                } else {
                    addPickingText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        searchClearIcon.setOnClickListener(this);
        searchMoreButton.setOnClickListener(this);
        billStateText.setOnClickListener(this);
        createTimeText.setOnClickListener(this);
        billDateText.setOnClickListener(this);
        sourceTypeText.setOnClickListener(this);
        queryText.setOnClickListener(this);
        clearFilterText.setOnClickListener(this);
        addPickingText.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the adapter passed in by the list, which includes any
                // footer the list has wrapped in. The detail screen gets both billType and the
                // bill id, so it knows which kind of bill to load.
                BillAtom billAtom = (BillAtom) parent.getAdapter().getItem(position);
                Intent intent = new Intent(StockWarehouseListActivity.this, StockWarehouseDetailActivity.class);
                intent.putExtra("billType", billType);
                intent.putExtra("billId", billAtom.getBillId());
                startActivity(intent);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {//监听输入法中搜索按钮
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action commits the typed text to keyword and reloads.
                // Returning true consumes that action; other actions return false and are handled
                // by the system as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {//文本改变监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the box to its active look only when text is present. Emptying the box
                // by typing does not restore the idle look; only the clear icon and the
                // clear-filter button do that.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchEdit.setBackgroundResource(R.drawable.bg_search_press);
                    searchClearIcon.setVisibility(View.VISIBLE);
                    searchIcon.setImageResource(R.mipmap.icon_search);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalmetor.lib.R.id.img_return:// 返回
                finish();
                break;
            case R.id.header_add: // 新增
                Intent stockOutIntent = new Intent(this, AddPHStockOutActivity.class);
                // Inbound lists open the purchase stock-in form, and every other bill type opens
                // the distribution stock-out form.
                Intent intent = billType == 30 ? new Intent(this, AddCGStockInActivity.class) : stockOutIntent;
                startActivity(intent);
                break;
            case R.id.stockWarehouseList_search_clear: // 清除搜索文本
                // Resets the search box to its idle look and empties keyword, so the refresh runs
                // without a keyword filter.
                searchEdit.setBackgroundResource(R.drawable.bg_search);
                searchEdit.setText("");
                searchClearIcon.setVisibility(View.GONE);
                searchIcon.setImageResource(R.mipmap.icon_search_white);
                keyword = "";
                onRefresh();
                break;
            case R.id.stockWarehouseList_search_more:// 展开
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                    searchMoreButton.setText("展开");
                    Drawable down = getResources().getDrawable(R.mipmap.down_white);
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to the drawable's own minimum size first.
                    down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                    searchMoreButton.setCompoundDrawables(null, null, down, null);
                } else {//打开
                    filterLayout.setVisibility(View.VISIBLE);
                    searchMoreButton.setText("收起");
                    Drawable up = getResources().getDrawable(R.mipmap.up_white);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    searchMoreButton.setCompoundDrawables(null, null, up, null);
                }
                break;
            case R.id.stockWarehouseList_billState:// 单据状态
                // Offsets the dropdown 50dp to the left and 10dp down from the state label,
                // converted to pixels for the current screen density.
                billStatePopup.showAsDropDown(billStateText, DensityUtils.dip2px(this, -50.0F), DensityUtils.dip2px(this, 10.0F), Gravity.LEFT);
                break;
            case R.id.stockWarehouseList_filter_createTime:// 制单日期
                // Request code 1 marks the create-time range; onActivityResult uses it to decide
                // which filter gets the picked dates.
                startActivityForResult(new Intent(this, SelectionDateActivity.class), 1);
                break;
            case R.id.stockWarehouseList_filter_billDate:// 单据日期
                startActivityForResult(new Intent(this, SelectionDateActivity.class), 2);
                break;
            case R.id.stockWarehouseList_filter_sourceType:// 单据类型
                // Centres the popup horizontally at its anchor, whereas the state popup drops down
                // from its label.
                sourceTypePopup.showAtLocation(sourceTypeText, Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.stockWarehouseList_filter_query:// 查询按钮
                // The text fields are not stored here; loadBills reads the storage and SPU code
                // fields each time it builds a query.
                onRefresh();
                break;
            case R.id.stockWarehouseList_filter_clear:// 清空按钮
                // Restores every filter to its default: keyword, the text fields, both date
                // ranges, the source type and state 1. It then reloads page 1.
                searchEdit.setBackgroundResource(R.drawable.bg_search);
                searchEdit.setText("");
                searchClearIcon.setVisibility(View.GONE);
                searchIcon.setImageResource(R.mipmap.icon_search_white);
                keyword = "";
                outStorageEdit.setText("");
                inStorageEdit.setText("");
                spuCodeEdit.setText("");
                createTimeText.setText("制单日期：请选择");
                createStartTime = "";
                createEndTime = "";
                sourceTypeText.setText(billTypeName + "类型：请选择");
                sourceTypeId = null;
                billDateText.setText(billTypeName + "日期：请选择");
                billStartTime = "";
                billEndTime = "";
                billStateFilter = 1;
                billStateText.setText("未提交");
                onRefresh();
                break;
            case R.id.stockWarehouseList_addPickingBill:// 生成拣货单
                Set<String> ids = stockAdapter.getSelectedIds();
                // Stops with a toast when no row is selected. Otherwise the selected bill ids are
                // sent as a JSON array under request code 1, and onSuccess3 answers that code with
                // a toast and a reload.
                if (ids.size() < 1) {
                    ToastUtils2.showCenterToast(this, "请选择单据");
                    return;
                }
                BillJsApi.addPicking(this, jsInterface, JsonUtil.getInstance().toJson(ids), this, 1);
                break;
            case R.id.listViewFooter_layout:
                // Tapping the footer removes it from the list. onScroll adds it back when the next
                // page load starts.
                listView.removeFooterView(footerView);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current keyword, type, source, state, date ranges and text filters for pageNo,
     * using pageSize rows per page.
     */
    public void loadBills() {
        String outStorage = outStorageEdit.getText().toString();
        String inStorage = inStorageEdit.getText().toString();
        String spuCode = spuCodeEdit.getText().toString();
        // what 0 (page 1) and 2 (later pages) route the response to the page branch of onSuccess3.
        BillJsApi.queryBillPage(this, jsInterface, keyword, billType, sourceTypeId, billStateFilter, createStartTime, createEndTime, billStartTime, billEndTime, spuCode, outStorage, inStorage, pageNo, pageSize, this, pageNo == 1 ? 0 : 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 528 carries a date range, so cancelled or other results leave the
        // filters as they were.
        if (resultCode == 528) {
            String startDay = data.getStringExtra("startDay");
            String endDay = data.getStringExtra("endDay");
            switch (requestCode) {
                case 1:
                    createTimeText.setText("制单日期：" + startDay + "/" + endDay);
                    // Widens the picked days to whole days. For example, a startDay of D and an
                    // endDay of E give the range "D 00:00:00" to "E 23:59:59".
                    createStartTime = startDay + " 00:00:00";
                    createEndTime = endDay + " 23:59:59";
                    break;
                case 2:
                    billDateText.setText(billTypeName + "日期：" + startDay + "/" + endDay);
                    billStartTime = startDay + " 00:00:00";
                    billEndTime = endDay + " 23:59:59";
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Code 2 is used only when pageNo is above 1. The extra pageNo check drops such a response
        // when a refresh has meanwhile reset pageNo to 1.
        if (what == 0 || (what == 2 && pageNo > 1)) {
            ResultDto<PaginationResult<BillAtom>> billResult = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<BillAtom>>>() {
            }.getType());
            if (what == 0) {
                // A first-page response stops the swipe spinner and rebuilds the adapter around
                // the new list. A later page instead appends its rows and notifies the existing
                // adapter.
                swipeRefresh.setRefreshing(false);
                billList = billResult.getResultObject().getResults();
                stockAdapter = new BillStockAdapter(this, billList, billType);
                listView.setAdapter(stockAdapter);
            } else {
                billList.addAll(billResult.getResultObject().getResults());
                stockAdapter.notifyDataSetChanged();
            }
            // Sets the flag again for onScroll after each page response, whether it was a first or
            // later page.
            canLoadNextPage = true;
            if (billResult.getResultObject().getPagination() != null) {
                // Marks the last page when totalPage is at most pageNo. For example, with
                // totalPage 3, page 3 sets hasMorePages to false and shows the end message, while
                // page 2 keeps loading. Without pagination data, both the flag and the footer keep
                // their previous state.
                if ((billResult.getResultObject().getPagination().getTotalPage() <= pageNo)) {
                    hasMorePages = false;
                    footerMsg.setText("已经到最底部啦~");
                    footerProgress.setVisibility(View.GONE);
                } else {
                    hasMorePages = true;
                    footerMsg.setText("数据正在加载......");
                    footerProgress.setVisibility(View.VISIBLE);
                }
            }
        } else if (1 == what) {
            ToastUtils2.showCenterToast(this, "拣货单已生成");
            onRefresh();
        }
    }

    @Override
    protected void onResume() {
        // Reloads page 1 whenever the screen returns, including the first show after onCreate.
        // Bills added or edited in the detail or add screens therefore appear without a manual
        // refresh.
        super.onResume();
        pageNo = 1;
        loadBills();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible position is the last item, counting any footer. For example,
        // with 20 rows and the last visible index at 19, 19 + 1 equals 20, so page 2 is requested.
        // An empty list and a list with no more pages never trigger.
        if (listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && hasMorePages) {
            if (canLoadNextPage) {
                canLoadNextPage = false;
                // Adds the footer at most once, so repeated page loads do not stack footers.
                if (listView.getFooterViewsCount() < 1) {
                    listView.addFooterView(footerView);
                }
                pageNo++;
                loadBills();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shared by swipe-to-refresh, the query and clear buttons, keyword search, state choice
        // and picking completion; each of them restarts from page 1.
        pageNo = 1;
        loadBills();
    }
}
