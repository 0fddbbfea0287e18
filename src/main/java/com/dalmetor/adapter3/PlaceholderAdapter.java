/*
 * Produces one row of the caller-given layout for each string in the list, without binding any
 * data, so every row shows only the layout's static content.
 */
package com.dalmetor.adapter3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlaceholderAdapter extends BaseQuickAdapter<String,BaseViewHolder>
{

    public PlaceholderAdapter(Context context, List<String> data,int emptyLayoutId)
    {
        super(emptyLayoutId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item)
    {

    }

}
