/*
 * Lists gift SPUs as rows of the item_gift_spu_select layout, with an add button, a delete button
 * and a selected count. getView reuses or inflates a row, finds its views through the ViewCache
 * tag cache, and fills the image, title, price label and count. The price comes from priceMap,
 * keyed by the brand SPU id as a string. The count comes from selectedCounts, and its presence
 * decides whether the count and delete button are shown. The count, add and delete views all carry
 * the row's SPU as their tag and share a single click listener.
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
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class GiftSpuSelectAdapter extends BaseAdapter {
	public GiftSpuSelectAdapter(List<GoodsSpuLiteDto> items, Context ctx,
			View.OnClickListener clickListener, Map<String, Integer> selectedCounts, Map<String, MoneyInfo> priceMap) {
		// priceMap and selectedCounts may be null. Rows then show no count and an empty price.
		this.items = items;
		this.context = ctx;
		this.clickListener = clickListener;
		this.priceMap = priceMap;
		this.selectedCounts = selectedCounts;
	}

	/**
	 * All five fields are set once in the constructor and read on every bind, and the two maps are
	 * held by reference.
	 */
	private List<GoodsSpuLiteDto> items;
	private Context context;
	private View.OnClickListener clickListener;
	private Map<String, Integer> selectedCounts;
	private Map<String, MoneyInfo> priceMap;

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
		// The id is the position, so it does not stay with an SPU when the list changes.
		return position;
	}
	
    // Caches child views in a SparseArray stored as the parent's tag.
    private static class ViewCache {

        /**
         * Returns the cached child for the id, or finds it with findViewById and caches it in the
         * SparseArray held as the row's tag. The row's tag must stay this SparseArray, or the cast
         * throws.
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
		// Inflation happens only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_spu_select, parent, false);
		}
		ImageView icon = ViewCache.findView(convertView, R.id.item_gift_spuSelect_img);
		TextView name = ViewCache.findView(convertView, R.id.item_gift_spuSelect_name);
		TextView mark = ViewCache.findView(convertView, R.id.item_gift_spuSelect_mark);
		TextView price = ViewCache.findView(convertView, R.id.item_gift_spuSelect_price);
		TextView tNum = ViewCache.findView(convertView, R.id.item_gift_spuSelect_num);
		ImageView add = ViewCache.findView(convertView, R.id.item_gift_spuSelect_add);
		ImageView delete = ViewCache.findView(convertView, R.id.item_gift_spuSelect_delete);
		
		GoodsSpuLiteDto goodsSpu = items.get(position);

		ImageLoader.loadUrlPlaceholder(context, goodsSpu.getMainPicUrl(), icon,
				R.mipmap.default_goods);

		// The first four characters are drawn transparent to leave space before the title.
		String nameStr = "缩进缩 " + goodsSpu.getTitle();
		SpannableStringBuilder style = new SpannableStringBuilder(nameStr);
		// The span covers indices 0 to 4, which is exactly the four-character prefix.
		style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		name.setText(style);
		// The brand SPU id is turned into a string to match the map keys. With no price entry, the
		// price and mark views are cleared.
		if(priceMap!=null && priceMap.get(""+ goodsSpu.getBrandSpuId()) !=null) {
			// An amount of 0.0 shows "¥0.0" with the second label, and 15.0 shows "¥15.0" with the
			// first.
			double priceVal = priceMap.get("" + goodsSpu.getBrandSpuId()).getAmount();
			price.setText("¥" + priceVal);
			if(priceVal>0){
				mark.setText("换购");
			}else{
				mark.setText("赠品");
			}
		}else{
			price.setText("");
			mark.setText("");
		}
		
		
		// A count of 2 shows "2" along with the delete button. A key that is present but maps to
		// null shows "null".
		if(selectedCounts!=null && selectedCounts.containsKey(goodsSpu.getBrandSpuId())){
			tNum.setText(""+String.valueOf(selectedCounts.get(goodsSpu.getBrandSpuId())));
			tNum.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
		}else{
			// The text is reset to "0" even while hidden, so a recycled row carries no earlier
			// count.
			tNum.setText("0");
			tNum.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		}
		
		
		// Tags are refreshed on every bind so that the shared listener gets this row's SPU rather
		// than a recycled row's.
		tNum.setTag(goodsSpu);
		add.setTag(goodsSpu);
		delete.setTag(goodsSpu);

		tNum.setOnClickListener(clickListener);
		delete.setOnClickListener(clickListener);
		add.setOnClickListener(clickListener);
		return convertView;
	}

}
