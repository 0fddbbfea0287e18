/*
 * Fills each nested stock row with a child SKU's name and its store, in-transit and other stock
 * counts, for use inside StockDetailAdapter rows.
 */
package com.dalmetor.adapter3;

import com.dalmetor.R;
import com.dalmetor.smart.commodity.entity.SkcInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockSkcAdapter extends BaseQuickAdapter<SkcInfo, BaseViewHolder> {
    public StockSkcAdapter(List<SkcInfo> childSkus) {
        super(R.layout.item_stock, childSkus);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SkcInfo item) {
        baseViewHolder.setText(R.id.stockItem_name, item.getPropName());
        // Appending an empty string turns each count into a String before it is set as text, so 5
        // shows as "5".
        baseViewHolder.setText(R.id.stockItem_storageStock, item.getStorageStock() +"");
        baseViewHolder.setText(R.id.stockItem_ingStock, item.getStorageTranStock() +"");
        baseViewHolder.setText(R.id.stockItem_otherStock, item.getOtherStock() +"");
    }
}
