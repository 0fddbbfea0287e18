/*
 * Runs the goods list screen: it loads a goods query page by page from the server into a
 * RecyclerView, lets the user search, sort and filter it, and offers per-item actions such as
 * sharing, posters, listing on the WeChat mall and an inline stock breakdown. Every network call
 * passes this activity as the callback together with an integer request code, and onSuccess3 and
 * onResponseCode branch on that code. goodsQuery, its page number, totalPage and isLoadingMore
 * together decide whether a goods response replaces goodsList or extends it. Filter groups arrive
 * from five separate requests and are collected in screenGroups, and the filter dialog opens only
 * once all five have answered.
 */
package com.dalmetor.smart.commodity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.adapter3.CommodityAdapter;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.bridge.request.GoodsFilterDialog;
import com.dalmetor.bridge.request.GoodsPosterDialog;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.EditSearchBaseActivity;
import com.dalmetor.comm.entity.AChildren;
import com.dalmetor.comm.entity.BrandChildAtom;
import com.dalmetor.comm.entity.CategoryBean;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.PChildren;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.comm.view.CustomLoadMoreView;
import com.dalmetor.comm.view.IconLeftEditTextView;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.manager.MemberManager;
import com.dalmetor.member.manager.SortPopupMenu;
import com.dalmetor.member.manager.WechatShopPopup;
import com.dalmetor.smart.commodity.entity.BasePropValueDto;
import com.dalmetor.smart.commodity.entity.CorpStoreStockDto;
import com.dalmetor.smart.commodity.entity.GoodsQuery;
import com.dalmetor.smart.commodity.entity.GoodsScreenAtom;
import com.dalmetor.smart.commodity.entity.GoodsScreenDto;
import com.dalmetor.smart.commodity.entity.SkcInfo;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Request codes used with the callbacks: 0 goods page, 2 season, 3 year, 4 brand, 5 wave, 6
 * series, 8 category tree, 9 stock lookup for the channel dialog, 10 share configuration, 100 menu
 * functions, 101 put on shelves, 102 take off shelves, 103 stock lookup for the inline breakdown.
 * A new request needs a code that is not in this list and a matching case in onSuccess3.
 */
public class CommodityMainActivity extends EditSearchBaseActivity implements View.OnClickListener, IconLeftEditTextView.OnSearchClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PopupWindow.OnDismissListener, SortPopupMenu.OnSortSelectedListener {

    RecyclerView recyclerView;
    LinearLayout emptyView;
    ImageView classificationImage;
    IconLeftEditTextView searchView;
    SmartRefreshLayout refreshLayout;
    private CommodityAdapter adapter;
    /**
     * List handed to the adapter in initSortAndList; renderGoodsPage clears or appends to this one
     * instance and then passes it to the adapter again.
     */
    private List<GoodsSpuLiteDto> goodsList = new ArrayList<>();
    /**
     * Page count from the last response that carried a pagination block; it stays 0 until the
     * first such response, and onLoadMore compares the current page number against it.
     */
    private int totalPage;
    /**
     * False when a goods response should replace the list (first page, refresh, search, sort,
     * filter), true when it should be appended (loadNextPage).
     */
    private boolean isLoadingMore;
    /**
     * Filter groups for the filter dialog, one per non-empty filter response; sortScreenGroups
     * orders them by their sort value before the dialog is shown.
     */
    private List<GoodsScreenDto> screenGroups = new ArrayList<>();
    private GoodsQuery goodsQuery;
    private Context context;
    /**
     * All five of these flags must be true before the filter button opens the dialog; onSuccess3
     * and onResponseCode set them as the matching requests answer.
     */
    private boolean seasonLoaded;//季节筛选加载完成
    private boolean yearLoaded;//年份筛选加载完成
    private boolean brandLoaded;//是否加载完成
    private boolean waveLoaded;//是否加载完成
    private boolean seriesLoaded;//是否加载完成
    private boolean enableEdit = true;
    /**
     * Makes the sort arrow switch to its up state once per opening; onDismiss clears it.
     */
    private boolean isSortPopupShowing = false;
    /**
     * Flattened second level of the category tree from response 8. The same objects are posted to
     * LmActivity and read back in onActivityResult, and an isSelect of 2 means not selected.
     */
    private List<AChildren> categoryChildren = new ArrayList<>();
    /**
     * Space-separated names of the selected categories, rebuilt in onActivityResult and handed to
     * the filter dialog.
     */
    private String selectedCategoryNames = "";
    private LinearLayout sortLayout, filterLayout;
    private RelativeLayout shopCartLayout;
    private ImageView sortImage;
    private TextView sortText, filterText, cartCountText;
    /**
     * Sort field sent with every goods query: 0 listing time, 1 brand sale price, 2 this store's
     * stock, 3 sales, as set in onSortSelected.
     */
    private int sortType = 0;
    /**
     * -1 pairs with the high-to-low labels and 0 with the low-to-high ones; the default of 0 with
     * -1 matches the listing-time option.
     */
    private int sortOrder = -1;
    /**
     * Per-product stock breakdown keyed by brandSpuId, then by colour id; each expand rebuilds
     * only that product's entry and hands the whole map to the adapter.
     */
    private HashMap<String, HashMap<String, SkcInfo>> skcInfoMap = new HashMap<>();
    /**
     * Poster type from response 10, passed to the poster dialog; it is 0 until that response
     * arrives, and also when the response has no result object.
     */
    private int haibaoShareType;
    /**
     * Role menu entries from response 100, handed to the share popup; null until that response
     * arrives.
     */
    private List<EntMenuFunctionDto> menuFunctions;
    /**
     * Adapter position of the last child-clicked row; responses 101 and 102 update that row, so it
     * must still point at the same item when they return.
     */
    private int clickedPosition;
    /**
     * Created on the first poster request and reused after that.
     */
    private GoodsPosterDialog posterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_main);
        initViews();
    }

    private void requestWaveFilter() {
        ApiRequests.queryWaveConfig(this, 5, this);
    }

    public void initViews() {
        classificationImage = (ImageView) findViewById(R.id.img_commodity_classification);
        searchView = (IconLeftEditTextView) findViewById(R.id.searchView);
        refreshLayout =  findViewById(R.id.refreshLayout);
        recyclerView =  findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.noDate);
        MemberManager.attach(this);
        // context must be set before applyZeroStockFilter reads preferences through it, and
        // goodsQuery must exist before that method gives it a stock floor.
        context = this;
        searchView.setHint("货号、商品名称");
        classificationImage.setOnClickListener(this);
        searchView.setOnSearchClickListener(this);
        goodsQuery = new GoodsQuery();
        applyZeroStockFilter();
        // The adapter is built here, before loadGoods runs, because the goods response renders
        // into it.
        initSortAndList();
        // 加载菜单功能配置
        requestMenuFunctions();
        // Loads the first page with the hint flag on; each request below is answered separately
        // through onSuccess3 under its own request code.
        loadGoods(true);
        /**获取品牌筛选信息*/
        requestBrandFilter();
        /**获取年份筛选信息*/
        requestYearFilter();
        /**获取季节筛选信息*/
        requestSeasonFilter();
        /**获取波段筛选信息*/
        requestWaveFilter();
        /**获取系列筛选信息*/
        requestSeriesFilter();
        /**查询品牌分类树*/
        requestCategoryTree();
        /**获取分享配置*/
        requestShareType();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so paging works again. A pull-to-refresh
                // re-requests only the goods, the share configuration and the menu functions; the
                // filter lists are not fetched again.
                refreshLayout.setNoMoreData(false);
                refreshGoods(false);
                requestShareType();
                requestMenuFunctions();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // getPageNum holds the page last requested. Example with totalPage 3: at page 3
                // the check fails and loadNextPage asks for page 4; renderGoodsPage adds nothing
                // because 4 > 3; the next pull then sees 4 > 3 and ends with no more data.
                if (goodsQuery.getPageNum() > totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadNextPage();
                }
            }
        });
        //检查权限
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }

    }

    /**
     * Re-reads the search box into goodsQuery and restarts from page 1 in replace mode; search,
     * filter and pull-to-refresh all go through here, and isHint is passed on to queryGoodsList.
     */
    public void refreshGoods(boolean isHint) {
        applySearchKeyword(goodsQuery);
        isLoadingMore = false;
        goodsQuery.setPageNum(1);
        loadGoods(isHint);
    }

    private void requestBrandFilter() {
        ApiRequests.queryChildRefList(this, 4, this);
    }

    private void requestShareType() {
        // Answered under code 10 and sent again on every pull-to-refresh.
        CommodityRequests.queryBrandWechatConfig(this, false, 10, this);
    }

    private void requestMenuFunctions() {
        // Answered under code 100 and sent again on every pull-to-refresh.
        ApiRequests.queryRoleMenu(this, "10309", 100, this);
    }

    private void requestSeasonFilter() {
        ApiRequests.querySeasonPropValues(this, 2, this);
    }

    private void requestCategoryTree() {
        // Requested once at start; response 8 appends its entries to categoryChildren.
        ApiRequests.queryCustomCatTree(this, 8, this);
    }

    private void requestSeriesFilter() {
        ApiRequests.querySeriesPropValues(this, 6, this);
    }

    private void requestYearFilter() {
        ApiRequests.queryYearPropValues(this, 3, this);
    }

    /**
     * The preference defaults to false; when it is true, the query asks for a minimum store stock
     * of 1 instead of 0.
     */
    private void applyZeroStockFilter() {
        Boolean isFilterZeroStock = (Boolean) PreferenceUtils.get(context, "is_filter_zero_stock", false);
        int minStock = 0;
        if (isFilterZeroStock != null && isFilterZeroStock.booleanValue()) {
            minStock = 1;
        }
        goodsQuery.setMinStoreStock(minStock);
    }

    private void initSortAndList() {
        sortLayout = (LinearLayout) findViewById(R.id.px_ll);
        sortLayout.setOnClickListener(this);
        filterLayout = (LinearLayout) findViewById(R.id.sx_ll);
        filterLayout.setOnClickListener(this);
        sortImage = (ImageView) findViewById(R.id.px_img);
        sortText = (TextView) findViewById(R.id.px_tv);
        filterText = (TextView) findViewById(R.id.sx_tv);
        shopCartLayout = (RelativeLayout) findViewById(R.id.go_shopcar);
        shopCartLayout.setOnClickListener(this);
        cartCountText = (TextView) findViewById(R.id.carsize_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 600 off-screen item views and uses a view pool of its own for this list.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        adapter = new CommodityAdapter(this, goodsList);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Renders a goods response. Only a null result list on page 1 counts as empty: the empty view
     * is shown and both pull-to-refresh and load-more are turned off, leaving search, sort and
     * filter as the ways to reload. An empty but non-null list takes the normal path and shows an
     * empty list.
     */
    private void renderGoodsPage(GoodsSpuLiteDtoPaginationResult goodsResult) {
        List<GoodsSpuLiteDto> goodsSpuLiteDtos = goodsResult.getResults();
        Pagination pagination = goodsResult.getPagination();
        if (goodsQuery.getPageNum() == 1 && goodsSpuLiteDtos == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        emptyView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // totalPage keeps its old value when the response has no pagination block.
        if (pagination != null) {
            totalPage = pagination.getTotalPage();
        }
        recyclerView.setVisibility(View.VISIBLE);
        // A page beyond totalPage is dropped, which is why the extra request made by onLoadMore
        // adds nothing.
        if (goodsQuery.getPageNum() <= totalPage) {
            // Replace mode clears and refills the shared list; append mode adds the new page to
            // its end.
            if (!isLoadingMore) {
                goodsList.clear();
                goodsList.addAll(goodsSpuLiteDtos);
                adapter.setNewData(goodsList);
            } else {
                goodsList.addAll(goodsSpuLiteDtos);
                adapter.setGoodsList(goodsList);
            }
        }
    }



    /**
     * Trims the search text, so "  ab " is sent as "ab"; blank or whitespace-only text sets the
     * keyword to null rather than to an empty string.
     */
    private void applySearchKeyword(GoodsQuery query) {
        String keyword = searchView.getText().toString().trim();
        if (!StringUtils.isEmpty(keyword)) {
            query.setKeyword(keyword);
        } else {
            query.setKeyword(null);
        }
    }

    /**
     * Groups one product's SKUs by colour id into SkcInfo rows. Each colour has a child list whose
     * first entry, named 合计, holds running totals for that colour; otherStock is allianceStock
     * minus storageStock. Example: sizes S (alliance 10, storage 4, transit 1) and M (alliance 5,
     * storage 5, transit 0) of one colour give a total row of storage 9, other 6, transit 1, then
     * S with 4/6/1 and M with 5/0/0.
     */
    private void buildSkcStockMap(String sBrandSpuId, List<GoodsSkuDto> goodsSkuList) {
        HashMap<String, SkcInfo> map = new HashMap<String, SkcInfo>();
        for (GoodsSkuDto goodsSkuDto : goodsSkuList) {
            String skcId = goodsSkuDto.getColorId();
            String colorName = goodsSkuDto.getColorName();
            String sizeId = goodsSkuDto.getSizeId();
            String sizeName = goodsSkuDto.getSizeName();
            SkcInfo skcInfo = null;
            // An existing colour entry is reused, so later sizes add to the same totals.
            if (map.containsKey(skcId)) {
                skcInfo = map.get(skcId);
            } else {
                skcInfo = new SkcInfo();
                skcInfo.setPropName(colorName);
                skcInfo.setPropId(skcId);
                skcInfo.setColumName(goodsSkuDto.getColumName());
                skcInfo.setRowsName(goodsSkuDto.getRowsName());
            }
            List<SkcInfo> skus = skcInfo.getChilds();
            // A new colour gets its total row first, so sizes always start at index 1.
            if (skus == null) {
                skus = new ArrayList<>();
                SkcInfo t = new SkcInfo();
                t.setPropName("合计");
                skus.add(t);
            }
            SkcInfo sku = new SkcInfo();
            sku.setPropName(sizeName);
            sku.setPropId(sizeId);
            int tranStoreStock = Integer.valueOf(goodsSkuDto.getStorageTranStock());
            int totalStock = Integer.valueOf(goodsSkuDto.getAllianceStock());
            int storageStock = Integer.valueOf(goodsSkuDto.getStorageStock());
            int otherStock = totalStock - storageStock;
            sku.setStorageTranStock(tranStoreStock);
            sku.setOtherStock(otherStock);
            sku.setStorageStock(storageStock);
            skus.add(sku);
            skcInfo.setStorageTranStock(skcInfo.getStorageTranStock() + tranStoreStock);
            skcInfo.setStorageStock(skcInfo.getStorageStock() + storageStock);
            skcInfo.setOtherStock(skcInfo.getOtherStock() + otherStock);
            // Row 0 is overwritten with the colour's totals after every size, so it is correct
            // once the loop ends, whatever order the sizes come in.
            SkcInfo info = skus.get(0);
            info.setStorageStock(skcInfo.getStorageStock());
            info.setOtherStock(skcInfo.getOtherStock());
            info.setStorageTranStock(skcInfo.getStorageTranStock());
            skus.set(0, info);
            skcInfo.setChilds(skus);
            map.put(skcId, skcInfo);
        }
        // Replaces any earlier entry for this product, then marks the product expanded so the
        // adapter shows the breakdown.
        skcInfoMap.put(sBrandSpuId, map);
        adapter.setSkcInfoMap(skcInfoMap);
        adapter.setBrandSpuExpanded(sBrandSpuId, true);
    }

    /**
     * Turns one filter response into a dialog group: dataType 2 is year, 1 season, 0 wave and -1
     * series, and the same value becomes both the group's sort key and each atom's dataType. A
     * null or empty list adds no group. Each call appends, so a second response of the same kind
     * would add a second group.
     */
    private void addScreenGroup(List<BasePropValueDto> basePropValueList, int dataType) {
        if (!ListUtils.isEmpty(basePropValueList)) {
            GoodsScreenDto screenGroup = new GoodsScreenDto();
            switch (dataType) {
                case 2:
                    screenGroup.setTypeName("年份");//年份
                    screenGroup.setSort(2);
                    break;
                case 1:
                    //季节
                    screenGroup.setTypeName("季节");
                    screenGroup.setSort(1);
                    break;
                case 0:
                    //波段
                    screenGroup.setTypeName("波段");
                    screenGroup.setSort(0);
                    break;
                case -1:
                    //系列
                    screenGroup.setTypeName("系列");
                    screenGroup.setSort(-1);
                    break;
            }
            List<GoodsScreenAtom> screenAtoms = new ArrayList<GoodsScreenAtom>();
            for (BasePropValueDto basePropValue : basePropValueList) {
                GoodsScreenAtom goodsScreenAtom = new GoodsScreenAtom();
                goodsScreenAtom.setBrandId(basePropValue.getBrandId());
                goodsScreenAtom.setId(basePropValue.getBasePropValueCode());
                // Copies dataType onto the atom; a value outside these four cases is not copied.
                if (dataType == 1) {
                    goodsScreenAtom.setDataType(1);
                } else if (dataType == 2) {
                    goodsScreenAtom.setDataType(2);
                } else if (dataType == 0) {
                    goodsScreenAtom.setDataType(0);
                } else if (dataType == -1) {
                    goodsScreenAtom.setDataType(-1);
                }
                goodsScreenAtom.setPropValueName(basePropValue.getBasePropValueName());
                screenAtoms.add(goodsScreenAtom);
            }
            screenGroup.setGoodsScreenAtoms(screenAtoms);
            screenGroups.add(screenGroup);
        }
    }

    /**
     * Every goods request carries the current sortType and sortOrder along with goodsQuery.
     */
    private void loadGoods(boolean isHint) {
        CommodityRequests.queryGoodsList(this, goodsQuery, isHint, 0, this, sortType, sortOrder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_shopcar:
                Intent intent = new Intent(context, ShopCartActivity.class);
                startActivity(intent);
                break;
            case R.id.img_commodity_classification:
                intent = new Intent();
                intent.setClass(context, CaptureActivity.class);
                intent.putExtra("key", "scanCode");
                context.startActivity(intent);
                break;
            // The arrow turns up when the popup opens. The dd_ icon variants are used once a sort
            // option has replaced the default label 排序, and onDismiss turns the arrow back down.
            case R.id.px_ll:
                if (!isSortPopupShowing) {
                    isSortPopupShowing = true;
                    if (sortText.getText().toString().equals("排序")) {
                        sortImage.setImageResource(R.mipmap.sx_up);
                    } else {
                        sortImage.setImageResource(R.mipmap.dd_sx_up);
                    }
                }
                // The popup is shown on every tap, even when the flag was already set.
                SortPopupMenu.getInstance().show(this, sortLayout, this, this);
                break;
            case R.id.sx_ll:
                // Does nothing until all five filter requests have answered. The groups are sorted
                // on each tap, giving the order brand (3), year (2), season (1), wave (0), series
                // (-1).
                if (seasonLoaded && yearLoaded && brandLoaded && waveLoaded && seriesLoaded) {
                    sortScreenGroups();
                    GoodsFilterDialog.getInstance().show(this, screenGroups, categoryChildren);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opened with request code 110; onActivityResult passes the picked date back to the filter
     * dialog.
     */
    public void openFilterActivity() {
        Intent intent = new Intent(this, SxActivity.class);
        startActivityForResult(intent, 110);
        overridePendingTransition(R.anim.activity_translate_in, 0);
    }

    /**
     * Posts the category list as a sticky event so LmActivity can pick up the same objects, then
     * waits for result code 111.
     */
    public void openCategoryActivity() {
        if (categoryChildren != null) {
            EventBus.getDefault().postSticky(categoryChildren);
            Intent intent = new Intent(this, LmActivity.class);
            startActivityForResult(intent, 111);
            overridePendingTransition(R.anim.activity_translate_in, 0);
        } else {
            requestCategoryTree();
        }
    }

    /**
     * Resets to page 1 in replace mode and reloads with the chosen field and direction. It does
     * not call applySearchKeyword, so the query keeps the keyword from the last search rather than
     * the text typed now. An unknown label only recolours the label text and sends no request.
     */
    @Override
    public void onSortSelected(String str) {
        sortText.setTextColor(getResources().getColor(R.color.smart_red_color));
        goodsQuery.setPageNum(1);
        isLoadingMore = false;
        switch (str) {
            case "上市时间":
                sortText.setText("上市时间");
                sortType = 0;
                sortOrder = -1;
                loadGoods(true);
                return;
            case "品牌销售价从高到低":
                sortText.setText("品牌销售价从高到低");
                sortType = 1;
                sortOrder = -1;
                loadGoods(true);
                return;
            case "品牌销售价从低到高":
                sortText.setText("品牌销售价从低到高");
                sortType = 1;
                sortOrder = 0;
                loadGoods(true);
                return;
            case "本店库存从高到低":
                sortText.setText("本店库存从高到低");
                sortType = 2;
                sortOrder = -1;
                loadGoods(true);
                return;
            case "本店库存从低到高":
                sortText.setText("本店库存从低到高");
                sortType = 2;
                sortOrder = 0;
                loadGoods(true);
                return;
            case "销量从高到低":
                sortText.setText("销量从高到低");
                sortType = 3;
                sortOrder = -1;
                loadGoods(true);
                return;
            case "销量从低到高":
                sortText.setText("销量从低到高");
                sortType = 3;
                sortOrder = 0;
                loadGoods(true);
                return;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // Looks up the product at the clicked position in the adapter's data and opens its details
        // by brandSpuId.
        String brandSpuId = adapter.getData().get(i).getBrandSpuId();
        Intent intent = new Intent();
        intent.setClass(this, CommodityDetailsActivity.class);
        intent.putExtra("brandSpuId", brandSpuId);
        startActivity(intent);
    }

    /**
     * The label reads 已筛选 when any filter field is set; a showScope of null or 0 counts as unset.
     * The incoming object replaces goodsQuery, so values set only on the old one, such as
     * minStoreStock from applyZeroStockFilter, survive only if the caller carried them over.
     * refreshGoods then adds the current keyword and reloads page 1.
     */
    public void applyFilterQuery(GoodsQuery goodsQuery) {
        if (goodsQuery.getChildBrandIds() == null &&
                goodsQuery.getCustomCatCodes() == null &&
                goodsQuery.getYears() == null &&
                goodsQuery.getSeasons() == null &&
                goodsQuery.getRanges() == null &&
                goodsQuery.getSeries() == null &&
                goodsQuery.getStartMarketTime() == null &&
                goodsQuery.getEndMarketTime() == null &&
                (goodsQuery.getShowScope() == null || goodsQuery.getShowScope() == 0)) {
            filterText.setText("筛选");
            filterText.setTextColor(getResources().getColor(R.color.sx_color));
        } else {
            filterText.setText("已筛选");
            filterText.setTextColor(getResources().getColor(R.color.smart_red_color));
        }
        this.goodsQuery = goodsQuery;
        refreshGoods(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, int sPosition) {
        clickedPosition = sPosition;
        final GoodsSpuLiteDto goodsSpuLiteDto = (GoodsSpuLiteDto) baseQuickAdapter.getData().get(clickedPosition);
        switch (view.getId()) {
            case R.id.share_layout:
                // The popup gets enableEdit, the menu functions from response 100 and the
                // product's status. A spuStatus of 3 is treated throughout as listed on the WeChat
                // mall, matching the messages shown when it is not.
                WechatShopPopup.getInstance().show(this, view, enableEdit, menuFunctions, goodsSpuLiteDto.getSpuStatus(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WechatShopPopup.getInstance().hide();
                        switch (view.getId()) {
                            case R.id.edit_ll:
                                Intent intent = new Intent(CommodityMainActivity.this, AddGoodsActivity.class);
                                intent.putExtra("brandSpuId", goodsSpuLiteDto.getBrandSpuId());
                                startActivity(intent);
                                break;
                            case R.id.fx_ll:
                                LocalStorage localStorage = new LocalStorage(CommodityMainActivity.this);
                                // Sharing needs status 3; the sale and suggested prices are sent
                                // as strings, and the WeChat name comes from local storage under
                                // brandWeChatName.
                                if (goodsSpuLiteDto.getSpuStatus() != null && goodsSpuLiteDto.getSpuStatus() == 3) {
                                    ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(goodsSpuLiteDto.getTitle(), localStorage.getItem("brandWeChatName"),
                                            goodsSpuLiteDto.getMainPicUrl(), null,
                                            goodsSpuLiteDto.getSalePrice().getAmount() + "",
                                            goodsSpuLiteDto.getSuggestPrice().getAmount() + "",
                                            goodsSpuLiteDto.getBrandSpuId(), goodsSpuLiteDto.getMerchantCode());
                                    ShareDialog.getInstance().show(context, shareGoodsInfo, 0);
                                } else {
                                    ToastUtils2.show(CommodityMainActivity.this, "该商品未上架至微商城,暂不支持分享");
                                }
                                break;
                            case R.id.poster_ll:
                                // Without write permission it only asks for it, with code 2, and
                                // returns, so the user has to tap again after granting it.
                                if (ContextCompat.checkSelfPermission(CommodityMainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                    // 没有写的权限，去申请写的权限，会弹出对话框
                                    ActivityCompat.requestPermissions(CommodityMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                    return;
                                }
                                if (goodsSpuLiteDto.getSpuStatus() != null && goodsSpuLiteDto.getSpuStatus() == 3) {
                                    if (posterDialog == null) posterDialog = new GoodsPosterDialog(CommodityMainActivity.this);
                                    posterDialog.show();
                                    // haibaoShareType is whatever response 10 has delivered so
                                    // far, or 0 before that.
                                    posterDialog.setupPoster(
                                            haibaoShareType,
                                            goodsSpuLiteDto.getBrandSpuId(),
                                            goodsSpuLiteDto.getMainPicUrl(),
                                            goodsSpuLiteDto.getTitle(),
                                            goodsSpuLiteDto.getSalePrice().getAmount() + "",
                                            goodsSpuLiteDto.getMerchantCode());
                                } else {
                                    ToastUtils2.show(CommodityMainActivity.this, "该商品未上架至微商城,暂不支持生成海报");
                                }
                                break;
                            case R.id.wechate_ll:
                                // Toggles the listing: a listed product (status 3) is taken off
                                // with code 102 and any other is put on with code 101; the row
                                // itself updates in onSuccess3.
                                if(goodsSpuLiteDto.getSpuStatus() != null && goodsSpuLiteDto.getSpuStatus() == 3){
                                    CommodityRequests.putOffShelves(CommodityMainActivity.this, goodsSpuLiteDto.getBrandSpuId(), 102, CommodityMainActivity.this);
                                }else {
                                    CommodityRequests.putOnShelves(CommodityMainActivity.this, goodsSpuLiteDto.getBrandSpuId(), 101, CommodityMainActivity.this);
                                }
                                break;
                            case R.id.sd_ll:
                                // Fetches the product's stock view under code 9; onSuccess3 opens
                                // the channel dialog with it.
                                CommodityRequests.queryBrandSpuInStorage(CommodityMainActivity.this.context, goodsSpuLiteDto.getBrandSpuId(), 9, CommodityMainActivity.this);
                                break;
                            default:
                                break;
                        }

                    }
                });
                break;
            case R.id.stock_detail_show:
                String brandSpuId = goodsSpuLiteDto.getBrandSpuId();
                // Collapsing happens locally. Expanding always requests the SKUs again under code
                // 103, and buildSkcStockMap expands the row when they arrive.
                boolean hasExpanded = adapter.isExpanded(brandSpuId);
                if (!hasExpanded) {
                    CommodityRequests.queryBrandSpuInStorage(this, brandSpuId,
                            103, this);
                } else {
                    adapter.setBrandSpuExpanded(brandSpuId, false);
                }
                break;
        }
    }

    /**
     * Advances the page and switches to append mode before sending the request; the keyword is
     * re-read, so paging uses the current search box text.
     */
    public void loadNextPage() {
        int nextPageNum = goodsQuery.getPageNum() + 1;
        goodsQuery.setPageNum(nextPageNum);
        isLoadingMore = true;
        applySearchKeyword(goodsQuery);
        loadGoods(false);
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        switch (what) {
            case 2:
                seasonLoaded = true;
                yearLoaded = true;
            case 3:
                yearLoaded = true;
            case 4:
                brandLoaded = true;
                break;
            case 5:
                waveLoaded = true;
                break;
            case 6:
                seriesLoaded = true;
                break;
        }
    }

    /**
     * Sums buyNum over the cart items read from the local database and shows the total, or hides
     * the badge when there are none. Example: buy numbers 2 and 3 show 5.
     */
    public void updateCartBadge() {
        List<CartItem> allCartItems = LocalDbHelper.queryCartItems(this, 0);
        if (allCartItems != null && allCartItems.size() > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            int totalBuyCount = 0;
            for (int i = 0; i < allCartItems.size(); i++) {
                totalBuyCount += StringUtils.toInt(allCartItems.get(i).getBuyNum());
            }
            cartCountText.setText("" + totalBuyCount);
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                if (resultCode == 110) {
                    // Only result code 110 carries a date.
                    Date startDate = (Date) data.getSerializableExtra("date");
                    GoodsFilterDialog.getInstance().onDatePicked(startDate);
                }
                break;
            case 111:
                // Joins the names of categories whose isSelect is not 2, each followed by a space:
                // A selected, B at 2 and C selected give "A C ". setKeyword runs even for other
                // result codes and then reuses the previous names.
                if (resultCode == 111) {
                    selectedCategoryNames = "";
                    for (int i = 0; i < categoryChildren.size(); i++) {
                        if (categoryChildren.get(i).getIsSelect() != 2) {
                            selectedCategoryNames += categoryChildren.get(i).getName() + " ";
                        }
                    }
                }
                GoodsFilterDialog.getInstance().setKeyword(selectedCategoryNames);
                break;
        }
    }

    @Override
    public void onDismiss() {
        isSortPopupShowing = false;
        if (sortText.getText().toString().equals("排序")) {
            sortImage.setImageResource(R.mipmap.sx_down);
        } else {
            sortImage.setImageResource(R.mipmap.dd_sx_down);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge every time the screen comes back, for example after the cart screen.
        updateCartBadge();
    }

    @Override
    public void onSearchClick(View view) {
        refreshGoods(true);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        if(refreshLayout != null && what == 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        switch (what) {
            case 0:
                ResultDto<GoodsSpuLiteDtoPaginationResult> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
                        }.getType());
                // A goods response with no result, or with no result object, returns without
                // touching the list.
                if (resultDto == null) {
                    return;
                }
                GoodsSpuLiteDtoPaginationResult goodsResult = resultDto.getResultObject();
                if (goodsResult == null) {
                    return;
                }
                renderGoodsPage(goodsResult);
                break;
            case 5:
                // Each filter response sets its flag before parsing, then adds a group if its list
                // is non-empty.
                waveLoaded = true;
                ResultDto<List<BasePropValueDto>> waveResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<List<BasePropValueDto>>>() {
                        }.getType());
                addScreenGroup(waveResultDto.getResultObject(), 0);
                break;
            case 3:
                yearLoaded = true;
                ResultDto<List<BasePropValueDto>> yearResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<List<BasePropValueDto>>>() {
                        }.getType());
                addScreenGroup(yearResultDto.getResultObject(), 2);
                break;
            case 2:
                seasonLoaded = true;
                ResultDto<List<BasePropValueDto>> seasonResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<List<BasePropValueDto>>>() {
                        }.getType());
                addScreenGroup(seasonResultDto.getResultObject(), 1);
                break;
            case 6:
                seriesLoaded = true;
                ResultDto<List<BasePropValueDto>> seriesResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<List<BasePropValueDto>>>() {
                        }.getType());
                addScreenGroup(seriesResultDto.getResultObject(), -1);
                break;
            case 4:
                brandLoaded = true;
                ResultDto<List<BrandChildAtom>> brandResultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<List<BrandChildAtom>>>() {
                        }.getType());
                List<BrandChildAtom> brandData = brandResultDto.getResultObject();
                if (!ListUtils.isEmpty(brandData)) {
                    // Brand groups use sort 3 and dataType 3, with the child brand id as the atom
                    // id and its name as the label, so they sort ahead of the other groups.
                    GoodsScreenDto screenGroup = new GoodsScreenDto();
                    screenGroup.setTypeName("品牌");
                    screenGroup.setSort(3);
                    List<GoodsScreenAtom> screenAtoms = new ArrayList<GoodsScreenAtom>();
                    for (BrandChildAtom brandChild : brandData) {
                        GoodsScreenAtom atom = new GoodsScreenAtom();
                        atom.setBrandId(brandChild.getBrandId());
                        atom.setId(brandChild.getChildBrandId());
                        atom.setPropValueName(brandChild.getChildBrandCname());
                        atom.setDataType(3);
                        screenAtoms.add(atom);
                    }
                    screenGroup.setGoodsScreenAtoms(screenAtoms);
                    screenGroups.add(screenGroup);
                }

                break;
            case 102:
                // Updates the row at clickedPosition, which is the row whose popup sent the
                // request.
                adapter.markSpuOffShelf(clickedPosition);
                ToastUtils2.show(this, "下架成功!");
                break;
            case 101:
                ToastUtils2.show(this, "上架成功!");
                adapter.markSpuOnShelf(clickedPosition);
                break;
            case 8:
                // Flattens the tree one level by appending the children of every top-level node to
                // categoryChildren. The list is appended to and never cleared, so a second
                // response would duplicate entries.
                ResultDto<CategoryBean> categoryDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<CategoryBean>>() {
                }.getType());
                CategoryBean categoryBean = categoryDto.getResultObject();
                if (categoryBean != null) {
                    List<PChildren> categoryChildrenList = categoryBean.getChildren();
                    if (categoryChildrenList != null) {
                        for (int i = 0; i < categoryChildrenList.size(); i++) {
                            if (categoryChildrenList.get(i).getChildren() != null) {
                                for (int j = 0; j < categoryChildrenList.get(i).getChildren().size(); j++) {
                                    categoryChildren.add(categoryChildrenList.get(i).getChildren().get(j));
                                }
                            }
                        }
                    }
                }
                break;
            case 9:
                ResultDto<GoodsSpuViewDto> detailDto = JsonUtil.getInstance().fromJson((String) response.get(),
                        new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                        }.getType());
                GoodsSpuViewDto spuViewDto = detailDto.getResultObject();
                if (spuViewDto != null) {
                    // The shared channel dialog is reset (page type 1, no preselected SKU, spec or
                    // cart item) before it shows this product.
                    GoodsChannelDialog channelDialog = GoodsChannelDialog.getInstance();
                    channelDialog.setPageType(1);
                    channelDialog.setExSku(null);
                    channelDialog.setSelectedSpecJson(null);
                    channelDialog.setCartItem(null);
                    channelDialog.show(this, spuViewDto);
                }
                break;
            case 103:
                ResultDto<GoodsSpuViewDto> skuDto = JsonUtil.getInstance().fromJson((String) response.get(),
                        new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                        }.getType());
                GoodsSpuViewDto goodsSpuViewDto = skuDto.getResultObject();
                if (goodsSpuViewDto != null) {
                    // The key comes from the SPU in the response, not from the clicked row.
                    String brandSpuId = goodsSpuViewDto.getGoodsSpu().getBrandSpuId();
                    List<GoodsSkuDto> goodsSkuList = goodsSpuViewDto.getGoodsSkuList();
                    buildSkcStockMap(brandSpuId, goodsSkuList);
                }
                break;
            case 10:
                ResultDto<CorpStoreStockDto> response10 = JsonUtil.getInstance().fromJson((String)response.get(),
                        new TypeToken<ResultDto<CorpStoreStockDto>>() {
                        }.getType());
                CorpStoreStockDto corpStoreStockDto = response10.getResultObject();
                haibaoShareType = corpStoreStockDto != null ? corpStoreStockDto.getHaibaoShareType() : 0;
                break;
            case 100:
                ResultDto<List<EntMenuFunctionDto>> resultDto100 = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                        }.getType());
                menuFunctions = resultDto100.getResultObject();
                break;
            default:
                break;
        }
    }
    /**
     * Sets isSelect to 2 on every category in the list and on its children and grandchildren, then
     * empties the selected names; the filter dialog's keyword is left unchanged here.
     */
    public void clearCategorySelection() {
        if(categoryChildren != null){
            for (int k = 0; k < categoryChildren.size(); k++) {
                if(categoryChildren.get(k) instanceof AChildren){
                    AChildren t = categoryChildren.get(k);
                    t.setIsSelect(2);
                    if(t.getChildren() != null){
                        for(int m  = 0;m<t.getChildren().size();m++){
                            t.getChildren().get(m).setIsSelect(2);
                            if(t.getChildren().get(m).getChildren() != null){
                                for(int n = 0;n<t.getChildren().get(m).getChildren().size();n++){
                                    t.getChildren().get(m).getChildren().get(n).setIsSelect(2);
                                }
                            }
                        }
                    }
                }

            }
            selectedCategoryNames = "";
        }
    }

    public void sortScreenGroups(){
        Comparator<GoodsScreenDto> comparator = new Comparator<GoodsScreenDto>() {
            @Override
            public int compare(GoodsScreenDto obj1, GoodsScreenDto obj2) {
                Integer key1 = obj1.getSort();
                Integer key2 = obj2.getSort();

                // Comparing key2 with key1 sorts the groups by sort value in descending order, in
                // place.
                return key2.compareTo(key1);
            }
        };

        Collections.sort(screenGroups, comparator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears state held by the objects obtained through getInstance, so it is not carried over
        // to the next screen that uses them.
        SortPopupMenu.getInstance().release();
        GoodsFilterDialog.getInstance().setKeyword("");
        GoodsChannelDialog.getInstance().reset();
    }

    @Override
    public String getPageName() {
        return "商品主页";
    }

}
