/*
 * Lets the user pick gift goods for a full-gift marketing activity and keeps the picks in the
 * shared CartManager singleton. The activity's list of tiers (StallDto) fills a side drawer. The
 * current tier decides which SPU ids are searched and, through its SPU number, how many gifts may
 * be chosen. Goods come page by page from ApiRequests.searchGoods and are shown in onSuccess3's
 * what 6 branch. Tapping add queries stock; the what 5 response opens GoodsChannelDialog, whose
 * onAddToCart callback checks stock and the tier cap before adding. pageNum, hasMore,
 * loadFinished, spuIdsJson and keyword are shared among loadGoodsList, onScroll, onSearchClick and
 * onSuccess3.
 */
package com.dalmetor.smart.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.shop.adapter.GiftSpuSelectAdapter;
import com.dalmetor.shop.adapter.StallSelectAdapter;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.api.request.ApiRequests;
import com.dalmetor.api.request.GiftSkuDialog;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.smart.shop.entity.GiftSpuDto;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;
import com.dalmetor.smart.shop.entity.MktOrderActivityDto;
import com.dalmetor.smart.shop.entity.StallDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 赠品商品选择
 */
public class GiftSpuSelectActivity extends BaseActivity implements View.OnClickListener, IconCenterEditTextView.OnSearchClickListener, GoodsChannelDialog.OnAddToCartListener, AbsListView.OnScrollListener {

    /**
     * Side drawer that lists the tiers. initData locks it closed, so swiping cannot open it, but
     * openDrawer from the stall button in the title bar still does.
     */
    DrawerLayout drawerLayout;
    ListView stallListView;
    StallSelectAdapter stallAdapter;
    /**
     * These two labels both show the cart's total count and are always updated together.
     */
    TextView selectedCountView;
    TextView selectedCountView2;
    /**
     * Shows "/" followed by the tier's SPU number while CartManager.hasSpu() is true, and is
     * hidden otherwise.
     */
    TextView spuCountView;
    private StallDto currentStall;

    TextView titleView;

    ListView goodsListView;
    /**
     * Gift SPUs of the current tier; loadGoodsList turns their ids into spuIdsJson.
     */
    private List<GiftSpuDto> giftSpuList;
    private List<GoodsSpuLiteDto> goodsList;
    private GiftSpuSelectAdapter goodsAdapter;
    /**
     * JSON array of the current tier's SPU ids. loadGoodsList rebuilds it, and paging and search
     * reuse it unchanged.
     */
    private String spuIdsJson;

    IconCenterEditTextView searchView;
    private String keyword;

    /**
     * Passed to queryGoodsStock; created in initData.
     */
    LocalStorage resultCallback;


    /**
     * True while the last response reported more pages. It starts false, so scrolling loads
     * nothing before the first page has arrived.
     */
    private boolean hasMore;
    /**
     * Prevents duplicate page requests. It is cleared when a next page is requested and set again
     * in onSuccess3.
     */
    private boolean loadFinished;
    private int pageNum;
    private int pageSize;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgressBar;

    /**
     * Defaults are page 1, 20 rows per page, an empty keyword and an empty gift list, so
     * loadGoodsList still works if the activity has no tiers.
     */
    public GiftSpuSelectActivity() {
        giftSpuList = new ArrayList<GiftSpuDto>();
        keyword = "";
        pageNum = 1;
        pageSize = 20;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_spu_select);
        initViews();
        initData();
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.giftSpuSelect_drawerLayout);
        stallListView = (ListView) this.findViewById(R.id.giftSpuSelect_stallListView);
        titleView = (TextView) findViewById(R.id.naviBar_title);

        goodsListView = (ListView) this.findViewById(R.id.giftSpuSelect_listView);

        this.findViewById(R.id.giftSpuSelect_no);
        searchView = (IconCenterEditTextView) findViewById(R.id.searchView);

        selectedCountView = (TextView) findViewById(R.id.giftSpuSelect_selectSpuCount);
        selectedCountView2 = (TextView) findViewById(R.id.giftSpuSelect_selectSpuCount2);
        spuCountView = (TextView) findViewById(R.id.giftSpuSelect_spuCount);
    }

    /**
     * 加载列表：
     */
    private void loadGoodsList() {
        // Restarts paging at page 1 for the current tier. For example, a tier with SPUs "a" and
        // "b" gives a two-element JSON array, which is kept in spuIdsJson for later pages and
        // searches.
        pageNum = 1;
        List<String> spuIds = new ArrayList<String>();
        for (GiftSpuDto giftSpuDto : giftSpuList) {
            spuIds.add(giftSpuDto.getSpuId());
        }
        spuIdsJson = JsonUtil.getInstance().toJson(spuIds);
        ApiRequests.searchGoods(this, pageNum, pageSize, 2, spuIdsJson, keyword, 6, this);
    }

    /**
     * The stock query returns only SKUs, so the dialog's SPU view is assembled from the first SKU:
     * picture, title, merchant code and storage stock. Its sale amount becomes the minimum price,
     * or an empty MoneyInfo is used when it has no sale price. An empty list opens nothing.
     */
    private void showShareDialog(List<GoodsSkuDto> skus) {
        // 通过赋值操作，将GoodsSkuDto变成Spu详情对象
        GoodsSkuDto skuDto = null;
        if (skus.size() > 0) {
            skuDto = skus.get(0);
        }
        if (skuDto == null) {
            return;
        }

        GoodsSpuViewDto spuViewDto = new GoodsSpuViewDto();
        GoodsSpuDto spuDto = new GoodsSpuDto();

        MoneyInfo minPrice = new MoneyInfo();
        if (skuDto.getSalePrice() != null) {
            minPrice = new MoneyInfo(skuDto.getSalePrice().getAmount());
        }
        spuDto.setMainPicUrl(skuDto.getMainPicUrl());
        spuDto.setMinPrice(minPrice);
        spuDto.setTitle(skuDto.getTitle());
        spuDto.setMerchantCode(skuDto.getMerchantCode());
        spuDto.setStorageStock(skuDto.getStorageStock());
        spuDto.setAllianceStock("0");

        spuViewDto.setGoodsSpu(spuDto);
        spuViewDto.setGoodsSkuList(skus);

        // 选商品弹框
        GoodsChannelDialog.getInstance().setPageType(4);

        // The dialog is a singleton, so the SKU, spec, in-cart flag and this listener are all set
        // on every call before show.
        GoodsChannelDialog.getInstance().setExSku(null);
        GoodsChannelDialog.getInstance().setSelectedSpecJson(null);
        GoodsChannelDialog.getInstance().setInCart(true);
        GoodsChannelDialog.getInstance().setAddToCartListener(this);
        GoodsChannelDialog.getInstance().show(this, spuViewDto);
    }

    // 弹框内加入购物车回调
    @Override
    public void onAddToCart(GoodsSkuDto sku, String num) {
        // 1.已在购物车中的sku，校验是否超出库存
        if (CartManager.getInstance().getSkuItems() != null && CartManager.getInstance().getSkuItems().containsKey(sku.getBrandSkuId() + "")) {
            // Stock is checked only for a SKU already in the cart. With stock 5, 4 already in the
            // cart and 2 more requested, 6 > 5 and the add is rejected. Non-numeric stock or num
            // makes parsing throw NumberFormatException.
            GoodsEXSkuDto exSkuDto = CartManager.getInstance().getSkuItems().get(sku.getBrandSkuId() + "");
            if (Integer.parseInt(sku.getStorageStock()) < exSkuDto.getNum() + Integer.valueOf(num)) {
                ToastUtils2.showCenterToast(this, "已达商品库存上限！");
                return;
            }
        }
        // 2.有可选数量限制的，校验是否超出可选赠品数量
        if (CartManager.getInstance().hasSpu()) {
            // Tier cap check. With a cap of 3, a current total of 2 and 2 more requested, 4 > 3
            // and the add is rejected.
            int nowSelectNum = CartManager.getInstance().getTotalCount();
            int canSelectNum=CartManager.getInstance().getStall().getSpuNum();
            if( nowSelectNum + Integer.valueOf(num) > canSelectNum){
                // 超出了最多可选数量
                ToastUtils2.showCenterToast(this, "已达可选赠品上限！");
                return;
            }
        }
        // The SKU is added only after both checks pass, and then the list and both counters are
        // refreshed.
        CartManager.getInstance().addSku(sku, Integer.valueOf(num));

        goodsAdapter.notifyDataSetChanged();

        selectedCountView.setText(CartManager.getInstance().getTotalCount() + "");
        selectedCountView2.setText(CartManager.getInstance().getTotalCount() + "");
    }

    /**
     * The first tier is selected on entry and set into the cart. When the activity has no tiers,
     * currentStall stays null and the gift list stays empty.
     */
    void initData() {

        MktOrderActivityDto activityDto = (MktOrderActivityDto) getIntent().getSerializableExtra("currentFullGiftActivity");

        if (activityDto.getMktGiftSpuDtos() != null && activityDto.getMktGiftSpuDtos().size() > 0) {
            currentStall = activityDto.getMktGiftSpuDtos().get(0);
            CartManager.getInstance().setStall(currentStall);
            giftSpuList = currentStall.getMktSpuDtos();

            stallAdapter = new StallSelectAdapter(activityDto.getMktGiftSpuDtos(), this);
            stallListView.setAdapter(stallAdapter);
        }
        // When CartManager.hasSpu() is true, the current tier's cap is shown after the counter.
        if (CartManager.getInstance().hasSpu()) {
            spuCountView.setText("/" + currentStall.getSpuNum());
        } else {
            spuCountView.setVisibility(View.GONE);
        }
        titleView.setText(activityDto.getActivityRecord());
        searchView.setHint("货号、商品名称");
        searchView.setOnSearchClickListener(this);

        resultCallback = new LocalStorage(this);

        // Switching tier calls setStall and clearCounts before the reload. It then highlights the
        // tier, closes the drawer, requests page 1 of the new tier's goods and refreshes the cap
        // label and both counters.
        stallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StallDto stallDto = (StallDto) parent.getAdapter().getItem(position);
                // 切换档位，清空购物车
                CartManager.getInstance().setStall(stallDto);
                CartManager.getInstance().clearCounts();
                stallAdapter.setSelectedPosition(position);

                drawerLayout.closeDrawer(Gravity.END);
                giftSpuList = stallDto.getMktSpuDtos();
                loadGoodsList();

                if (CartManager.getInstance().hasSpu()) {
                    spuCountView.setText("/" + stallDto.getSpuNum());
                    spuCountView.setVisibility(View.VISIBLE);
                } else {
                    spuCountView.setVisibility(View.GONE);
                }
                selectedCountView.setText(CartManager.getInstance().getTotalCount() + "");
                selectedCountView2.setText(CartManager.getInstance().getTotalCount() + "");
            }
        });


        // 获取footer
        footerView = getLayoutInflater().inflate(R.layout.footer, null);
        // The footer is added to the list only when onScroll requests a next page, and tapping it
        // removes it again.
        footerText = (TextView) footerView.findViewById(R.id.listViewFooter_msg);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.listViewFooter_progressBar);
        footerView.setOnClickListener(this);
        goodsListView.setOnScrollListener(this);


        // 禁用滑出
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        selectedCountView.setText(CartManager.getInstance().getTotalCount() + "");
        selectedCountView2.setText(CartManager.getInstance().getTotalCount() + "");
        loadGoodsList();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    //加载更多
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断滚动到底部
        if (goodsListView.getLastVisiblePosition() + 1 == totalItemCount) {
            // Fires when the last visible position plus one equals the total count, for example 20
            // rows with row 19 visible. A next page is requested only when a response reported
            // more pages and no request is pending. The pre-increment moves pageNum to the page
            // being asked for.
            if (totalItemCount > 0) {
                if (hasMore && loadFinished) {
                    loadFinished = false;
                    if (goodsListView.getFooterViewsCount() < 1) {
                        goodsListView.addFooterView(footerView);
                    }
                    ApiRequests.searchGoods(this, ++pageNum, pageSize, 2, spuIdsJson, keyword, 6, this);
                }
            }
        }
    }
    //搜索
    @Override
    public void onSearchClick(View v) {
        // Searches within the current tier from page 1, using the trimmed text and the SPU id list
        // built by the last loadGoodsList.
        keyword = searchView.getText().toString().trim();
        pageNum = 1;
        ApiRequests.searchGoods(this, pageNum, pageSize, 2, spuIdsJson, keyword, 6, this);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Stock response for an add tap; its SKU list feeds the spec dialog.
        if (what == 5)    // 点击加入购物车返回结果
        {
            ResultDto<List<GoodsSkuDto>> resultDto = (ResultDto<List<GoodsSkuDto>>) JsonUtil.getInstance().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<List<GoodsSkuDto>>>() {
            }.getType());

            handleSkuList(resultDto.getResultObject());

            showShareDialog(resultDto.getResultObject());
        } else if (what == 6)    // 加载spu列表
        {
            // Page 1 replaces the list and builds a new adapter over the cart's SPU count and
            // money maps; later pages are appended to the same list. The pagination then sets the
            // footer: with 3 total pages, page 3 ends paging and shows the end text, while page 2
            // keeps loading enabled. Without pagination data, hasMore keeps its earlier value.
            ResultDto<GoodsSpuLiteDtoPaginationResult> resultDto = (ResultDto<GoodsSpuLiteDtoPaginationResult>) JsonUtil.getInstance().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
            }.getType());
            GoodsSpuLiteDtoPaginationResult paginationResult = resultDto.getResultObject();
            if (pageNum == 1) {
                goodsList = paginationResult.getResults();
                goodsAdapter = new GiftSpuSelectAdapter(goodsList, this, this, CartManager.getInstance().getSpuCounts(), CartManager.getInstance().getMoneyInfos());
                goodsListView.setAdapter(goodsAdapter);
            } else {
                goodsList.addAll(paginationResult.getResults());
                goodsAdapter.notifyDataSetChanged();
            }
            loadFinished = true;
            if (paginationResult.getPagination() != null) {
                if (paginationResult.getPagination().getTotalPage() <= pageNum) {
                    hasMore = false;
                    footerText.setText("已经到最底部啦~");
                    footerProgressBar.setVisibility(View.GONE);
                } else {
                    hasMore = true;
                    footerText.setText("数据正在加载......");
                    footerProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void handleSkuList(List<GoodsSkuDto> skuDtos) {
    }

    @Override
    public void onBackPressed() {
        // Back and the send button both return result code 7 with an intent carrying no extras.
        setResult(7, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The item buttons carry their GoodsSpuLiteDto as the view tag.
            case R.id.item_gift_spuSelect_delete:
                removeSkuFromCart(((GoodsSpuLiteDto) v.getTag()).getBrandSpuId());
                break;
            case R.id.item_gift_spuSelect_add:
            case R.id.item_gift_spuSelect_num:
                // An add tap is refused before any stock query once the total reaches the tier
                // cap, for example 3 of 3.
                if (CartManager.getInstance().hasSpu()) {
                    if (CartManager.getInstance().getTotalCount() >= CartManager.getInstance().getStall().getSpuNum()) {
                        ToastUtils2.showCenterToast(this, "已达可选赠品上限！");
                        return;
                    }
                }
                GoodsSpuLiteDto goodsSpuLiteDto = (GoodsSpuLiteDto) v.getTag();
                // 查询商品规格信息，弹出来选规格
                String id = goodsSpuLiteDto.getBrandSpuId();
                goodsSpuLiteDto.getMainPicUrl();

                // The response is handled in onSuccess3's what 5 branch, which opens the spec
                // dialog.
                ApiRequests.queryGoodsStock(this, resultCallback, id, this, 5);   // 加入购物车

                break;
            case R.id.giftSpuSelect_send:
                setResult(7, new Intent());
                finish();
                break;
            case R.id.giftSpuSelect_selectSpuCountLayout:
            case R.id.giftSpuSelect_selectSpuCountImg:
                // The selected-goods dialog opens only when something is selected. When it closes,
                // the list and both counters are refreshed.
                if (CartManager.getInstance().getTotalCount() < 1) {
                    return;
                }
                GiftSkuDialog.getInstance().show(this, new GiftSkuDialog.SkuDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 回调刷新页面上选择个数
                        goodsAdapter.notifyDataSetChanged();

                        selectedCountView.setText(CartManager.getInstance().getTotalCount() + "");
                        selectedCountView2.setText(CartManager.getInstance().getTotalCount() + "");
                    }
                });
                break;
            case R.id.naviBar_stall:
                drawerLayout.openDrawer(Gravity.END);
                break;
            // Tapping the footer removes it from the list; onScroll adds it back when the next
            // page is requested.
            case R.id.listViewFooter_layout:
                goodsListView.removeFooterView(footerView);
                break;
            default:
                break;
        }
    }


    /**
     * 商品列表中点击【删除】
     *
     * @param spuId 商品SPUid
     */
    private void removeSkuFromCart(String spuId) {
        // Counts the cart SKUs whose SPU id equals spuId, comparing ids as strings, and removes
        // one only when exactly one matches. For example, two sizes of the same SPU leave the cart
        // unchanged, and zero matches do nothing.
        Map<String, GoodsEXSkuDto> skuDtos = CartManager.getInstance().getSkuItems();
        String skuId = null;
        int tmpCount = 0;
        for (String key : skuDtos.keySet()) {
            GoodsEXSkuDto exSkuDto = skuDtos.get(key);

            if ((exSkuDto.getGoodsSkuDto().getBrandSpuId() + "").equals(spuId)) {
                tmpCount++;
                skuId = exSkuDto.getGoodsSkuDto().getBrandSkuId() + "";
            }
        }

        // 购物车里此商品只有一个规格时，才直接删除
        if (tmpCount == 1) {
            CartManager.getInstance().removeSku(skuId);

            // 更新页面显示
            goodsAdapter.notifyDataSetChanged();
            selectedCountView.setText(CartManager.getInstance().getTotalCount() + "");
            selectedCountView2.setText(CartManager.getInstance().getTotalCount() + "");
        }
    }

    @Override
    public String getPageName() {
        return "赠品spu选择";
    }
}
