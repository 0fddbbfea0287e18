/*
 * Builds the list of time-range choices shown for one member filter and keeps a single choice
 * selected among them. The constructor passes a filter key through MemberFilterMapper.parse and
 * fills a fresh list with three or four options, one of which starts selected; keys without a case
 * leave the list empty. select clears every flag in the list it is given and then marks one, and
 * getOptions returns the list built by the last loadOptions call.
 */
package com.dalmetor.member.manager;

import com.dalmetor.R;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionList {
    private List<FilterOption> options = null;

    public FilterOptionList(String time) {
        loadOptions(time);
    }

    /**
     * Single-choice update done in place: every option is cleared first so exactly one ends up
     * selected. A position outside 0..size-1 throws IndexOutOfBoundsException after all flags have
     * already been cleared. The same list instance is returned.
     */
    public List<FilterOption> select(int position, List<FilterOption> filterOptions){
        for(FilterOption filter:filterOptions){
            filter.setSelected(false);
        }
        filterOptions.get(position).setSelected(true);
        return filterOptions;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    /**
     * Replaces the options list on each call, so a list returned earlier by getOptions is not
     * updated. Unmatched types, including DEFOULT for a null or unknown key, fall through the
     * switch and leave an empty list.
     */
    public void loadOptions(String time) {
        MemberFilterMapper.MemberFilterType filter = MemberFilterMapper.parse(time);
        options = new ArrayList<>();
        switch (filter) {
            case RECENT_BIRTH:
                options.add(new FilterOption("全部", R.mipmap.triangle_down, false));
                options.add(new FilterOption("今天", R.mipmap.triangle_down, false));
                options.add(new FilterOption("近7天", R.mipmap.triangle_down, true));
                options.add(new FilterOption("8-15天", R.mipmap.triangle_down, false));
                break;
            case NO_CONSUME:
                options.add(new FilterOption("全部", R.mipmap.triangle_down, false));
                options.add(new FilterOption("3-6个月", R.mipmap.triangle_down, true));
                options.add(new FilterOption("7-12个月", R.mipmap.triangle_down, false));
                options.add(new FilterOption("12个月以上", R.mipmap.triangle_down, false));
                break;
            case RECENT_CONSUME:
                options.add(new FilterOption("全部", R.mipmap.triangle_down, false));
                options.add(new FilterOption("今天消费", R.mipmap.triangle_down, false));
                options.add(new FilterOption("昨天消费", R.mipmap.triangle_down, true));
                options.add(new FilterOption("近7天消费", R.mipmap.triangle_down, false));
                break;
            case UNCONSUME_MEMBER:
                options.add(new FilterOption("昨天", R.mipmap.triangle_down, true));
                options.add(new FilterOption("近7天", R.mipmap.triangle_down, false));
                options.add(new FilterOption("近30天", R.mipmap.triangle_down, false));
                break;
        }
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing FilterOptionList. The icon
     * argument is accepted but not kept.
     */
    public class FilterOption {
        String text;
        boolean selected;

        public FilterOption(String text, int icon, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public String getText() {
            return text;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected){
            this.selected = selected;
        }
    }
}
