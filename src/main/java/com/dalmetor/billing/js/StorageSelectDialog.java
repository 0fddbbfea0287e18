/*
 * Lets the user pick a receiving storage from a full-screen list that can be filtered by name and
 * loads in pages. Requests go through BillJsApi.queryStoragePage, 20 rows at a time, and replies
 * come back in onSuccess3, which parses them and passes them to handleResult. The page counters
 * are shared by the refresh and load-more listener, the search field and handleResult. The first
 * page is requested from initViews during onCreate. A tap on a row notifies StorageSelectListener,
 * marks the row in the adapter and closes the dialog.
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
import com.dalmetor.f.adapter.StorageSelectAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.stockBill.entity.StorageDto;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StorageSelectDialog extends Dialog implements View.OnClickListener, RequestCallback {

    /**
     * Used for the adapter, for requests and for hiding the keyboard; the last of these casts it
     * to Activity.
     */
    private final Context context;
    private TextView titleTextView;
    private ImageView backImageView;
    private EditText nameEdit;
    private ListView storageListView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter was built on this same list, so in-place changes plus notifyDataSetChanged
     * refresh the rows.
     */
    private List<StorageDto> storages = new ArrayList<>();
    /**
     * True once a reply has been applied. Load-more sets it to false before requesting, which
     * stops a second page request from starting while one is pending.
     */
    private boolean loaded;
    private boolean hasNext;
    /**
     * Starts at 1. Refresh and search reset it to 1, and load-more advances it by one.
     */
    private int page = 1;
    private int totalPages = 1;

    private StorageSelectAdapter adapter;
    private StorageSelectListener selectListener;

    public StorageSelectDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.context = context;
    }

    private void initViews() {

        titleTextView = (TextView) findViewById(R.id.naviBar_title);
        backImageView = findViewById(com.dalmetor.lib.R.id.img_return);
        nameEdit = findViewById(R.id.instorage_nameLike);
        storageListView = findViewById(R.id.inStorage_listView);
        refreshLayout = findViewById(R.id.refreshLayout);

        backImageView.setOnClickListener(this);
        titleTextView.setText("选择收货店仓");
        // Without automatic load-more, the next page comes only from an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Once page has passed the last known total, the footer switches to its
                // no-more-data state instead of requesting.
                if (page > totalPages) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Example: if totalPages is 4 and page 2 has been applied, hasNext is true, so
                // page becomes 3 and a request is sent. Otherwise only the spinner is stopped.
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
                // Resets the no-more-data footer that an earlier end of the list may have set,
                // then reloads page 1 with the current filter.
                refreshlayout.setNoMoreData(false);
                page = 1;
                loadData(false);
            }
        });

        adapter = new StorageSelectAdapter(storages, context);
        storageListView.setAdapter(adapter);
        storageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is the StorageDto for that row.
                StorageDto storage = (StorageDto) parent.getAdapter().getItem(position);
                if (selectListener != null) {
                    selectListener.onSelect(storage);
                }
                adapter.setSelected(storage);
                dismiss();
            }
        });

        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts on the keyboard's search action or on an Enter key event. The
                // method returns true either way, so the editor action is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodUtils.hideActivityKeyboard((Activity) context);
                    // Going back to page 1 makes handleResult replace the list with the filtered
                    // rows.
                    page = 1;
                    loadData(true);
                }
                return true;
            }
        });

        // The first request goes out while the dialog is still being created.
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
     * totalPages is taken from the reply first. For page 1 the list is replaced, and the refresh
     * layout is hidden when the list is empty. For a later page, rows are appended only if page
     * does not exceed the reported total.
     */
    private void handleResult(PaginationResult<StorageDto> result) {
        totalPages = result.getPagination().getTotalPage();
        if (page == 1) {
            storages.clear();
            storages.addAll(result.getResults());
            adapter.notifyDataSetChanged();
            if (storages != null && storages.size() >= 1) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (page > result.getPagination().getTotalPage()) {
                return;
            }
            storages.addAll(result.getResults());
            adapter.notifyDataSetChanged();
        }

        loaded = true;
        // Example: with 5 pages in total, page 4 leaves hasNext true and page 5 makes it false.
        hasNext = result.getPagination().getTotalPage() > page;
    }

    public void loadData(boolean isLoading) {
        String name = nameEdit.getText().toString();
        // Passes 0 as the request tag, which onSuccess3 matches before parsing.
        BillJsApi.queryStoragePage(context, name, page, 20, isLoading, this, 0);
    }

    /**
     * 请求完成的处理。
     */
    @Override
    public void onSuccess3(int what, Response response) {
        // Ends whichever spinner is running. The null check guards against a reply before the
        // layout has been bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Type type = new TypeToken<ResultDto<PaginationResult<StorageDto>>>() {
        }.getType();
        // Only tag 0 is handled. The body text is parsed into a ResultDto that wraps a
        // PaginationResult of storages.
        if (what == 0) {
            ResultDto<PaginationResult<StorageDto>> resultDto = JsonUtil.getInstance().fromJsonType(response.get().toString(), type);
            handleResult(resultDto.getResultObject());
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only click target registered here, and it closes the dialog without
        // a selection.
        if (v.getId() == com.dalmetor.lib.R.id.img_return) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_in_storage_select);
        setFullScreen();
        initViews();
        setCancelable(true);
    }

    public void setSelectListener(StorageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Marks a storage in the adapter without notifying the listener. It needs the adapter built in
     * initViews, so the dialog must have been created first.
     */
    public void selectStorage(StorageDto storage) {
        adapter.setSelected(storage);
    }

    @Override
    public void logRequest(String message, String data, Map logData, Response response) {

    }

    @Override
    public void onResponseCode(int what, Response response) {

    }

    /**
     * Receives the storage row the user tapped, before the dialog closes.
     */
    public interface StorageSelectListener {
        void onSelect(StorageDto storage);
    }

}
