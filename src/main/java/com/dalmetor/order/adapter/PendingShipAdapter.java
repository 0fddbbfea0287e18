/*
 * Adapts the pending-shipment list with the usual three row types: header, content and bottom. The
 * storageId read from LocalStorage is used twice: the header binder receives it, and each bottom
 * row compares it with the order's executing shop id. That comparison picks the label of the
 * single action button. The button carries its row position as tag and shares the adapter-wide
 * click listener, which has to act on the label or position. Unlike the closed and completed
 * lists, bottom rows use item_order_bottom_layout, which holds the btn_order action button.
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
 * 待发货
 */
public class PendingShipAdapter extends BaseAdapter {

    private List<Order> orders;
    private Context context;
    /**
     * Shared by header, content and action views; it should be set before the list is shown.
     */
    private View.OnClickListener clickListener;

    public PendingShipAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * 追加订单
     */
    public void appendOrders(List<Order> orders) {
        // Appends into the caller's list; the caller must call notifyDataSetChanged afterwards.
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
        // Swaps the reference only; the ListView is not refreshed here.
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Zero rows when the list is null.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind comes from each Order, so headers, contents and bottoms must already be ordered
        // as they should appear.
        return orders.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String status = "待发货";
        // Must be present in LocalStorage, because the bottom branch calls equals on it directly.
        final String storageId = new LocalStorage(context).getItem("storageId");
        // Layouts are inflated only when no recycled view of this type is passed in; binding below
        // runs on every call.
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
                    // This bottom layout holds the btn_order action button used below.
                    convertView = View.inflate(context, R.layout.item_order_bottom_layout, null);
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
                orderPriceDesc.setText(orderBottom.getSumAmount());

                TextView orderTotalPriceView = ViewHolderHelper.findView(convertView, R.id.order_total_price);
                orderTotalPriceView.setText(orderBottom.getSumPrice());

                TextView actionButton = ViewHolderHelper.findView(convertView, R.id.btn_order);
                // If the stored storageId equals the order's executing shop id, the button reads
                // "发货"; otherwise it reads "催单". It is visible in both cases.
                if (storageId.equals(orderBottom.getExecuteGuideShopId())) {
                    actionButton.setText("发货");
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setText("催单");
                    actionButton.setVisibility(View.VISIBLE);
                }
                // Enabled state is reset on every bind so a recycled button starts clickable.
                actionButton.setEnabled(true);
                // The listener reads the position tag to find the order row and can read the
                // button text to tell the two actions apart.
                actionButton.setTag(position);
                actionButton.setOnClickListener(clickListener);
                break;
            default:
                break;
        }
        return convertView;
    }

    private void bindContent(OrderContent orderContent, View convertView, int position) {
        // Forwards position and listener to the shared content binder.
        OrderContentBinder.bindContent(context, convertView, orderContent, position, clickListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
