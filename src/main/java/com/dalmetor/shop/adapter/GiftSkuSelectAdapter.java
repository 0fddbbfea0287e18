/*
 * Renders gift SKU entries as rows of the item_gift_sku_select layout, each with an add button and
 * a delete button. getView reuses or inflates a row and finds its views through the ViewCache tag
 * cache. It then fills the image, title, count, price label and joined spec values from the entry.
 * Prices are looked up in priceMap by the brand SPU id as a string. The adapter has no setter, so
 * changes to the held list appear only after notifyDataSetChanged is called.
 */
package com.dalmetor.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.SpecValUtils;

import java.util.List;
import java.util.Map;

public class GiftSkuSelectAdapter extends BaseAdapter {
	/**
	 * The list and map are held by reference, and priceMap may be null, in which case every row
	 * shows an empty price and mark.
	 */
	public GiftSkuSelectAdapter(List<GoodsEXSkuDto> items, Context ctx, Map<String, MoneyInfo> priceMap, View.OnClickListener clickListener) {
		this.items = items;
		this.context = ctx;
		this.priceMap = priceMap;
		this.clickListener = clickListener;
	}

	private List<GoodsEXSkuDto> items;
	private Context context;
	Map<String, MoneyInfo> priceMap;
	View.OnClickListener clickListener;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow entries when the list changes.
		return position;
	}
	
    // Caches child views in a SparseArray stored as the parent's tag.
    private static class ViewCache {

        /**
         * Caches child lookups in a SparseArray set as the row's tag, so findViewById runs once
         * per id per row view. Setting another tag on the row makes this cast fail.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View parentView, int viewId) {
            SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                parentView.setTag(viewHolder);
            }

            View childView = viewHolder.get(viewId);
            if (childView == null) {
                childView = parentView.findViewById(viewId);
                viewHolder.put(viewId, childView);
            }
            return (T) childView;
        }
    }

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {





		if (convertView == null) {
			// Only a missing row is inflated, and a recycled row keeps the view cache built on its
			// first bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_sku_select, parent, false);
		}
		ImageView icon = ViewCache.findView(convertView, R.id.item_gift_skuSelect_icon);
		TextView price = ViewCache.findView(convertView, R.id.item_gift_skuSelect_price);
		TextView name = ViewCache.findView(convertView, R.id.item_gift_skuSelect_name);
		TextView mark = ViewCache.findView(convertView, R.id.item_gift_skuSelect_mark);
		TextView size = ViewCache.findView(convertView, R.id.item_gift_skuSelect_size);
		TextView color = ViewCache.findView(convertView, R.id.item_gift_skuSelect_color);
		TextView num = ViewCache.findView(convertView, R.id.item_gift_skuSelect_num);
		ImageView delete = ViewCache.findView(convertView, R.id.item_gift_skuSelect_delete);
		ImageView add = ViewCache.findView(convertView, R.id.item_gift_skuSelect_add);
		
		GoodsEXSkuDto item = items.get(position);
		GoodsSkuDto goodsSkuDto = item.getGoodsSkuDto();


		// A count of 2 reads "x2".
		num.setText("x" + item.getNum());


		ImageLoader.loadUrlPlaceholder(context, goodsSkuDto.getMainPicUrl(), icon,R.mipmap.default_goods);
		// The first four characters are drawn transparent to leave space before the title.
		String nameStr = "缩进缩 " + goodsSkuDto.getTitle();
		SpannableStringBuilder style = new SpannableStringBuilder(nameStr);
		// The end index 4 matches the prefix length, so the two must change together.
		style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		name.setText(style);

		// The brand SPU id is turned into a string to match the map keys. With no price entry, the
		// price and mark views are cleared.
		if(priceMap!=null && priceMap.get(""+goodsSkuDto.getBrandSpuId()) !=null) {
				// An amount of 0.0 shows "¥0.0" with the second label, while 8.0 shows "¥8.0" with
				// the first.
				double priceVal = priceMap.get(""+goodsSkuDto.getBrandSpuId()).getAmount();
				price.setText("¥" + priceVal);
			if(priceVal>0){
				mark.setText("换购");
			}else{
				mark.setText("赠品");
			}
		} else {
			price.setText("");
			mark.setText("");
		}
		String sizeStr = SpecValUtils.joinSpecValNames(goodsSkuDto.getSalePropValues());
		size.setText(sizeStr);
		// Cleared on each bind so a recycled row shows no leftover color text.
		color.setText("");


 
		
		// Both buttons receive the row's entry as their tag on every bind, so the shared listener
		// sees the current entry rather than one from a recycled row.
		delete.setTag(item);
		delete.setOnClickListener(clickListener);
		add.setTag(item);
		add.setOnClickListener(clickListener);

		return convertView;
	}

}
