/*
 * Renders a flat list of order line items so that consecutive items sharing an orderId look like
 * one order card. The first item of a run shows the header (order id, pay time, and a separator
 * unless it is at the top). The last item of a run shows the footer (status, totals, profit). This
 * grouping only works if items of the same order are adjacent in the list. Child views are looked
 * up through ViewFinder, which caches them on the row. Tapping the goods area stores the orderId
 * in LocalStorage and opens NormalActivity on an order-detail web page.
 */
package com.dalmetor.distribution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.entity.BrandPropValDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.distribution.entity.DistributionCustomOrderInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

@SuppressLint("ViewHolder")
public class DistributionOrderAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, and getCount and getView read it directly on every
	 * call.
	 */
	private List<DistributionCustomOrderInfo> orders;
	private Context context;
	/**
	 * Used by the click handler to hand the tapped orderId to the detail page.
	 */
	private LocalStorage localStorage;

	public DistributionOrderAdapter(List<DistributionCustomOrderInfo> orders,
			Context context) {
		this.orders = orders;
		this.context = context;

		localStorage = new LocalStorage(context);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		context.getResources().getColor(R.color.pointClr);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view below is given its text or visibility on each call.
		// Otherwise a reused row would keep the previous item's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_custom_distribution_order,
					parent, false);
		}
		View item_distributionOrder_lineLayout, item_distributionOrder_topLayout, item_distributionOrder_goodsLayout, item_distributionOrder_bottomLayout;
		TextView item_distributionOrder_code, item_distributionOrder_payTime;
		TextView item_distributionOrder_state, item_distributionOrder_profit, item_distributionOrder_amount;
		ImageView item_distributionOrderItem_img;
		TextView item_distributionOrderItem_title, item_distributionOrderItem_price;
		TextView item_distributionOrderItem_prop1, item_distributionOrderItem_prop2, item_distributionOrderItem_skuMerchantCode, item_distributionOrderItem_count, item_distributionOrderItem_refundDesc;

		item_distributionOrder_lineLayout = ViewFinder.findView(convertView, R.id.item_distributionOrder_lineLayout);
		item_distributionOrder_topLayout = ViewFinder.findView(convertView, R.id.item_distributionOrder_topLayout);
		item_distributionOrder_goodsLayout = ViewFinder.findView(convertView, R.id.item_distributionOrder_goodsLayout);
		item_distributionOrder_bottomLayout = ViewFinder.findView(convertView, R.id.item_distributionOrder_bottomLayout);

		item_distributionOrder_code = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrder_code);
		item_distributionOrder_payTime = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrder_payTime);

		item_distributionOrder_state = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrder_state);
		item_distributionOrder_profit = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrder_returnMoney);
		item_distributionOrder_amount = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrder_amount);

		item_distributionOrderItem_img = (ImageView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_img);
		item_distributionOrderItem_title = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_title);
		item_distributionOrderItem_price = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_price);
		item_distributionOrderItem_prop1 = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_prop1);
		item_distributionOrderItem_prop2 = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_prop2);
		item_distributionOrderItem_skuMerchantCode = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_skuMerchantCode);
		item_distributionOrderItem_count = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_count);
		item_distributionOrderItem_refundDesc = (TextView) ViewFinder.findView(convertView, R.id.item_distributionOrderItem_refundDesc);

		final DistributionCustomOrderInfo order = orders.get(position);

		// Stays null at position 0, which the header check below treats as the start of a new
		// order.
		DistributionCustomOrderInfo preOrder = null;
		if (position > 0) {
			preOrder = orders.get(position - 1);
		}
		DistributionCustomOrderInfo nextOrder = null;

		item_distributionOrderItem_title.setText(order.getComdName()); // 商品标题
		
		item_distributionOrderItem_price.setText("¥ " + StringUtils.formatDecimal(2, "" + order.getDealPrice().getAmount())); // 商品价格
		item_distributionOrderItem_count.setText("x" + order.getAmount()); // 商品数量
		item_distributionOrderItem_skuMerchantCode.setText("货号：" + order.getSkuMerchantCode()); // 商品编号

		// INVISIBLE rather than GONE, so the refund text still takes up its space when hidden.
		if (order.isHasRefund()) {
			item_distributionOrderItem_refundDesc.setText(order.getRefundStatusDesc());
			item_distributionOrderItem_refundDesc.setVisibility(View.VISIBLE);
		} else {
			item_distributionOrderItem_refundDesc.setVisibility(View.INVISIBLE);
		}

		// Both property lines are cleared first, so items with fewer than two sale properties do
		// not show stale text from a recycled row. Only the first two properties are shown, and
		// the loop stops at the third.
		item_distributionOrderItem_prop1.setText("");
		item_distributionOrderItem_prop2.setText("");
		List<BrandPropValDto> salePropValues = order.getSalePropValues();
		for (int i = 0; i < salePropValues.size(); i++) {
			BrandPropValDto propValDto = salePropValues.get(i);
			if (i == 0) {
				item_distributionOrderItem_prop1.setText(propValDto.getBrandProp().getPropName() + "：" + propValDto.getBrandPropVal().getValue());
			} else if (i == 1) {
				item_distributionOrderItem_prop2.setText(propValDto.getBrandProp().getPropName() + "：" + propValDto.getBrandPropVal().getValue());
			} else {
				break;
			}
		}

		// A blank picture URL falls back to the bundled default goods image.
		if (!StringUtils.isBlank(order.getMainPicUrl())) {
			ImageLoader.loadUrl(context, order.getMainPicUrl(), item_distributionOrderItem_img);
		} else {
			item_distributionOrderItem_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_goods));
		}

		// Stays null for the last position, which the footer check treats as the end of an order.
		if (orders.size() > position + 1) {
			nextOrder = orders.get(position + 1);
		}

		// 判断是否和前一条订单一样(如果一样 则layout_head,layout_line隐藏)
		if (preOrder == null || !order.getOrderId().equals(preOrder.getOrderId())) {
			// For orderIds A, A, B: position 0 shows the header without a line, position 1 hides
			// both, and position 2 shows the header and the separator line.
			item_distributionOrder_topLayout.setVisibility(View.VISIBLE);

			item_distributionOrder_code.setText(order.getOrderId());
			item_distributionOrder_payTime.setText(order.getPayTime());
			if (position == 0) {
				item_distributionOrder_lineLayout.setVisibility(View.GONE);
			} else {
				item_distributionOrder_lineLayout.setVisibility(View.VISIBLE);
			}
		} else {
			item_distributionOrder_topLayout.setVisibility(View.GONE);
			item_distributionOrder_lineLayout.setVisibility(View.GONE);
		}

		// 判断是否和后一条订单一样(如果一样 则layout_bottom隐藏)
		if (nextOrder == null || !order.getOrderId().equals(nextOrder.getOrderId())) {
			// For orderIds A, A, B: position 0 hides the footer, while positions 1 and 2 show it.
			// The totals therefore come from the last item of each run.
			item_distributionOrder_bottomLayout.setVisibility(View.VISIBLE);

			item_distributionOrder_state.setText(order.getOrderStatusStr());
			item_distributionOrder_amount.setText("共" + order.getSumAmount() + "件商品   合计:¥ " + StringUtils.formatDecimal(2, order.getSumPrice()) + "   收益:");
			// The profit text is set first and then reformatted, because shrinkDecimalPart reads
			// back the view's current text.
			item_distributionOrder_profit.setText("¥ " + calcProfit(order.getPayCommission(), order.getDeductCommission()));
			shrinkDecimalPart(item_distributionOrder_profit);
		} else {
			item_distributionOrder_bottomLayout.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind, so a recycled row opens the order it currently
		// shows. It captures the final order variable.
		item_distributionOrder_goodsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, NormalActivity.class);
						// The orderId is passed through LocalStorage, and only the page URL goes
						// in the intent.
						localStorage.setItem("orderId", "" + order.getOrderId());
						intent.putExtra("url", AppConfig.baseUrl + "wechat-order-center/wechat-order-detail.html");
						context.startActivity(intent);
					}
				});
		return convertView;
	}

	/**
	 * A null commission counts as zero. The deduction is subtracted and the result rounded half-up
	 * to two places, so 5 and 1.5 give "3.50".
	 */
	private String calcProfit(MoneyInfo grant, MoneyInfo deduct) {
		BigDecimal grantAmount = grant == null ? new BigDecimal(0) : new BigDecimal(grant.getAmount());
		BigDecimal deductAmount = deduct == null ? new BigDecimal(0) : new BigDecimal(deduct.getAmount());
		return grantAmount.subtract(deductAmount).setScale(2, RoundingMode.HALF_UP).toString();
	}

	/**
	 * Draws the decimal part, from the first "." to the end, in a size 9 pixels below the view's
	 * text size. For "¥ 3.50" only ".50" shrinks. calcProfit's scale of 2 ensures the text
	 * contains a ".".
	 */
	private void shrinkDecimalPart(TextView view) {
		String amountStr = view.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(amountStr);
		builder.setSpan(new AbsoluteSizeSpan((int) view.getTextSize() - 9), amountStr.indexOf("."), amountStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		view.setText(builder);
	}

	/**
	 * Caches child views in a SparseArray stored as the row's tag, so findViewById runs once per
	 * id per row view. The row's tag must not be used for anything else.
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
