/*
 * Shows a paged list of live rooms with pull-to-refresh and load-more, and opens a share poster
 * for a tapped item. initView wires up the refresh layout, the adapter and the share handler, then
 * requests page 1. loadData sends the request for currentPage, and onSuccess3 parses the reply and
 * hands it to handleResult. The refresh listener and handleResult share currentPage, totalPages,
 * pageLoaded and hasMore, so a load-more only moves to the next page after the previous page has
 * been handled and the server has reported more pages.
 */
package com.dalmetor.smart.live.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.live.adapter.LiveListAdapter;
import com.dalmetor.live.poster.LivePosterDialog;
import com.dalmetor.live.poster.LiveRequestHelper;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.member.manager.CustomLinearLayoutManager;
import com.dalmetor.smart.live.entity.LiveDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity {
    /**
     * 1-based index of the last page requested; refresh resets it to 1 and each accepted load-more
     * adds one.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveListAdapter liveAdapter;
    private List<LiveDto> liveList = new ArrayList<>();
    private LinearLayout emptyView;
    private boolean pageLoaded;
    private boolean hasMore;

    private LivePosterDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.public_recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.live_no);
        TextView title = findViewById(R.id.naviBar_title);
        title.setText("直播间");

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Clears any no-more-data state left by an earlier load-more, so paging can start
                // again after a refresh.
                layout.setNoMoreData(false);
                currentPage = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {//加载更多
                // Reached only when the counter has passed the server total, e.g. totalPages 0
                // with currentPage 1; the footer is then marked as having no more data instead of
                // sending a request.
                if (currentPage > totalPages) {
                    layout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // pageLoaded is cleared before the request and set again only in handleResult, so
                // a second load-more while a page is pending falls to finishLoadMore instead of
                // skipping a page. With totalPage 3, page 2 gives hasMore true and page 3 gives
                // false, so the counter stops at 3.
                if (hasMore && pageLoaded) {
                    pageLoaded = false;
                    currentPage++;
                    loadData(false);
                } else {
                    layout.finishLoadMore();
                }
            }
        });
        liveAdapter = new LiveListAdapter(this, liveList);
        recyclerView.setAdapter(liveAdapter);


        liveAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.liveItem_share) {//分享
                    LiveDto live = (LiveDto) adapter.getItem(position);

                    // Without write-storage permission the tap only asks for it, with request code
                    // 2, and returns; the poster is not shown on this tap, so the user taps share
                    // again after granting.
                    if (ContextCompat.checkSelfPermission(LiveActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LiveActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return;
                    }
                    // The dialog is created on the first share and then reused for later items.
                    if (shareDialog == null) {
                        shareDialog = new LivePosterDialog(LiveActivity.this);
                    }
                    shareDialog.show();
                    shareDialog.show(live);
                }
            }
        });
        // Only this first load passes showFirst true; refresh and load-more pass false.
        loadData(true);
    }

    private void loadData(boolean showFirst) {
        // Sends currentPage with 10 as the size argument; the final 0 matches case 0 in
        // onSuccess3.
        LiveRequestHelper.loadLiveList(this, currentPage, 10, showFirst, this, 0);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Both indicators are stopped on every successful reply, whether a refresh or a load-more
        // started it.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (what) {
            case 0:
                // The Gson TypeToken keeps the nested generic type, so the pagination wrapper and
                // its LiveDto items are built as typed objects.
                ResultDto<PaginationResult<LiveDto>> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<LiveDto>>>() {
                        }.getType()
                );
                handleResult(resultDto.getResultObject());
                break;
        }
    }

    /**
     * Page 1 replaces the list and shows the empty view when it has no items; later pages are
     * appended. At the end it marks the page as handled and sets hasMore from the server total.
     */
    private void handleResult(PaginationResult<LiveDto> result) {
        totalPages = result.getPagination().getTotalPage();
        if (currentPage == 1) {
            // liveList now points to the server's list, the same list passed to setNewData, so
            // later pages are appended to this list.
            liveList = result.getResults();
            liveAdapter.setNewData(liveList);
            if (liveList == null || liveList.size() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A page past the total is dropped without setting pageLoaded or hasMore.
            if (currentPage > result.getPagination().getTotalPage()) {
                return;
            }
            liveList.addAll(result.getResults());
            liveAdapter.notifyDataSetChanged();
        }
        pageLoaded = true;
        hasMore = result.getPagination().getTotalPage() > currentPage; //根据分页列表是否后续有页来判断
    }

    @Override
    public String getPageName() {
        return "直播列表";
    }
}
