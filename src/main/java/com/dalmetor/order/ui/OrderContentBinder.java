/*
 * Fills one product row of the order list from an OrderContent: name, price, merchant code, joined
 * sale-property text, quantity, picture, refund badge and product-type tag. At the end it stores
 * the row position on the content layout for a click listener shared by all rows. Views come from
 * ViewHolderHelper, so binding a recycled row again reuses the cached child lookups and every
 * field is set each time.
 */
package com.dalmetor.order.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.SpecValUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.order.entity.OrderContent;

public class OrderContentBinder {

    public static void bindContent(Context context, View view, OrderContent content, int pos, View.OnClickListener listener) {

        TextView comdNameView = (TextView)ViewHolderHelper.findView(view, R.id.comdName);
        String orderName = content.getComdName();
        comdNameView.setText(orderName);

        ((TextView)ViewHolderHelper.findView(view, R.id.item_salePrice)).setText(content.getMoneyAmount());

        ((TextView)ViewHolderHelper.findView(view, R.id.good_num)).setText("货号:"+content.getSpuMerchantCode());

        TextView orderColorView = (TextView)ViewHolderHelper.findView(view, R.id.order_color);
        TextView orderSizeView = (TextView)ViewHolderHelper.findView(view, R.id.order_size);
        // All sale property values go into the size view as one joined string; the color view is
        // always hidden.
        orderSizeView.setText(SpecValUtils.joinBrandValues(content.getSalePropValues()));
        orderColorView.setVisibility(View.GONE);

        TextView numView = (TextView)ViewHolderHelper.findView(view, R.id.item_order_count);
        String num = content.getAmount();
        // The amount is shown as given, e.g. "2" becomes "x2"; num is reused below for the
        // full-refund check.
        numView.setText("x" + num);

        ImageView imgView = (ImageView)ViewHolderHelper.findView(view, R.id.order_icon);
        String iconUrl = content.getMainPicUrl();
        // An empty or null URL sets the default image directly, so a recycled row does not keep
        // the previous product's picture.
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.loadUrlWithPlaceholders(context, iconUrl, imgView,
                    R.mipmap.default_comodity,
                    R.mipmap.shangpinmoren);
        } else {
            imgView.setImageResource(R.mipmap.shangpinmoren);
        }


        TextView orderRefundStateView = (TextView)ViewHolderHelper.findView(view, R.id.order_refund_state);
        String refundStatus = content.getRefundStatus();
        // Empty and unknown status codes hide the badge with INVISIBLE, keeping its space; each
        // listed code maps to one fixed text, several codes sharing the same text.
        if (StringUtils.isEmpty(refundStatus)) {
            orderRefundStateView.setVisibility(View.INVISIBLE);
        } else if ("1".equals(refundStatus)) {
            orderRefundStateView.setVisibility(View.VISIBLE);
            orderRefundStateView.setText("已申请");
        } else if ("3".equals(refundStatus) || "4".equals(refundStatus) || "13".equals(refundStatus)) {
            orderRefundStateView.setVisibility(View.VISIBLE);
            orderRefundStateView.setText("已拒绝");
        } else if ("8".equals(refundStatus)) {
            orderRefundStateView.setVisibility(View.VISIBLE);
            orderRefundStateView.setText("待退货");
        } else if ("12".equals(refundStatus)) {
            orderRefundStateView.setVisibility(View.VISIBLE);
            orderRefundStateView.setText("已退货");
        } else if ("14".equals(refundStatus) || "15".equals(refundStatus) || "16".equals(refundStatus) || "17".equals(refundStatus)) {
            orderRefundStateView.setVisibility(View.VISIBLE);
            orderRefundStateView.setText("退款关闭");
        } else if ("20".equals(refundStatus)) {
            orderRefundStateView.setVisibility(View.VISIBLE);

            // Refunded and ordered counts are compared as strings, e.g. amount "3" with refunded
            // "3" shows the full-refund text, while refunded "1" shows the count text with 1; an
            // empty count falls back to the plain success text.
            String refundedNum = content.getRefundedNum();
            if (StringUtils.isEmpty(refundedNum)) {
                orderRefundStateView.setText("退款成功");
            } else if (num.equals(content.getRefundedNum())) {
                orderRefundStateView.setText("已全退");
            } else {
                orderRefundStateView.setText("已退数量:" + content.getRefundedNum());
            }
        } else {
            orderRefundStateView.setVisibility(View.INVISIBLE);
        }

        String productType = content.getProductType();
        TextView tv = (TextView)ViewHolderHelper.findView(view, R.id.comdType);
        // Type "1" shows the type tag and sets the name again through TextIndentHelper with a
        // hidden prefix, pushing the visible name right; other types keep the plain name set
        // above, which also clears an indent left on a recycled row.
        if ("1".equals(productType)) {
            tv.setVisibility(View.VISIBLE);
            TextIndentHelper.applyIndent(comdNameView, orderName);
        } else {
            tv.setVisibility(View.GONE);
        }

        LinearLayout contentLayout = (LinearLayout)ViewHolderHelper.findView(view, R.id.order_content_layout);
        // The tag is overwritten on each bind, so the shared listener reads the current position
        // of the clicked row.
        contentLayout.setOnClickListener(listener);
        contentLayout.setTag(pos);
    }
}
