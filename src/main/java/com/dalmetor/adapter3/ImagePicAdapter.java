package com.dalmetor.adapter3;

import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.chad.library.a.a.BaseQuickAdapter;
import com.chad.library.a.a.BaseViewHolder;

import java.util.List;

/**
 * Items are image URL strings handed to ImageLoader unchanged. The adapter keeps no other state.
 */
public class ImagePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImagePicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img=helper.Q(R.id.mainPicItem_img);
        ImageLoader.loadUrl(mContext,item,img);
        helper.O(R.id.mainPicItem_delete);
    }
}
