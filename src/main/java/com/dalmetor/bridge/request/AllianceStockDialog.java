/*
 * Shows, inside a dialog, a paged list of stock rows for dataId fetched through
 * CommodityRequests.queryAllianceStockList, with this dialog as the callback. onCreate builds the
 * list and its refresh layout and requests page 1. Pull-down reloads page 1, and load-more asks
 * for the next page. onSuccess3 decodes a reply and passes it to showResult, which replaces or
 * appends rows and updates the paging flags. onResponseCode stops the refresh animations, rolls
 * back an unanswered page and shows a message for the reply's result code.
 */
package com.dalmetor.bridge.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.adapter3.StockAllianceAdapter;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.manager.CustomLinearLayoutManager;
import com.dalmetor.smart.commodity.entity.GoodsStockDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paged list of GoodsStockDto rows for dataId, fetched through queryAllianceStockList, with further
 * pages requested by load-more.
 */
public class AllianceStockDialog extends Dialog implements RequestCallback {

    /**
     * One-based number of the last page requested; load-more increments it before sending, and
     * refresh resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Overwritten from each successful reply's pagination; load-more compares pageNumber with it.
     */
    private int totalPages = 1;
    private Context context;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StockAllianceAdapter adapter;
    /**
     * Starts empty for the adapter. A page-1 reply replaces the reference and hands the new list
     * to setNewData, so later pages append to the list the adapter holds.
     */
    private List<GoodsStockDto> stocks = new ArrayList<>();
    /**
     * loading and hasNextPage together gate load-more: loading is cleared just before a page
     * request and set again when its reply arrives, so load-more sends no second request before
     * a page arrives.
     */
    private boolean loading;
    private boolean hasNextPage;
    private String dataId;

    public AllianceStockDialog(Context context, String dataId) {
        super(context, R.style.dialog);
        this.context = context;
        this.dataId = dataId;
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * showDialog is true only for the first load from onCreate; refresh and load-more pass false.
     */
    private void loadPage(boolean showDialog){
        CommodityRequests.queryAllianceStockList(getContext(), dataId, pageNumber, 1000, showDialog, 0, this);
    }

    private void showResult(PaginationResult<GoodsStockDto> data){
        totalPages = data.getPagination().getTotalPage();
        // Page 1 replaces the whole list, while any later page appends to it.
        if(pageNumber == 1){
            stocks = data.getResults();
            adapter.setNewData(stocks);

            // The list is hidden when the first page has no rows and shown again when a refresh
            // brings rows.
            if(stocks == null || stocks.size() < 1){
                refreshLayout.setVisibility(View.GONE);
            }else{
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // A reply for a page past the reported total returns before the flags are updated.
            if (pageNumber > data.getPagination().getTotalPage()) {
                return;
            }
            stocks.addAll(data.getResults());
            adapter.notifyDataSetChanged();
        }
        loading = true;
        // Example: with totalPage 3, after page 2 this is true and load-more fetches page 3; after
        // page 3 it is false and load-more only finishes.
        hasNextPage = data.getPagination().getTotalPage() > pageNumber;
    }

    @Override
    public void logRequest(String url, String request, Map headerMap, Response response) {
        ResponseHandler.logRequest(url,request,headerMap,response,context);
    }

    @Override
    public void onResponseCode(int code, Response response) {
        // Stops both refresh and load-more animations, whichever gesture started the request;
        // refreshLayout is null before onCreate.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (!loading) {
            // The requested page did not arrive; step back so load-more asks for it again.
            loading = true;
            // pageNumber never drops below 1. Example: a page-3 load-more ends here, pageNumber
            // goes back to 2, and the next load-more asks for page 3 again.
            if (pageNumber > 1) {
                pageNumber--;
            }
        }
        // A null or empty response shows the network message and returns before any parsing.
        if (response == null || StringUtils.isEmpty(response.toString())) {
            ToastUtils2.showCenterToast(context, "网络不给力!请检查网络...");
            return;
        }

        try {
            // Only the outer result envelope is read here; its result code selects which message
            // to show.
            ResultDto<?> dto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
            String resultCode = dto.getResultCode();
            String reason = dto.getExceptionMessage();

            if("loginfailure".equals(resultCode)){
                // Re-login starts only when the login screen is not already on top and the
                // dialog's context is an Activity; otherwise nothing happens.
                if(!ActivityUtil.isTopActivity(context, LoginActivity.class.getName())){
                    if(context instanceof Activity){
                        DJApplication.instance.reLogin((Activity) context);
                    }
                }
            }else if("kickout".equals(resultCode)){
                if(!ActivityUtil.isTopActivity(context, LoginActivity.class.getName())){
                    if(context instanceof Activity){
                        DJApplication.instance.showKickoutDialog((Activity) context, reason);
                    }
                }
            }else if("00010".equals(resultCode)){
                ToastUtils2.showCenterToast(context, "会员码已失效，请会员刷新重新获取");
            }else if("00017".equals(resultCode)){
                ToastUtils2.showCenterToast(context, "服务异常!");
            }else{
                ToastUtils2.showCenterToast(context, reason);
            }
        } catch (Exception e) {
            // Any exception from reading or parsing the response ends here with a format-error
            // toast.
            ToastUtils2.showCenterToast(context, "数据格式出错，请联系店加进行反馈");
        }
    }

    @Override
    public void onSuccess3(int code, Response response) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // A non-zero code leaves the list and the paging state unchanged; the cast to the typed
        // result is unchecked.
        if (code == 0) {
            ResultDto<PaginationResult<GoodsStockDto>> data = (ResultDto<PaginationResult<GoodsStockDto>>) JsonUtil
                    .getInstance()
                    .fromJsonByType(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<GoodsStockDto>>>()
                    {}.getType());

            showResult(data.getResultObject());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alliance_stock);
        View closeButton = findViewById(R.id.dialog_close);
        recyclerView = (RecyclerView) findViewById(R.id.allianceStock_recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.allianceStock_refresh);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (pageNumber > totalPages) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else if (hasNextPage && loading) {
                    loading = false;
                    pageNumber++;
                    loadPage(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            // refresh from the first page
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by an earlier load-more, so paging works again
                // after the refresh.
                refreshLayout.setNoMoreData(false);
                pageNumber = 1;
                loadPage(false);
            }
        });

        // The adapter starts with the empty list; it fills when the first reply arrives.
        adapter = new StockAllianceAdapter(getContext(), stocks);
        recyclerView.setAdapter(adapter);
        // This is the only load that passes true for showDialog.
        loadPage(true);
    }
}
