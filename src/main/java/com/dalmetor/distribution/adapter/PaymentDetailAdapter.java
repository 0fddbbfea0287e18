/*
 * Renders payment detail rows showing a type, a time and a signed amount. Each child view is
 * looked up through ViewFinder, which caches it on the row.
 */
package com.dalmetor.distribution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.distribution.entity.PaymentDetailDto;

import java.util.List;

public class PaymentDetailAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, and getCount and getView read it directly.
	 */
	private List<PaymentDetailDto> items;
	private Context context;

	public PaymentDetailAdapter(List<PaymentDetailDto> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and each of its three texts is set again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_detail, parent, false);
		}
		TextView type, time, amount;
		type = (TextView) ViewFinder.findView(convertView, R.id.item_paymentDetail_type);
		time = (TextView) ViewFinder.findView(convertView, R.id.item_paymentDetail_time);
		amount = (TextView) ViewFinder.findView(convertView, R.id.item_paymentDetail_amount);
		PaymentDetailDto paymentDetailDto = items.get(position);
		type.setText(paymentDetailDto.getPaymentTypeString());
		time.setText(paymentDetailDto.getOperateTimeString());

		// Only amounts above zero get an explicit "+", so 5 is prefixed while 0 is not. Negative
		// values keep the minus from their own formatting.
		if (paymentDetailDto.getPaymentAmount().getAmount() > 0) {
			amount.setText("+" + StringUtils.formatDecimal(2, "" + paymentDetailDto.getPaymentAmount().getAmount()));
		} else {
			amount.setText(StringUtils.formatDecimal(2, "" + paymentDetailDto.getPaymentAmount().getAmount()));
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches child views in a SparseArray kept as the row's tag, so each id is found with
	 * findViewById only once per row view.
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
