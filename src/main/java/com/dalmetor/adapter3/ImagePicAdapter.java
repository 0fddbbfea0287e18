/*
 * Shows each image URL in a cell through ImageLoader. It registers the cell's delete button so the
 * owner's item-child listener can remove the picture at that position.
 */
package com.dalmetor.adapter3;

import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImagePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImagePicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img=helper.getView(R.id.mainPicItem_img);
        ImageLoader.loadUrl(mContext,item,img);
        helper.addOnClickListener(R.id.mainPicItem_delete);
    }
}
