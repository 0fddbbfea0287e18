/*
 * Binds each marketing activity record to a list row. Text fields fall back to "--", "0" or
 * "0.00%" when a value is empty. The numeric status picks the status badge, the icon and the
 * countdown. The row's adapter position decides which divider lines show, checked against
 * lastPosition, which the owner keeps current through setLastPosition. A tap on the details view
 * opens MarketingDetailsActivity with the spuId given at construction. Taps on go_activitys reach
 * the owner's item-child listener.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmetor.R;
import com.dalmetor.util.TimeUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.commodity.activity.MarketingDetailsActivity;
import com.dalmetor.smart.commodity.entity.GoodsActivityDataInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<GoodsActivityDataInfo, BaseViewHolder> {
    /**
     * Compared with helper.getAdapterPosition() in convert; the matching row hides its bottom line. Callers must
     * call setLastPosition whenever the list size changes.
     */
    private int lastPosition=1;
    private Context context;
    private String spuId;
    /**
     * context is used later to start the details screen. spuId is shared by every row and sent as
     * the "spuId" extra.
     */
    public ActivityListAdapter(Context context,List<GoodsActivityDataInfo> data,int layoutId,String spuId) {
        super(layoutId, data);
        this.context=context;
        this.spuId=spuId;

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsActivityDataInfo item) {
        // Rows where helper.getAdapterPosition() is 1 hide the top line and show ten_view. lastPosition defaults to
        // that same 1, so by default that row shows neither line.
        if(helper.getAdapterPosition()==1){
            helper.setVisible(R.id.view_top,false);
            helper.setGone(R.id.ten_view,true);
        }else {
            helper.setVisible(R.id.view_top,true);
            helper.setGone(R.id.ten_view,false);
        }
        // Only the row whose adapter position equals lastPosition loses its bottom line. For
        // example, after setLastPosition(4), the row at position 4 hides view_bottom and every
        // other row shows it.
        if(helper.getAdapterPosition()==lastPosition){
            helper.setVisible(R.id.view_bottom,false);
        }else {
            helper.setVisible(R.id.view_bottom,true);
        }
        //活动详情
        helper.setGone(R.id.hdjg_details, StringUtils.isEmpty(item.getType())?false:StringUtils.toInt(item.getType()) == 7 ? true : false);
        // The right arrow shows only when sumSaleMoney is non-empty. hdjg_tv below uses the same
        // test.
        helper.setGone(R.id.hdjg_iv_right, StringUtils.isEmpty(item.getSumSaleMoney())?false:true);
        String status="已结束";
        helper.setText(R.id.status_tv, StringUtils.isEmpty(item.getDictName1())?status:item.getDictName1());
        helper.setText(R.id.title_tv, StringUtils.isEmpty(item.getName())?"--":item.getName());
        helper.setText(R.id.money_tv, StringUtils.isEmpty(item.getSumSaleMoney())?"0":StringUtils.formatMoney(item.getSumSaleMoney()));
        helper.setText(R.id.xsjs_tv, StringUtils.isEmpty(item.getSumSaleNum())?"0":item.getSumSaleNum());
        helper.setText(R.id.dpje_tv, StringUtils.isEmpty(item.getSumSaleSuggestMoney())?"0":StringUtils.formatMoney(item.getSumSaleSuggestMoney()));
        helper.setText(R.id.zkl_tv, StringUtils.isEmpty(item.getDiscountRate())?"0.00%":StringUtils.formatPercent(item.getDiscountRate()));
        helper.setText(R.id.hdlx_tv, StringUtils.isEmpty(item.getDictName())?"--":item.getDictName());
        helper.setText(R.id.time_top_tv, StringUtils.isEmpty(item.getBeginDate())?"--":item.getBeginDate());
        helper.setText(R.id.time_bottom_tv, StringUtils.isEmpty(item.getEndDate())?"--":item.getEndDate());
        // With sale money present this shows the formatted amount. Otherwise it shows the details
        // label.
        helper.setText(R.id.hdjg_tv, StringUtils.isEmpty(item.getSumSaleMoney())?"查看详情":StringUtils.formatMoney(String.valueOf(item.getSumSaleMoney())));
        // Lets the owner's OnItemChildClickListener receive taps on go_activitys.
        helper.addOnClickListener(R.id.go_activitys);

        int status_int=0;
        // An empty status becomes 0, which falls to the final branch and gets the ended styling.
        status_int=StringUtils.isEmpty(item.getStatus())?0:StringUtils.toInt(item.getStatus());
        if(status_int==1){//未开始
            helper.setBackgroundRes(R.id.status_tv,R.drawable.activitys0_shape);
            helper.setImageResource(R.id.type_im,R.mipmap.now);
            helper.setText(R.id.star_tv, "距离开始");
            helper.setVisible(R.id.star_tv,true);
            helper.setVisible(R.id.tv_time,true);
            if(!StringUtils.isEmpty(item.getBeginDate())) {
                // The countdown runs from the current time to the begin date. It is computed only
                // when the row is bound.
                helper.setText(R.id.tv_time, TimeUtils.formatTimeDifference(System.currentTimeMillis(), TimeUtils.parseTimestamp(item.getBeginDate())));
            }else {
                helper.setText(R.id.tv_time, "-天-小时-分钟-秒");
            }
        }else if(status_int==2){//进行中
            helper.setBackgroundRes(R.id.status_tv,R.drawable.activitys1_shape);
            helper.setImageResource(R.id.type_im,R.mipmap.past_times);
            helper.setText(R.id.star_tv, "距离结束");
            helper.setVisible(R.id.star_tv,true);
            helper.setVisible(R.id.tv_time,true);
            if(!StringUtils.isEmpty(item.getEndDate())) {
                helper.setText(R.id.tv_time, TimeUtils.formatTimeDifference(System.currentTimeMillis(), TimeUtils.parseTimestamp(item.getEndDate())));
            }else {
                helper.setText(R.id.tv_time, "-天-小时-分钟-秒");
            }
        }else{//已结束
            helper.setBackgroundRes(R.id.status_tv,R.drawable.activitys2_shape);
            helper.setImageResource(R.id.type_im,R.mipmap.past_times);
            helper.setVisible(R.id.star_tv,false);
            helper.setVisible(R.id.tv_time,false);
        }
        //活动详情点击事件
        helper.getView(R.id.hdjg_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only for type 7 rows whose sumSaleMoney is null. A row with
                // any sale money value returns without doing anything.
                if(null != item.getType() && StringUtils.toInt(item.getType()) == 7) {
                   if(item.getSumSaleMoney()!=null){
                       return;
                   }else {
                       Intent intent = new Intent(context, MarketingDetailsActivity.class);
                       intent.putExtra("spuId", spuId);
                       context.startActivity(intent);
                   }
                }
            }
        });

    }

    /**
     * No notify is issued here, so rows that are already bound keep their divider state until they
     * are bound again.
     */
    public void setLastPosition(int last){
        this.lastPosition=last;
    }
}
