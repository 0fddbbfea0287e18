/*
 * Adapts the unpaid-orders list with header, content and bottom rows picked by Order.getType().
 * Header rows are bound here: order id, a source icon for sources other than "1" and "3", a fixed
 * state label and an optional remark strip. The strip's colour comes from the header's remark flag
 * through hasRemark and remarkBackground. Bottom rows show totals and a pay button whose
 * visibility depends on the order source, the "appPayConfig" value in LocalStorage and the pay
 * status. The shared click listener gets Integer positions from pay buttons but String order ids
 * from remark strips, so it must handle both tag types.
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
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.order.ui.OrderContentBinder;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.smart.order.entity.Order;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;

import java.util.List;

/**
 * 待支付
 */
public class UnpaidOrderAdapter extends BaseAdapter {

    private List<Order> orders;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Created once in the constructor and read on every bottom-row bind for "appPayConfig", so a
     * changed value shows when rows are rebound.
     */
    private LocalStorage storage;

    public UnpaidOrderAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
        this.storage = new LocalStorage(context);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * 追加订单
     */
    public void appendOrders(List<Order> orders) {
        // Adds to the caller's list in place; the caller must notify the ListView afterwards.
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
        // Replaces the reference without notifying the ListView.
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation only happens when the ListView has no recycled view of this row type.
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
                    convertView = View.inflate(context, R.layout.item_order_bottom_layout, null);
                    break;
                default:
                    break;
            }
        }

        // Each bind writes every visibility it depends on, because recycled views keep the
        // previous row's state.
        switch (getItemViewType(position)) {
            case 1:
                // 绑定订单头信息
                OrderHeader orderHeader = (OrderHeader) orders.get(position);

                TextView orderIdView = ViewHolderHelper.findView(convertView, R.id.txt_order_id);
                final String orderId = orderHeader.getOrderId();
                // The same order id is reused below as the remark strip's tag.
                orderIdView.setText(orderId);

                ImageView orderSource = ViewHolderHelper.findView(convertView, R.id.order_source);
                final String source = orderHeader.getOrderSource();
                // Sources "1" and "3" hide the icon; others, null included, show the order_source
                // image.
                if (isOnlineSource(source)) {
                    orderSource.setVisibility(View.GONE);
                } else {
                    orderSource.setVisibility(View.VISIBLE);
                    orderSource.setImageResource(R.mipmap.order_source);
                }

                TextView orderDateView = ViewHolderHelper.findView(convertView, R.id.order_dateView);
                orderDateView.setText(orderHeader.getCreateDate());

                TextView orderStateView = ViewHolderHelper.findView(convertView, R.id.order_stateView);
                // The state text is fixed for this list, and the state image and description are
                // always hidden.
                orderStateView.setText("待付款");

                ImageView stateImage = ViewHolderHelper.findView(convertView, R.id.order_Img_state);
                TextView stateTextDesc = ViewHolderHelper.findView(convertView, R.id.order_state_desc);
                stateImage.setVisibility(View.GONE);
                stateTextDesc.setVisibility(View.GONE);

                // 订单备注标识控件、整体备注布局和备注信息布局
                TextView remarkFlagView = ViewHolderHelper.findView(convertView, R.id.txt_order_remark_flag);
                LinearLayout orderMemo = ViewHolderHelper.findView(convertView, R.id.order_top_layout);
                LinearLayout orderMemoInfo = ViewHolderHelper.findView(convertView, R.id.order_memo_info_layout);

                // 是否有备注, 0-无备注
                int remarkFlag = orderHeader.getRemarkFlag();
                // Worked cases: flag 0 hides the memo layout, flag 2 shows it with the yellow
                // indicator, and flag 7 shows it but leaves the indicator background unchanged,
                // since remarkBackground returns -1.
                boolean remarkDisplay = UnpaidOrderAdapter.hasRemark(remarkFlag);

                // 包含备注时显示备注信息
                if (remarkDisplay) {
                    orderMemo.setVisibility(View.VISIBLE); // 显示备注布局
                    int background = UnpaidOrderAdapter.remarkBackground(remarkFlag);
                    // -1 marks a flag with no mapped drawable, so setBackgroundResource is
                    // skipped.
                    if (background != -1) {
                        remarkFlagView.setBackgroundResource(background);
                    }

                    // 备注信息点击事件
                    orderMemoInfo.setOnClickListener(clickListener);
                    // Tagged with the order id string, not the position, so the listener can open
                    // the remark without looking up the row.
                    orderMemoInfo.setTag(orderId);

                } else {
                    // 不包含备注时不显示备注信息
                    orderMemo.setVisibility(View.GONE);
                }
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

                String bottomSource = orderBottom.getOrderSource();

                // The label is fixed; only visibility varies by order below.
                actionButton.setText("付款");

                // Worked cases: source "3" with appPayConfig "0" hides the button; source "1" with
                // any other config, null included, shows it only for pay status 1, 3 or 4; any
                // other source hides it.
                if (isOnlineSource(bottomSource)) {
                    if ("0".equals(storage.getItem("appPayConfig"))) {
                        actionButton.setVisibility(View.GONE);
                    } else {
                        actionButton.setVisibility(View.VISIBLE);
                        if(orderBottom.getPayStatus() == 1
                                || orderBottom.getPayStatus() == 4
                                || orderBottom.getPayStatus() == 3
                        ) {
                            actionButton.setVisibility(View.VISIBLE);
                        } else {
                            actionButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                     actionButton.setVisibility(View.GONE);
                }

                // The position tag and listener are set even when the button is hidden, so a
                // button shown later on a recycled view is already wired.
                actionButton.setTag(position);
                actionButton.setOnClickListener(clickListener);
                break;
            default:
                break;
        }
        return convertView;
    }

    private boolean isOnlineSource(String source) {
        // Null-safe string comparison; null is treated as not online.
        return "1".equals(source) || "3".equals(source);
    }

    private void bindContent(OrderContent orderContent, View convertView, int position) {
        // Position and listener pass through unchanged to the shared content binder.
        OrderContentBinder.bindContent(context, convertView, orderContent, position, clickListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 是否包含备注
     */
    private static boolean hasRemark(int remarkType) {
        // Any non-zero flag, negatives included, counts as having a remark.
        return remarkType != 0;
    }

    /**
     * 根据备注类型返回对应的背景色
     */
    private static int remarkBackground(int remarkType) {
        // Flags 1 to 4 map to the red, yellow, green and blue indicator drawables; any other flag
        // falls through to -1, which the caller checks before applying a background.
        switch (remarkType) {
            case 1:
                return R.drawable.order_remark_red_indicate_shape;
            case 2:
                return R.drawable.order_remark_yellow_indicate_shape;
            case 3:
                return R.drawable.order_remark_green_indicate_shape;
            case 4:
                return R.drawable.order_remark_bule_indicate_shape;
            default:
                break;
        }
        return -1;
    }
}
