/*
 * Lists order-level activities for the order confirmation footer in a RecyclerView. Each row shows
 * a type label, a title and a signed reduce amount. What a row shows depends on selection state
 * kept for its position in the shared CouponSelectDialog singleton (isActionSelected and
 * actionChecks). setActivities supplies the rows and an optional list of selected activities whose
 * amounts take precedence. Row clicks go to ItemClickListener, which must be set before any row is
 * clicked because it is called without a null check.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;
import com.dalmetor.api.request.CouponSelectDialog;

import java.util.List;
import java.util.Map;

public class OrderConfirmFootAdapter extends RecyclerView.Adapter<OrderConfirmFootAdapter.FootViewHolder> {

    /**
     * Rows to show; a null list gives a count of zero.
     */
    private List<SingleActvityDto> activities;
    /**
     * Optional source of reduce amounts for applied activities, matched by activity id; null until
     * setActivities is called.
     */
    private List<SingleActvityDto> selectedActivities;
    private Context context;
    ItemClickListener listener;
    private String logTag = "OrderConfirmFootAdapter";


    public OrderConfirmFootAdapter(Context context, List<SingleActvityDto> activitys) {
        activities = activitys;
        this.context = context;
    }

    public void setActivities(List<SingleActvityDto> activities,List<SingleActvityDto> selectedActivities) {
        this.selectedActivities = selectedActivities;
        this.activities = activities;

        notifyDataSetChanged();
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView statusText;
        TextView titleText;
        TextView moneyText;

        public FootViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            statusText = (TextView) itemView.findViewById(R.id.orderConfirm_status);
            titleText = (TextView) itemView.findViewById(R.id.orderConfirm_activity_title);
            moneyText = (TextView) itemView.findViewById(R.id.orderConfirm_activity_money);
        }

        public void bind(final SingleActvityDto activity, final int position) {

            // The activity and position are captured at bind time, but the listener field is read
            // when the click happens.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(activity, position, activity.getActivityId());
                }
            });

            // Types other than 1, 2 and 9 hide statusText.
            switch (activity.getType()) {
                case 1: //满减
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("满减");
                    break;
                case 2: //满折
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("满折");
                    break;
                case 9: //组合购
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("组合购");
                    break;
                default:
                    statusText.setVisibility(View.GONE);
            }
            // Defaults used when no amount or name is found.
            double reduceAmount = 0.0;
            String titleName = "不参加活动";
            // Selection state is looked up by adapter position, so the dialog's entries must
            // follow the same order as activities.
            if (CouponSelectDialog.getInstance().isActionSelected(position)) {
                Map<Integer, Boolean> actionCheck = CouponSelectDialog.getInstance().actionChecks.get(position);
                // Key 0 of the map decides whether this activity is applied. Its value is unboxed,
                // so a non-null map must contain key 0.
                if (actionCheck != null && actionCheck.get(0)) {
                    titleText.setText(activity.getName());
                    // With a non-empty selected list, the last entry with a matching id supplies
                    // the amount, and no match leaves 0.0. Otherwise the row's own amount is used.
                    if (selectedActivities != null && selectedActivities.size() != 0) {
                        for (SingleActvityDto singleActvityDto : selectedActivities) {
                            if (singleActvityDto.getActivityId().equals(activity.getActivityId())
                                    )
                                reduceAmount = singleActvityDto.getActivityReducePrice().getAmount();
                        }
                    } else {
                        reduceAmount = activity.getActivityReducePrice().getAmount();
                    }
                    String money = String.valueOf(reduceAmount);
                    moneyText.setVisibility(View.VISIBLE);
                    // A negative amount loses its sign, and a positive one gets a minus prefix.
                    // For -5.0 the string "-5.0" splits to ["", "5.0"] and shows "¥5.0". For 5.0
                    // it shows "-¥5.0".
                    moneyText.setText(money.contains("-") ? "¥"+money.split("-")[1]: "-¥" + money);
                } else {
                    String money = "";
                    if(activity.getName()!=null){
                        // When the name contains the marker, the hint is split instead, and the
                        // text after the first marker is appended. For example, hint "X活动优惠Y"
                        // gives the title "不参加活动Y". The hint must contain the marker, or st[1] is
                        // out of range.
                        if(activity.getName().indexOf("活动优惠")!=-1){
                            String[] st =  activity.getActivityHint().split("活动优惠");
                            money = st[1];
                            titleText.setText("不参加活动"+money);
                        }else{
                            // When the name is null, neither branch sets the title, so a recycled
                            // row keeps its earlier text.
                            titleText.setText("不参加活动"+ ":" + activity.getName());
                        }
                    }
                    moneyText.setVisibility(View.GONE);
                }
            } else {
                // An unselected position always shows the row's own amount, using the same sign
                // handling as above.
                moneyText.setVisibility(View.VISIBLE);
                String money = activity.getActivityReducePrice().getAmount()+"";
                moneyText.setVisibility(View.VISIBLE);
                moneyText.setText(money.contains("-") ? "¥"+money.split("-")[1]: "-¥" + money);
                if (activity.getName()!=null)
                    titleName = activity.getName();
                titleText.setText(titleName);
            }
            // titleName is only reassigned in the unselected branch, so selected rows log the
            // default text.
            Log.d(logTag, "position" + " ===" + position + "======" + titleName);
        }
    }

    public interface ItemClickListener {
        public void onItemClick(SingleActvityDto activity, int position, String activityId);
    }

    @Override
    public void onBindViewHolder(FootViewHolder footHolder, int position) {
        footHolder.bind(activities.get(position), position);
    }

    @Override
    public FootViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_order_confirm, parent, false);
        return new FootViewHolder(v);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return activities != null ? activities.size() : 0;
    }


}
