/*
 * Renders withdrawal records in the same row layout as the payment details. Each row shows the
 * status description as its type, the account time or "--", and the formatted amount. Child views
 * are cached on each recycled row through ViewFinder.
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
import com.dalmetor.smart.distribution.entity.WithdrawalsRecordDto;

import java.util.List;

public class WithdrawalsAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, and getCount and getView read it directly.
	 */
	private List<WithdrawalsRecordDto> records;
	private Context context;

	public WithdrawalsAdapter(List<WithdrawalsRecordDto> records, Context context) {
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// This inflates the payment-detail item layout, so the view ids below are the
			// paymentDetail ones.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_detail, parent, false);
		}
		TextView type, time, amount;
		type = (TextView) ViewFinder.findView(convertView, R.id.item_paymentDetail_type);
		time = (TextView) ViewFinder.findView(convertView, R.id.item_paymentDetail_time);
		amount = (TextView) ViewFinder.findView(convertView, R.id.item_paymentDetail_amount);
		WithdrawalsRecordDto paymentDetailDto = records.get(position);
		// The type text is cleared first, then set only when both the status and its description are present.
		type.setText("");
		if (paymentDetailDto.getStatus() != null) {
			if (paymentDetailDto.getStatus().getDesc() != null) {
				type.setText(paymentDetailDto.getStatus().getDesc());
			}
		}
		// A missing account time shows "--" instead of leaving a blank.
		if (paymentDetailDto.getAccountTime() != null) {
			time.setText(paymentDetailDto.getAccountTime());
		} else {
			time.setText("--");
		}
		// The amount goes through formatMoney with no sign prefix, unlike PaymentDetailAdapter,
		// which adds "+" for positive amounts.
		amount.setText(StringUtils.formatMoney(paymentDetailDto.getAmount().getAmount()));
		// Reset on every bind, so a recycled row never keeps a selected state from an earlier
		// item.
		amount.setSelected(false);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches child views in a SparseArray held as the row's tag, so each id is found with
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
