/*
 * Shows each string in the list as the text of saleVal_tv in a row of the caller-given layout, so
 * that layout must contain that id.
 */
package com.dalmetor.adapter3;

import com.dalmetor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SaleValAdapter extends BaseQuickAdapter<String,BaseViewHolder>
{

    public SaleValAdapter(int layoutResId, List<String> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item)
    {
        helper.setText(R.id.saleVal_tv,item);
    }

}
