/*
 * Lets the user pick one staff member from a full-screen list that is searchable by name and
 * paged. Rows come from BillJsApi.queryStaffPage and arrive in onSuccess3, which parses them and
 * passes them to handleResult. The page counters are shared by the pull-to-refresh and load-more
 * listener, the search action and handleResult. Each request asks for 20 rows of the current page,
 * filtered by the current name text. The first request fires from initViews during onCreate.
 * Tapping a row reports the staff member, marks them in the adapter and closes the dialog.
 */
package com.dalmetor.billing.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.f.adapter.StaffSelectAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.CorpStaffDto;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StaffSelectDialog extends Dialog implements View.OnClickListener, RequestCallback {

    /**
     * Also cast to Activity when hiding the keyboard on search, so it has to be an Activity.
     */
    private final Context context;

    private TextView titleTextView;
    private ImageView backImageView;
    private EditText nameEdit;
    private ListView staffListView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list object. Changing it in place and then calling
     * notifyDataSetChanged updates the rows without setting a new adapter.
     */
    private List<CorpStaffDto> staffs = new ArrayList<CorpStaffDto>();
    /**
     * Becomes true after a page reply is applied and is set back to false when a load-more starts.
     * While it is false, further load-more pulls only stop the spinner.
     */
    private boolean loaded;
    private boolean hasNext;
    /**
     * The 1-based page to request. totalPages keeps the count from the last reply and is 1 until
     * one arrives.
     */
    private int page = 1;
    private int totalPages = 1;

    private StaffSelectAdapter adapter;
    private OnStaffSelectedListener selectListener;

    public StaffSelectDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.context = context;
    }

    private void initViews() {

        titleTextView = (TextView) findViewById(R.id.naviBar_title);
        backImageView = findViewById(com.dalmetor.lib.R.id.img_return);
        nameEdit = findViewById(R.id.staffDialog_nameLike);
        staffListView = findViewById(R.id.staffDialog_listView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        backImageView.setOnClickListener(this);
        titleTextView.setText("选择跟单员");
        // Turns off automatic loading at the list end, so more pages load only on an explicit
        // pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                if (page > totalPages) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Example: after page 1 of 3 arrives, hasNext is true and loaded is true, so page
                // becomes 2 and a request goes out. A pull made while that request is pending
                // finds loaded false and just ends the spinner.
                if (hasNext && loaded) {
                    loaded = false;
                    page++;
                    loadData(false);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Clears any no-more-data state, then restarts at page 1 with the current name
                // filter. handleResult then replaces the list instead of appending to it.
                refreshlayout.setNoMoreData(false);
                page = 1;
                loadData(false);
            }
        });

        adapter = new StaffSelectAdapter(staffs, context);
        staffListView.setAdapter(adapter);
        staffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter by position, which matches the order of
                // staffs.
                CorpStaffDto staff = (CorpStaffDto) parent.getAdapter().getItem(position);
                if (selectListener != null) {
                    selectListener.onSelect(staff);
                }
                adapter.setSelectedStaff(staff);
                dismiss();
            }
        });

        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to an Enter key event. Returning true
                // consumes every editor action, including ones that start no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodUtils.hideActivityKeyboard((Activity) context);
                    // A new search starts again at page 1, so the filtered results replace the old
                    // list.
                    page = 1;
                    loadData(true);
                }
                return true;
            }
        });

        // Makes the first request as soon as the views are bound.
        loadData(true);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * totalPages is updated before anything else. Page 1 replaces the list and hides the refresh
     * layout when the reply has no rows. A later page is appended only while page is within the
     * reported total.
     */
    private void handleResult(PaginationResult<CorpStaffDto> result) {
        totalPages = result.getPagination().getTotalPage();
        if (page == 1) {
            staffs.clear();
            staffs.addAll(result.getResults());
            adapter.notifyDataSetChanged();
            if (staffs != null && staffs.size() >= 1) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (page > result.getPagination().getTotalPage()) {
                return;
            }
            staffs.addAll(result.getResults());
            adapter.notifyDataSetChanged();
        }

        loaded = true;
        // Example: with 3 pages in total, page 2 gives hasNext true and page 3 gives false.
        hasNext = result.getPagination().getTotalPage() > page;
    }

    public void loadData(boolean isLoading) {
        String name = nameEdit.getText().toString();
        // The what value 0 is the tag onSuccess3 checks before parsing. The page size is fixed at
        // 20.
        BillJsApi.queryStaffPage(context, name, page, 20, isLoading, this, 0);
    }

    /**
     * 请求完成的处理。
     */
    @Override
    public void onSuccess3(int what, Response response) {
        // Both spinners are stopped whichever one started the request. The null check covers a
        // reply that arrives before initViews has bound the layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Type type = new TypeToken<ResultDto<PaginationResult<CorpStaffDto>>>() {
        }.getType();
        // The response text is parsed with Gson into a ResultDto that wraps a PaginationResult of
        // staff rows, using the type token built above.
        if (what == 0) {
            ResultDto<PaginationResult<CorpStaffDto>> resultDto = JsonUtil.getInstance().fromJsonType(response.get().toString(), type);
            handleResult(resultDto.getResultObject());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmetor.lib.R.id.img_return: // 返回上一页
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_staff_select);
        setFullScreen();
        initViews();
        setCancelable(true);
    }

    public void setSelectListener(OnStaffSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Only marks the staff member in the adapter; it does not call the listener. The adapter
     * exists only after onCreate, so this must be called after the dialog has been created.
     */
    public void selectStaff(CorpStaffDto staff) {
        adapter.setSelectedStaff(staff);
    }

    @Override
    public void logRequest(String message, String data, Map logData, Response response) {

    }

    @Override
    public void onResponseCode(int what, Response response) {

    }

    /**
     * Receives the row the user tapped, just before the dialog closes.
     */
    public interface OnStaffSelectedListener {
        void onSelect(CorpStaffDto staff);
    }
}
