/*
 * Renders each filter option as a tappable label whose colours show its checked flag.
 * GoodsScreenAdapter uses it as the grid inside each filter row and listens for the label taps
 * itself.
 */
package com.dalmetor.adapter3;

import com.dalmetor.R;
import com.dalmetor.smart.commodity.entity.GoodsScreenAtom;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsScreenTagAdapter extends BaseQuickAdapter<GoodsScreenAtom, BaseViewHolder> {
    public GoodsScreenTagAdapter(int layoutResId, List<GoodsScreenAtom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsScreenAtom  item) {
        helper.setText(R.id.checkBox, item.getPropValueName())
                .addOnClickListener(R.id.checkBox);

        // Both states are set on every bind, so refreshing one item after its checked flag flips
        // redraws it correctly.
        if (item.isChecked()) {
            helper.setTextColor(R.id.checkBox, mContext.getResources().getColor(R.color.themeClr_light));
            helper.setBackgroundRes(R.id.checkBox,R.drawable.shape_red_light_30);
        } else {
            helper.setTextColor(R.id.checkBox, mContext.getResources().getColor(R.color.titleClr));
            helper.setBackgroundRes(R.id.checkBox,R.drawable.shape_gray_30);
        }
    }
}
