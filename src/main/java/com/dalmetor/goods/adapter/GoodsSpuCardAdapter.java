/*
 * Binds GoodsSpuLiteDto items into card rows of a caller-supplied layout. Each card shows the
 * title, stock in this store and in others, the arrival day formatted relative to today, merchant
 * code, lowest price, main picture and a tag shown only for status 3. The share area is registered
 * for child clicks, which the base adapter routes to its item-child click listener.
 */
package com.dalmetor.goods.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.DateUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.lib.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsSpuCardAdapter extends BaseQuickAdapter<GoodsSpuLiteDto, BaseViewHolder> {

    /**
     * Only the layout id and data reach the base class; image loading later uses the base
     * adapter's own mContext.
     */
    public GoodsSpuCardAdapter(Context context, final List<GoodsSpuLiteDto> datas, int layoutResId) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsSpuLiteDto item) {
        helper.setText(R.id.txt_goods_name, item.getTitle());
        helper.setText(R.id.storageStock_tv, "本店库存 " + item.getStorageStock());
        helper.setText(R.id.allianceStock_tv, "其他可用库存 " + item.getAllianceStock());
        helper.setText(R.id.arriveTime_tv, "到店时间 " + DateUtils.formatRelativeDay(item.getArriveTime()));
        helper.setText(R.id.txt_goods_spu, item.getMerchantCode());
        // With no minimum price the text becomes "0.0", since String.valueOf formats the 0.00
        // fallback that way.
        helper.setText(R.id.txt_sale_price, String.valueOf(item.getMinPrice() == null ? 0.00 : item.getMinPrice().getAmount()));
        if (!StringUtils.isEmpty(item.getMainPicUrl())) {
            // An empty URL skips the loader and sets the default picture at once, clearing any
            // image left by a recycled card.
            ImageLoader.loadUrlCrossFadeSized(mContext, item.getMainPicUrl(), (ImageView) helper.getView(R.id.img_good), R.mipmap.default_goods, R.mipmap.default_goods);
        } else {
            ((ImageView) helper.getView(R.id.img_good)).setImageResource(R.mipmap.default_goods);
        }
        // Checking for null before comparing prevents an unboxing exception on a missing status.
        if (item.getSpuStatus() != null && item.getSpuStatus() == 3) {
            helper.setVisible(R.id.txt_goods_type, true);
        } else {
            // Hiding explicitly matters because card views are recycled from items that may have
            // shown the tag.
            helper.setVisible(R.id.txt_goods_type, false);
        }
        helper.addOnClickListener(R.id.share_layout);
    }

}
