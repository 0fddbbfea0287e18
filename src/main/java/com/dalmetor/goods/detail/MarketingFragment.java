/*
 * Shows a paged list of marketing activities for one product id and opens a web page for an
 * activity when one of its child views is clicked. pageNo is the shared cursor: lazyLoad requests
 * page pageNo with 20 rows, onLoadMoreRequested advances it before calling lazyLoad again, and
 * onResponseCode steps it back when a later page fails. onSuccess3 reads two payload shapes chosen
 * by response code. renderPage decides whether to replace the rows, append them or show the empty
 * view, and whether load-more stays enabled.
 */
package com.dalmetor.goods.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.view.LoadMoreView;
import com.dalmetor.util.ListUtils;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.adapter3.ActivityListAdapter;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.GoodsActivityDataInfo;
import com.dalmetor.smart.commodity.entity.MarketBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingFragment extends BaseVisibleLazyFragment implements RequestCallback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ActivityListAdapter marketingAdapter;
    private String brandSpuId;
    private RecyclerView recyclerView;
    private View loadViewView;
    private View emptyView;
    /**
     * 1-based page cursor. Only page 1 shows the loading header, replaces the data, or shows the
     * empty view.
     */
    private int pageNo = 1;
    /**
     * Total page count from the latest response, compared with pageNo to decide when load-more
     * ends.
     */
    private int totalPages;

    public static MarketingFragment newInstance(String spuId) {
        MarketingFragment fragment = new MarketingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brandSpuId", spuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brandSpuId = getArguments().getString("brandSpuId");
        }
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.marketing_attribute, container, false);
        loadViewView = LayoutInflater.from(context2).inflate(R.layout.loading_layout, null);
        emptyView = LayoutInflater.from(context2).inflate(R.layout.detaile_new_empty, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.brand_recyle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2));
        // brandSpuId is already set here because onCreate runs before onCreateView in the Fragment
        // lifecycle.
        marketingAdapter = new ActivityListAdapter(context2, new ArrayList<>(), R.layout.marketlayout, brandSpuId);
        marketingAdapter.setOnItemChildClickListener(this);
        // Makes onLoadMoreRequested the callback for when the list scrolls to its end. The
        // LoadMoreView set next is the footer shown during that load.
        marketingAdapter.setOnLoadMoreListener(this, recyclerView);
        marketingAdapter.setLoadMoreView(new LoadMoreView());
        recyclerView.setAdapter(marketingAdapter);
        return view;
    }

    @Override
    public void lazyLoad() {
        // Only the first page uses the loading header, and later pages rely on the load-more
        // footer instead.
        if (pageNo == 1) {
            marketingAdapter.addHeaderView(loadViewView);
        }
        ReportQueryHelper.getInstance().queryBySpu(context2,brandSpuId, pageNo, 20, 1, this);
    }

    @Override
    public void logRequest(String callName, String iface, Map map, Response response) {
        // Only the loader is hidden here; pageNo and the load-more state stay as they are.
        loadViewView.setVisibility(View.GONE);
    }

    @Override
    public void onResponseCode(int responseCode, Response response) {
        loadViewView.setVisibility(View.GONE);
        // On page 1 the empty view replaces the list. On a later page, stepping pageNo back makes
        // a retry ask for the same page: if page 3 fails, pageNo returns to 2 and the next
        // onLoadMoreRequested requests 3 again.
        if (pageNo == 1) {
            marketingAdapter.addHeaderView(emptyView, 0);
        } else {
            pageNo--;
            marketingAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess3(int responseCode, Response response) {
        loadViewView.setVisibility(View.GONE);
        // Called before the code is checked, so the load-more footer leaves its loading state on
        // every success callback.
        marketingAdapter.loadMoreComplete();
        if (responseCode == 0) {
            // From the code 0 payload only the pagination totals are read, to set the load-more
            // state. Rows are added only in the code 1 path through renderPage.
            ResultDto<MarketBean> resultDto = (ResultDto<MarketBean>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<MarketBean>>(){}.getType());
            MarketBean marketBean = resultDto.getResultObject();
            if (marketBean != null) {
                totalPages = marketBean.getPagination().getTotalPage();
                marketingAdapter.setLastPosition(marketBean.getPagination().getTotalResult());
                // Example: with totalPages 3, page 2 keeps load-more enabled and page 3 ends it. A
                // page past the total, such as 4, also ends it.
                if (pageNo >= totalPages) {
                    marketingAdapter.loadMoreEnd(false);
                } else {
                    marketingAdapter.setEnableLoadMore(true);
                }
            } else {
                if (pageNo == 1) {
                    marketingAdapter.addHeaderView(emptyView, 0);
                }
            }
        } else if (responseCode == 1) {
            // The code 1 payload wraps the rows in BizResultDto, which carries its own page info.
            ResultDto<BizResultDto<GoodsActivityDataInfo>> resultDto = (ResultDto<BizResultDto<GoodsActivityDataInfo>>) JsonUtil.getInstance().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<BizResultDto<GoodsActivityDataInfo>>>(){}.getType());
            BizResultDto<GoodsActivityDataInfo> info = resultDto.getResultObject();
            List<GoodsActivityDataInfo> marketingList = info != null ? info.getContentDatas() : null;
            // Renders when info is null, so page 1 can show the empty view, or when rows are
            // present. A non-null result with no rows is treated like a null result and ends
            // load-more.
            if (info == null || !ListUtils.isEmpty(marketingList)) {
                renderPage(info);
            } else {
                // renderPage(null) does nothing past page 1, so loadMoreEnd is what stops further
                // requests there. On page 1 it also shows the empty view.
                renderPage(null);
                marketingAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * On non-null info, page 1 replaces the rows and later pages append them, then load-more ends
     * or is re-enabled as in the code 0 branch. On null, only page 1 shows the empty view, and
     * rows already loaded stay.
     */
    private void renderPage(BizResultDto<GoodsActivityDataInfo> info) {
        if (info != null) {
            totalPages = info.getPage().getTotalPage();
            marketingAdapter.setLastPosition(info.getPage().getTotalResult());
            if (pageNo == 1) {
                marketingAdapter.setNewData(info.getContentDatas());
            } else {
                marketingAdapter.addData(info.getContentDatas());
            }
            if (pageNo >= totalPages) {
                marketingAdapter.loadMoreEnd(false);
            } else {
                marketingAdapter.setEnableLoadMore(true);
            }
        } else {
            if (pageNo == 1) {
                marketingAdapter.addHeaderView(emptyView, 0);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes adapter.getData(), which renderPage fills with GoodsActivityDataInfo
        // rows, hence the cast.
        GoodsActivityDataInfo dataInfo = (GoodsActivityDataInfo) adapter.getData().get(position);
        // A missing or empty type stays 0, which matches no branch, so the click does nothing.
        int type = 0;
        if (!StringUtils.isEmpty(dataInfo.getType())) {
            type = StringUtils.toInt(dataInfo.getType());
        }
        // Each branch that opens a page first stores the activity id in LocalStorage under
        // "activityId", then starts NormalActivity with a "url" extra. Types 1, 2 and 7 open the
        // same detail page with no query parameters.
        if (type == 1 || type == 2 || type == 7) {
            LocalStorage localStorage = new LocalStorage(this.context2);
            localStorage.setItem("activityId", dataInfo.getActivityId());
            Intent intent = new Intent(this.context2, NormalActivity.class);
            intent.putExtra("url", AppConfig.h5BaseUrl + "marketing/detail.html");
            this.startActivity(intent);
        } else if (type == 5) {
            LocalStorage localStorage = new LocalStorage(this.context2);
            localStorage.setItem("activityId", dataInfo.getActivityId());
            Intent intent = new Intent(this.context2, NormalActivity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("activityId", dataInfo.getActivityId());
            map.put("brandId", localStorage.getItem("brandId"));
            map.put("storageId", localStorage.getItem("storageId"));
            map.put("staffId", localStorage.getItem("staffId"));
            map.put("appkey", localStorage.getItem("appkey"));
            map.put("type", dataInfo.getType());
            intent.putExtra("url", StringUtils.buildUrl(AppConfig.h5BaseUrl + "activity/brand-activity.html", map));
            this.startActivity(intent);
        } else if (type == 3) {
            LocalStorage localStorage = new LocalStorage(this.context2);
            localStorage.setItem("activityId", dataInfo.getActivityId());
            Intent intent = new Intent(this.context2, NormalActivity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("activityId", dataInfo.getActivityId());
            map.put("brandId", localStorage.getItem("brandId"));
            map.put("storageId", localStorage.getItem("storageId"));
            map.put("appkey", localStorage.getItem("appkey"));
            intent.putExtra("url", StringUtils.buildUrl(AppConfig.webBaseUrl + "views/marketing/gift-senior/index.html", map));
            this.startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before loading so lazyLoad asks for the next page, and onResponseCode
        // undoes this if that page fails.
        pageNo++;
        lazyLoad();
    }
}
