/*
 * Binds a list of mixed items to list rows: each GoodsSpuLiteDto becomes a goods card with image,
 * title, sale price, suggested price and the sending user's avatar, and every other item becomes a
 * blank View. The avatar URL is read once from LocalStorage at construction and shared by all
 * cards. getView asks getItemViewType for the row kind and reuses convertView when one is given.
 * It finds child views through ChildViewFinder, which caches them in the row's tag so that later
 * binds of a recycled row skip findViewById.
 */
package com.dalmetor.clinch.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;

public class MassContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is raw and may hold any object, but only its GoodsSpuLiteDto entries get content.
     */
    private List dataList;
    //发送消息用户的头像
    private String avatarUrl;

    public MassContentAdapter(Context context, List dataList) {

        this.context = context;
        this.dataList = dataList;
        // Read only here, so a portrait changed later shows only in a newly built adapter.
        avatarUrl = new LocalStorage(context).getItem("portraitUrl");

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        // Goods items map to 1; anything else takes BaseAdapter's default type, which getView
        // sends to the blank-View branch.
        if (dataList.get(position) instanceof GoodsSpuLiteDto) {
            type = 1;
        } else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_masscontent_goods, parent, false);
                }
                final GoodsSpuLiteDto goods = (GoodsSpuLiteDto) dataList.get(position);
                ImageView avatarView = ChildViewFinder.findView(convertView, R.id.itemMassContent_avatar);
                ImageView goodsImageView = ChildViewFinder.findView(convertView, R.id.itemMassContent_goods_icon);
                TextView goodsTitleView = ChildViewFinder.findView(convertView, R.id.itemMassContent_goods_title);
                TextView goodsPriceView = ChildViewFinder.findView(convertView, R.id.itemMassContent_goods_price);
                TextView goodsSuggestpriceView = ChildViewFinder.findView(convertView, R.id.itemMassContent_goods_suggest_price);
                // 64 dp is converted to pixels for the device density and used as both width and
                // height, so the image is requested at a square size; at density 2.0 this is about
                // 128 by 128.
                int imageHeight = DensityUtils.dpToPx(context, 64.0F);
                // An empty main picture URL skips loading entirely.
                if (!StringUtils.isEmpty(goods.getMainPicUrl())) {
                    ImageLoader.loadUrlResized(context, goods.getMainPicUrl(), imageHeight, imageHeight, R.mipmap.default_goods, R.mipmap.default_goods, goodsImageView);
                }
                // getSalePrice and getSuggestPrice must be non-null here; each amount is shown
                // after a yuan sign and a space.
                goodsPriceView.setText("¥ " + goods.getSalePrice().getAmount());
                goodsTitleView.setText(goods.getTitle());
                goodsSuggestpriceView.setText("¥ " + goods.getSuggestPrice().getAmount());
                // Every goods card shows the same sender avatar, with a default image as
                // placeholder.
                ImageLoader.loadUrlPlaceholder(context, avatarUrl, avatarView, R.mipmap.im_default_avater);

                break;
            default:
                if (convertView == null) {
                    convertView = new View(context);
                }
                break;
        }
        return convertView;
    }

    private static class ChildViewFinder {
        public static <T extends View> T findView(View parent, int id) {
            // The cast requires the row's tag to be either unset or this cache, so the row view
            // must not carry any other tag.
            SparseArray<View> mViews = (SparseArray<View>) parent.getTag();
            if (mViews == null) {
                // 如果不存在则生成一个 SparseArray 对象，用来保存子 View
                mViews = new SparseArray<View>();
                parent.setTag(mViews);
            }
            View childView = mViews.get(id);
            // 如果 SparseArray 中不存在这个子 View，则通过 findViewById 来查找，然后再保存到 SparseArray 中
            if (childView == null) {
                // An id that is not found is stored as null, so it is searched again on every
                // later call.
                childView = parent.findViewById(id);
                mViews.put(id, childView);
            }
            return (T) childView;
        }
    }
}
