/*
 * Shows one row per cart item, then one extra row for the reason. The item count is always the
 * number of items plus one, and the view type depends only on whether the position falls inside
 * the item list. The reason row shows the total piece count and the chosen reason. Tapping it
 * opens the reason dialog with the current reasons, and the choice comes back through
 * ReasonSelectListener into selectedReason, which getSelectedReason returns.
 */
package com.dalmetor.module.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.api.request.CartDialogs;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.smart.shop.entity.ReasonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认退款页列表：退款商品行，末尾一行选择退款原因
 */
public class ShopCartRefundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_REASON = 1;

    private final Context context;
    private final List<CartItem> cartItems;
    private final BalanceInfo balanceInfo;
    /**
     * Starts as an empty list, so the dialog gets a list even before setData is called.
     */
    private List<ReasonInfo> reasons = new ArrayList<>();
    private ReasonInfo selectedReason;

    public ShopCartRefundAdapter(Context context, List<CartItem> cartItems, BalanceInfo balanceInfo) {
        this.context = context;
        this.cartItems = cartItems;
        this.balanceInfo = balanceInfo;
    }

    /** 设置可选的退款原因 */
    public void setData(List<ReasonInfo> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    /** 已选择的退款原因，未选择时为 null */
    public ReasonInfo getSelectedReason() {
        return selectedReason;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cartItems.size() ? TYPE_GOODS : TYPE_REASON;
    }

    @Override
    public int getItemCount() {
        // The extra row is the reason row, which exists even for an empty cart; then position 0 is
        // the reason row.
        return cartItems.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GOODS ? R.layout.item_shop_cart_refund_goods : R.layout.item_shop_cart_refund_reason;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // An anonymous subclass, because ViewHolder is abstract. Each bind looks its views up
        // again on itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_GOODS) {
            CartItem item = cartItems.get(position);
            ((TextView) view.findViewById(R.id.tv_refund_goods_name)).setText(item.getComdName());
            ((TextView) view.findViewById(R.id.tv_refund_goods_code)).setText(item.getMerchantCode());
            ((TextView) view.findViewById(R.id.tv_refund_goods_price)).setText("¥" + item.getDiscountPrice());
            ((TextView) view.findViewById(R.id.tv_refund_goods_num)).setText("x" + item.getBuyNum());
            return;
        }
        final TextView reasonText = view.findViewById(R.id.tv_refund_reason);
        ((TextView) view.findViewById(R.id.tv_refund_count)).setText("共" + (balanceInfo == null ? cartItems.size() : balanceInfo.getNum()) + "件");
        if (selectedReason != null) {
            reasonText.setText(selectedReason.getReasonDetail());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDialogs.getInstance().showReturnCodeDialog(context, reasonText, reasons, new ReasonSelectListener() {
                    @Override
                    public void onReasonSelected(ReasonInfo reason) {
                        // Stores the choice for getSelectedReason and for the next bind of this
                        // row; no notify call follows here.
                        selectedReason = reason;
                    }
                });
            }
        });
    }

    /**
     * Callback through which the reason dialog hands back the chosen reason.
     */
    public interface ReasonSelectListener {
        void onReasonSelected(ReasonInfo reason);
    }
}
