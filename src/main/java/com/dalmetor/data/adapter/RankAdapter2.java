/*
 * Binds one goods-rank row: rank, title, merchant code, colour, sale count, sale money, stock and
 * picture. The host sets rankType through setRankType, and the colour line is hidden only for type
 * 0.
 */
package com.dalmetor.data.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsRankDataExtDto;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Goods rank rows of the data home page; rank type 0 lists spu, 1 skc (with colour), 2 sku.
 */
public class RankAdapter2 extends BaseQuickAdapter<GoodsRankDataExtDto, BaseViewHolder> {

    private int rankType = 0;

    public RankAdapter2(Context context, List<GoodsRankDataExtDto> data, int layoutResId) {
        super(layoutResId, data);
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRankDataExtDto item) {
        // A blank rank falls back to the row's position plus one, so the first row reads 1.
        helper.setText(R.id.goods_rank_tv, StringUtils.isEmpty(item.getRank()) ? String.valueOf(helper.getLayoutPosition() + 1) : item.getRank());
        helper.setText(R.id.goods_title_tv, item.getTitle());
        helper.setText(R.id.goods_code_tv, item.getMerchantCode());
        helper.setText(R.id.goods_color_tv, item.getSkuColor());
        helper.setGone(R.id.goods_color_tv, rankType != 0);
        // A blank sale count, sale money or stock shows as 0.
        helper.setText(R.id.goods_sale_num_tv, StringUtils.isEmpty(item.getSumSaleNum()) ? "0" : item.getSumSaleNum());
        helper.setText(R.id.goods_sale_money_tv, StringUtils.isEmpty(item.getSumSaleMoney()) ? "0" : item.getSumSaleMoney());
        helper.setText(R.id.goods_stock_tv, StringUtils.isEmpty(item.getSumRealNumStorage()) ? "0" : item.getSumRealNumStorage());
        ImageView img = helper.getView(R.id.goods_img);
        // The picture comes from getMianPicUrl when that has text, otherwise from getMainPicUrl.
        // With neither, the default goods image is set, so a reused row does not keep the previous
        // row's picture.
        String picUrl = StringUtils.isEmpty(item.getMianPicUrl()) ? item.getMainPicUrl() : item.getMianPicUrl();
        if (!StringUtils.isEmpty(picUrl)) {
            ImageLoader.loadUrl(mContext, picUrl, img);
        } else {
            img.setImageResource(R.mipmap.default_goods);
        }
    }
}
