/*
 * Shows marketing activities in one of two row styles chosen by mode. Mode 0 is a plain list with
 * labelled name and time; mode 1 is a picker with a radio marker and a status badge. A single
 * selection is tracked by position: toggleSelection sets or clears it, and getSelectedItem returns
 * the chosen item. Each row's begin and end strings are parsed from the server format and shown in
 * a shorter form, and the row's child views are cached in its tag.
 */
package com.dalmetor.f.shopaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.action.entity.ActionInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShopActionListAdapter extends BaseAdapter {

    private List<ActionInfo> items;
    /**
     * Fixed at construction, so every recycled row was inflated from the layout that this mode
     * uses.
     */
    private int mode;
    private Context context;

    /**
     * -1 means that no row is selected.
     */
    private int selectedPosition = -1;

    /**
     * Display pattern month/day hour:minute, applied to both the begin time and the end time.
     */
    private String datePattern = "MM/dd HH:mm";
    /**
     * The fixed locale keeps parsing of the server strings independent of the device's locale
     * settings.
     */
    SimpleDateFormat dateParser;

    public ShopActionListAdapter(List<ActionInfo> items, Context context, int mode) {
        this.items = items;
        this.mode = mode;
        this.context = context;

        dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public ActionInfo getSelectedItem() {
        // The bounds check covers a selection left over after the list has shrunk, returning null
        // instead of throwing.
        if(selectedPosition > -1 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        } else {
            return null;
        }
    }

    /**
     * Tapping the selected row again clears the selection, and tapping another row moves it. For
     * example, with 2 selected, toggleSelection(2) gives -1 and toggleSelection(5) gives 5.
     */
    public void toggleSelection(int position) {
        if(position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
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
        if(convertView == null) {
            switch (mode) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_action_action, parent, false);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_select_activity, parent, false);
                    break;
            }
        }

        final ImageView img = ViewHolderCache.findCachedView(convertView, R.id.item_action_img);
        TextView nameText = ViewHolderCache.findCachedView(convertView, R.id.item_action_name);
        TextView timeText = ViewHolderCache.findCachedView(convertView, R.id.item_action_time);
        ImageView radioButton = ViewHolderCache.findCachedView(convertView, R.id.item_action_radioButton);


        ActionInfo info = items.get(position);
        // Mode 0 loads the banner plainly, and mode 1 loads it with a placeholder and a
        // cross-fade. With no URL the image is cleared, so a recycled row does not keep another
        // banner.
        if(!StringUtils.isEmpty(info.getBannerUrl())) {
            if(mode == 0) {
                ImageLoader.loadUrl(context, info.getBannerUrl(), img);
            } else {
                ImageLoader.loadUrlCrossFadeSized(context, info.getBannerUrl(), img, R.mipmap.default_action, R.mipmap.default_action);
            }
        } else {
            img.setImageDrawable(null);
        }
        String indicator = "";
        String title = "";

        // In mode 1 indicator and title stay empty, so the time and name are shown without labels.
        switch (mode) {
            case 0:
                radioButton.setVisibility(View.GONE);
                indicator = "活动时间:";
                title = "活动名称:";

                break;
            case 1:
                radioButton.setVisibility(View.VISIBLE);
                // The selected state is set in both directions because the row may be recycled
                // from the selected position.
                if(position == selectedPosition) {
                    radioButton.setSelected(true);
                } else {
                    radioButton.setSelected(false);
                }


                timeText.setTextColor(Color.parseColor("#7E7E7E"));

                // Looked up directly on each bind rather than through the cache.
                TextView statusText = (TextView) convertView.findViewById(R.id.item_action_status);

                // Statuses 1, 2 and 3 each set text, colour and background; any other value leaves
                // the badge as it already was.
                switch (info.getStatus()) {
                    case 1:
                        statusText.setText("未开始");
                        statusText.setTextColor(Color.parseColor("#C37439"));
                        statusText.setBackgroundResource(R.drawable.bg_commit_green_dp04);
                        break;
                    case 2:
                        statusText.setText("进行中");
                        statusText.setTextColor(Color.parseColor("#FFFFFF"));
                        statusText.setBackgroundResource(R.drawable.bg_commit_red_dp04);
                        break;
                    case 3:
                        statusText.setText("已结束");
                        statusText.setTextColor(Color.parseColor("#7E7E7E"));
                        statusText.setBackgroundResource(R.drawable.bg_commit_gray_dp04);
                        break;
                    default:
                        break;
                }

                break;
        }

        // Both strings must match yyyy-MM-dd HH:mm:ss. If either fails, the exception is printed
        // and this row's time text is not set.
        try {
            Date beginDate = dateParser.parse(info.getBeginDate());
            Date endDate = dateParser.parse(info.getEndDate());
            // In mode 0 the result reads "活动时间:" followed by both times in MM/dd HH:mm, joined by
            // " - ".
            timeText.setText(indicator + StringUtils.formatTime(beginDate.getTime(), datePattern) + " - " + StringUtils.formatTime(endDate.getTime(), datePattern));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The title prefix is non-empty only in mode 0.
        nameText.setText(title + info.getName());

        return convertView;
    }

    private static class ViewHolderCache {
        public static <T extends View> T findCachedView(View view, int id) {
            SparseArray viewHolder = (SparseArray) view.getTag();
            if( viewHolder == null) {
                viewHolder = new SparseArray();
                view.setTag(viewHolder);
            }
            View childView = (View)viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return  (T) childView;
        }
    }
}
