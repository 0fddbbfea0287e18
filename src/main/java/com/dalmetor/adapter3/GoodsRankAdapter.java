/*
 * Binds ranked goods rows showing name, tag price, merchant code and picture, and shows an extra
 * arrival-time label on a single position. The row layout comes from the caller, and the share
 * button is registered as a child click for the host screen to handle.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.GoodsRankDataDto;
import com.dalmetor.lib.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsRankAdapter extends BaseQuickAdapter<GoodsRankDataDto,BaseViewHolder>
{
    public GoodsRankAdapter(Context context, List<GoodsRankDataDto> data,int emptyLayoutId)
    {
        // The layout passed as emptyLayoutId becomes the row layout for every item.
        super(emptyLayoutId,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsRankDataDto item)
    {
        // arriveTime_tv is shown only when helper.getAdapterPosition() returns 1. It is set both ways because
        // holders are recycled.
        if(helper.getAdapterPosition()==1)
        {
            helper.setVisible(R.id.arriveTime_tv,true);
        }else
        {
            helper.setVisible(R.id.arriveTime_tv,false);
        }

        //商品基本信息
        helper.setText(R.id.txt_goods_name, item.getTitle());
        //吊牌价
        helper.setText(R.id.txt_sale_price, StringUtils.isEmpty(item.getSuggestPrice()) ? "0" : item.getSuggestPrice());
        //货号
        helper.setText(R.id.txt_goods_spu, item.getMerchantCode());

        //商品分享
        helper.addOnClickListener(R.id.share_layout);

        //商品图片
        ImageView img = helper.getView(R.id.img_good);
        // When there is no URL, the default picture is set directly, so a recycled row does not
        // keep another product's image.
        if (!StringUtils.isEmpty(item.getMainPicUrl()))
        {
            ImageLoader.loadUrlCrossFadeSized(mContext, item.getMainPicUrl(),img,
                    R.mipmap.default_goods, R.mipmap.default_goods);
        } else {
            img.setImageResource(R.mipmap.default_goods);
        }

    }
}
