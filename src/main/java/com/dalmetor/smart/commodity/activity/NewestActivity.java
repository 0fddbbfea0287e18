/*
 * Shows the newest-arrived goods as a paged card list and runs the share, poster, stock and shelf
 * actions for each card. onCreate sends three requests: the role menu, the first goods page and
 * the brand WeChat config. Every reply comes back to onSuccess3, which switches on a numeric
 * request id to fill the list, keep the popup's menu functions, store the poster share type, show
 * the shared channel dialog or confirm a shelf change. Paging state lives in page and totalPage. A
 * refresh sets page to 1 and rebuilds the adapter, while load-more increments page and appends.
 * Card taps open the goods detail, and taps on a card's share area open a popup whose buttons act
 * on that card's item.
 */
package com.dalmetor.smart.commodity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.goods.adapter.GoodsSpuCardAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.manager.MemberManager;
import com.dalmetor.member.manager.WechatShopPopup;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.bridge.request.GoodsPosterDialog;
import com.dalmetor.smart.commodity.entity.CorpStoreStockDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 最新到店
 */
public class NewestActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView allGoodsTv;
    /**
     * Replaced by a new adapter on each page-1 reply and appended to for later pages; it stays
     * null until the first page reply carries a non-null list.
     */
    private GoodsSpuCardAdapter _adapter;
    private Context context;
    private LinearLayout emptyLayout;
    /**
     * One-based number of the page last requested; it is incremented before the request is sent,
     * so during a load-more it already names the page in flight.
     */
    private int page = 1;
    /**
     * Stays 0 until a reply with pagination arrives, so a load-more before then ends at once with
     * no more data.
     */
    private int totalPage; // 总页数
    /**
     * Filled by the reply to request 100 and handed to the share popup; it is null until that
     * reply arrives.
     */
    private List<EntMenuFunctionDto> menuFuncs;
    private int clickPosition = 0;
    /**
     * Built on the first permitted poster tap for an on-shelf item and reused for later posters.
     */
    private GoodsPosterDialog posterDialog;
    //海报分享类型
    private int haibaoShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the views bound before the requests go out, because their
        // replies write to refreshLayout, the recycler view and emptyLayout.
        setContentView(R.layout.activity_newest);
        MemberManager.addActivity(this);
        context = this;
        initViews();
        requestMenuFunctions();
        // Only the first load shows the loading indicator; refreshes and load-more pass false.
        requestGoodsPage(true);
        requestBrandWechatConfig();
    }

    /**
     * 请求门店配置,用于海报分享类型
     */
    private void requestBrandWechatConfig() {
        // The 10 is the request id that case 10 in onSuccess3 matches to store haibaoShareType;
        // false asks for no loading indicator.
        CommodityRequests.queryBrandWechatConfig(this, false, 10, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Case 9 configures and shows the app-wide GoodsChannelDialog instance with this activity,
        // so it is reset here to keep that state away from other screens.
        GoodsChannelDialog.getInstance().reset();
    }

    private void requestMenuFunctions() {
        // Menu code "10309" is the same child menu checked in initViews; 100 is the request id
        // handled by case 100.
        ApiRequests.queryRoleMenu(this, "10309", 100, this);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        allGoodsTv = findViewById(R.id.allgoods_tv);
        allGoodsTv.setOnClickListener(this);
        // The all-goods link shows only when menu 103 has child menu 10309; otherwise it is
        // removed from the layout with GONE.
        if (!MenuUtils.hasChildMenu(MenuUtils.getMenu(this, 103), 10309)) {
            allGoodsTv.setVisibility(View.GONE);
        } else {
            allGoodsTv.setVisibility(View.VISIBLE);
        }
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 2, page 3 is requested; at page 3 the footer
                // switches to no more data and no request is sent.
                if (page < totalPage) {
                    loadNextPage();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier load-more, which would
                // otherwise keep load-more ended after the list is reloaded from page 1.
                refreshLayout.setNoMoreData(false);
                resetAndReload(false);
                // A refresh also re-reads the poster share type and the menu functions, not just
                // the goods.
                requestBrandWechatConfig();
                //再请求一次角色菜单
                requestMenuFunctions();
            }
        });
    }

    /**
     * 重置page并刷新数据
     */
    private void resetAndReload(boolean findForeignShop) {
        page = 1;
        requestGoodsPage(false);
    }

    private void showGoodsList(GoodsSpuLiteDtoPaginationResult goodsSpuLiteDtoPaginationResult) {
        List<GoodsSpuLiteDto> contents = goodsSpuLiteDtoPaginationResult.getResults();
        Pagination pagination = goodsSpuLiteDtoPaginationResult.getPagination();
        // Only a null result list on the first page counts as empty. An empty non-null list still
        // builds an adapter.
        if (page == 1 && contents == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // With both gestures disabled, the empty state cannot be refreshed by pulling.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // A first-page reply replaces the adapter, which drops earlier items. A later page is
        // appended only when it has a list.
        if (page == 1) {
            _adapter = new GoodsSpuCardAdapter(context, contents, R.layout.new_item_newesactivity);
            _adapter.setOnItemClickListener(this);
            _adapter.setOnItemChildClickListener(this);
            recyclerView.setAdapter(_adapter);
        } else {
            if (contents != null) {
                _adapter.addData(contents);
            }
        }
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Without pagination in the reply, totalPage keeps its earlier value.
        if (pagination != null) {
            totalPage = pagination.getTotalPage();
        }
    }

    /**
     * 请求当前页的商品数据
     */
    private void requestGoodsPage(boolean showLoading) {
        // Requests the current value of page with 20 items per page; the reply goes to case 0 of
        // onSuccess3.
        ApiRequests.queryNewestArriveList(NewestActivity.this, showLoading, page, 20, 0, this);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Incrementing first makes showGoodsList see page > 1 for this reply, so the items are
        // appended instead of replacing the list.
        page++;
        requestGoodsPage(false);
    }


    @Override
    public String getPageName() {
        return "最新到店";
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position indexes the adapter's data, which holds every page loaded so far.
        String brandSpuId = ((GoodsSpuLiteDto)baseQuickAdapter.getData().get(i)).getBrandSpuId();
        Intent intent = new Intent();
        intent.setClass(this, CommodityDetailsActivity.class);
        intent.putExtra("brandSpuId", brandSpuId);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        clickPosition = i;
        if (view.getId() == R.id.share_layout) {
            // The item is fixed at tap time and captured for the popup callback, so each button
            // acts on this card.
            final GoodsSpuLiteDto item = (GoodsSpuLiteDto) baseQuickAdapter.getData().get(clickPosition);
            WechatShopPopup.getInstance().show(NewestActivity.this, view, true, menuFuncs,
                    item.getSpuStatus(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is hidden before any branch runs, including those that
                            // only show a toast.
                            WechatShopPopup.getInstance().hide();
                            switch (v.getId()) {
                                case R.id.fx_ll:
                                    LocalStorage localStorage = new LocalStorage(NewestActivity.this);
                                    // Status 3 counts as listed in the WeChat shop. A null or
                                    // other status gets a toast instead, and the null check comes
                                    // before the unboxing comparison.
                                    if (item.getSpuStatus() != null && 3 == item.getSpuStatus()) {
                                        // The shop name comes from LocalStorage key
                                        // "brandWeChatName", and the sale and suggested amounts
                                        // become strings by concatenation with "".
                                        ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(item.getTitle(),
                                                localStorage.getItem("brandWeChatName"),
                                                item.getMainPicUrl(), null,
                                                item.getSalePrice().getAmount() + "",
                                                item.getSuggestPrice().getAmount() + "",
                                                item.getBrandSpuId(),
                                                item.getMerchantCode());
                                        ShareDialog.getInstance().show(NewestActivity.this.context, shareGoodsInfo, 0);
                                    } else {
                                        ToastUtils2.showCenterToast(NewestActivity.this, "该商品未上架至微商城,暂不支持分享");
                                    }
                                    break;
                                case R.id.poster_ll:
                                    // Without write permission this tap only asks for it, with
                                    // request code 2, and builds no poster.
                                    if (ContextCompat.checkSelfPermission(NewestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        //请求写获取存储的权限
                                        ActivityCompat.requestPermissions(NewestActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                    } else {
                                        if (item.getSpuStatus() != null && 3 == item.getSpuStatus()) {
                                            if (posterDialog == null) {
                                                posterDialog = new GoodsPosterDialog(NewestActivity.this);
                                            }
                                            // The dialog is shown before setupPoster fills it;
                                            // haibaoShareType is 0 until the config reply sets it.
                                            posterDialog.show();
                                            posterDialog.setupPoster(haibaoShareType, item.getBrandSpuId(), item.getMainPicUrl(), item.getTitle(), item.getSalePrice().getAmount() + "", item.getMerchantCode());
                                        } else {
                                            ToastUtils2.showCenterToast(NewestActivity.this, "该商品未上架至微商城,暂不支持生成海报");
                                        }
                                    }
                                    break;
                                case R.id.sd_ll:
                                    // Request id 9; case 9 parses the SPU and opens the channel
                                    // dialog.
                                    CommodityRequests.queryBrandSpuInStorage(context, item.getBrandSpuId(), 9, NewestActivity.this);
                                    break;
                                case R.id.wechate_ll:
                                    // Toggles shelf state: an item not at status 3 (or with no
                                    // status) is put on shelves as request 101, and an item at
                                    // status 3 is taken off as request 102.
                                    if (item.getSpuStatus() == null || 3 != item.getSpuStatus()) {
                                        CommodityRequests.putOnShelves(NewestActivity.this, item.getBrandSpuId(), 101, NewestActivity.this);
                                    } else {
                                        CommodityRequests.putOffShelves(NewestActivity.this, item.getBrandSpuId(), 102, NewestActivity.this);
                                    }
                                    break;
                                case R.id.edit_ll:
                                    Intent intent = new Intent(NewestActivity.this, AddGoodsActivity.class);
                                    intent.putExtra("brandSpuId", item.getBrandSpuId());
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
        }
    }


    @Override
    public void onResponseCode(int requestId, Response response) {
        super.onResponseCode(requestId, response);
        if (refreshLayout != null && requestId == 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onSuccess3(int requestId, Response response) {
        super.onSuccess3(requestId, response);
        // Only the goods list answer, or its failure, ends a refresh or load-more.
        if (refreshLayout != null && requestId == 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        switch (requestId) {
            case 0:
                // The body is parsed as a ResultDto wrapping one page of goods.
                ResultDto restResultDto = (ResultDto) JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
                }.getType());
                // A null result or page leaves the list untouched; the pull indicators were
                // already finished above.
                if (null == restResultDto) {
                    return;
                }
                GoodsSpuLiteDtoPaginationResult goodsSpuLiteDtoPaginationResult = (GoodsSpuLiteDtoPaginationResult) restResultDto.getResultObject();
                if (null == goodsSpuLiteDtoPaginationResult)
                    return;
                showGoodsList(goodsSpuLiteDtoPaginationResult);
                break;
            case 9:
                ResultDto resultDtopzc = (ResultDto) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                }.getType());
                GoodsSpuViewDto spuDto = (GoodsSpuViewDto) resultDtopzc.getResultObject();
                if (spuDto != null) {
                    String goodsSkuListjson = JsonUtil.getInstance().toJson(spuDto.getGoodsSkuList());
                    List<GoodsSkuDto> goodsSkuList = (List<GoodsSkuDto>) JsonUtil.getInstance().fromJson(goodsSkuListjson, new TypeToken<List<GoodsSkuDto>>() {
                    }.getType());
                    GoodsChannelDialog goodsChannelDialog = GoodsChannelDialog.getInstance();
                    // Clears the state an earlier use may have left in the shared dialog before
                    // showing this SPU.
                    goodsChannelDialog.setPageType(1);
                    goodsChannelDialog.setExSku(null);
                    goodsChannelDialog.setSelectedSpecJson(null);
                    goodsChannelDialog.setCartItem(null);
                    goodsChannelDialog.show(this, spuDto);
                }
                break;
            case 10:
                ResultDto resultDtoentInfo = (ResultDto) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<CorpStoreStockDto>>() {
                }.getType());
                CorpStoreStockDto corpStoreStockDto = (CorpStoreStockDto) resultDtoentInfo.getResultObject();
                // Falls back to share type 0 when the reply carries no config object.
                haibaoShareType = corpStoreStockDto != null ? corpStoreStockDto.getHaibaoShareType() : 0;
                break;
            case 100:
                ResultDto resultDto = (ResultDto) JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                }.getType());
                menuFuncs = (List<EntMenuFunctionDto>) resultDto.getResultObject();
                break;
            case 101:
            case 102:
                // Both shelf calls only show a toast; the list is not reloaded, so the shown
                // status stays as it was until a refresh.
                ToastUtils2.showCenterToast(this, "操作成功,请刷新列表!");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.allgoods_tv) {
            Intent intent = new Intent(this, CommodityMainActivity.class);
            startActivity(intent);
        }

    }
}
