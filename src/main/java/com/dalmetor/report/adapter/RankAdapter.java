/*
 * Fills each sales ranking row from one GoodsRankDataDto: the place, the guide's name, sales,
 * daily target and completion rate, with empty values shown as "0". The place comes from the row's
 * position in the list, not from the data, so the list has to arrive already in ranking order.
 */
package com.dalmetor.report.adapter;

import android.content.Context;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsRankDataDto;
import com.dalmetor.lib.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shopping guide sales ranking rows: place, guide name, sales, target and completion rate.
 */
public class RankAdapter extends BaseQuickAdapter<GoodsRankDataDto, BaseViewHolder> {

    public RankAdapter(Context context, List<GoodsRankDataDto> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRankDataDto item) {
        // Layout position is zero-based, so the first row shows 1 and the second shows 2.
        helper.setText(R.id.rank_num_tv, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.rank_name_tv, item.getRealName());
        helper.setText(R.id.rank_sale_tv, StringUtils.isEmpty(item.getSumSaleMoney()) ? "0" : item.getSumSaleMoney());
        helper.setText(R.id.rank_target_tv, StringUtils.isEmpty(item.getSumGuideTargetKpiValueDay()) ? "0" : item.getSumGuideTargetKpiValueDay());
        helper.setText(R.id.rank_rate_tv, StringUtils.isEmpty(item.getGuideTargetMoneyCompleteRate()) ? "0" : item.getGuideTargetMoneyCompleteRate());
    }
}
