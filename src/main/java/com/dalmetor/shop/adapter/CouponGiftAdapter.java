/*
 * Shows a list of coupons as rows of item_pay_gift. Each row shows the coupon name, the
 * preferential value from its atom, its conditions, and a validity range whose dates are converted
 * from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd". Child views are looked up once per row and cached in
 * a SparseArray held in the row's tag, so recycled rows skip findViewById. setCoupons swaps the
 * list and asks the list view to redraw.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.shop.entity.MktCouponRefDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CouponGiftAdapter extends BaseAdapter {
    Context context;
    List<MktCouponRefDto> coupons;

    /**
     * Caches child views by id in a SparseArray stored as the layout's tag, creating that array on
     * first use. The tag must be either null or an array set here, or the cast fails. If
     * findViewById returns null, null is stored, so the search repeats on the next call.
     */
    private static class CouponViewFinder {
        public static  <T extends View> T findView(View layout, int id)
        {
            SparseArray<View> viewSparseArray;
            if (null!=layout.getTag())
                viewSparseArray = (SparseArray<View>) layout.getTag();
            else
            {
                viewSparseArray = new SparseArray<View>();
                layout.setTag(viewSparseArray);
            }

            View view = viewSparseArray.get(id);
            if (null!=view)
                return (T) viewSparseArray.get(id);
            else
            {
                view = layout.findViewById(id);
                viewSparseArray.put(id, view);
                return (T) view;
            }
        }
    }

    public CouponGiftAdapter(List<MktCouponRefDto> coupons, Context context)
    {
        // The list is used without a null check in getCount and getView, so it must be non-null.
        this.coupons = coupons;
        this.context = context;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public void setCoupons(List<MktCouponRefDto> coupons)
    {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its tag cache, so only new rows pay for inflation and
        // lookups. Passing parent with attachToRoot false gives the row the parent's layout params
        // without adding it.
        if(convertView== null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_gift,parent,false);

        TextView name = CouponViewFinder.findView(convertView, R.id.payGiftItem_name);
        TextView count = CouponViewFinder.findView(convertView, R.id.payGiftItem_count);
        TextView rule = CouponViewFinder.findView(convertView, R.id.payGiftItem_rule);
        final TextView time = CouponViewFinder.findView(convertView, R.id.payGiftItem_time);

        MktCouponRefDto coupon = coupons.get(position);

        name.setText(coupon.getName());
        // getMktCouponAtom() is dereferenced directly, so every coupon needs an atom.
        count.setText(coupon.getMktCouponAtom().getPreferential());
        rule.setText(coupon.getConditions());
        String beginDate = StringUtils.convertDateFormat(coupon.getBeginDate(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd");
        String endDate = StringUtils.convertDateFormat(coupon.getEndDate(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd");
        // Text is the label, two spaces, the begin date, "--", then the end date.
        time.setText("有效日期  "+beginDate+"--"+endDate);

        return convertView;
    }
}
