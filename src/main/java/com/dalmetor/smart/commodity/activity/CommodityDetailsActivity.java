/*
 * Shows the detail page for one product style. onCreate reads brandSpuId from the Intent, binds
 * views and sends request 0. onSuccess3 then fills the prices, stock, image and cart badge from
 * the returned GoodsSpuViewDto, and builds a ViewPager of five tab fragments from the same data.
 * Building the tabs sends request 1, and a "1" reply appends a sixth member-price tab. Clicks open
 * the cart, the shared GoodsChannelDialog in add-to-cart or buy-now mode, a full-screen image
 * preview, or a share dialog. goodsDetail, mainPics and specMap carry state from the response
 * handler to the click handlers and onDestroy.
 */
package com.dalmetor.smart.commodity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.adapter.FragmentTabAdapter;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.DateUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsImgDto;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.goods.detail.CommodityAttributeFragment;
import com.dalmetor.goods.detail.DetailPicFragment;
import com.dalmetor.goods.detail.MarketingFragment;
import com.dalmetor.goods.detail.RecommendFragment;
import com.dalmetor.goods.detail.StockDetailsFragment;
import com.dalmetor.member.rankprice.MemberRankFragment;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.manager.MemberManager;
import com.dalmetor.smart.commodity.entity.GoodsDetailsCannelInfo;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 商品详情
 */
public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; used to start activities and to load images.
     */
    private Context context;
    /**
     * Main pictures from the last detail response. It stays null until that response arrives, so
     * tapping the image before then does nothing.
     */
    private List<GoodsImgDto> mainPics;
    private ImageView goodsImage;
    private ImageView goodsTypeIcon;
    private TextView picNumText;
    private TextView salePriceText;
    private TextView memberPriceText;
    private TextView suggestPriceText;
    private TextView goodsNameText;
    private TextView goodsSpuText;
    private TextView storageStockText;
    private TextView storageTranStockText;
    private TextView allianceStockText;
    private LinearLayout bottomLayout;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private View emptyView;
    private CoordinatorLayout coordinatorLayout;
    private ImageView shareButton;
    private RelativeLayout cartLayout;
    private TextView cartCountText;
    private TextView addCartButton;
    private TextView buyNowButton;
    /**
     * Kept so onSuccess3 can hand the loaded detail to the stock-details tab after the tabs are
     * built.
     */
    private StockDetailsFragment goodsDetailFragment;

    /**
     * Style id from the Intent extra "brandSpuId"; passed to both requests and to every tab
     * fragment.
     */
    private String brandSpuId = "";
    private GoodsSpuViewDto goodsDetail;
    /**
     * When true, setupViewPager selects tab index 4 so the page opens on the stock-details tab.
     */
    private boolean stockSearch;  // 库存详情跳转过来的

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles in the same order that setupViewPager adds fragments, so index i names fragment i.
     */
    private String[] tabTitles = new String[]{"商品属性", "营销活动", "连带推荐", "商品详情", "库存详情"};
    /**
     * Six-entry version used once request 1 appends the MemberRankFragment as the sixth page.
     */
    private String[] tabTitlesWithMember = new String[]{"商品属性", "营销活动", "连带推荐", "商品详情", "库存详情", "会员价"};

    // 规格-属性数据map
    private LinkedHashMap<String, LinkedHashSet<SpecValInfo>> specMap = null;

    /**
     * 构造规格属性table集合结构
     */
    private void buildSpecMap(List<GoodsSkuDto> goodsSkuList) {
        // Rebuilt from scratch on every call. The two sets flatten all SKUs' sale-prop values into
        // id and name lists. LinkedHashSet drops duplicates and keeps first-seen order, so SKUs red/S
        // and red/M give specs {color, size} and values {red, S, M}.
        specMap = new LinkedHashMap<>();
        LinkedHashSet<List<String>> specHashSet = new LinkedHashSet<>();
        LinkedHashSet<List<String>> specValHashSet = new LinkedHashSet<>();

        if (!ListUtils.isEmpty(goodsSkuList)) {
            for (GoodsSkuDto goodsSkuEntity : goodsSkuList) {
                List<GoodsPropValueDto> salePropValues = goodsSkuEntity.getSalePropValues();
                for (GoodsPropValueDto goodsPropValue : salePropValues) {
                    List<SpecValInfo> specValList = goodsPropValue.getSpecValList();
                    if (specValList != null) {
                        for (SpecValInfo specValInfo : specValList) {
                            String specId = specValInfo.getSpecId();
                            String specName = specValInfo.getSpecName();
                            String specValId = specValInfo.getSpecValId();
                            String specValName = specValInfo.getSpecValName();

                            // Lists are stored instead of arrays because List equality compares
                            // elements, so the set recognises the same (specId, specName) pair
                            // repeated across SKUs.
                            specHashSet.add(Arrays.asList(specId, specName));
                            specValHashSet.add(Arrays.asList(specId, specName, specValId, specValName));
                        }
                    }
                }
            }

            // 组合规格信息,纬度1：size，color...
            for (List<String> specTemp : specHashSet) {
                // Position 0 is the specId and position 1 is the specName, matching the
                // list built above.
                String specId = specTemp.get(0);
                String specName = specTemp.get(1);
                // Collects the values belonging to the current spec only, in first-seen order.
                LinkedHashSet<SpecValInfo> specValLinkedHashSet = new LinkedHashSet<>();

                // 纬度2：S M L, red green...
                for (List<String> specVal : specValHashSet) {
                    String specIdTemp = specVal.get(0);
                    String specNameTemp = specVal.get(1);
                    String specValId = specVal.get(2);
                    String specValName = specVal.get(3);
                    // Objects.equals also matches two null spec ids, so values with no spec id
                    // group under the null key.
                    if (Objects.equals(specId, specIdTemp)) {
                        specValLinkedHashSet.add(new SpecValInfo(specIdTemp, specNameTemp, specValId, specValName));
                    }
                }
                // Map keys keep the order in which specs first appeared in the SKU list.
                specMap.put(specId, specValLinkedHashSet);
            }
        }
    }

    /**
     * 根据规格map构造规格属性table集合
     */
    private List<GoodsDetailsCannelInfo> buildSpecInfoList(LinkedHashMap<String, LinkedHashSet<SpecValInfo>> specMap) {
        // An empty map gives an empty list. The map must be non-null, which buildSpecMap
        // guarantees by always assigning a new map.
        if (specMap.size() == 0) {
            return new ArrayList<>();
        }
        List<GoodsDetailsCannelInfo> specInfoList = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<SpecValInfo>> entry : specMap.entrySet()) {
            SpecValInfo info = new SpecValInfo();
            List<SpecValInfo> list = new ArrayList<>();
            String specId = entry.getKey();
            info.setSpecId(specId);
            LinkedHashSet<SpecValInfo> set = entry.getValue();
            // Only the first value whose specId matches the key sets the header name. For spec
            // "color" with values red and blue, the name comes from red.
            boolean flag = true;
            for (SpecValInfo specValInfo : set) {
                list.add(specValInfo);
                String valueSpecId = specValInfo.getSpecId();
                // Every value in a set was grouped under its own specId in buildSpecMap, so this
                // always matches for ids that are not null.
                if (specId.equals(valueSpecId)) {
                    if (flag) {
                        info.setSpecName(specValInfo.getSpecName());
                    }
                    flag = false;
                }
            }
            // Pairs the spec header (id and name) with its full value list, one entry per spec.
            GoodsDetailsCannelInfo specInfo = new GoodsDetailsCannelInfo();
            specInfo.setSpecvalKeyInfo(info);
            specInfo.setSpecValValueInfoList(list);
            specInfoList.add(specInfo);
        }
        return specInfoList;
    }

    /**
     * Builds the tab fragments from the SKU list and the raw attribute fields, replacing each
     * empty field with "--". It also sends the member-price check.
     */
    private void setupViewPager(List<GoodsSkuDto> skuList, String childBrandName, String category, String type,
                                String launchDate, String year, String quater, String range, String series,
                                String style, String waveBand, String fabricType, String mainFabric) {
        // The spec map is built only while null, so it is computed at most once until onDestroy
        // clears it.
        if (specMap == null) {
            buildSpecMap(skuList);
        }
        List<GoodsDetailsCannelInfo> specList = buildSpecInfoList(specMap);

        String days = "";
        if (!TextUtils.isEmpty(launchDate)) {
            // Days are computed from the raw launch date before it is replaced by "--". A missing
            // date therefore shows "--" for both the date and the day count.
            days = DateUtils.daysSince(launchDate);
        }
        // Each empty attribute becomes "--" so the attribute tab shows a dash instead of a blank.
        if (StringUtils.isEmpty(childBrandName)) {
            childBrandName = "--";
        }
        if (StringUtils.isEmpty(category)) {
            category = "--";
        }
        if (StringUtils.isEmpty(type)) {
            type = "--";
        }
        if (StringUtils.isEmpty(launchDate)) {
            launchDate = "--";
        }
        if (StringUtils.isEmpty(days)) {
            days = "--";
        }
        if (StringUtils.isEmpty(year)) {
            year = "--";
        }
        if (StringUtils.isEmpty(quater)) {
            quater = "--";
        }
        if (StringUtils.isEmpty(range)) {
            range = "--";
        }
        if (StringUtils.isEmpty(series)) {
            series = "--";
        }
        if (StringUtils.isEmpty(style)) {
            style = "--";
        }
        if (StringUtils.isEmpty(waveBand)) {
            waveBand = "--";
        }
        if (StringUtils.isEmpty(fabricType)) {
            fabricType = "--";
        }
        if (StringUtils.isEmpty(mainFabric)) {
            mainFabric = "--";
        }

        // The order of these adds fixes each tab's index and must match tabTitles: attributes,
        // marketing, recommendations, detail pictures, stock details.
        fragments.add(CommodityAttributeFragment.newInstance(brandSpuId, specList, childBrandName, category, type, launchDate, days, year, quater, range, series, style, waveBand, fabricType, mainFabric));
        fragments.add(MarketingFragment.newInstance(brandSpuId));
        fragments.add(RecommendFragment.newInstance(brandSpuId));
        fragments.add(DetailPicFragment.newInstance(brandSpuId));
        goodsDetailFragment = StockDetailsFragment.newInstance(brandSpuId);
        fragments.add(goodsDetailFragment);
        // Request code 1. Its reply is handled in onSuccess3 case 1, which relies on pagerAdapter,
        // so this adapter must be set before that reply is used.
        CommodityRequests.checkCustomPriceOpen(this, true, 1, this);
        // Case 1 later appends to this same fragments list and swaps in the six-title array.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one keeps every page alive. With five fragments the limit is 4, so
        // no tab is destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setupWithViewPager(viewPager);
        if(stockSearch){
            // Index 4 is the fifth title, 库存详情 (stock details).
            tabLayout.getTabAt(4).select();
        }
    }

    private void requestGoodsDetail() {
        // brandSpuId 货号(款)id
        CommodityRequests.queryBrandSpuInStorage(this, brandSpuId, 0, this);
    }

    private void bindViews() {
        picNumText = (TextView) findViewById(R.id.pic_num);
        salePriceText = (TextView) findViewById(R.id.txt_sale_price);
        memberPriceText = (TextView) findViewById(R.id.acd_member_price);
        suggestPriceText = (TextView) findViewById(R.id.txt_suggest_price);
        goodsNameText = (TextView) findViewById(R.id.txt_goods_name);
        goodsSpuText = (TextView) findViewById(R.id.txt_goods_spu);
        goodsImage = (ImageView) findViewById(R.id.img_good);
        goodsTypeIcon = (ImageView) findViewById(R.id.txt_goods_type);
        // Tapping the main image opens the full-screen preview in onClick.
        goodsImage.setOnClickListener(this);
        storageStockText = (TextView) findViewById(R.id.storageStock_tv);
        storageTranStockText = (TextView) findViewById(R.id.storageTranStock_tv);
        allianceStockText = (TextView) findViewById(R.id.allianceStock_tv);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        emptyView = findViewById(R.id.inclue_em);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.corrdinatorLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        shareButton = (ImageView) findViewById(R.id.sharegoods_im);
        shareButton.setOnClickListener(this);
        cartCountText = findViewById(R.id.carsize_tv);
        cartLayout = findViewById(R.id.go_shop_car);
        cartLayout.setOnClickListener(this);
        addCartButton = findViewById(R.id.add_shop_car);
        addCartButton.setOnClickListener(this);
        buyNowButton = findViewById(R.id.immediately_tv);
        buyNowButton.setOnClickListener(this);
    }

    /**
     * 更新购物车数量
     */
    public void refreshCartCount() {
        // Sums the buyNum strings of all stored cart items. For example, items with "2" and "3"
        // show "5" on the badge.
        List<CartItem> cartList = LocalDbHelper.queryCartItems(this, 0);
        int totalNumber = 0;
        if (cartList != null && cartList.size() > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            for (int i = 0; i < cartList.size(); i++) {
                String nums = cartList.get(i).getBuyNum();
                totalNumber += StringUtils.toInt(nums);
            }
            cartCountText.setText(totalNumber + "");
        } else {
            // A null or empty cart hides the badge instead of showing 0.
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        super.onSuccess3(requestCode, response);
        switch (requestCode) {
            case 0:
                // Parses the response body string into a ResultDto wrapping the style detail.
                ResultDto<GoodsSpuViewDto> resultDto = (ResultDto<GoodsSpuViewDto>) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                }.getType());
                goodsDetail = resultDto.getResultObject();
                // A null result object leaves the content hidden and shows the empty view instead.
                if (goodsDetail != null) {
                    emptyView.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // 有图时
                    mainPics = resultDto.getResultObject().getMainPicList();
                    if (!ListUtils.isEmpty(mainPics)) {
                        picNumText.setText(mainPics.size() + "");

                        // 页面未结束时才加载图片
                        if (!isFinishing()) {
                            String url;
                            if (mainPics.get(0).getImgUrl() != null) {
                                url = mainPics.get(0).getImgUrl();
                                ImageLoader.loadUrlCrossFadeSized(context, url, goodsImage, R.mipmap.default_goods, R.mipmap.default_goods);
                            } else {
                                // A null URL is replaced with "--", with default_goods passed as
                                // both the placeholder and the error image.
                                url = "--";
                                ImageLoader.loadUrlCrossFadeSized(context, url, goodsImage, R.mipmap.default_goods, R.mipmap.default_goods);
                            }
                        }
                    } else {
                        // With no pictures the same "--" load is used, so the default image
                        // appears.
                        ImageLoader.loadUrlCrossFadeSized(context, "--", goodsImage, R.mipmap.default_goods, R.mipmap.default_goods);
                    }

                    GoodsSpuDto goodsSpuDto = resultDto.getResultObject().getGoodsSpu();
                    if (goodsSpuDto != null) {
                        // 显示【售价】
                        if (goodsSpuDto.getSalePrice() != null) {
                            salePriceText.setText(goodsSpuDto.getSalePrice().getAmount() + "");
                        } else if (goodsSpuDto.getSuggestPrice() != null) {
                            salePriceText.setText(goodsSpuDto.getSuggestPrice().getAmount() + "");
                        }
                        // 显示【吊牌价】
                        if (goodsSpuDto.getStorageSuggestPrice() != null) {
                            suggestPriceText.setText("（吊牌价：" + goodsSpuDto.getStorageSuggestPrice().getAmount() + "）");
                        } else if (goodsSpuDto.getSuggestPrice() != null) {
                            suggestPriceText.setText("（吊牌价：" + goodsSpuDto.getSuggestPrice().getAmount() + "）");
                        }
                        // 会员价
                        double memberPriceDouble = -1;
                        if (goodsSpuDto.getMinMemberPrice() != null) {
                            memberPriceDouble = goodsSpuDto.getMinMemberPrice().getAmount();
                        }
                        String memberPrice;
                        if (memberPriceDouble == -1) {
                            memberPrice = "";
                        } else {
                            memberPrice = String.format("¥%s起", memberPriceDouble);
                        }
                        if (TextUtils.isEmpty(memberPrice)) {
                            memberPriceText.setVisibility(View.GONE);
                        } else {
                            memberPriceText.setVisibility(View.VISIBLE);
                            memberPriceText.setText(String.format("会员价：%s", memberPrice));
                        }

                        // Status 3 shows the type icon. The share click uses the same status test
                        // to decide whether sharing is allowed.
                        if (goodsSpuDto.getSpuStatus() == 3) {
                            goodsTypeIcon.setVisibility(View.VISIBLE);
                        } else {
                            goodsTypeIcon.setVisibility(View.GONE);
                        }

                    // 商品名称
                    goodsNameText.setText(goodsSpuDto.getTitle());
                    // 商品编码
                    goodsSpuText.setText(goodsSpuDto.getMerchantCode());
                    // 本店库存
                    storageStockText.setText("本店库存 " + goodsSpuDto.getStorageStock() );
                    // 本店在途
                    storageTranStockText.setText("本店在途 " + goodsSpuDto.getStorageTranStock());

                    // Other available stock is alliance stock minus this store's stock. For
                    // example, alliance "12" and store "5" give "其他可用 7".
                    int allocationStock = Integer.valueOf(goodsSpuDto.getAllianceStock()) - Integer.valueOf(goodsSpuDto.getStorageStock());
                    allianceStockText.setText("其他可用 " + allocationStock);

                    // Refreshes the badge here, so it reflects the cart as the page opens.
                    refreshCartCount();
                    String bigCat = goodsDetail.getGoodsSpu().getBigCat();
                    String midCat = goodsDetail.getGoodsSpu().getMiddleCat();
                    String smallCat = goodsDetail.getGoodsSpu().getSmallCat();
                    // Levels are joined with "-" and stop at the first empty level. Big "A", mid
                    // "B", small "C" gives "A-B-C"; if mid is empty, the result is just "A" even
                    // when small is set.
                    String category = "";
                    if (!TextUtils.isEmpty(bigCat)) {
                        category = bigCat;
                        if (!TextUtils.isEmpty(midCat)) {
                            category += "-" + midCat;
                            if (!TextUtils.isEmpty(smallCat)) {
                                category += "-" + smallCat;
                            }
                        }
                    }
                    // Passes the raw fields; setupViewPager substitutes "--" for any that are
                    // empty.
                    setupViewPager(goodsDetail.getGoodsSkuList(), goodsDetail.getGoodsSpu().getChildBrandName(), category,
                            goodsDetail.getGoodsSpu().getProductTypeDesc(), goodsDetail.getGoodsSpu().getMarketTime(),
                            goodsDetail.getGoodsSpu().getYear(), goodsDetail.getGoodsSpu().getSeason(),
                            goodsDetail.getGoodsSpu().getRanges(), goodsDetail.getGoodsSpu().getSeries(),
                            goodsDetail.getGoodsSpu().getStyle(), goodsDetail.getGoodsSpu().getSection(),
                            goodsDetail.getGoodsSpu().getFabricCategory(), goodsDetail.getGoodsSpu().getMainFabric());
                    }

                    // 库存详情
                    if (goodsDetailFragment != null) {
                        goodsDetailFragment.showSpuData(goodsDetail);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 1://会员价
                ResultDto<String> memberPriceResult = (ResultDto<String>) JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<String>>() {
                }.getType());
                String disabled = memberPriceResult.getResultObject();
                // The reply string "1" adds the member-price tab; any other value leaves five
                // tabs.
                if (TextUtils.equals(disabled, "1")) {
                    MemberRankFragment memberRankFragment = MemberRankFragment.newInstance(brandSpuId);
                    fragments.add(memberRankFragment);
                    // Titles switch to the six-entry array so the title count matches the six
                    // fragments. The offscreen limit grows to 5 so the new page also stays alive.
                    pagerAdapter.setTitles(tabTitlesWithMember);
                    viewPager.setOffscreenPageLimit(fragments.size() - 1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.go_shop_car:  // 购物车
                Intent intent;
                intent = new Intent(context, ShopCartActivity.class);
                startActivity(intent);
                break;

            case R.id.add_shop_car: // 加入购物车

                // The dialog is a shared instance. Clearing the extra SKU, selected spec JSON and
                // cart item stops a selection from an earlier use from carrying over. Page type 1
                // is add-to-cart.
                GoodsChannelDialog dialog = GoodsChannelDialog.getInstance();
                dialog.setPageType(1);  // 加入购物车
                dialog.setExSku(null);
                dialog.setSelectedSpecJson(null);
                dialog.setCartItem(null);

                dialog.show(this, goodsDetail);
                break;

            case R.id.immediately_tv: // 立即购买
                GoodsChannelDialog buyNowDialog = GoodsChannelDialog.getInstance();
                // Same reset as add-to-cart, with page type 2 for buy now.
                buyNowDialog.setPageType(2);  // 立即购买
                buyNowDialog.setExSku(null);
                buyNowDialog.setSelectedSpecJson(null);
                buyNowDialog.setCartItem(null);

                buyNowDialog.show(this, goodsDetail);

                break;

            case R.id.img_good: // 大图
                // Before the detail arrives there are no pictures, so the tap is ignored.
                if (mainPics == null) {
                    break;
                }
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                for (int i = 0; i < mainPics.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    // The same URL serves as both thumbnail and large image.
                    info.setThumbnailUrl(mainPics.get(i).getImgUrl());
                    info.setBigImageUrl(mainPics.get(i).getImgUrl());
                    imageInfo.add(info);
                }

                Intent previewIntent = new Intent(context, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                // The preview opens at the first picture. overridePendingTransition(0, 0) switches
                // off the transition animation.
                bundle.putInt("CURRENT_ITEM", 0);
                previewIntent.putExtras(bundle);
                context.startActivity(previewIntent);
                ((Activity) context).overridePendingTransition(0, 0);
                break;

            case R.id.sharegoods_im: // 分享
                if (goodsDetail != null) {
                    // The brand name shown in the share card is read from LocalStorage under
                    // "brandWeChatName".
                    LocalStorage localStorage = new LocalStorage(this);
                    GoodsSpuDto goodsSpuDto = goodsDetail.getGoodsSpu();
                    // Only status 3 can be shared; any other status shows a centered toast
                    // refusing to share.
                    if (goodsSpuDto.getSpuStatus() == 3) {
                        ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(
                                goodsSpuDto.getTitle(),
                                localStorage.getItem("brandWeChatName"),
                                goodsSpuDto.getMainPicUrl(),
                                null,
                                goodsSpuDto.getSalePrice() != null ? goodsSpuDto.getSalePrice().getAmount() + "" : "",
                                goodsSpuDto.getSuggestPrice() != null ? goodsSpuDto.getSuggestPrice().getAmount() + "" : "",
                                goodsSpuDto.getBrandSpuId(),
                                goodsSpuDto.getMerchantCode());
                        ShareDialog.getInstance().show(context, shareGoodsInfo, 0);
                    } else {
                        ToastUtils2.showCenterToast(this, "该商品未上架至微商城,暂不支持分享");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews looks up views, and views must be bound before
        // the request, because the response handler writes to them.
        setContentView(R.layout.activity_commodity_details);

        MemberManager.init(this);

        context = this;

        Intent intent = this.getIntent();
        if (intent != null) {
            brandSpuId = intent.getStringExtra("brandSpuId");  // 款id
            String merchantCode= intent.getStringExtra("merchantCode");
            stockSearch = intent.getBooleanExtra("isStockSearch",false);
            int STATE = intent.getIntExtra("STATE", 0);
        }

        bindViews();

        requestGoodsDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared dialog so the next page that uses it starts from a clean state.
        GoodsChannelDialog dialog = GoodsChannelDialog.getInstance();
        dialog.reset();

        // Clearing and nulling specMap lets a new build run if this activity is created again.
        if (specMap != null) {
            specMap.clear();
            specMap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only while the badge is visible, for example after returning from the cart
        // page. A hidden badge is updated only by the detail response.
        if (cartCountText.getVisibility() == View.VISIBLE) {
            refreshCartCount();
        }
    }

    @Override
    public String getPageName() {
        // Page name reported through BaseActivity.
        return "商品详情";
    }

}
