/*
 * Renders one stock row per SkcInfo with its name, column label and three stock figures, and nests
 * a vertical list of its child SKUs inside each row through StockSkcAdapter. Tapping a child opens
 * an AllianceStockDialog for that child's brand SKU id, but only while the expanded flag is on.
 * The flag is read when the tap happens, so setExpanded affects rows already on screen without
 * rebinding.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.bridge.request.AllianceStockDialog;
import com.dalmetor.smart.commodity.entity.SkcInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockDetailAdapter extends BaseQuickAdapter<SkcInfo, BaseViewHolder> {
    private boolean expanded;

    public StockDetailAdapter(Context mContext, List<SkcInfo> skus) {
        super(R.layout.item_stock_detail, skus);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SkcInfo item) {
        baseViewHolder.setText(R.id.stockDetailItem_name, item.getPropName());
        baseViewHolder.setText(R.id.stockDetailItem_storageStock,  "本店库存 " + item.getStorageStock());
        baseViewHolder.setText(R.id.stockDetailItem_ingStock, "本店在途 " + item.getStorageTranStock());
        baseViewHolder.setText(R.id.stockDetailItem_otherStock, "其他可用 " + item.getOtherStock());
        baseViewHolder.setText(R.id.stockDetailItem_columName, item.getColumName());
        List<SkcInfo> childSkus = item.getChilds();
        // A new child adapter is built on every bind, so a recycled row always shows the current
        // item's children.
        StockSkcAdapter skcAdapter = new StockSkcAdapter(childSkus);
        RecyclerView skcRecyclerView = baseViewHolder.getView(R.id.stockDetailItem_size_recyclerView);
        // mContext here is the context field inherited from BaseQuickAdapter.
        skcRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        skcRecyclerView.setAdapter(skcAdapter);
        skcAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if(expanded) {
                    // This item is the tapped child taken from the nested adapter's data,
                    // shadowing the outer row's item.
                    SkcInfo item = (SkcInfo) baseQuickAdapter.getData().get(i);
                    // A child without a brand SKU id opens no dialog.
                    if (StringUtils.isEmpty(item.getBrandSkuId())) {
                        return;
                    }
                    AllianceStockDialog dialog = new AllianceStockDialog(mContext, item.getBrandSkuId());
                    dialog.show();
                }
            }
        });
    }
    
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
