/*
 * Shows a counting bill's detail as one flat list in which each SPU row is followed by its SKU
 * rows, with an optional "more" row at the end. newInstance stores billStatus and billId as
 * arguments, and onCreate reads them back. onCreateView then builds the RecyclerView, its adapter
 * and the empty view, and wires the click listeners. setData can run before or after the view
 * exists: it flattens the SpuDto list with buildItems and passes the result to the adapter only
 * when the adapter is already built. Tapping the "more" row opens OrderDetailListActivity for the
 * same bill, always with ignoreSpuDiff set to true.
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
import com.dalmetor.countingOrder.adapter.SpuSkuDetailAdapter;
import com.dalmetor.countingOrder.callback.CountingOrderCallback;
import com.dalmetor.smart.countingOrder.activity.OrderDetailListActivity;
import com.dalmetor.smart.countingOrder.entity.SkuDto;
import com.dalmetor.smart.countingOrder.entity.SpuDto;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点单明细（spu sku）
 */

public class DetailListFragment2 extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private SpuSkuDetailAdapter adapter;
    private String billId;
    private int billStatus;
    private List<MultiItemEntity> items;
    /**
     * Defaults to true. It is read only when the "more" row is tapped, so setHasBillDiffAuth can
     * be called at any time before that.
     */
    private Boolean hasBillDiffAuth= true;
    /**
     * Handed to the adapter only once, in initListeners, so setListener has to run before
     * onCreateView; a later call never reaches the adapter.
     */
    private CountingOrderDetailAdapter.OnItemActionListener listener;

    public DetailListFragment2() {
    }

    /**
     * Values put into the arguments bundle come back in onCreate, including after the system
     * recreates the fragment.
     */
    public static DetailListFragment2 newInstance(int billStatus, String billId) {
        DetailListFragment2 fragment = new DetailListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("billStatus", billStatus);
        bundle.putString("billId", billId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, billId stays null and billStatus stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            billId = bundle.getString("billId");
            billStatus = bundle.getInt("billStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail_list, container, false);
        // initViews has to run before initListeners, because initListeners uses the adapter that
        // initViews creates.
        initViews();
        initListeners();
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.detail_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // items is null unless setData ran first. Later data goes through setNewData in setData.
        adapter = new SpuSkuDetailAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
        // The empty view is inflated against recyclerView for its layout params but is not
        // attached; setEmptyView places it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.counting_order_detail_new_empty, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText("暂无盘点单明细…");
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
                // Always true here, whereas DiffDetailFragment forwards its own ignoreSpuDiff
                // argument.
                bundle.putBoolean("ignoreSpuDiff", true);
                bundle.putInt("billStatus", billStatus);
                bundle.putBoolean("hasBillDiffAuth", hasBillDiffAuth);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    public void setHasBillDiffAuth(Boolean hasBillDiffAuth) {
        this.hasBillDiffAuth = hasBillDiffAuth;
    }

    public void setListener(CountingOrderDetailAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike DiffDetailFragment, a non-null empty list is not skipped. buildItems returns null for
     * it, and that null becomes items unless a footer is added.
     */
    public void setData(List<SpuDto> data, boolean showFooter) {
        if (data != null) {
            items = buildItems(data);
            if (showFooter) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                // 底部“查看更多”项
                items.add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return 2;
                    }
                });
            }
            // Before onCreateView the adapter is still null; the stored items are then passed to
            // the adapter constructor in initViews.
            if (adapter != null) {
                adapter.setNewData(items);
            }
        }
    }

    /**
     * Sets the item type on the caller's DTOs in place. For example, SPU A with three SKUs and SPU
     * B with none gives five entries: A, its three SKUs, then B.
     */
    private List<MultiItemEntity> buildItems(List<SpuDto> data) {
        if (data != null && data.size() > 0) {
            List<MultiItemEntity> entities = new ArrayList<>();
            for (SpuDto spuDto:data) {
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
