/*
 * Lists goods that can be shared, showing the image, title, stock, sales count, commission and
 * sale price. Tapping a row's share icon builds a ShareGoodsInfo from that item and the stored
 * brand WeChat name, then shows the ShareDialog singleton. Child views come from ViewFinder, which
 * caches them on each recycled row.
 */
package com.dalmetor.distribution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表
 */
public class ShareGoodsAdapter extends BaseAdapter {

	/**
	 * Never null, since the constructor substitutes an empty list.
	 */
	private List<GoodsSpuLiteDto> goods;
	private Context context;
	private LocalStorage storage;

	public ShareGoodsAdapter(List<GoodsSpuLiteDto> goods, Context context) {
		// A null list becomes an empty list, so getCount returns 0 and the list shows no rows.
		this.goods = goods != null ? goods : new ArrayList<GoodsSpuLiteDto>();
		this.context = context;
		// The brand WeChat name is read from this storage at click time, not at bind time, so the
		// latest stored value is shared.
		this.storage = new LocalStorage(context);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, which is why the commission views below are cleared explicitly when
		// their value is absent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sharegoods, parent, false);
		}
		ImageView item_shareGoods_img, item_shareGoods_shareImg;
		TextView item_shareGoods_title, item_shareGoods_stock, commissionRateView, commissionAmountView, item_shareGoods_sale, item_shareGoods_price;
		item_shareGoods_img = (ImageView) ViewFinder.findView(convertView, R.id.item_shareGoods_img);
		item_shareGoods_shareImg = (ImageView) ViewFinder.findView(convertView, R.id.item_shareGoods_shareImg);
		item_shareGoods_title = (TextView) ViewFinder.findView(convertView, R.id.item_shareGoods_title);
		item_shareGoods_stock = (TextView) ViewFinder.findView(convertView, R.id.item_shareGoods_stock);
		commissionRateView = (TextView) ViewFinder.findView(convertView, R.id.item_shareGoods_commissionRate);
		commissionAmountView = (TextView) ViewFinder.findView(convertView, R.id.item_shareGoods_commissionAmount);
		item_shareGoods_sale = (TextView) ViewFinder.findView(convertView, R.id.item_shareGoods_sale);
		item_shareGoods_price = (TextView) ViewFinder.findView(convertView, R.id.item_shareGoods_price);

		final GoodsSpuLiteDto item = goods.get(position);

		// A blank picture URL shows the bundled default goods image instead.
		if (!StringUtils.isBlank(item.getMainPicUrl())) {
			ImageLoader.loadUrl(context, item.getMainPicUrl(), item_shareGoods_img);
		} else {
			item_shareGoods_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_goods));
		}

		item_shareGoods_title.setText(item.getTitle());
		item_shareGoods_stock.setText("库存：" + item.getStockNum());
		item_shareGoods_sale.setText("销量：" + item.getDistCount());

		// The rate is shown as given with a "%" suffix; "15" shows "15%". The commission amount is
		// appended in parentheses. Each is shown only when present and cleared otherwise.
		if (!StringUtils.isBlank(item.getCommissionRate())) {
			commissionRateView.setText(item.getCommissionRate() + "%");
		} else {
			commissionRateView.setText("");
		}

		if (item.getCommissionAmount() != null) {
			commissionAmountView.setText("（¥ " + StringUtils.formatDecimal(2, "" + item.getCommissionAmount().getAmount()) + "）");
		} else {
			commissionAmountView.setText("");
		}

		// The sale price is formatted the same way as the commission amount, but with a "售价："
		// label.
		item_shareGoods_price.setText("售价：¥ " + StringUtils.formatDecimal(2, "" + item.getSalePrice().getAmount()));

		// 点击分享图片
		item_shareGoods_shareImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prices are passed as strings built from the raw amounts with "" + amount, not
				// formatted like the price shown in the row. The fourth argument is null.
				ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(item.getTitle(),
						storage.getItem("brandWeChatName"),
						item.getMainPicUrl(),
						null,
						"" + item.getSalePrice().getAmount(),
						"" + item.getSuggestPrice().getAmount(),
						item.getBrandSpuId(),
						item.getMerchantCode());
				// Passes 1 as the third argument, whereas ShareSpecialAdapter passes 2 for its
				// share info.
				ShareDialog.getInstance().show(context, shareGoodsInfo, 1);
			}
		});

		return convertView;
	}

	/**
	 * Caches child views in a SparseArray set as the row's tag, so each id is searched only once
	 * per row view.
	 */
	private static class ViewFinder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T findView(View view, int id) {
			SparseArray<View> map = (SparseArray<View>) view.getTag();
			if (map == null) {
				map = new SparseArray<View>();
				view.setTag(map);
			}
			View child = map.get(id);
			if (child == null) {
				child = view.findViewById(id);
				map.put(id, child);
			}
			return (T) child;
		}
	}
}
