/*
 * Lists stock held at other storages. Each row shows the storage name and available stock,
 * province and city on two lines, and contact name and phone on two lines.
 */
package com.dalmetor.adapter3;

import android.content.Context;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.commodity.entity.GoodsStockDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockAllianceAdapter extends BaseQuickAdapter<GoodsStockDto,BaseViewHolder>
{

    public StockAllianceAdapter(Context context, List<GoodsStockDto> data)
    {
        super(R.layout.item_alliance_stock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsStockDto item)
    {
        helper.setText(R.id.item_storageName,item.getStorageName());
        helper.setText(R.id.item_availableStock,item.getAvailableStock());
        helper.setText(R.id.item_address,item.getProvinceName()+"\n"+item.getCityName());
        // An empty or null contact name or phone is shown as "--" so that both lines stay present;
        // for example, a missing phone gives the name, a line break and "--".
        helper.setText(R.id.item_linkMain, ((StringUtils.isEmpty(item.getLinkMan())) ? "--" : item.getLinkMan())+"\n"+
                ((StringUtils.isEmpty(item.getLinkPhone())) ? "--":item.getLinkPhone()));
    }
}
