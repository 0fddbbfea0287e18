/*
 * Fills one hourly row of the time interval analysis from a GoodsRankDataDto: a label for the
 * hour, the sales, and their share of the day, with empty values shown as "0".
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
 * Hourly sales rows of the time interval analysis: hour range, sales and share of the day.
 */
public class TimeIntervalAdapter extends BaseQuickAdapter<GoodsRankDataDto, BaseViewHolder> {

    public TimeIntervalAdapter(Context context, List<GoodsRankDataDto> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRankDataDto item) {
        int hour = StringUtils.toInt(item.getBillHour());
        // Every hour below 9 gets the same label, 9点以前. Other hours show a one-hour span that
        // wraps at midnight, so hour 14 gives "14:00-15:00" and hour 23 gives "23:00-0:00".
        helper.setText(R.id.interval_time_tv, hour < 9 ? "9点以前" : hour + ":00-" + (hour + 1) % 24 + ":00");
        helper.setText(R.id.interval_sale_tv, StringUtils.isEmpty(item.getSumSaleMoney()) ? "0" : item.getSumSaleMoney());
        helper.setText(R.id.interval_zb_tv, StringUtils.isEmpty(item.getSumSaleMoneyZb()) ? "0" : item.getSumSaleMoneyZb());
    }
}
