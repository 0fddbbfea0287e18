/*
 * Feeds a list widget with coupon rows. Each coupon entry carries its details as a JSON string,
 * which getView parses into a detail object. The detail's rule content is a second JSON string,
 * parsed again to get the denomination. An optional card style from setCardStyle tints each row's
 * background and amount colour, and setCoupons swaps the list. Both setters call
 * notifyDataSetChanged so the host list redraws. Child views of each row are looked up once and
 * then kept in a per-row cache stored in the row's tag.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.CouponRuleInfo;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.entity.CardCssInfo;
import com.dalmetor.member.entity.PayCustomCouponDto;
import com.dalmetor.smart.shop.entity.MktCustomCouponDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CouponAdapter extends BaseAdapter {

    /**
     * Backing list used directly by getCount, getItem and getView, so it must not be null while
     * the adapter is attached.
     */
    List<PayCustomCouponDto> coupons;
    Context context;
    /**
     * Null until setCardStyle is called; while null, rows keep the colours their layout defines.
     */
    CardCssInfo cardStyle;

    public CouponAdapter(List<PayCustomCouponDto> couponInfos, Context context) {
        this.coupons = couponInfos;
        this.context = context;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public void setCardStyle(CardCssInfo cardStyle) {
        this.cardStyle = cardStyle;
        notifyDataSetChanged();
    }

    public void setCoupons(List<PayCustomCouponDto> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when one is handed in and only a null convertView is inflated,
        // so every field below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_custom_coupon, parent, false);
        }

        LinearLayout contentLayout = ViewFinder.findViewCached(convertView, R.id.content_layout);
        TextView nameTv = ViewFinder.findViewCached(convertView, R.id.name_tv);
        TextView guizeTv = ViewFinder.findViewCached(convertView, R.id.guize_tv);
        TextView timeTv = ViewFinder.findViewCached(convertView, R.id.time_tv);
        TextView moneyTv = ViewFinder.findViewCached(convertView, R.id.money_tv);
        TextView introductionTv = ViewFinder.findViewCached(convertView, R.id.introduction_tv);

        PayCustomCouponDto bean = coupons.get(position);
        // Details are stored as JSON inside the entry, so they are parsed again on every bind of
        // the row.
        MktCustomCouponDto couponDetail = JsonUtil.getInstance().fromJson(bean.getCouponDetailJson(), MktCustomCouponDto.class);

        nameTv.setText(couponDetail.getName() + "  x  " + bean.getPushNum() + "张");
        guizeTv.setText(couponDetail.getShortTextTemp());
        // Keeps the first ten characters of each date, so a value in yyyy-MM-dd HH:mm:ss form
        // shows only its yyyy-MM-dd part; a shorter string makes substring throw.
        timeTv.setText(couponDetail.getBeginDate().substring(0, 10) + "-" +
                couponDetail.getEndDate().substring(0, 10));

        CouponRuleInfo couponRuleInfo = JsonUtil.getInstance().fromJson(couponDetail.getCouponRuleContent(), CouponRuleInfo.class);
        // Types 1 and 3 show the denomination as an amount after ¥. Type 2 shows it followed by 折,
        // or 0 with 折 when the denomination is empty. Any other type shows ¥0.0.
        if (couponDetail.getType() == 1 || couponDetail.getType() == 3) {
            moneyTv.setText("¥" + couponRuleInfo.getDenomination());
        } else if (couponDetail.getType() == 2) { //折扣
            if (!StringUtils.isEmpty(couponRuleInfo.getDenomination())) {
                moneyTv.setText(couponRuleInfo.getDenomination() + "折");
            } else {
                moneyTv.setText(0 + "折");
            }
        } else {
            moneyTv.setText("¥" + 0.0);
        }

        introductionTv.setText(couponDetail.getIntroduction());

        if (cardStyle != null) {
            // The cast requires content_layout's background to be a GradientDrawable, and
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            GradientDrawable gd = (GradientDrawable) contentLayout.getBackground();
            gd.setColor(Color.parseColor(cardStyle.getAssistColor()));
            moneyTv.setTextColor(Color.parseColor(cardStyle.getMainColor()));
        }
        return convertView;
    }

    /**
     * Caches child lookups per row: the row's tag holds a SparseArray from view id to child, so
     * findViewById runs only the first time an id is requested on that row. Nothing else may use
     * the row's tag.
     */
    private static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findViewCached(View view, int viewId) {
            SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray<>();
                view.setTag(viewCache);
            }

            View childView = viewCache.get(viewId);
            if (childView == null) {
                childView = view.findViewById(viewId);
                viewCache.put(viewId, childView);
            }

            return (T) childView;
        }
    }

}
