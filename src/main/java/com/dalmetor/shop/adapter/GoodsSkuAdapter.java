/*
 * Binds a list of goods SKUs into list rows, one row per SKU, showing picture, title, price, sale
 * properties, merchant code and two stock figures. A row is marked when its SKU id matches the
 * first entry of the selected list. Each row looks up its child views once and caches them in a
 * map stored as the row's tag, so recycled rows skip repeated view searches. A mode of 1 hides the
 * two stock labels.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSkuAdapter extends BaseAdapter {
    private List<GoodsSkuDto> skus;
    private Context context;
    private List<GoodsSkuDto> selectedSkus;
    private int mode;
    /**
     * Null lists are replaced by empty ones, so getCount and the selection check in getView need
     * no null checks.
     */
    public GoodsSkuAdapter(List<GoodsSkuDto> skus, Context context, List<GoodsSkuDto> selectedSkus, int mode) {
        this.skus = skus;
        this.context = context;
        this.selectedSkus = selectedSkus;
        this.mode = mode;
        if(this.skus == null) {
            this.skus = new ArrayList<>();
        }
        if(this.selectedSkus == null) {
            this.selectedSkus = new ArrayList<>();
        }
    }

    /**
     * Stores the list exactly as given, with no null replacement and no redraw. Rows show the new
     * mark the next time getView runs for them, for example after notifyDataSetChanged.
     */
    public void setSelectedSkus(List<GoodsSkuDto> selectedSkus) {
        this.selectedSkus = selectedSkus;
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsSkuDto sku = skus.get(position);
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_upc_list, null);
        }
        ImageView skuImage = GoodsViewHolder.findCachedView(convertView, R.id.img_good_pic);
        TextView skuName = GoodsViewHolder.findCachedView(convertView, R.id.txt_good_title);
        TextView skuPrice = GoodsViewHolder.findCachedView(convertView, R.id.txt_good_price);
        TextView skuProperty = GoodsViewHolder.findCachedView(convertView, R.id.txt_good_property);
        TextView skuNum = GoodsViewHolder.findCachedView(convertView, R.id.txt_merchant_code);
        TextView storageStock = GoodsViewHolder.findCachedView(convertView, R.id.txt_storage_stock);
        TextView allianceStock = GoodsViewHolder.findCachedView(convertView, R.id.txt_alliance_stock);
        ImageView selectedImage = GoodsViewHolder.findCachedView(convertView, R.id.img_selected);
        // Both branches pass the same URL and differ only in their placeholder and error images. A
        // SKU with no picture URL therefore gets the generic goods image instead of the default
        // one.
        if(!StringUtils.isEmpty(sku.getMainPicUrl())) {
            ImageLoader.loadUrlResized(context, sku.getMainPicUrl(), 70, 70, R.mipmap.default_image, R.mipmap.default_image, skuImage);
        } else {
            ImageLoader.loadUrlResized(context, sku.getMainPicUrl(), 70, 70, R.mipmap.shangpinmoren, R.mipmap.shangpinmoren, skuImage);
        }
        skuName.setText(sku.getTitle());
        // The sale price is shown when present; otherwise the suggested price is shown.
        MoneyInfo price = sku.getSalePrice() == null ? sku.getSuggestPrice() : sku.getSalePrice();
        skuPrice.setText("¥ " + Double.valueOf(price.getAmount()).toString());
        String propertyString = "";
        ArrayList<GoodsPropValueDto> properties = (ArrayList<GoodsPropValueDto>) sku.getSalePropValues();
        // Joins each sale property as its name, a full-width colon and its value, separated by ";
        // ". For example, Color/Red and Size/M give "Color：Red; Size：M". A SKU with no properties
        // leaves the label empty.
        for(GoodsPropValueDto value:properties) {
            if(StringUtils.isEmpty(propertyString)) {
                propertyString = value.getPropName() + "：" + value.getValueName();
            } else {
                propertyString += "; " + value.getPropName() + "：" + value.getValueName();
            }
        }
        skuProperty.setText(propertyString);
        skuNum.setText("货号：" + sku.getSpuMerchantCode());
        storageStock.setText("库存：" + sku.getStorageStock());
        allianceStock.setText("其他库存：" + sku.getAllianceStock());
        // Only the first selected SKU counts. A row gets the visible mark when its brand SKU id
        // equals that SKU's id; with an empty selection, every row hides the mark.
        if(selectedSkus.size() == 0) {
            selectedImage.setVisibility(View.INVISIBLE);
        } else {
            GoodsSkuDto selectedSku = selectedSkus.get(0);
            String id = sku.getBrandSkuId();
            if(id.equals(selectedSku.getBrandSkuId())) {
                selectedImage.setVisibility(View.VISIBLE);
            } else {
                selectedImage.setVisibility(View.INVISIBLE);
            }
        }
        if(mode ==1) {
            storageStock.setVisibility(View.INVISIBLE);
            allianceStock.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Keeps a SparseArray from view id to child view in the row's tag. The first call for an id
     * runs findViewById and stores the result; later calls on the same recycled row return the
     * cached view directly. Because of this, the row's tag must not be used for anything else.
     */
    private static class GoodsViewHolder {
        public static <T extends View> T findCachedView(View view, int id) {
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
