/*
 * Shows a flat list of Order entries, each of which is a header, content or bottom row according
 * to its getType value of 1, 2 or 3. Header and content rows are filled by OrderHeaderBinder and
 * OrderContentBinder. Bottom rows are filled here, including the claim button and a claim
 * countdown driven by the shared TimeCount counter. The listener set through setOnClickListener is
 * passed to all three row kinds, and each claim button carries its row position as its tag.
 */
package com.dalmetor.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.TimeUtils;
import com.dalmetor.comm.entity.TimeCount;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.order.ui.OrderContentBinder;
import com.dalmetor.order.ui.OrderHeaderBinder;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private Context context;
	private List<Order> orders;

	private View.OnClickListener clickListener;

	public OrderAdapter(List<Order> orders, Context context) {
		super();
		this.orders = orders;
		this.context = context;
	}


	/**
	 * 向Orders中添加新数据
	 */
	public void addOrders(List<Order> orders) {
		this.orders.addAll(orders);
	}

	/**
	 * 清空订单数据
	 */
	public void clearOrders(){
		if(this.orders != null){
			this.orders.clear();
		}
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return a value below this count, and getItemViewType
		// returns each entry's own getType, so types must stay between 0 and 3.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return orders.get(position).getType();
	}

	@SuppressLint("ViewHolder") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The current store's id decides below whether the countdown on a bottom row belongs to
		// this store.
		LocalStorage localStorage = new LocalStorage(context);
		String storageId = localStorage.getItem("storageId");
		// Layouts are inflated only for new rows. A recycled row already matches its type, because
		// the list recycles views per view type.
		if (convertView == null) {
			switch (getItemViewType(position)) {
				case 1:
					convertView = View.inflate(context, R.layout.item_order_top_layout, null);
					break;
				case 2:
					convertView = View.inflate(context, R.layout.item_order_content_layout, null);
					break;
				case 3:
					convertView = View.inflate(context, R.layout.item_order_claim_bottom, null);
					break;
			}
		}

		switch (getItemViewType(position)) {
			case 1:
				// The cast relies on every type 1 entry being an OrderHeader, just as types 2 and
				// 3 must be OrderContent and OrderBottom.
				final OrderHeader header = (OrderHeader) orders.get(position);
				OrderHeaderBinder.bindHeader(convertView, header, storageId, "待认领", clickListener);

				break;
			case 2:
				OrderContent content = (OrderContent) orders.get(position);
				bindContentView(content, convertView, position);
				break;
			case 3:
				OrderBottom bottom = (OrderBottom) orders.get(position);
				final String orderType = bottom.getOrderType();
				final String orderSource = bottom.getOrderSource();
				final TextView orderPriceDesc = (TextView) ViewHolderHelper.findView(convertView, R.id.order_price_desc);
				orderPriceDesc.setText(bottom.getSumAmount());
				final TextView orderTotalPrice = (TextView) ViewHolderHelper.findView(convertView, R.id.order_total_price);
				orderTotalPrice.setText(bottom.getSumPrice());
				final TextView orderClaim = (TextView) ViewHolderHelper.findView(convertView, R.id.order_claim);
				orderClaim.setOnClickListener(clickListener);
				// The position tag lets the shared click listener tell which row's claim button
				// was pressed. Enabling the button first clears any disabled state left on a
				// recycled row.
				orderClaim.setTag(position);
				orderClaim.setEnabled(true);
				String acceptLastTime = bottom.getAcceptLastTime();
				final ImageView imgTime = (ImageView) ViewHolderHelper.findView(convertView, R.id.img_time);
				final TextView orderTime = (TextView) ViewHolderHelper.findView(convertView, R.id.order_time);
				// For type 2 orders the timer shows only when this store is the executing guide
				// shop. For type 3 orders from source 1 or 3 the timer is hidden and
				// acceptLastTime is cleared, so it is not used afterwards.
				if("2".equals(orderType)) {
					if(!storageId.equals(bottom.getExecuteGuideShopId())) {
						orderTime.setVisibility(View.GONE);
						imgTime.setVisibility(View.GONE);
					}
					else {
						orderTime.setVisibility(View.VISIBLE);
						imgTime.setVisibility(View.VISIBLE);
					}
				} else if("3".equals(orderType) && ("1".equals(orderSource) || "3".equals(orderSource))){
					orderTime.setVisibility(View.GONE);
					imgTime.setVisibility(View.GONE);
					acceptLastTime = null;
				}

				if (bottom.getHasRefundAppliedOrRefused()) {//有退单 显示‘退款中’
					imgTime.setVisibility(View.GONE);
					orderTime.setVisibility(View.VISIBLE);
					orderTime.setText("退款中");
				} else {
					// Only a type 2 order run by this store, with no refund, gets a countdown.
					if(storageId.equals(bottom.getExecuteGuideShopId()) && "2".equals(orderType)) {
						imgTime.setVisibility(View.VISIBLE);
						orderTime.setVisibility(View.VISIBLE);
						if(!StringUtils.isEmpty(acceptLastTime) && !"0".equals(acceptLastTime)) {
							long count;
							try {
								count = Long.parseLong(acceptLastTime);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								count = 0;
							}
							// Remaining time is acceptLastTime minus the TimeCount count scaled by
							// 1000. For example, 60000 with a count of 20 leaves 40000 for
							// TimeUtils.toTimeText. A result of zero or less, including an
							// unparseable value read as 0, shows 00:00:00 and disables claiming.
							if(count - TimeCount.getInstance().getCount() * 1000 > 0) {
								LogUtils.log("--info","-->>289" + count);
								orderTime.setText(TimeUtils.toTimeText(Long.valueOf(count - TimeCount.getInstance().getCount() * 1000)));
							}
							else {
								orderTime.setText("00:00:00");
								orderClaim.setEnabled(false);
							}
						}
						else {
							// An empty or "0" acceptLastTime shows 00:00:00 but leaves claiming
							// enabled.
							orderTime.setText("00:00:00");
							orderClaim.setEnabled(true);
						}
					}
				}



				break;
		}

		return convertView;
	}

	/**
	 * Content rows receive the same listener and their row position through OrderContentBinder.
	 */
	private void bindContentView(OrderContent content, View convertView, int position) {

		OrderContentBinder.bindContent(context, convertView, content, position, clickListener);
	}



	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}





}
