/*
 * Shows a flat list of DateBean entries as a calendar in a RecyclerView: entries of type 0 become
 * month headers and all others become day cells. Each selectable day cell gets a click listener
 * when a callback is set. The listener changes the select, range and bottom-string flags on the
 * beans and the two slots of selectedRange, reports to OnDateSelectListener, then redraws the
 * whole list. In single mode a click replaces the selection; in range mode clicks go from start to
 * end, and a click after a full range starts over. Selection lives both in the beans and in
 * selectedRange, so clearSelection resets both together.
 */
package com.dalmetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DateFormatUtils;
import com.dalmetor.comm.entity.DateBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DateBean> dates;
    /**
     * Adapter positions of the range start [0] and end [1], with -1 meaning unset: both -1 is no
     * selection, only [0] set is start chosen, both set is a full range.
     */
    private int[] selectedRange = new int[2];
    /**
     * Listeners are only attached if this is non-null when a day is bound, so set it before the
     * list is first bound.
     */
    public OnDateSelectListener callback;
    /**
     * Defaults to false, which means range selection until setSingleSelect(true) is called.
     */
    private boolean singleSelect;


    public CalendarAdapter(Context context,List<DateBean> dates){
        this.context = context;
        this.dates = dates;
        // clearSelection walks every bean, so the list passed in must not be null even though
        // getItemCount tolerates null later.
        reset();
    }

    /**
     * Only resets state and does not notify the adapter, so callers must redraw afterwards.
     */
    public void clearSelection(){
        for (int i = 0; i < dates.size(); i++) {
            dates.get(i).setSelect(false);
            dates.get(i).setSelectRange(false);
            dates.get(i).setBottomString("");
        }
        selectedRange[0] = -1;
        selectedRange[1] = -1;
    }

    public void reset(){
        clearSelection();
    }

    /**
     * 设置是否支持范围选择
     * @param singleSelect 是否是单选
     */
    public void setSingleSelect(boolean singleSelect){
        this.singleSelect = singleSelect;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener){
        this.callback = listener;
    }


    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to a month header and anything else to a day cell, matching the two branches
        // of onCreateViewHolder.
        return dates.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The click listeners below capture this position at bind time and use it as the index
        // into dates and selectedRange.
        final int adapterPosition = holder.getAdapterPosition();

        // A header's date string has "-" replaced by "年" and "月" appended, so a year-month string
        // with one dash reads as year 年 month 月.
        if(holder instanceof MonthViewHolder){
            //更新月份信息
            ((MonthViewHolder) holder).monthText.setText(dates.get(position).getDate().replace("-","年")+"月");
        }else{
            ((DayViewHolder) holder).text.setText(dates.get(adapterPosition).getCenterString());

            //初始化
            if(((DayViewHolder) holder).layout.getTag() instanceof View.OnClickListener){
                ((DayViewHolder) holder).layout.setOnClickListener(null);
            }
            // Days that cannot be selected skip to the else branch and only get the normal
            // background and the can_not_select text colour.
            if(dates.get(adapterPosition).isCanSelect()){
                //日期可选
                long diff = DateFormatUtils.diffFromNow(dates.get(position).getDate(),new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA),86400000);
                // diffFromNow is asked with a unit of 86400000 ms, one day; a result of 0 marks
                // today with its own colour. A selected day's text colour below overrides either
                // choice.
                if(diff != 0L){
                    ((DayViewHolder) holder).text.setTextColor(ContextCompat.getColor(context, R.color.color_calendar_can_select));
                }else{
                    ((DayViewHolder) holder).text.setTextColor(ContextCompat.getColor(context, R.color.color_calendar_today));
                }
                //分不同状态设置背景色与文字颜色
                if(dates.get(adapterPosition).isSelect()){
                    ((DayViewHolder) holder).layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calendar_background_select));
                    ((DayViewHolder) holder).text.setTextColor(ContextCompat.getColor(context, R.color.color_calendar_select));
                }else if(dates.get(adapterPosition).isSelectRange()){
                    ((DayViewHolder) holder).layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calendar_background_select_range));
                }else{
                    ((DayViewHolder) holder).layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calendar_background_normal));
                }

                //点击事件处理
                if (callback != null) {
                    // Single mode clears everything, then puts both slots on the clicked day so
                    // the state reads as a complete one-day range.
                    if(singleSelect){
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //清空所有选择
                                clearSelection();
                                //重新选择
                                selectedRange[0] = adapterPosition;
                                selectedRange[1] = adapterPosition;
                                dates.get(adapterPosition).setSelect(true);
                                callback.onDaySelected(adapterPosition);
                                // A full redraw is needed because clearSelection may have changed
                                // any bean in the list.
                                notifyDataSetChanged();
                            }
                        };
                        ((DayViewHolder) holder).layout.setOnClickListener(listener);
                        ((DayViewHolder) holder).layout.setTag(listener);
                    }else{
                        // Range mode picks its action from selectedRange: nothing chosen, only a
                        // start chosen, or a full range already chosen.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断当前选择状态
                                if(selectedRange[0] == -1 && selectedRange[1]==-1){
                                    //没有选择
                                    selectedRange[0] = adapterPosition;
                                    dates.get(adapterPosition).setSelect(true);
                                    dates.get(adapterPosition).setBottomString("开始");
                                    callback.onDaySelected(adapterPosition);
                                    // With only a start chosen, the end is reported as null; the
                                    // start gets " 00:00:00" appended to its date string.
                                    callback.onRangeSelected(dates.get(selectedRange[0]).getDate()+ " 00:00:00",null);
                                    notifyDataSetChanged();
                                }else if(selectedRange[0] != -1 && selectedRange[1]==-1){
                                    callback.onDaySelected(adapterPosition);
                                    // A click before the current start moves the start there
                                    // instead of making a backwards range.
                                    if(adapterPosition < selectedRange[0]){
                                        //选择的起始日期比之前已选择的范围起始日期还小，则重新选择开始日期
                                        clearSelection();
                                        selectedRange[0] = adapterPosition;
                                        dates.get(adapterPosition).setSelect(true);
                                        dates.get(adapterPosition).setBottomString("开始");
                                        callback.onRangeSelected(dates.get(selectedRange[0]).getDate()+ " 00:00:00",null);
                                    }else if(adapterPosition > selectedRange[0]){
                                        //选择的结束日期比之前已选择的范围起始日期还大，则选择结束日期
                                        selectedRange[1] = adapterPosition;
                                        // The clicked day becomes the end; the days between start
                                        // and end are marked by the loop below.
                                        dates.get(adapterPosition).setSelect(true);
                                        dates.get(adapterPosition).setBottomString("结束");
                                        //标记日期范围
                                        for (int i = selectedRange[0] + 1; i < selectedRange[1]; i++) {
                                            // Only positions strictly between start and end are
                                            // marked; for example start 5 and end 9 marks 6, 7 and
                                            // 8. Month headers in that span are flagged too, but a
                                            // header's bind ignores the flag.
                                            dates.get(i).setSelectRange(true);
                                            dates.get(i).setBottomString("");
                                        }
                                        // The end gets " 23:59:59" so the reported range covers
                                        // the whole last day.
                                        callback.onRangeSelected(dates.get(selectedRange[0]).getDate()+ " 00:00:00",dates.get(selectedRange[1]).getDate()+ " 23:59:59");
                                    }else{
                                        //选择的结束日期与开始日期相同，则取消开始日期的选择
                                        clearSelection();
                                        // Clicking the start again clears it and reports an empty
                                        // range as two nulls.
                                        callback.onRangeSelected(null,null);
                                    }
                                    notifyDataSetChanged();
                                }else{
                                    //已有选择的开始日期与结束日期，则重新选择开始日期
                                    clearSelection();
                                    // A click after a full range starts a new range at the clicked
                                    // day, the same as the first click.
                                    selectedRange[0] = adapterPosition;
                                    dates.get(adapterPosition).setSelect(true);
                                    dates.get(adapterPosition).setBottomString("开始");
                                    callback.onDaySelected(adapterPosition);
                                    callback.onRangeSelected(dates.get(selectedRange[0]).getDate()+ " 00:00:00",null);
                                    notifyDataSetChanged();
                                }
                            }
                        };
                        ((DayViewHolder) holder).layout.setOnClickListener(listener);
                        ((DayViewHolder) holder).layout.setTag(listener);
                    }
                }
            }else{
                //日期不可选
                ((DayViewHolder) holder).layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calendar_background_normal));
                ((DayViewHolder) holder).text.setTextColor(ContextCompat.getColor(context, R.color.color_calendar_can_not_select));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        // viewType 0 comes from getItemViewType for header entries.
        if(viewType == 0){//group
            v = LayoutInflater.from(context).inflate(R.layout.item_month,parent,false);
            holder = new MonthViewHolder(v);
        }else {//item
            v = LayoutInflater.from(context).inflate(R.layout.item_day,parent,false);
            holder = new DayViewHolder(v);
        }
        return holder;
    }

    /**
     * Holds the tv_month text that shows the header string.
     */
    class MonthViewHolder extends RecyclerView.ViewHolder{
        TextView monthText;

        public MonthViewHolder(View itemView){
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }

    /**
     * ll_day is both the click target and the view whose background shows the state; tv_center
     * shows the bean's centre string.
     */
    class DayViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        TextView text;

        public DayViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_day);
            text = (TextView) itemView.findViewById(R.id.tv_center);
        }
    }

    /**
     * onDaySelected gets the adapter position of the click; onRangeSelected gets the start and end
     * date strings with times appended, and null for any end that is unset.
     */
    public interface OnDateSelectListener{
        void onDaySelected(int position);
        void onRangeSelected(String start, String end);
    }
}
