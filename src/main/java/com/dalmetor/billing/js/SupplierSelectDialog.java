/*
 * Shows a full-screen, pageable list of suppliers fetched twenty at a time and hands the row the
 * user taps to a registered listener before closing. onCreate sets the layout and calls initView,
 * which wires the refresh and load-more handlers and requests page one. Each reply arrives in
 * onSuccess3, is parsed from JSON and passed to handleResult, which replaces or extends the
 * suppliers list behind the adapter. pageNum, totalPages, dataLoaded and hasNextPage carry the
 * paging state between these callbacks, so a load-more is sent only after the previous page has
 * been handled.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.f.adapter.SupplierSelectAdapter;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.stockBill.entity.SupplierDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplierSelectDialog extends Dialog implements View.OnClickListener, RequestCallback{

    private SupplierSelectAdapter adapter;
    /**
     * handleResult only clears and appends to this same list, the one given to the adapter in
     * initView.
     */
    private List<SupplierDto> suppliers = new ArrayList<>();
    private OnSupplierSelectedListener listener;
    private SmartRefreshLayout refreshLayout;
    private final Context context;

    private int pageNum = 1;
    private int totalPages = 1;
    /**
     * Set by handleResult once a page is applied and cleared by onLoadMore as it sends the next
     * request, so a second pull while a page is pending only stops the spinner.
     */
    private boolean dataLoaded;
    /**
     * True when the last handled page is below the reported total; e.g. page 2 of 3 gives true,
     * page 3 of 3 gives false.
     */
    private boolean hasNextPage;
    
    public SupplierSelectDialog(Context context) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.context=context;
    }

    private void initView(){
        TextView title=(TextView)findViewById(R.id.naviBar_title);
        ImageView img_return=(ImageView)findViewById(com.dalmetor.lib.R.id.img_return);
        ListView listView=(ListView)findViewById(R.id.supplier_listView);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);

        img_return.setOnClickListener(this);
        title.setText("选择供应商");
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state that onLoadMore may have set, then reloads from
                // page 1 without the wait dialog, so handleResult replaces the list.
                refreshlayout.setNoMoreData(false);
                pageNum=1;
                loadSuppliers(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum passes totalPages when a later reply reported fewer pages than before;
                // the footer is then marked as having no more data.
                if(pageNum>totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // A new page is requested only when the last reply reported more pages and was
                // already handled; dataLoaded is cleared first so repeated pulls cannot advance
                // pageNum twice.
                if(hasNextPage && dataLoaded){
                    dataLoaded = false;
                    pageNum++;
                    loadSuppliers(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        adapter = new SupplierSelectAdapter(suppliers, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SupplierDto supplier = (SupplierDto) parent.getAdapter().getItem(position);
                if (listener != null) {
                    listener.onSelected(supplier);
                }
                adapter.setSelectedSupplier(supplier);
                dismiss();
            }
        });

        // The first page shows the wait dialog; refreshes and later pages pass false.
        loadSuppliers(true);
    }

    private void setFullScreen(){
        Window window = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(localLayoutParams);
    }

    private void handleResult(PaginationResult<SupplierDto> result) {
        totalPages = result.getPagination().getTotalPage();
        // Page 1 replaces the list, and the whole list area is hidden when it comes back empty and
        // shown again otherwise.
        if (pageNum == 1) {
            suppliers.clear();
            suppliers.addAll(result.getResults());
            adapter.notifyDataSetChanged();
            if (suppliers == null || suppliers.size() < 1) {
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //本次的加载页数大于总页数
            if(pageNum>result.getPagination().getTotalPage()){
                // A page past the reported total leaves the list, dataLoaded and hasNextPage as
                // they were.
                return;
            }
            suppliers.addAll(result.getResults());
            adapter.notifyDataSetChanged();
        }
        dataLoaded = true;
        hasNextPage = result.getPagination().getTotalPage() > pageNum;
    }

    public void loadSuppliers(boolean showWaitDialog){
        // Requests page pageNum with a page size of 20, with this dialog as callback and request
        // code 0, which onSuccess3 checks.
        BillJsApi.queryBySupplier(context, pageNum, 20, showWaitDialog, this, 0);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if(what == 0) {
            // The TypeToken subclass keeps the full nested generic type, so Gson builds
            // PaginationResult and SupplierDto objects instead of plain maps.
            Type type = new TypeToken<ResultDto<PaginationResult<SupplierDto>>>(){}.getType();
            ResultDto<PaginationResult<SupplierDto>> result = JsonUtil.getInstance().<ResultDto<PaginationResult<SupplierDto>>>fromJsonType(response.get().toString(), type);
            handleResult(result.getResultObject());
        }
    }

    @Override
    public void logRequest(String s, String s1, Map map, Response response) {
    }

    @Override
    public void onResponseCode(int i, Response response) {
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== com.dalmetor.lib.R.id.img_return){
            SupplierSelectDialog.this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supplier_select);
        setFullScreen();

        initView();
        this.setCancelable(true);
    }

    /**
     * Needs the adapter made in initView, so it must be called after the dialog has been created,
     * for example after show().
     */
    public void setSelectedSupplier(SupplierDto supplier) {
        adapter.setSelectedSupplier(supplier);
    }

    public void setOnSupplierSelectedListener(OnSupplierSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSupplierSelectedListener {
        void onSelected(SupplierDto supplier);
    }
}
