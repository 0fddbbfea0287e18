/*
 * Lists marketing coupons in a list view, one item_coupon row each, showing the discount amount,
 * short rule text, a two-colored name, the validity period and an expiry mark. The discount comes
 * from JSON rule content, parsed into CouponRuleInfo on each bind. A single selected index drives
 * the selected state of each row's image check box. It starts at 0, so the first coupon begins
 * selected, and setSelectedPosition or setItems redraw the list.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.CouponRuleInfo;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.shop.entity.MktCustomCouponDto;
import com.dalmetor.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomCouponAdapter extends BaseAdapter {

    List<MktCustomCouponDto> items;
    Context context;

    /**
     * Defaults to 0, so the first row is shown as selected before any call to setSelectedPosition.
     */
    int selectedPosition = 0;
    SimpleDateFormat dateFormat ;

    public CustomCouponAdapter(List<MktCustomCouponDto> items, Context context){
        this.items = items;
        this.context = context;
        // Used only to parse end dates in isExpiringSoon; strings in any other layout fail to
        // parse and count as not expiring.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /**
     * Splits the name into alternating runs of non-digits and digits, e.g. "满100减20" into 满, 100,
     * 减, 20, and wraps each run in a font tag. A run gets #FC4343 where StringUtils.isNumeric
     * accepts it and #2E2E2E otherwise, and the joined tags are parsed with Html.fromHtml.
     */
    private Spanned colorize(String name){
        String regExp = "[\\D]+|\\d+";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(name);

        String title = "";
        while(m.find()){
            String s = m.group();
            if(StringUtils.isNumeric(s)){
                title += "<font color='#FC4343'>"+ s +"</font>";
            }
            else{
                title += "<font color='#2E2E2E'>"+ s +"</font>";
            }
        }
        return Html.fromHtml(title);
    }

    private boolean isExpiringSoon(String dateStr){
        try {
            Date date = dateFormat.parse(dateStr);
            Date now = new Date();
            // Ten days is 864,000,000 ms; an end 3 days away gives 259,200,000 and returns true,
            // and an end already past gives a negative difference, which also returns true.
            if(date.getTime() - now.getTime() < 3600000L * 24 * 10) //10天
                return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setItems(List<MktCustomCouponDto> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);

        TextView name = ViewHolder.findView(convertView, R.id.couponItem_name);
        ImageView checkBox = ViewHolder.findView(convertView, R.id.couponItem_checkBox);
        TextView count = ViewHolder.findView(convertView, R.id.couponItem_count);
        TextView overdue = ViewHolder.findView(convertView, R.id.couponItem_overdue);
        TextView rule = ViewHolder.findView(convertView, R.id.couponItem_rule);
        TextView timing = ViewHolder.findView(convertView, R.id.couponItem_time);

        MktCustomCouponDto dto = items.get(position);
        // The rule JSON is parsed on every bind; the amount shown is its denomination with a
        // leading minus, or -0.0 when the denomination is empty.
        CouponRuleInfo ruleInfo = JsonUtil.getInstance().fromJson(dto.getCouponRuleContent(), CouponRuleInfo.class);
        if(StringUtils.isEmpty(ruleInfo.getDenomination())){
            count.setText("-0.0");
        }else {
            count.setText("-" + ruleInfo.getDenomination());
        }
        rule.setText(dto.getShortTextTemp());

        // The check box is an ImageView, so selection shows through its selected state rather than
        // a checked state.
        if(selectedPosition == position){
            checkBox.setSelected(true);
        }else{
            checkBox.setSelected(false);
        }

        name.setText("");
        name.setText(colorize(dto.getName()));

        // Begin and end dates are formatted by TimeUtils for display, while isExpiringSoon parses
        // the raw end string itself.
        timing.setText(TimeUtils.formatDate(dto.getBeginDate()) + " - " + TimeUtils.formatDate(dto.getEndDate()));
        if(isExpiringSoon(dto.getEndDate()))
            overdue.setVisibility(View.VISIBLE);
        else
            overdue.setVisibility(View.GONE);


        return convertView;
    }

    private static class ViewHolder{
        public static <T extends View> T findView(View convertView, int id){
            SparseArray<View> viewHolder = (SparseArray) convertView.getTag();

            if(viewHolder == null){
                viewHolder = new SparseArray<>();
                convertView.setTag(viewHolder);
            }

            View childView = viewHolder.get(id);

            if(childView == null){
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
