/*
 * Binds gift SKU entries to rows of the item_gift_sku layout in a list view. Each getView call
 * reuses or inflates a row and finds its child views through the ViewCache tag cache. It then
 * fills the image, title, count, price label, spec text and stock badges from the entry and its
 * nested SKU. Prices come from priceMap, keyed by the brand SPU id as a string, and the lock-gift
 * state is read from CartManager on every bind. setItems and setSelectMode change shared state and
 * rebind all visible rows, while clicks and count edits go to the listeners given at construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.SpecValUtils;

import java.util.List;
import java.util.Map;

public class GiftSkuAdapter extends BaseAdapter {
	/**
	 * The list and map are kept by reference, so changes made to them outside show up on the next
	 * rebind.
	 */
	public GiftSkuAdapter(List<GoodsEXSkuDto> items, Context ctx, Map<String, MoneyInfo> priceMap, View.OnClickListener clickListener, NumControllerView.TextChangedCallback numChangedCallback) {
		this.items = items;
		this.context = ctx;
		this.priceMap = priceMap;
		this.clickListener = clickListener;
		this.numChangedCallback = numChangedCallback;
	}

	private List<GoodsEXSkuDto> items;
	private Context context;
	Map<String, MoneyInfo> priceMap;
	View.OnClickListener clickListener;
	NumControllerView.TextChangedCallback numChangedCallback;

	/**
	 * Swaps the list reference and triggers a rebind of every visible row.
	 */
	public void setItems(List<GoodsEXSkuDto> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	/**
	 * When true, each row shows the item_state_edit2 block and hides the normal block; getView
	 * reads it on every bind.
	 */
	boolean selectMode = false;
	public void setSelectMode(boolean selectMode){
		this.selectMode = selectMode;
		this.notifyDataSetChanged();
	}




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
		// The position serves as the id, so an id belongs to a slot rather than to an entry and
		// changes when the list changes.
		return position;
	}
	
    // Caches child views in a SparseArray stored as the parent's tag.
    private static class ViewCache {

        /**
         * Looks a child up by id, first in the SparseArray kept as the row's tag, and otherwise
         * calls findViewById and stores the result, so each id is searched once per row view. The
         * row's tag must be left to this cache, because any other tag object makes the cast throw
         * ClassCastException.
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




		// A recycled row keeps its child views and its tag cache. Only a missing row is inflated,
		// with parent supplying layout params but without attaching the row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_sku, parent, false);
		}
		ImageView icon = (ImageView) ViewCache.findView(convertView, R.id.item_gift_sku_icon);
		TextView price = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_price);
		TextView mark = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_mark);
		TextView name = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_name);
		TextView size = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_size);
		TextView color = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_color);
		TextView num = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_num);
		TextView stockNotice = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_stockNotice);
		TextView stockLack = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_stockLack);
		RelativeLayout stateNormal = (RelativeLayout) ViewCache.findView(convertView, R.id.item_state_normal);
		RelativeLayout stateEdite = (RelativeLayout) ViewCache.findView(convertView, R.id.item_state_edit);
		NumControllerView numController = (NumControllerView) ViewCache.findView(convertView, R.id.item_gift_sku_NumController);
		TextView property_edite = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_property);
		TextView del_edite = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_delete);
		RelativeLayout stateEdite2 = (RelativeLayout) ViewCache.findView(convertView, R.id.item_state_edit2);
		TextView name2 = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_name2);
		TextView size2 = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_size2);
		TextView color2 = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_color2);
		TextView del_edite2 = (TextView) ViewCache.findView(convertView, R.id.item_gift_sku_delete2);
		
		GoodsEXSkuDto item = items.get(position);
		GoodsSkuDto goodsSkuDto = item.getGoodsSkuDto();

		// Both branches set visibility because a recycled row may still be showing the other mode.
		if(selectMode){
			stateEdite2.setVisibility(View.VISIBLE);
			stateNormal.setVisibility(View.GONE);
		}else{
			stateEdite2.setVisibility(View.GONE);
			stateNormal.setVisibility(View.VISIBLE);
		}

		// A count of 3 shows "x3", and the number controller receives the same number as plain
		// text.
		num.setText("x" + item.getNum());

		numController.setNumText("" + item.getNum());

		ImageLoader.loadUrlPlaceholder(context, goodsSkuDto.getMainPicUrl(), icon,R.mipmap.default_goods);
		// The first four characters are drawn transparent to leave space before the title.
		String nameStr = "缩进缩 " + goodsSkuDto.getTitle();
		SpannableStringBuilder style = new SpannableStringBuilder(nameStr);
		// The span end of 4 equals the prefix length, so changing the prefix means changing this
		// bound as well.
		style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		name.setText(style);

		// The brand SPU id is turned into a string to match the map keys. With no price entry, the
		// price and mark views are cleared.
		if(priceMap!=null && priceMap.get(""+goodsSkuDto.getBrandSpuId()) !=null) {
				// An amount of 0.0 shows "¥0.0" with the second label, and any amount above zero,
				// such as 12.5, shows "¥12.5" with the first.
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
		color.setText("");
			// Joins the size and color names with a comma, so "M" and "Red" give "M,Red".
			property_edite.setText(goodsSkuDto.getSizeName() + ","
					+ goodsSkuDto.getColorName());


			// A stock string that is null or not a whole number makes parseInt throw
			// NumberFormatException. A stock of "9" shows the notice and "10" hides it.
			int storageStock = Integer.parseInt(goodsSkuDto.getStorageStock());
            if (storageStock < 10) {
                stockNotice.setVisibility(View.VISIBLE);
            } else {
                stockNotice.setVisibility(View.GONE);
            }


			// This check runs after the stock check so that a locked gift can hide the low-stock
			// notice and show the shortage badge in its place.
			if (CartManager.getInstance().containsLockGift(goodsSkuDto.getBrandSkuId()+"")) {
				stockLack.setVisibility(View.VISIBLE);
                stockNotice.setVisibility(View.GONE);
			} else {
				stockLack.setVisibility(View.GONE);
			}

		
		
		name2.setText(goodsSkuDto.getTitle());
		size2.setText(sizeStr);
		color2.setText("");











		// Tags and listeners are reset on every bind, because a recycled row would otherwise pass
		// the previous row's entry to the callbacks.
		numController.setTag(item);
		numController.setOnTextChangedCallback(numChangedCallback);
		property_edite.setTag(item);
		property_edite.setOnClickListener(clickListener);
		
		del_edite.setTag(item);
		del_edite.setOnClickListener(clickListener);
		del_edite2.setTag(item);
		del_edite2.setOnClickListener(clickListener);

		




		return convertView;
	}

}
