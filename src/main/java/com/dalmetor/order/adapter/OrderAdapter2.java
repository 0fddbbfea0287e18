/*
 * Renders a flat list of order rows, choosing the layout and binding by each row's type: 1 for
 * header, 2 for item, 3 for bottom. Header and item rows go to OrderHeaderBinder and
 * OrderContentBinder. Bottom rows are bound here, where order type, source, guide status, takeOwn
 * and the stored storageId decide which receive and logistics controls show. The adapter keeps the
 * list it is given, so addOrders, clear and setOrders act on that list, and callers call
 * notifyDataSetChanged themselves.
 */
package com.dalmetor.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.order.ui.OrderContentBinder;
import com.dalmetor.order.ui.OrderHeaderBinder;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

/**
 * 订单列表
 */
public class OrderAdapter2 extends BaseAdapter {
	private List<Order> orders;
	private Context context;
	private View.OnClickListener clickListener;

	public OrderAdapter2(List<Order> orders, Context context) {
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		// Row types 1 to 3 must stay below this count, because the list view expects view types
		// from 0 to count minus 1.
		return 4;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		if (orders != null) {
			return orders.size();
		}
		return 0;
	}



	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		Order order = orders.get(position);
		// The raw row type is both the view type and the switch key in getView.
		return order.getType();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// storageId is read from local storage on every bind. Bottom rows compare it with the
		// guide shop ID.
		LocalStorage jsStorage = new LocalStorage(context);
		final String storageId = jsStorage.getItem("storageId");
		View view = null;
		// A new view is inflated only when none is recycled. The list view recycles only views of
		// the same type, so a recycled view already has the right layout.
		if (null == convertView) {
			int type = getItemViewType(position);
			switch (type) {
			case 1:
				view = View.inflate(context, R.layout.item_order_top_layout,
						null);
				break;
			case 2:
				view = View.inflate(context,
						R.layout.item_order_content_layout, null);
				break;
			case 3:
				view = View.inflate(context,
						R.layout.item_order_take_bottom, null);
				break;

			}
		} else {
			view = convertView;
		}
		int type = getItemViewType(position);
		switch (type) {
		case 1:
			// Header rows always get the "待收货" status text.
			OrderHeaderBinder.bindHeader(view, (OrderHeader) orders.get(position), storageId, "待收货",  clickListener);

			break;
		case 2:
			OrderContent content = (OrderContent) orders.get(position);
			bindContent(content, view, position);
			break;
		case 3:
			OrderBottom bottom = (OrderBottom) orders.get(position);
			LinearLayout lineLayout = ViewHolderHelper.findView(view, R.id.lineLayout);
			LinearLayout takedLayout = ViewHolderHelper.findView(view,R.id.order_taked_layout);

			TextView sumPrice = ViewHolderHelper.findView(view, R.id.order_price_desc);
			String executeGuideStatus = bottom.getExecuteGuideStatus();
			String takeOwn = bottom.getTakeOwn();
			final TextView tvCheckLogistics = ViewHolderHelper.findView(view, R.id.order_check_logistics);//查看物流 定向订单显示
			final TextView tvcheckTaken = ViewHolderHelper.findView(view, R.id.btn_order_taked);

			// Each button's tag is the row position, so the shared click listener can find the
			// bottom row.
			tvCheckLogistics.setOnClickListener(clickListener);
			tvCheckLogistics.setTag(position);
			tvcheckTaken.setOnClickListener(clickListener);
			tvcheckTaken.setTag(position);
			// These defaults are reset on every bind, so a recycled view does not keep visibility
			// settings from another row. Order types other than "2" and "3" keep these defaults.
			takedLayout.setVisibility(View.VISIBLE);
			lineLayout.setVisibility(View.GONE);
			tvCheckLogistics.setVisibility(View.GONE);
			tvcheckTaken.setVisibility(View.VISIBLE);

			// For order type "2", a guide shop matching this storageId shows logistics instead of
			// confirm. Guide status "3" swaps in the line layout with take-goods and remind
			// buttons. Otherwise confirm shows only when takeOwn is "1".
			if ("2".equals(bottom.getOrderType())) {
				//定向订单
				if (storageId.equals(bottom.getExecuteGuideShopId())) {
					// 判断自己导出的是否展示已收货
					takedLayout.setVisibility(View.VISIBLE);
					tvcheckTaken.setVisibility(View.GONE);
					tvCheckLogistics.setVisibility(View.VISIBLE);
					lineLayout.setVisibility(View.GONE);
				} else if (!StringUtils.isEmpty(executeGuideStatus) && "3".equals(executeGuideStatus)) { // 其他导购执行失败
					takedLayout.setVisibility(View.GONE);
					lineLayout.setVisibility(View.VISIBLE);
					TextView tvCustomTakeGoods = ViewHolderHelper.findView(view,R.id.order_custom_takeGoods);
					TextView tvCustomRemind = ViewHolderHelper.findView(view,R.id.order_custom_remind);
					tvCustomTakeGoods.setOnClickListener(clickListener);
					tvCustomTakeGoods.setTag(position);
					tvCustomRemind.setOnClickListener(clickListener);
					tvCustomRemind.setTag(position);

				} else { //其他状态
					lineLayout.setVisibility(View.GONE);
					takedLayout.setVisibility(View.VISIBLE);
					if ("1".equals(takeOwn)) {
						tvcheckTaken.setVisibility(View.VISIBLE);

					} else { //不显示确认收货
						tvcheckTaken.setVisibility(View.GONE);
					}
				}
			} else if ("3".equals(bottom.getOrderType())) {
				// For order type "3", sources "1" and "3" show the confirm button; every
				// other source hides it.
				if ("1".equals(bottom.getOrderSource()) || "3".equals(bottom.getOrderSource())) {
					//展示已收货
				} else {
					tvcheckTaken.setVisibility(View.GONE);

				}
			}

			// sumAmount goes into the price description view and sumPrice into the total price
			// view.
			sumPrice.setText(bottom.getSumAmount());
			TextView totalPrice = ViewHolderHelper.findView(view, R.id.order_total_price);
			totalPrice.setText(bottom.getSumPrice());
			break;
		}
		return view;
	}

	private void bindContent(OrderContent content, View convertView,
			int position) {
		OrderContentBinder.bindContent(context, convertView, content, position, clickListener);
	}

	/**
	 * Adds to the list given to the constructor or to setOrders, so the caller's list grows as
	 * well.
	 */
	public void addOrders(List<Order> orders) {
		this.orders.addAll(orders);
	}

	/**
	 * Empties the shared list in place. A null list is left as it is.
	 */
	public void clear() {
		if (orders != null) {
			orders.clear();
		}
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
}
