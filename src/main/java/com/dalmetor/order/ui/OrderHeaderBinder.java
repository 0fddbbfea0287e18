/*
 * Fills the header row of an order card from an OrderHeader: remark indicator, status image and
 * text, source icon, order id, date and a status string from the caller. currentShopId decides
 * which status image and text a type "2" order gets, by comparing it with the header's source shop
 * and executing shop. Clicks on the remark area go to remarkClickListener, which receives the
 * order id as the view tag.
 */
package com.dalmetor.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.order.entity.OrderHeader;

public class OrderHeaderBinder {

    public static void bindHeader(View view, OrderHeader header,
                                  String currentShopId,
                                  String statusDesc,
                                  View.OnClickListener remarkClickListener) {
        ImageView stateImg =
                (ImageView) ViewHolderHelper.findView(view, R.id.order_Img_state);
        TextView stateDesc =
                (TextView) ViewHolderHelper.findView(view, R.id.order_state_desc);
        ImageView sourceImg =
                (ImageView) ViewHolderHelper.findView(view, R.id.order_source);
        LinearLayout memoLayout =
                (LinearLayout) ViewHolderHelper.findView(view, R.id.order_memo_info_layout);
        TextView memoFlag =
                (TextView) ViewHolderHelper.findView(view, R.id.txt_order_remark_flag);
        LinearLayout topLayout =
                (LinearLayout) ViewHolderHelper.findView(view, R.id.order_top_layout);

        // The top layout is made visible first; for order types "3" and "1" updateMemoLayout hides
        // it again when there is no remark, while other types leave it visible.
        topLayout.setVisibility(View.VISIBLE);

        String orderId = header.getOrderId();
        int memoCode = header.getRemarkFlag();
        String orderType = header.getOrderType();
        String eventSource = header.getOrderSource();
        int state = header.getTakeOwnStatus();
        String shopId = header.getExecuteGuideShopId();

        // Any non-zero flag shows the remark area; codes 1 to 4 pick a coloured indicator, and
        // other non-zero codes leave memoFlag's current background as it is.
        if (hasRemark(memoCode)) {
            memoLayout.setVisibility(View.VISIBLE);
            memoLayout.setOnClickListener(remarkClickListener);
            memoLayout.setTag(orderId);
            int res = getRemarkBackground(memoCode);
            if (res != -1) {
                memoFlag.setBackgroundResource(res);
            }
        } else {
            memoLayout.setVisibility(View.GONE);
        }

        // For type "2" a match with the source shop gives the serve image and call-in text, a
        // match with the executing shop gives the allot image and call-out text, and no match
        // falls back to serve; currentShopId must be non-null because equals is called on it.
        if ("2".equals(orderType)) {
            stateImg.setVisibility(View.VISIBLE);
            stateDesc.setVisibility(View.VISIBLE);
            if (currentShopId.equals(header.getSourceShopId())) {
                stateImg.setImageResource(R.mipmap.order_state_serve);
                stateDesc.setText(R.string.order_call_in_desc);
            } else if (currentShopId.equals(shopId)) {
                stateImg.setImageResource(R.mipmap.order_state_allot);
                stateDesc.setText(R.string.order_call_out_desc);
            } else {
                stateImg.setImageResource(R.mipmap.order_state_serve);
                stateDesc.setText(R.string.order_call_in_desc);
            }

            // A take-own status of 1 replaces whichever image and text were chosen above with the
            // back image and text.
            if (state == 1) {
                stateImg.setImageResource(R.mipmap.order_back_type);
                stateDesc.setText(R.string.order_back_desc);
            }
        } else if ("3".equals(orderType) || "1".equals(orderType)) {
            stateImg.setVisibility(View.GONE);
            stateDesc.setVisibility(View.GONE);
            updateMemoLayout(topLayout, memoCode);
        }

        // The order source is tested against the same "3"/"1" set as the order type; those values
        // hide the source icon.
        updateSourceIcon(eventSource, sourceImg);

        ((TextView) ViewHolderHelper.findView(view, R.id.txt_order_id)).setText(orderId);
        ((TextView) ViewHolderHelper.findView(view, R.id.order_dateView))
                .setText(header.getCreateDate());
        ((TextView) ViewHolderHelper.findView(view, R.id.order_stateView)).setText(statusDesc);
    }

    private static void updateSourceIcon(String eventSource, ImageView img) {
        if (isPlainOrderType(eventSource)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.order_source);
        }
    }

    private static boolean isPlainOrderType(String type) {
        return "3".equals(type) || "1".equals(type);
    }

    private static void updateMemoLayout(LinearLayout layout, int memoCode) {
        if (hasRemark(memoCode)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Zero means no remark; every other value, including negative ones, counts as a remark.
     */
    private static boolean hasRemark(int memoCode) {
        return memoCode != 0;
    }

    /**
     * Returns -1 when the code has no indicator, which tells the caller to leave the background
     * unchanged.
     */
    private static int getRemarkBackground(int memoCode) {
        switch (memoCode) {
            case 1:
                return R.drawable.order_remark_red_indicate_shape;
            case 2:
                return R.drawable.order_remark_yellow_indicate_shape;
            case 3:
                return R.drawable.order_remark_green_indicate_shape;
            case 4:
                return R.drawable.order_remark_bule_indicate_shape;
            default:
                return -1;
        }
    }
}
