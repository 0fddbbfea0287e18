/*
 * Lists one row per SKU for a single member rank, showing the SKU label and its member price text
 * on alternately shaded backgrounds.
 */
package com.dalmetor.member.rankprice;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalmetor.R;
import com.dalmetor.comm.entity.MemberPriceSkuInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberPriceSkuAdapter extends BaseQuickAdapter<MemberPriceSkuInfo, BaseViewHolder> {


    public MemberPriceSkuAdapter(FragmentActivity activity, List<MemberPriceSkuInfo> skuListBeans, int layoutResId) {
        super(layoutResId, skuListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPriceSkuInfo item) {
        // Even values of helper.getAdapterPosition() get white and odd values get color_f7, which gives alternating
        // stripes.
        helper.setBackgroundColor(R.id.smrp_item, ContextCompat.getColor((helper.getAdapterPosition() % 2 == 0)?mContext:mContext, helper.getAdapterPosition() % 2 == 0?R.color.white:R.color.color_f7));
        // The price is whatever text the item holds: the rank fragment seeds "--" and overwrites
        // it when a matching rank price is found.
        helper.setText(R.id.smrp_sku_size_color, item.getSkuName());
        helper.setText(R.id.smrp_sku_member_price, item.getMemberPrice());
    }
}
