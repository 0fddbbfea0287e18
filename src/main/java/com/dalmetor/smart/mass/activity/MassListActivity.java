/*
 * Shows a paged list of sent mass messages with pull-to-refresh and load-more. A tap opens its
 * details, a long press asks to delete it, and the send button opens member selection. Page
 * replies come back to onSuccess3 under code 1 and delete replies under code 0. A delete, or a
 * details screen that returns RESULT_OK, goes to onItemRemoved, which drops the item at
 * selectedIndex. Paging uses the same currentPage, totalPages, pageLoaded and hasMore gating as
 * the live list.
 */
package com.dalmetor.smart.mass.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.clinch.adapter.MassMessageAdapter;
import com.dalmetor.smart.mass.api.MassApi;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.member.manager.CustomLinearLayoutManager;
import com.dalmetor.smart.mass.entity.MassInfoDto;
import com.dalmetor.smart.mass.entity.MassPageInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class MassListActivity extends BaseActivity implements AbsListView.OnScrollListener, MassMessageAdapter.OnMassClickListener {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyView;

    Button sendButton;
    /**
     * Set only by handleResult, which builds a new adapter for every page-1 reply; it stays null
     * until the first page arrives.
     */
    private MassMessageAdapter massAdapter;
    private List<MassInfoDto> massList;
    private int currentPage = 1;
    private LocalStorage jsBridge;
    /**
     * Position of the item last tapped or long-pressed, -1 before any. onItemRemoved removes this
     * position, so one of the click callbacks must set it before a delete or details result
     * arrives.
     */
    private int selectedIndex = -1;
    private int totalPages = 1;
    private boolean pageLoaded;
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_list);
        initView();
    }

    public void initView() {
        recyclerView = findViewById(R.id.public_recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.coupon_no);
        sendButton = findViewById(R.id.btn_sendMessage);
        jsBridge = new LocalStorage(this);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                layout.setNoMoreData(false);
                currentPage = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {//加载更多
                // Only past the server total is the footer marked as having no more data;
                // otherwise a new page is requested only when the last one was handled and more
                // pages exist.
                if (currentPage > totalPages) {
                    layout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (hasMore && pageLoaded) {
                    pageLoaded = false;
                    currentPage++;
                    loadData(false);
                } else {
                    layout.finishLoadMore();
                }
            }
        });

        loadData(true);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MassListActivity.this, MassMemberSelectActivity.class);
                // Opens member selection with an intoType extra of 2.
                intent.putExtra("intoType", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Removes the selected row, then shows the empty view if nothing is left. When exactly 10 rows
     * remain, page 1 is loaded again and replaces the adapter; e.g. 11 rows minus one gives 10 and
     * reloads, while 5 or 12 remaining do not.
     */
    private void onItemRemoved() {
        massAdapter.removeItem(selectedIndex);
        if (massAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        if (massAdapter.getItemCount() == 10) {
            currentPage = 1;
            loadData(true);
        }
    }

    private void loadData(boolean showFirst) {
        // Sends currentPage; the final boolean is showFirst, true only for the first load and the
        // reload in onItemRemoved.
        MassApi.queryBatch(this, jsBridge, this, currentPage, 1, showFirst);
    }


    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onMassClick(int pos) {
        selectedIndex = pos;
        Intent intent = new Intent(this, MassDetailsActivity.class);
        intent.putExtra("item", massList.get(pos));
        // Request code 1 ties the result to onActivityResult, where RESULT_OK removes the row at
        // selectedIndex.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onResponseCode(int what, Response response) {
        // Replies that arrive here also stop the refresh and load-more indicators, so they do not
        // keep spinning.
        super.onResponseCode(what, response);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Code 0 is the reply to deleteBatch and removes the selected row; code 1 is parsed as a
        // page of messages.
        switch (what) {
            case 0:
                onItemRemoved();
                break;
            case 1:
                ResultDto<MassPageInfo> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new com.google.gson.reflect.TypeToken<ResultDto<MassPageInfo>>() {
                        }.getType()
                );
                handleResult(resultDto.getResultObject());
                break;
        }
    }

    /**
     * Ignores a null page. Page 1 builds a fresh adapter and toggles the empty view; later pages
     * are appended unless they lie past the total. It then marks the page as handled and sets
     * hasMore, e.g. totalPage 2 after page 1 gives true.
     */
    private void handleResult(MassPageInfo massPage) {
        if (massPage == null) {
            return;
        }
        totalPages = massPage.getPagination().getTotalPage();
        if (currentPage == 1) {
            massList = massPage.getList();
            // A new adapter for every page-1 reply, so the old adapter and its listener are
            // dropped.
            massAdapter = new MassMessageAdapter(massList, this);
            recyclerView.setAdapter(massAdapter);
            if (massList == null || massList.size() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentPage > massPage.getPagination().getTotalPage()) {
                return;
            }
            massList.addAll(massPage.getList());
            massAdapter.notifyDataSetChanged();
        }
        // Set after both branches because the page-1 path replaces the adapter, which would
        // otherwise have no click listener.
        massAdapter.setOnMassClickListener(this);
        pageLoaded = true;
        hasMore = massPage.getPagination().getTotalPage() > currentPage; //根据分页列表是否后续有页来判断
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                onItemRemoved();
            }
        }
    }

    @Override
    public void onMassLongClick(int pos) {
        selectedIndex = pos;
        // The message id for the delete comes from the row's message atom.
        showDeleteConfirm(massList.get(pos).getMsgAtom().getMsgId());
    }

    /**
     * msgId is final so the button listener can capture it. Pressing the positive button only
     * sends deleteBatch with code 0; the row is removed later, when onSuccess3 handles that code.
     */
    private void showDeleteConfirm(final String msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除这条群发消息吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                MassApi.deleteBatch(MassListActivity.this, jsBridge, MassListActivity.this, msgId, 0);
            }
        });
        builder.show();
    }

    @Override
    public String getPageName() {
        return "群发列表";
    }
}
