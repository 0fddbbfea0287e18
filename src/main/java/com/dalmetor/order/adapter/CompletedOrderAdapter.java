/*
 * Adapts the completed-orders list using the same three row kinds: type 1 header, type 2 content
 * and type 3 bottom. Headers go to OrderHeaderBinder with the stored storageId and a fixed status
 * label, and content rows go to OrderContentBinder. Bottom rows are filled here with totals, a
 * detail link and a print button. The print button's visibility depends on the menu-function list
 * from setMenuFunctions, so that list should be set before rows are drawn. All tappable views
 * share one listener and carry their row position as tag.
 */
package com.dalmetor.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.order.ui.OrderContentBinder;
import com.dalmetor.order.ui.OrderHeaderBinder;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

/**
 * 已完成
 */
public class CompletedOrderAdapter extends BaseAdapter {

    private List<Order> orders;
    private Context context;
    /**
     * Checked for code "1031101" on each bottom row; setting it does not redraw rows already on
     * screen.
     */
    private List<EntMenuFunctionDto> menuFunctions;
    private View.OnClickListener clickListener;

    public CompletedOrderAdapter(List<Order> orders, Context context) {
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
        // Changes the caller's list in place; the caller must still notify the ListView.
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
    public void setOrders(List<Order> orders) {
        // Replaces the reference only; the ListView is not told, so the caller must notify it.
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Null list is reported as zero rows.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the Order itself, so header, content and bottom entries must
        // already be interleaved in display order.
        return orders.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looked up on every getView call and passed only to the header binder.
        final String storageId = new LocalStorage(context).getItem("storageId");

        String status = "已完成";
        // A recycled view always matches this row's type, so a layout is inflated only when none
        // is available.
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
                    // The same bottom layout as the closed-order list is used, which is why the
                    // detail label is set in code below.
                    convertView = View.inflate(context, R.layout.item_order_close_bottom, null);
                    break;
                default:
                    break;
            }
        }
        // Binding runs for new and recycled views alike, so every field shown must be written
        // here.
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

                TextView orderDetailView = ViewHolderHelper.findView(convertView, R.id.order_detail);
                orderDetailView.setOnClickListener(clickListener);
                orderDetailView.setTag(position);
                // The label is written on every bind rather than left to the layout.
                orderDetailView.setText("查看详情");

                TextView orderPrintView = ViewHolderHelper.findView(convertView, R.id.order_print);
                orderPrintView.setOnClickListener(clickListener);
                // Print and detail views carry the same position tag, so the shared listener must
                // tell them apart by view id.
                orderPrintView.setTag(position);
                // Both branches set visibility so a recycled row never keeps the last row's print
                // button; without the permission the button is GONE.
                if (!MenuUtils.hasPermission(this.menuFunctions,"1031101")) {
                    orderPrintView.setVisibility(View.GONE);
                }else{
                    orderPrintView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    private void bindContent(OrderContent orderContent, View convertView, int position) {
        // Position and listener are forwarded unchanged to the shared content binder.
        OrderContentBinder.bindContent(context, convertView, orderContent, position, clickListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
