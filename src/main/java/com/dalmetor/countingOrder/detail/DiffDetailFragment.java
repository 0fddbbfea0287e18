/*
 * Shows the difference details of a counting bill as a flat list of SPU rows, each followed by its
 * SKU rows, using at most the first 20 SPUs and an optional "more" row. newInstance stores
 * billStatus, billId and ignoreSpuDiff as arguments, which onCreate reads back. onCreateView
 * builds the RecyclerView with a DiffDetailAdapter and an empty view whose text depends on
 * billStatus, then wires the click listeners. hasBillDiffAuth decides whether the adapter shows
 * difference numbers and is applied whenever both it and the adapter exist. setData ignores null
 * or empty input, and tapping the "more" row opens OrderDetailListActivity with the stored flags.
 */
package com.dalmetor.countingOrder.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.countingOrder.adapter.CountingOrderDetailAdapter;
import com.dalmetor.countingOrder.adapter.DiffDetailAdapter;
import com.dalmetor.countingOrder.callback.CountingOrderCallback;
import com.dalmetor.smart.countingOrder.activity.OrderDetailListActivity;
import com.dalmetor.smart.countingOrder.entity.SkuDto;
import com.dalmetor.smart.countingOrder.entity.SpuDto;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DiffDetailFragment extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private DiffDetailAdapter adapter;
    private String billId;
    private int billStatus;
    /**
     * Read from the arguments and only forwarded to OrderDetailListActivity when the "more" row is
     * tapped.
     */
    private boolean ignoreSpuDiff;// 是否忽略款差
    private List<MultiItemEntity> items;
    /**
     * Applied to the adapter in initViews and again in setHasBillDiffAuth, so the last value set
     * before or after view creation wins.
     */
    private Boolean hasBillDiffAuth= true;
    /**
     * Read only once, in initListeners, so it has to be set before onCreateView.
     */
    private CountingOrderDetailAdapter.OnItemActionListener listener;

    public DiffDetailFragment() {
    }

    public static DiffDetailFragment newInstance(int billStatus, String billId, boolean ignoreSpuDiff) {
        DiffDetailFragment fragment = new DiffDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("billStatus", billStatus);
        bundle.putString("billId", billId);
        bundle.putBoolean("ignoreSpuDiff", ignoreSpuDiff);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            billStatus = bundle.getInt("billStatus");
            billId = bundle.getString("billId");
            ignoreSpuDiff = bundle.getBoolean("ignoreSpuDiff");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail_list_diff, container, false);
        initViews();
        initListeners();
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.detail_list_diff_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiffDetailAdapter(items);
        // Set before binding, so the first layout already uses the stored permission.
        adapter.setDiffNumVisible(hasBillDiffAuth);
        adapter.bindToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.counting_order_detail_new_empty, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        // Status 1 gets a message saying that only submitted bills show differences; every other
        // status gets the generic no-data text.
        if (billStatus == 1) {
            textView.setText("已提交的单据才能查看差异明细");
        } else {
            textView.setText("暂无盘点单差异信息…");
        }
        adapter.setEmptyView(emptyView);
    }


    private void initListeners() {
        adapter.setSkuClickListener(listener);
        adapter.setMoreClickListener(new CountingOrderCallback() {
            @Override
            public void notifyDone() {
                Intent intent = new Intent(getActivity(), OrderDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("billId", billId);
                bundle.putBoolean("ignoreSpuDiff", ignoreSpuDiff);
                bundle.putBoolean("hasBillDiffAuth", hasBillDiffAuth);
                bundle.putInt("billStatus", billStatus);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    public void setHasBillDiffAuth(Boolean hasBillDiffAuth) {
        this.hasBillDiffAuth = hasBillDiffAuth;
        // Before the view exists the adapter is null; initViews applies the stored value later.
        if(adapter!=null){
            adapter.setDiffNumVisible(hasBillDiffAuth);
        }
    }

    public void setListener(CountingOrderDetailAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<SpuDto> data, boolean showFooter) {
        // A null or empty list changes nothing, and the previously shown items stay.
        if (data != null && data.size() > 0) {
            items = buildItems(data);
            // items cannot be null here, because data is non-empty and buildItems returns a list
            // for any non-empty input.
            if (showFooter) {
                // 底部“查看更多”项
                items.add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return 2;
                    }
                });
            }
            if (adapter != null) {
                adapter.setNewData(items);
            }
        }
    }

    // 最多取前20个spu，每个spu后跟其sku
    private List<MultiItemEntity> buildItems(List<SpuDto> data) {
        if (data != null && data.size() > 0) {
            List<MultiItemEntity> entities = new ArrayList<>();
            // Only SPUs are capped, not SKUs. For example, 25 SPUs give count 20, so SPUs 21 to 25
            // and all their SKUs are left out; 8 SPUs give count 8.
            int count = data.size() > 20 ? 20 : data.size();
            for (int i = 0; i < count; i++) {
                SpuDto spuDto = data.get(i);
                spuDto.setItemType(0);
                entities.add(spuDto);
                if (spuDto.getWmsStockCountSkuDtoList() != null && spuDto.getWmsStockCountSkuDtoList().size() > 0) {
                    List<SkuDto> skuDtoList = spuDto.getWmsStockCountSkuDtoList();
                    for (SkuDto skuDto : skuDtoList) {
                        skuDto.setItemType(1);
                        entities.add(skuDto);
                    }
                }
            }
            return entities;
        }
        return null;
    }




}
