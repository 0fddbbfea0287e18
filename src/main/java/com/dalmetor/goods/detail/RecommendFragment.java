/*
 * Shows a goods-detail recommendation list and the actions that can be taken on each recommended
 * item. lazyLoad starts up to three requests: related items (what=2), the brand config (what=10)
 * and the menu functions (what=100). onSuccess3 sends each reply by its what code, into the list,
 * the poster share type or the menu data for the share popup. A tap on a row's share_layout opens
 * a popup whose buttons can start further requests: shelf changes (101/102) or the in-storage
 * query (9). The in-storage reply configures the shared GoodsChannelDialog singleton, which
 * onDestroy resets.
 */
package com.dalmetor.goods.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.comm.entity.GoodsRankDataDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.adapter3.GoodsRankAdapter;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.bridge.request.GoodsPosterDialog;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.manager.WechatShopPopup;
import com.dalmetor.smart.commodity.activity.AddGoodsActivity;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.commodity.entity.CorpStoreStockDto;
import com.dalmetor.smart.commodity.entity.RecommendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class RecommendFragment extends BaseVisibleLazyFragment implements RequestCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private View loadingView;
    /**
     * Added as header at index 0 when the related list is empty or its request returns an error
     * code.
     */
    private View emptyView;//无数据视图
    /**
     * Footer added below the list only after a non-empty related list is bound.
     */
    private View bottomView;
    /**
     * Menu entries handed to the share popup; stays null until the what=100 reply is parsed.
     */
    private List<EntMenuFunctionDto> menuFunctions;
    /**
     * Poster style read from the what=10 brand config reply; 0 until that reply arrives or when it
     * has no result object.
     */
    private int haibaoShareType;
    /**
     * Created on the first poster request and reused for later ones.
     */
    private GoodsPosterDialog posterDialog;//海报
    private RecyclerView recyclerView;
    private LinearLayout tipLayout;
    private TextView dismissButton;
    private GoodsRankAdapter recommendAdapter;
    /**
     * Goods id read from the arguments in onCreate and sent to the related-goods query.
     */
    private String brandSpuId;
    /**
     * Row of the last child click; the popup listener reads its row data through this index.
     */
    private int selectedPosition = 0;


    private void loadRecommendList() {
        // The reply comes back to onSuccess3 under what=10 and sets haibaoShareType for later
        // posters.
        CommodityRequests.queryBrandWechatConfig(getActivity(), false, 10, this);
    }

    /**
     * The id is stored under "brandSpuId" and read back under that same key in onCreate; both keys must
     * stay equal.
     */
    public static RecommendFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString("brandSpuId", id);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        return null;
    }

    /**
     * 绑定推荐列表
     */
    private void bindRecommendData(BizResultDto bizResultDto) {

        // A null result and an empty content list both end in the empty-view branch.
        List<GoodsRankDataDto> dtos = bizResultDto == null ? null : bizResultDto.getContentDatas();
        if (!ListUtils.isEmpty(dtos)) {
            tipLayout.setVisibility(View.VISIBLE);
            // Only the first 10 items are shown; for 15 results, subList(0, 10) keeps items 0
            // through 9.
            if (dtos.size() > 10) {
                dtos = dtos.subList(0, 10);
            }
            recommendAdapter.setNewData(dtos);
            recommendAdapter.addFooterView(bottomView);
        } else {
            recommendAdapter.addHeaderView(emptyView, 0);
        }

    }

    @Override
    public void lazyLoad() {
        // This header is hidden, not removed, by logRequest, onResponseCode and onSuccess3, so it
        // stays in the adapter as a GONE view.
        recommendAdapter.addHeaderView(loadingView);
        // The related-goods reply arrives as what=2 in onSuccess3, or in onResponseCode on an
        // error code.
        ReportQueryHelper.getInstance().queryRelatedSpu(context2, brandSpuId, 2, this);
        loadRecommendList();
        // The what=100 reply fills menuFunctions, which the share popup needs.
        ApiRequests.queryMenuFunctions(getActivity(), "10309", 100, this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row data comes from the adapter, so position must index its data list and not include
        // header views.
        String brandSpuId = ((GoodsRankDataDto)adapter.getData().get(position)).getBrandSpuId1();
        Intent intent = new Intent();
        intent.setClass(context2, CommodityDetailsActivity.class);
        // Opens the details screen for the tapped item with STATE set to 1.
        intent.putExtra("STATE", 1);
        intent.putExtra("brandSpuId", brandSpuId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The same key is written in newInstance; it stays null when no arguments were set.
            brandSpuId = getArguments().getString("brandSpuId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommd, container, false);
        // The three helper views are inflated without a parent, so that the adapter can attach
        // them as header or footer.
        loadingView = LayoutInflater.from(context2).inflate(R.layout.loading_layout, null);
        emptyView = LayoutInflater.from(context2).inflate(R.layout.detaile_new_empty, null);
        bottomView = LayoutInflater.from(context2).inflate(R.layout.bottomtv, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        dismissButton = view.findViewById(R.id.dismiss_button);
        tipLayout = view.findViewById(R.id.tipLayout);
        // The dismiss button only hides tipLayout; see onClick.
        dismissButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context2));
        recommendAdapter = new GoodsRankAdapter(context2, new ArrayList<>(), R.layout.new_item_re);
        recommendAdapter.setOnItemClickListener(this);
        // Child clicks go to onItemChildClick, which only handles share_layout.
        recommendAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(recommendAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Case 9 of onSuccess3 sets page type, SKU and cart state on this singleton, so they are
        // cleared here when the fragment ends.
        GoodsChannelDialog.getInstance().reset();
    }

    @Override
    public void logRequest(String method, String url, Map params, Response response) {
        // Runs for every request this fragment logs, so the loading header is hidden after the
        // first reply.
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        if (view.getId() == R.id.share_layout) {
            final GoodsRankDataDto rankData = (GoodsRankDataDto) adapter.getData().get(selectedPosition);
            // The popup gets the item's spuStatus so it can adapt its entries; every button click
            // first hides the popup and then acts on the captured rankData.
            WechatShopPopup.getInstance().show(getActivity(), view, true, menuFunctions, rankData.getSpuStatus(),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WechatShopPopup.getInstance().hide();
                    switch (view.getId()) {
                        case R.id.edit_ll://编辑
                            Intent intent = new Intent(getActivity(), AddGoodsActivity.class);
                            intent.putExtra("brandSpuId", rankData.getBrandSpuId());
                            startActivity(intent);
                            break;
                        case R.id.wechate_ll://上下架
                            // spuStatus 3 is treated as already on shelf, so the toggle takes it
                            // off; any other value, null included, puts it on. The result comes
                            // back as what 102 or 101.
                            if(rankData.getSpuStatus()!= null && rankData.getSpuStatus() == 3){
                                CommodityRequests.putOffShelves(getActivity(), rankData.getBrandSpuId(), 102, RecommendFragment.this);
                            }else {
                                CommodityRequests.putOnShelves(getActivity(), rankData.getBrandSpuId(), 101, RecommendFragment.this);
                                break;
                            }
                            break;
                        case R.id.fx_ll://微信分享

                            LocalStorage ls = new LocalStorage(context2);
                            // Sharing needs spuStatus 3; for null or any other value a toast is
                            // shown and nothing is shared.
                            if (rankData.getSpuStatus() == null || rankData.getSpuStatus() != 3) {
                                ToastUtils2.showCenterToast(context2, "该商品未上架至微商城,暂不支持分享");
                                return;
                            }
                            // The shop name comes from local storage key brandWeChatName, and the
                            // suggested price fills both price arguments.
                            ShareGoodsInfo goodsInfo = new ShareGoodsInfo(rankData.getTitle(), ls.getItem("brandWeChatName"), rankData.getMainPicUrl(), null, rankData.getSuggestPrice(),
                                    rankData.getSuggestPrice(), rankData.getBrandSpuId(), rankData.getMerchantCode());
                            ShareDialog.getInstance().show(context2, goodsInfo, 0);
                            break;

                        case R.id.poster_ll://海报分享
                            // Without storage permission, the code asks for it with request code 2
                            // and returns. The poster is not made in this tap, so the user must
                            // tap again after granting.
                            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                return;
                            }

                            if (rankData.getSpuStatus() == null || rankData.getSpuStatus()!= 3) {
                                ToastUtils2.showCenterToast(getActivity(), "该商品未上架至微商城,暂不支持生成海报");
                            } else {
                                if (null == posterDialog) {
                                    posterDialog = new GoodsPosterDialog(getActivity());
                                }
                                posterDialog.show();
                                // show() runs before setupPoster, so the dialog is visible while
                                // it is filled. haibaoShareType holds whatever the what=10 reply
                                // set, or 0.
                                posterDialog.setupPoster(haibaoShareType, rankData.getBrandSpuId(), rankData.getMainPicUrl(), rankData.getTitle(), rankData.getSuggestPrice(), rankData.getMerchantCode());
                            }

                            break;

                        case R.id.sd_ll:
                            // The reply arrives as what=9 and opens the channel dialog.
                            CommodityRequests.queryBrandSpuInStorage(context2,rankData.getBrandSpuId(), 9,RecommendFragment.this);
                            break;
                        default:
                            break;
                    }
                }
            });
        }


    }

    @Override
    public void onResponseCode(int what, Response response) {
        loadingView.setVisibility(View.GONE);
        // Only a failed related-goods request (what=2) shows the empty view; other failed requests
        // only hide the loading header.
        if (what == 2) {
            recommendAdapter.addHeaderView(emptyView, 0);
        }

    }

    @Override
    public void onSuccess3(int what, Response response) {
        switch (what) {
            case 0:
                loadingView.setVisibility(View.GONE);
                String result = response.get().toString();
                ResultDto<List<RecommendBean>> dto = JsonUtil.getInstance().fromJson(result, new TypeToken<ResultDto<List<RecommendBean>>>() {
                }.getType());
                List<RecommendBean> beans = dto.getResultObject();

                break;
            case 2:
                //绑定推荐数据
                loadingView.setVisibility(View.GONE);
                String rankJson = (String) response.get();
                ResultDto<BizResultDto<GoodsRankDataDto>> rankResult = JsonUtil.getInstance().fromJson(rankJson, new TypeToken<ResultDto<BizResultDto<GoodsRankDataDto>>>() {
                }.getType());
                // A null result object reaches bindRecommendData and takes its empty-view branch.
                bindRecommendData(rankResult.getResultObject());
                break;
            case 100:
                String menuJson = response.get().toString();
                ResultDto<List<EntMenuFunctionDto>> dtos = JsonUtil.getInstance().fromJson(menuJson, new TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                }.getType());
                menuFunctions = dtos.getResultObject();
                break;


            case 10:
                String corpStockString = (String) response.get();
                ResultDto<CorpStoreStockDto> corpStockDto = JsonUtil.getInstance().fromJson(corpStockString, new TypeToken<ResultDto<CorpStoreStockDto>>() {
                }.getType());
                CorpStoreStockDto corpStockEntity = corpStockDto.getResultObject();
                haibaoShareType = 0;
                if (corpStockEntity != null) {
                    // Kept until the next what=10 reply; each reply first resets it to 0.
                    haibaoShareType = corpStockEntity.getHaibaoShareType();
                }
                break;
            case 9:
                String content = (String) response.get();
                ResultDto<GoodsSpuViewDto> cacheDto = JsonUtil.getInstance().fromJson(content, new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                }.getType());
                GoodsSpuViewDto goodsSpuViewDto = cacheDto.getResultObject();
                if (goodsSpuViewDto != null) {
                    GoodsChannelDialog dialog = GoodsChannelDialog.getInstance();
                    // The singleton is reset field by field before each show, so state left from
                    // an earlier use does not carry over.
                    dialog.setPageType(1);
                    dialog.setExSku(null);
                    dialog.setSelectedSpecJson(null);
                    dialog.setCartItem(null);
                    dialog.show(context2, goodsSpuViewDto);
                }
                break;
            case 101:
            case 102:
                // The list is not reloaded here; the toast asks the user to refresh.
                ToastUtils2.showCenterToast(getActivity(), "操作成功,请刷新列表!");
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dismiss_button) {
            tipLayout.setVisibility(View.GONE);
        }
    }
}
