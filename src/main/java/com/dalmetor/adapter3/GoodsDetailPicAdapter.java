/*
 * Shows each detail picture of a product through ImageLoader.loadUrlNoCache, using a row layout
 * that the caller supplies.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.smart.commodity.entity.GoodsDetailPicBean;
import com.dalmetor.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsDetailPicAdapter extends BaseQuickAdapter<GoodsDetailPicBean.DetailPicListBean, BaseViewHolder> {
    public GoodsDetailPicAdapter(Context context, List<GoodsDetailPicBean.DetailPicListBean> data, int layoutResId) {
        // The supplied layout must contain a pic_im ImageView, because convert looks it up by that
        // ID.
        super(layoutResId,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailPicBean.DetailPicListBean picListBean) {
        // details_goods is passed for both image fallbacks. mContext comes from the base adapter.
        ImageLoader.loadUrlNoCache(mContext,picListBean.getImgUrl(), (ImageView) helper.getView(R.id.pic_im), R.mipmap.details_goods, R.mipmap.details_goods);
    }
}
