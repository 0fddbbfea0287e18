/*
 * Loads the detail pictures for one product id and shows them in a vertical list. lazyLoad puts a
 * loading header on the list and sends the picture request. The callbacks hide that header, then
 * either fill the adapter and add a bottom footer or insert an empty-state view at the top.
 */
package com.dalmetor.goods.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.adapter3.GoodsDetailPicAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.GoodsDetailPicBean;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailPicFragment extends BaseVisibleLazyFragment implements RequestCallback {
    private GoodsDetailPicAdapter detailPicAdapter;
    private String brandSpuId;
    private RecyclerView recyclerView;
    /**
     * Backing list given to the adapter at creation. A successful response swaps in the server's
     * list through setNewData.
     */
    private List<GoodsDetailPicBean.DetailPicListBean> detailPics = new ArrayList<>();
    /**
     * The loading, empty and bottom views are each inflated once in onCreateView with a null
     * parent. They are attached as header or footer only as the callbacks need them.
     */
    private View loadViewView;
    private View emptyView;
    private View bottomView;

    public static DetailPicFragment newInstance(String spuId) {
        DetailPicFragment fragment = new DetailPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brandSpuId", spuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brandSpuId = getArguments().getString("brandSpuId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        loadViewView = LayoutInflater.from(context2).inflate(R.layout.loading_layout, null);
        emptyView = LayoutInflater.from(context2).inflate(R.layout.detaile_new_empty, null);
        bottomView = LayoutInflater.from(context2).inflate(R.layout.bottomtv, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2));
        detailPicAdapter = new GoodsDetailPicAdapter(context2, detailPics, R.layout.layout_pic);
        recyclerView.setAdapter(detailPicAdapter);
        return view;
    }

    @Override
    public void lazyLoad() {
        // The loading view is added as a header before the request so something shows while it
        // runs. The callbacks hide it with GONE, which leaves it in the adapter but takes no
        // space.
        detailPicAdapter.addHeaderView(loadViewView);
        // The 0 passed here is the only response code onSuccess3 acts on.
        ApiRequests.queryPicList(context2, false, brandSpuId, 0, this);
    }

    @Override
    public void logRequest(String callName, String iface, Map map, Response response) {
        loadViewView.setVisibility(View.GONE);
        detailPicAdapter.addHeaderView(emptyView, 0);
    }

    @Override
    public void onResponseCode(int responseCode, Response response) {
        loadViewView.setVisibility(View.GONE);
        detailPicAdapter.addHeaderView(emptyView, 0);
    }

    @Override
    public void onSuccess3(int responseCode, Response response) {
        if (responseCode == 0) {
            loadViewView.setVisibility(View.GONE);
            ResultDto<GoodsDetailPicBean> resultDto = (ResultDto<GoodsDetailPicBean>) JsonUtil.getInstance().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<GoodsDetailPicBean>>() {
            }.getType());
            GoodsDetailPicBean data = resultDto.getResultObject();
            // A null result object or a null picture list falls through to the empty view. An
            // empty but non-null list is still set as data and still gets the footer.
            if (data != null) {
                if (data.getDetailPicList() != null) {
                    detailPicAdapter.setNewData(data.getDetailPicList());
                    // The footer is added after the data so it sits below the last picture.
                    detailPicAdapter.addFooterView(bottomView);
                } else {
                    detailPicAdapter.addHeaderView(emptyView, 0);
                }
            } else {
                detailPicAdapter.addHeaderView(emptyView, 0);
            }
        }
    }
}
