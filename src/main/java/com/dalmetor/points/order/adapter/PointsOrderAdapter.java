/*
 * Renders points orders as a flat list view. Each order spans a header row, one row per physical
 * goods or coupon item, and a footer row. getItemViewType reads each row's type (0 header, 1
 * goods, 2 coupon, 3 footer). getView inflates the matching layout when no recycled view is given,
 * then casts the row to its entity class and passes it to the matching bind method. The edit-mode
 * flag and the shared click listener are read only while footers are bound, and coupon rows decode
 * a JSON rule string to show face value and usage condition.
 */
package com.dalmetor.points.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.CouponRuleInfo;
import com.dalmetor.order.ui.ViewHolderHelper;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.points.entity.OrderItemBase;
import com.dalmetor.smart.points.entity.PointsCouponRuleDto;
import com.dalmetor.smart.points.entity.PointsOrderContentCoupon;
import com.dalmetor.smart.points.entity.PointsOrderContentGoods;
import com.dalmetor.smart.points.entity.PointsOrderFooter;
import com.dalmetor.smart.points.entity.PointsOrderHeader;

import java.util.List;

/**
 * 积分订单列表适配器
 */
public class PointsOrderAdapter extends BaseAdapter {
    /**
     * Used to inflate row layouts and to load images and drawables; it is set only by the
     * two-argument constructor.
     */
    private Context context;
    /**
     * Backing rows; each element's getType() must be 0 to 3 and agree with its concrete class, or
     * the casts in getView fail.
     */
    private List<OrderItemBase> orderItems;

    /**
     * One listener shared by the confirm, logistics and detail buttons of every footer; while it
     * is null, bindFooterItem attaches nothing.
     */
    private View.OnClickListener clickListener;

    /**
     * Read by bindFooterItem to decide which footer buttons are visible.
     */
    private boolean editMode;   // 编辑模式标志

    public PointsOrderAdapter() {}

    /**
     * 设置编辑模式
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        // Re-binds the visible rows, so footers already on screen pick up the new button
        // visibility straight away.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Android requires each view type to fall in [0, getViewTypeCount()), so only types 0 to 3
        // are valid here.
        return orderItems.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four row kinds handled in getView.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 生成视图
        if (convertView == null) {
            // ListView only hands back a recycled view from a row of the same view type, so a
            // non-null convertView already has the layout the bind step below expects.
            switch (getItemViewType(position)) {
                // 订单头部
                case 0:
                    convertView = View.inflate(context, R.layout.item_points_order_header, null);
                    break;

                // 实物商品
                case 1:
                    convertView = View.inflate(context, R.layout.item_points_order_content_goods, null);
                    break;

                // 卡券
                case 2:
                    convertView = View.inflate(context, R.layout.item_points_order_content_coupon, null);
                    break;

                // 订单页脚
                case 3:
                    convertView = View.inflate(context, R.layout.item_points_order_footer, null);
                    break;
            }
        }

        // 初始化视图状态
        switch (getItemViewType(position)) {
            // Each case casts to the entity class implied by the type; for example, a type 2 row
            // must be a PointsOrderContentCoupon.
            case 0:
                bindHeaderItem(convertView, (PointsOrderHeader) orderItems.get(position));
                break;

            case 1:
                bindGoodsItem((PointsOrderContentGoods) orderItems.get(position), convertView, position);
                break;

            case 2:
                bindCouponItem((PointsOrderContentCoupon) orderItems.get(position), convertView, position);
                break;

            case 3:
                bindFooterItem((PointsOrderFooter) orderItems.get(position), convertView, position);
                break;
        }

        return convertView;
    }

    /**
     * 设置item按钮点击监听
     * @param clickListener
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PointsOrderAdapter(List<OrderItemBase> orderItems, Context context) {

        this.orderItems = orderItems;
        this.context = context;
    }

    /**
     * 绑定订单头部数据
     * @param conView
     * @param item
     */
    private void bindHeaderItem(View conView, PointsOrderHeader item) {
        TextView orderCode = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_header_orderCode);
        TextView status = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_header_status);

        orderCode.setText(item.getOrderId());
        status.setText(getCloseStatusText(item.getCloseTime()));
    }

    /**
     * 根据关闭时间获取订单状态
     * @return
     * @param closeTime
     */
    private String getCloseStatusText(String closeTime) {
        // 没有关闭时间为未完成，否则为已完成
        if (StringUtils.isEmpty(closeTime)) {
            return "未完成";
        } else {
            return "已完成";
        }
    }

    /**
     * 绑定订单实物商品item数据
     * @param goodsItem
     * @param conView
     * @param position
     */
    private void bindGoodsItem(PointsOrderContentGoods goodsItem, View conView, int position) {
        ImageView img = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_img);
        TextView title = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_title);
        TextView integral = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_integral);
        TextView color = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_color);
        TextView size = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_size);
        TextView count = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_count);
        TextView status = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_content_status);

        // 绑定商品图片
        if (!StringUtils.isEmpty(goodsItem.getMainPicUrl())) {
            // A missing URL falls back to the bundled default picture, so a recycled row does not
            // keep the previous item's image.
            ImageLoader.loadUrl(context, goodsItem.getMainPicUrl(), img);
        } else {
            img.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_goods));
        }

        title.setText(goodsItem.getGoodsName());
        // String concatenation turns the value into text, e.g. an integral of 200 shows as "200
        // 积分".
        integral.setText(goodsItem.getIntegral() + " 积分");
        color.setText("颜色：" + goodsItem.getColorName());
        size.setText("尺码：" + goodsItem.getSizeName());
        // For example, an itemNum of 3 shows as "x3".
        count.setText("x" + goodsItem.getItemNum());
        status.setText(getItemStatusText(goodsItem.getItemStatus()));
    }

    /**
     * 绑定卡券item数据
     * @param couponItem
     * @param conView
     * @param position
     */
    private void bindCouponItem(PointsOrderContentCoupon couponItem, View conView, int position) {
        TextView title = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_title);
        TextView integral = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_integral);
        TextView count = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_count);
        TextView status = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_status);
        TextView rule = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_rule);
        TextView endTime = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_endTime);
        TextView price = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_price);
        TextView priceTxt = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_contentCoupon_priceTxt);

        title.setText(couponItem.getGoodsName());

        integral.setText(couponItem.getIntegral() + " 积分");

        count.setText("x" + couponItem.getItemNum());
        status.setText(getItemStatusText(couponItem.getItemStatus()));
        // Keeps the first 11 characters of the rule's end date and appends the expiry label; the
        // date string must be at least 11 characters long, or substring throws.
        endTime.setText(couponItem.getPointsCouponRuleDto().getEndDate().substring(0, 11) + " 到期");

        // Face value, currency label and usage rule all come from the coupon's rule DTO.
        bindCouponRule(couponItem.getPointsCouponRuleDto(), price, priceTxt, rule);
    }

    /**
     * 绑定卡券面值和使用条件规则信息
     * @param couponRuleDto
     * @param price
     * @param priceTxt
     * @param rule
     */
    private void bindCouponRule(PointsCouponRuleDto couponRuleDto, TextView price, TextView priceTxt, TextView rule) {
        // The coupon kind is switched on from the DTO's own type, while denomination, discount and
        // usage condition come from the JSON content parsed into CouponRuleInfo.
        CouponRuleInfo couponRule = JsonUtil.getInstance().fromJson(couponRuleDto.getCouponRuleContent(), CouponRuleInfo.class);

        switch (couponRuleDto.getType()) {
            // 代金券
            case 1:
                // A voucher's face value is a money amount, so the currency label beside it is
                // shown.
                priceTxt.setVisibility(View.VISIBLE);

                // An empty denomination shows as "0.0"; any other string is shown as given,
                // without conversion.
                if (StringUtils.isEmpty(couponRule.getDenomination())) {
                    price.setText("0.0");
                } else {
                    price.setText(couponRule.getDenomination());
                }

                // 使用条件
                switch (couponRule.getType() != null ? couponRule.getType() : "0") {
                    // 不限
                    case "0":
                        rule.setText("不限使用条件");
                        break;
                    // 满元使用
                    case "1":
                        rule.setText("满" + couponRule.getUseFullAmount() + "元使用");
                        break;
                    // 满件使用
                    case "2":
                        rule.setText("满" + couponRule.getUseFullAmount() + "件使用");
                        break;
                    // Unknown condition types fall back to the no-condition text.
                    default:
                        rule.setText("不限使用条件");
                }
                break;
            // 折扣券
            case 2:
                // A discount is not a money amount, so the currency label is hidden.
                priceTxt.setVisibility(View.GONE);

                // An empty discount shows as 10折, meaning full price.
                if (StringUtils.isEmpty(couponRule.getDiscount())) {
                    price.setText("10" + "折");
                } else {
                    // The discount string is divided by 100, e.g. "850" gives 8.5 and shows
                    // "8.5折".
                    price.setText(formatCentsToYuan(couponRule.getDiscount()) + "折");
                }

                // 使用条件
                switch (couponRule.getType() != null ? couponRule.getType() : "0") {
                    // 不限
                    case "0":
                        rule.setText("不限使用条件");
                        break;
                    // 满元使用
                    case "1":
                        rule.setText("满" + couponRule.getUseFullAmount() + "元使用");
                        break;
                    // 满件使用
                    case "2":
                        rule.setText("满" + couponRule.getUseFullAmount() + "件使用");
                        break;
                    default:
                        rule.setText("不限使用条件");
                }
                break;
            // Type 3 has no face value or rule text, so price, priceTxt and rule are cleared.
            case 3:
                priceTxt.setVisibility(View.GONE);
                price.setText("");
                rule.setText("");
                break;
            // For any other coupon kind only the rule text is set; price and priceTxt keep
            // whatever the view showed before.
            default:
                rule.setText("不限使用条件");
        }
    }

    /**
     * 将数值除以100转换为文本
     *
     * @param cents 例如"100"
     * @return 例如"1.0"
     */
    private String formatCentsToYuan(String cents) {
        // Integer.parseInt throws NumberFormatException for a null, empty or non-integer string
        // such as "8.5". Double division keeps the fraction, so "100" becomes 1.0 and "5" becomes
        // 0.05, printed in Java's default double format.
        double yuan = Integer.parseInt(cents);
        yuan /= 100.0;
        return yuan + "";
    }

    /**
     * 绑定订单页脚item数据
     * @param footerItem
     * @param conView
     * @param position
     */
    private void bindFooterItem(PointsOrderFooter footerItem, View conView, int position) {
        TextView integral = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_footer_integral);
        TextView num = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_footer_num);
        TextView confirm = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_footer_confirm);
        TextView exp = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_footer_exp);
        TextView detail = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_footer_detail);
        LinearLayout operationLayout = ViewHolderHelper.findView(conView, R.id.pointsOrderItem_footer_operationLayout);

        // Appending "" converts the total to text.
        integral.setText(footerItem.getTotalIntegral() + "");
        // For example, a totalSum of 4 shows "（共4件）".
        num.setText("（共" + footerItem.getTotalSum() + "件）");

        // 根据编辑模式切换按钮显示
        if (!editMode) {
            // 非编辑状态
            detail.setVisibility(View.VISIBLE);
            exp.setVisibility(View.GONE);

        } else {
            // 编辑状态
            detail.setVisibility(View.GONE);
            // 根据expCompNum来判断是否显示"物流"按钮
            if (StringUtils.isEmpty(footerItem.getExpCompNum())) {
                // 不显示物流
                exp.setVisibility(View.GONE);
                // In edit mode, a footer without a logistics company number hides the whole
                // operation layout, not just the logistics button.
                operationLayout.setVisibility(View.GONE);

            } else {
                // 显示物流
                exp.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.VISIBLE);
            }
        }

        // 设置按钮
        confirm.setTag(footerItem.getOrderId());
        // Every footer button carries the order id as its tag, so the single shared listener can
        // tell which order a click belongs to.
        exp.setTag(footerItem.getOrderId());
        detail.setTag(footerItem.getOrderId());

        // 设置按钮点击状态监听
        if (clickListener != null) {
            // Listeners are attached on every bind, replacing those set when the recycled view
            // showed another order.
            confirm.setOnClickListener(clickListener);
            exp.setOnClickListener(clickListener);
            detail.setOnClickListener(clickListener);
        }
    }

    /**
     * 根据商品状态返回商品状态文本
     * @param itemStatus
     * @return
     */
    private String getItemStatusText(int itemStatus) {
        // Statuses 1 to 4 map to fixed labels; any other value, including 0, yields "未知".
        switch (itemStatus) {
            case 1:
                return "待发货";

            case 2:
                return "待核销";

            case 3:
                return "已发货";

            case 4:
                return "已完成";
        }

        return "未知";
    }
}
