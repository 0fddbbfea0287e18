/*
 * Binds each sub counting order row to a list item, showing its taking code, its bill count, and
 * its operator, or "--" when the operator is empty.
 */
package com.dalmetor.countingOrder.popup;

import android.text.TextUtils;

import com.dalmetor.R;
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SubDetailAdapter extends BaseQuickAdapter<SubDetailListDto, BaseViewHolder> {


    public SubDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubDetailListDto item) {
        helper.setText(R.id.sub_counting_order_code_number,item.getTakingCode());
        helper.setText(R.id.sub_counting_order_operator,!TextUtils.isEmpty(item.getOperator())?item.getOperator():"--");
        helper.setText(R.id.sub_counting_order_number,item.getBillNum());
    }
}
