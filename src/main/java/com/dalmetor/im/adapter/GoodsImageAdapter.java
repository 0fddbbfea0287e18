/*
 * Backs a RecyclerView of goods thumbnails, showing one ImageView per GoodsSpuLiteDto loaded from
 * its main picture URL. toggleGoods adds or removes an entry matched by brandSpuId and refreshes
 * the whole list. An optional click listener receives the tapped ImageView and its position.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;

import java.util.List;

public class GoodsImageAdapter extends RecyclerView.Adapter<GoodsImageAdapter.GoodsImageViewHolder> {

    private List<GoodsSpuLiteDto> goods;
    private Context context;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    public GoodsImageAdapter(List<GoodsSpuLiteDto> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }


    public static class GoodsImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public GoodsImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_goodsImg_img);
        }
    }


    /**
     * Compares brandSpuId values with equals and returns the first entry that matches, or null
     * when none does.
     */
    public GoodsSpuLiteDto findGoodsByBrandSpuId(List<GoodsSpuLiteDto> list, GoodsSpuLiteDto goods) {
        for (GoodsSpuLiteDto g : list) {
            if (g.getBrandSpuId().equals(goods.getBrandSpuId())) {
                return g;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final GoodsImageViewHolder holder, final int position) {
        GoodsSpuLiteDto goodsSpuLiteDto = goods.get(position);

        ImageLoader.loadUrlPlaceholder(context, goodsSpuLiteDto.getMainPicUrl(), holder.imageView, R.mipmap.default_goods);

        // The listener is attached only if one is set when the row binds, and position is captured
        // at bind time.
        if (itemClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.imageView, position);
                }
            });
        }


    }

    @Override
    public GoodsImageViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_img, parent, false);
        return new GoodsImageViewHolder(v);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Removes a matching entry, or otherwise appends the new one only while the list holds at most
     * two entries: with 2 entries a third is added, and with 3 the call does nothing. Each change
     * calls notifyDataSetChanged.
     */
    public void toggleGoods(GoodsSpuLiteDto goodsSpuLiteDto) {

        GoodsSpuLiteDto resultEntity = findGoodsByBrandSpuId(goods,
                goodsSpuLiteDto);
        if (resultEntity != null) {
            goods.remove(resultEntity);
            notifyDataSetChanged();
        } else {
            if (goods.size() <= 2) {
                goods.add(goodsSpuLiteDto);
                notifyDataSetChanged();
            }

        }

    }

    @Override
    public int getItemCount() {
        return goods.size();
    }


}
