/*
 * Binds each ReasonInfo to a row of the layout the caller supplies, showing only its reasonDetail
 * text in RefundReasonItem_name.
 */
package com.dalmetor.shop.adapter;

import com.dalmetor.R;
import com.dalmetor.smart.shop.entity.ReasonInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefundReasonAdapter extends BaseQuickAdapter<ReasonInfo,BaseViewHolder> {
    public RefundReasonAdapter(int layoutResId, List<ReasonInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReasonInfo item) {
        helper.setText(R.id.RefundReasonItem_name,item.getReasonDetail());
    }
}
