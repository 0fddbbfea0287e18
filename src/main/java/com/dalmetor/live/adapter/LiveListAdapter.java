/*
 * Binds each LiveDto to an item_live row showing the room name, status text, start-to-end time and
 * cover image.
 */
package com.dalmetor.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.live.entity.LiveDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveDto, BaseViewHolder> {
    private Context context;


    public LiveListAdapter(Context context, List<LiveDto> data) {
        super(R.layout.item_live, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDto item) {
        // Every field except the status is read through getAtom(), so each item needs a non-null
        // atom.
        helper.setText(R.id.liveItem_title, item.getAtom().getRoomName());  //直播间标题
        helper.setText(R.id.liveItem_statue, item.getLiveSatusDesc());   //直播状态
        // Both times are parsed as yyyy-MM-dd HH:mm:ss and shown in MM/dd HH:mm form, joined by a
        // dash.
        helper.setText(R.id.liveItem_time, StringUtils.formatDate(item.getAtom().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm") + "-" + StringUtils.formatDate(item.getAtom().getEndTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm"));    //时间
        // The share button is reported as a child click, so whoever owns the adapter handles it
        // through its child-click listener.
        helper.addOnClickListener(R.id.liveItem_share);
        //加载直播封面
        ImageLoader.loadUrlCrossFadeSized(context, item.getAtom().getCoverImg(), (ImageView) helper.getView(R.id.liveItem_coverImg), R.mipmap.default_comodity, R.mipmap.default_comodity);

    }



}
