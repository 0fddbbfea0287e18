/*
 * Feeds a ListView from one flat list in which each Order is a header, content or bottom row,
 * picked by getType() returning 1, 2 or 3. getView inflates the layout for the row type only when
 * no recycled view is passed in, then binds the row on every call. Headers go to OrderHeaderBinder
 * and content rows to OrderContentBinder, while bottom rows are filled here. One click listener
 * from setOnClickListener is shared by all bound views. The list is held by reference, so
 * appendOrders and clearOrders change the caller's own list.
 */
package com.dalmetor.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.order.ui.OrderContentBinder;
import com.dalmetor.order.ui.OrderHeaderBinder;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

/**
 * 已关闭
 */
public class CloseOrderAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; getCount treats null as empty, but getItem and
     * getItemViewType index it directly.
     */
    private List<Order> orders;
    private Context context;
    private View.OnClickListener clickListener;

    public CloseOrderAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to be below this count, so
        // Order.getType() must stay within 0 to 3.
        return 4;
    }

    /**
     * 追加订单
     */
    public void appendOrders(List<Order> orders) {
        // Adds to the same list object the caller handed in; nothing here calls
        // notifyDataSetChanged, so the caller must.
        this.orders.addAll(orders);
    }

    public void clearOrders() {
        if(orders != null) {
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
        // A null list gives 0 rows, so the ListView never asks for a position in that case.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read from LocalStorage on each getView call and used only by the header binder, together
        // with the fixed status label below.
        final String storageId = new LocalStorage(context).getItem("storageId");
        String status = "已关闭";
        // ListView only passes back a view of the same view type, so inflation happens once per
        // view, and the binding switch below runs on every call.
        if (convertView == null) {
            //判断显示布局
            switch (getItemViewType(position)) {
                case 1:
                    convertView = View.inflate(context, R.layout.item_order_top_layout, null);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_order_content_layout, null);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_order_close_bottom, null);
                    break;
                default:
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case 1:
                OrderHeader orderHeader = (OrderHeader) orders.get(position);
                OrderHeaderBinder.bindHeader(convertView, orderHeader, storageId, status, clickListener);
                break;
            case 2:
                OrderContent orderContent = (OrderContent) orders.get(position);
                bindContent(orderContent, convertView, position);
                break;
            case 3:

                OrderBottom orderBottom = (OrderBottom) orders.get(position);
                TextView orderPriceDesc = ViewHolderHelper.findView(convertView, R.id.order_price_desc);
                // Sum amount goes into the price-description view and sum price into the total
                // view.
                orderPriceDesc.setText(orderBottom.getSumAmount());

                TextView orderTotalPriceView = ViewHolderHelper.findView(convertView, R.id.order_total_price);
                orderTotalPriceView.setText(orderBottom.getSumPrice());

                TextView orderTimeOutView = ViewHolderHelper.findView(convertView, R.id.order_time_out);
                TextView orderDetailView = ViewHolderHelper.findView(convertView, R.id.order_detail);
                orderDetailView.setOnClickListener(clickListener);
                // The shared listener reads this position tag to find the tapped order row.
                orderDetailView.setTag(position);

                // Each branch sets both views because a recycled bottom view keeps the previous
                // row's visibility; refund status "20" shows the detail link, and any other value,
                // null included, shows the time-out view.
                if("20".equals(orderBottom.getRefundStatus())) {
                    orderTimeOutView.setVisibility(View.GONE);
                    orderDetailView.setVisibility(View.VISIBLE);
                } else {
                    orderTimeOutView.setVisibility(View.VISIBLE);
                    orderDetailView.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
        return convertView;
    }

    private void bindContent(OrderContent orderContent, View convertView, int position) {
        // Position and the shared listener are passed through unchanged, so content rows in every
        // list are bound the same way.
        OrderContentBinder.bindContent(context, convertView, orderContent, position, clickListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        // Views bound before this call keep the listener they were given until the ListView
        // rebinds them.
        this.clickListener = clickListener;
    }
}
