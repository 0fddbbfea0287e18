/*
 * Adapts the paid-orders list with the same header, content and bottom row types, but binds header
 * rows itself instead of calling OrderHeaderBinder. The channel fixed at construction drives the
 * bottom row: only channel "20" shows the bottom action layout. Inside that layout, the money-flow
 * link and print button depend on the order source and on the permissions from setMenuFunctions.
 * Sources "1" and "3" are grouped by isOnlineSource, which the header icon and the bottom row both
 * use. Content rows go to OrderContentBinder, and tappable views share one listener with the row
 * position as tag.
 */
package com.dalmetor.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.order.ui.OrderContentBinder;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

public class PaidOrderAdapter extends BaseAdapter {

    private List<Order> orders;
    private Context context;
    /**
     * Read only on channel "20" bottom rows, where it gates the print button through code
     * "1031101".
     */
    private List<EntMenuFunctionDto> menuFunctions;
    private View.OnClickListener clickListener;
    // 根据标识位控制可见性
    private String channel;

    /**
     * The channel is fixed for the adapter's lifetime because no setter exists.
     */
    public PaidOrderAdapter(List<Order> orders, Context context, String channel) {
        this.orders = orders;
        this.context = context;
        this.channel = channel;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * 追加订单
     */
    public void appendOrders(List<Order> orders) {
        // Changes the caller's list in place; the ListView is not notified here.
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

    public void setMenuFunctions(List<EntMenuFunctionDto> menuFunctions) {
        this.menuFunctions = menuFunctions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 1, 2 or 3 for a row to be inflated and bound; other values leave the
        // switches below without a case.
        return orders.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the ListView has no recycled view of this type to reuse.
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

                TextView orderStateView = ViewHolderHelper.findView(convertView, R.id.order_stateView);
                // Status text comes straight from the header entity rather than from a fixed
                // label.
                orderStateView.setText(orderHeader.getOrderStatus());

                ImageView orderSource = ViewHolderHelper.findView(convertView, R.id.order_source);
                // Source is passed to updateSourceIcon, which hides the icon for sources "1" and
                // "3".
                final String source = orderHeader.getOrderSource();
                if("20".equals(channel)) {
                    updateSourceIcon(orderSource, source);
                } else {
                    updateSourceIcon(orderSource, source);
                }
                TextView orderIdView = ViewHolderHelper.findView(convertView, R.id.txt_order_id);
                final String orderId = orderHeader.getOrderId();
                orderIdView.setText(orderId);
                TextView orderDateView = ViewHolderHelper.findView(convertView, R.id.order_dateView);
                orderDateView.setText(orderHeader.getCreateDate());

                LinearLayout orderMemo = ViewHolderHelper.findView(convertView, R.id.order_top_layout);
                // The memo layout is always hidden on paid rows, so any remark flag is never shown
                // in this list.
                orderMemo.setVisibility(View.GONE);
                break;
            case 2:
                OrderContent orderContent = (OrderContent) orders.get(position);
                bindContent(orderContent, convertView, position);
                break;
            case 3:
                OrderBottom orderBottom = (OrderBottom) orders.get(position);
                TextView orderTotalPriceView = ViewHolderHelper.findView(convertView, R.id.order_total_price);
                // Sum price is read first and written after the price description; the two views
                // are independent, so the order has no effect.
                String sumPrice = orderBottom.getSumPrice();

                TextView orderPriceDesc = ViewHolderHelper.findView(convertView, R.id.order_price_desc);
                orderPriceDesc.setText(orderBottom.getSumAmount());

                orderTotalPriceView.setText(sumPrice);

                TextView orderDetailView = ViewHolderHelper.findView(convertView, R.id.order_detail);
                orderDetailView.setOnClickListener(clickListener);
                orderDetailView.setTag(position);
                // The detail view gets this list's own label, since the layout is shared with the
                // closed-order list.
                orderDetailView.setText("钱款去向");

                TextView orderPrintView = ViewHolderHelper.findView(convertView, R.id.order_print);
                orderPrintView.setOnClickListener(clickListener);
                orderPrintView.setTag(position);
                // Forced visible first; on channel "20" the permission check below may hide it
                // again.
                orderPrintView.setVisibility(View.VISIBLE);
                LinearLayout orderBottomLayout = ViewHolderHelper.findView(convertView, R.id.order_bottom_layout);
               // Worked cases on channel "20": source "1" without permission hides detail, print
               // and the whole bottom layout; source "2" without permission keeps the layout and
               // detail but hides print; with permission, print shows and detail follows the
               // source. Any other channel hides the whole bottom layout.
               if("20".equals(channel)) {

                   if(isOnlineSource(orderBottom.getOrderSource())) {
                       orderDetailView.setVisibility(View.GONE);
                   } else {
                       orderDetailView.setVisibility(View.VISIBLE);
                   }
                   // Reset to visible on each bind, since a recycled view may have had it hidden
                   // for an earlier row.
                   orderBottomLayout.setVisibility(View.VISIBLE);
                   if (!MenuUtils.hasPermission(this.menuFunctions,"1031101")) {
                       orderPrintView.setVisibility(View.GONE);
                       if(isOnlineSource(orderBottom.getOrderSource())) {
                           orderBottomLayout.setVisibility(View.GONE);
                       }
                   }else{
                       orderPrintView.setVisibility(View.VISIBLE);
                   }
               } else {
                   orderBottomLayout.setVisibility(View.GONE);
               }
                break;
            default:
                break;
        }
        return convertView;
    }

    private void bindContent(OrderContent orderContent, View convertView, int position) {
        // Position and listener are forwarded unchanged, so content rows behave as in the other
        // lists.
        OrderContentBinder.bindContent(context, convertView, orderContent, position, clickListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean isOnlineSource(String source) {
        // Null-safe: a null source is not "1" or "3", so it counts as not online.
        return "1".equals(source) || "3".equals(source);
    }

    private void updateSourceIcon(ImageView orderSource, String source) {
        // Sources "1" and "3" hide the icon; any other source, null included, shows the
        // order_source image. Both branches set visibility so recycled headers stay correct.
        final boolean isOnline = isOnlineSource(source);
        if (isOnline) {
            orderSource.setVisibility(View.GONE);
        } else {
            orderSource.setVisibility(View.VISIBLE);
            orderSource.setImageResource(R.mipmap.order_source);
        }
    }
}
