/*
 * Lists goods for selection in a ListView, marking a row's radio image as selected when its
 * brandSpuId appears in selectedGoods. The mode given to the constructor sets the selection limit
 * and what happens when it is reached: mode 0 allows one item and swaps it, while other modes
 * allow three and show a toast. toggleSelection and setGoods change the selection and call
 * notifyDataSetChanged, so getView redraws the selected states.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

//商品选择
public class GoodsSelectAdapter extends BaseAdapter {
    private List<GoodsSpuLiteDto> goods;
    private Context context;

    /**
     * The default of 3 stays in effect for any mode other than 0 and 1.
     */
    private int selectLimit = 3;
    private int mode;

    private List<GoodsSpuLiteDto> selectedGoods;

    public GoodsSelectAdapter(List<GoodsSpuLiteDto> goods, Context context, int mode) {
        this.goods = goods;
        this.context = context;
        this.mode = mode;
        selectedGoods = new ArrayList<>();
        switch (mode) {
            case 0:
                this.selectLimit = 1;
                break;
            case 1:
                this.selectLimit = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Compares brandSpuId values with equals and returns the first match, or null, so selection is
     * by id and not by object identity.
     */
    public GoodsSpuLiteDto findSelectedGoods(List<GoodsSpuLiteDto> list, GoodsSpuLiteDto goods) {
        for (GoodsSpuLiteDto g : list) {
            if (g.getBrandSpuId().equals(goods.getBrandSpuId())) {
                return g;
            }
        }
        return null;
    }

    /**
     * Replaces the selection list, not the displayed goods. The given list is kept by reference,
     * so later toggles modify it.
     */
    public void setGoods(List<GoodsSpuLiteDto> goods) {
        this.selectedGoods = goods;
        this.notifyDataSetChanged();
    }

    public void toggleSelection(GoodsSpuLiteDto goodsSpuLiteDto) {
        GoodsSpuLiteDto resultEntity = findSelectedGoods(selectedGoods,
                goodsSpuLiteDto);
        if (resultEntity != null) {
            selectedGoods.remove(resultEntity);
            this.notifyDataSetChanged();
        } else {
            // This condition means the limit has already been reached. In mode 1 with 3 items
            // selected, a fourth shows the toast "最多可选择3件商品". In mode 0 with 1 item selected, the
            // old pick is cleared and the new one takes its place.
            if (selectedGoods.size() > selectLimit - 1) {
                switch (mode) {
                    case 0:
                        selectedGoods.clear();
                        selectedGoods.add(goodsSpuLiteDto);
                        this.notifyDataSetChanged();
                        break;
                    default:
                        ToastUtils2.showCenterToast(context, "最多可选择" + selectLimit + "件商品");
                        break;
                }

            } else {
                selectedGoods.add(goodsSpuLiteDto);
                this.notifyDataSetChanged();
            }

        }
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so ids change when the goods list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Every row shares one layout, so a recycled view is always reused and inflation happens
        // only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_select, viewGroup, false);
        }
        ImageView mImageView = (ImageView) GoodsSelectViewHolder.findView(convertView, R.id.item_goodsSelect_img);
        TextView tv_Name = (TextView) GoodsSelectViewHolder.findView(convertView, R.id.item_goodsSelect_name);
        TextView tv_Code = (TextView) GoodsSelectViewHolder.findView(convertView, R.id.item_goodsSelect_code);
        TextView tv_WeChate = (TextView) GoodsSelectViewHolder.findView(convertView, R.id.item_goodsSelect_wechate);
        TextView tv_Prise = (TextView) GoodsSelectViewHolder.findView(convertView, R.id.item_goodsSelect_price);
        ImageView imageView_RadioButton = (ImageView) GoodsSelectViewHolder.findView(convertView, R.id.item_goodsSelect_radioButton );

        GoodsSpuLiteDto itemData = goods.get(position);


        boolean loadImageStatus = StringUtils.isEmpty(itemData.getMainPicUrl());
        if (!StringUtils.isEmpty(itemData.getMainPicUrl())){
            ImageLoader.loadUrlCrossFadeSized(context,itemData.getMainPicUrl(),mImageView,R.mipmap.default_goods,R.mipmap.default_goods);
        }else {
            mImageView.setImageResource(R.mipmap.default_goods);
        }
        tv_Name.setText(itemData.getTitle());
        tv_Code.setText("货号:"+itemData.getMerchantCode());
        // A null sale price shows "¥0"; otherwise the amount follows "¥" with no space.
        if (itemData.getSalePrice()!=null){
            tv_Prise.setText("¥"+itemData.getSalePrice().getAmount());
        }else {
            tv_Prise.setText("¥0");
        }

        // The radio image's selected state is set on every bind because recycled rows keep the
        // state of their previous item.
        GoodsSpuLiteDto selectData = findSelectedGoods(selectedGoods,itemData);
        if (selectData!=null){
            imageView_RadioButton.setSelected(true);
        }else {
            imageView_RadioButton.setSelected(false);
        }
        // tv_WeChate is hidden on every row.
        tv_WeChate.setVisibility(View.GONE);
        return convertView;
    }



    /**
     * Caches child views per row in a SparseArray stored as the row's plain tag, so each id calls
     * findViewById until a view is found and is then served from the cache.
     */
    private static class GoodsSelectViewHolder {
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }


}
