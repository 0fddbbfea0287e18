/*
 * Shows an order's allocation history in a RecyclerView, one row per OrderAllocationProcess, where
 * the process type (1 to 6) picks the label prefix, the icon and the time or reason text. Position
 * 0 is the highlighted row: its top divider is hidden and it gets its own icon in the theme color,
 * while every other row uses the point color. Type 4 rows with order status 10 show a waiting
 * countdown built from getClaimDate and the shared OrderAllocationProcessTimeCount counter. Each
 * holder looks up its views once through a tag-based cache.
 */
package com.dalmetor.order.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.TimeUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.order.entity.OrderAllocationProcess;
import com.dalmetor.smart.order.entity.OrderAllocationProcessTimeCount;

import java.util.List;

public class OrderAllocationAdapter extends RecyclerView.Adapter<OrderAllocationAdapter.OrderAllocationViewHolder> {

    private List<OrderAllocationProcess> processes;
    private Context context;

    /**
     * The list is kept by reference, so getProcesses returns the same list the caller supplied.
     */
    public OrderAllocationAdapter(Context context, List<OrderAllocationProcess> processes, int state) {
        super();
        this.processes = processes;
        this.context = context;
    }

    public List<OrderAllocationProcess> getProcesses() {
        return processes;
    }

    @Override
    public void onBindViewHolder(OrderAllocationViewHolder holder, int position) {

        OrderAllocationProcess process = processes.get(position);
        // INVISIBLE keeps the divider's space but draws nothing above the first row. Every other
        // row sets it visible again, which resets recycled holders.
        if (position == 0) {
            holder.firstDivider.setVisibility(View.INVISIBLE);
        }
        else {
            holder.firstDivider.setVisibility(View.VISIBLE);
        }
        // Each case sets the icon and time color first, then the three texts. At position 0, types
        // 1, 2 and 4 use icon5, type 5 uses icon1, and types 3 and 6 use the back-type icon. Type
        // 1 shows the assign time where the others show the reason. An unknown type leaves the
        // holder as it was last bound, apart from the divider.
        switch (process.getType()) {
            case 1:
                if (position == 0) {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon5, context.getResources().getColor(R.color.themeClr));
                }
                else {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon2, context.getResources().getColor(R.color.pointClr));
                }
                setTexts(holder, "下单:" + process.getExecuteStorageName(), "联系:" + process.getExecuteStoragePhone(), "状态:" + process.getAssignTime());
                break;
            case 2:
                if (position == 0) {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon5, context.getResources().getColor(R.color.themeClr));
                }
                else {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon2, context.getResources().getColor(R.color.pointClr));
                }
                setTexts(holder, "派单:" + process.getExecuteStorageName(), "联系:" + process.getExecuteStoragePhone(), "状态:" + process.getReason());
                break;
            case 3:
                if (position == 0) {
                    setIconAndTextColor(holder, R.mipmap.order_back_type, context.getResources().getColor(R.color.themeClr));
                }
                else {
                    setIconAndTextColor(holder, R.mipmap.order_back_type1, context.getResources().getColor(R.color.pointClr));
                }
                setTexts(holder, "返回:" + process.getExecuteStorageName(), "联系:" + process.getExecuteStoragePhone(), "状态:" + process.getReason());
                break;

            case 4:
                // Type 4 sets its texts one at a time because its time text is either a countdown
                // or the reason, depending on the order status.
                holder.shopText.setText("派单:" + process.getExecuteStorageName());
                if (position == 0) {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon5, context.getResources().getColor(R.color.themeClr));
                }
                else {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon2, context.getResources().getColor(R.color.pointClr));
                }

                String time = process.getClaimDate();
                // Status 10 shows the countdown built from the claim date, and any other status
                // shows the reason.
                if(process.getOrderStatus() == 10) {
                    bindCountdown(holder.timeText, time);
                }
                else {
                    holder.timeText.setText("状态:" + process.getReason());
                }
                holder.phoneText.setText("联系:" + process.getExecuteStoragePhone());
                break;

            case 5:
                if (position == 0) {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon1, context.getResources().getColor(R.color.themeClr));
                }
                else {
                    setIconAndTextColor(holder, R.mipmap.order_allocation_process_icon2, context.getResources().getColor(R.color.pointClr));
                }
                setTexts(holder, "派单:" + process.getExecuteStorageName(), "联系:" + process.getExecuteStoragePhone(), "状态:" + process.getReason());
                break;
            case 6:
                if (position == 0) {
                    setIconAndTextColor(holder, R.mipmap.order_back_type, context.getResources().getColor(R.color.themeClr));
                }
                else {
                    setIconAndTextColor(holder, R.mipmap.order_back_type1, context.getResources().getColor(R.color.pointClr));
                }
                setTexts(holder, "派单:" + process.getExecuteStorageName(), "联系:" + process.getExecuteStoragePhone(), "状态:" + process.getReason());
                break;

            default:
                break;
        }
    }


    @Override
    public OrderAllocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so this call does not apply layout parameters from the row's
        // root element.
        View view = View.inflate(context, R.layout.item_order_allocation_process, null);
        OrderAllocationViewHolder holder = new OrderAllocationViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return processes != null ? processes.size() : 0;
    }

    public void setOnClickListener(View.OnClickListener listener) {

    }


    /**
     * Uses the same arithmetic as the order list's countdown. For example, a claim date of 90000
     * with a counter of 30 leaves 60000 for TimeUtils.formatDuration. Empty or "0" input, an
     * unparseable value read as 0, or a result of zero or less all show 00:00:00.
     */
    private void bindCountdown(TextView v, String assignTime) {

        if(StringUtils.isEmpty(assignTime) || "0".equals(assignTime)) {
            setCountdownText(v, "00:00:00");
            return;
        }

        long count;
        try {
            count = Long.parseLong(assignTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            count = 0;
        }
        if(count - OrderAllocationProcessTimeCount.getInstance().getCount() * 1000 > 0) {
            setCountdownText(v, TimeUtils.formatDuration(count - OrderAllocationProcessTimeCount.getInstance().getCount() * 1000));
        }
        else {
            setCountdownText(v, "00:00:00");
        }

    }

    /**
     * Wraps the time in the waiting-for-claim status label, with tab separators and a trailing
     * countdown marker.
     */
    private void setCountdownText(TextView v, String time) {
        v.setText("状态:等待认领:\t" + time + "\t[倒计时]");
    }

    class OrderAllocationViewHolder extends RecyclerView.ViewHolder {

        View firstDivider;
        ImageView icon;
        TextView shopText;
        TextView phoneText;
        TextView timeText;

        /**
         * Views are resolved once when the holder is created, so binding never searches the view
         * tree again.
         */
        public OrderAllocationViewHolder(View itemView) {
            super(itemView);
            firstDivider = findCachedView(itemView, R.id.first_divide);
            icon = (ImageView) findCachedView(itemView, R.id.img_allocation_process);
            shopText = (TextView) findCachedView(itemView, R.id.txt_allocation_process_shop);
            phoneText = (TextView) findCachedView(itemView, R.id.txt_allocation_process_phone);
            timeText = (TextView) findCachedView(itemView, R.id.txt_allocation_process_time_desc);
        }


        /**
         * Keeps a SparseArray from view id to child in the row view's tag, creating it on first
         * use, so repeated lookups of one id reuse the stored child. Nothing else may be stored in
         * that tag.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findCachedView(View parentView, int id) {
            SparseArray<View> viewCache = (SparseArray<View>) parentView.getTag();
            if(viewCache  == null) {
                viewCache = new SparseArray<View>();
                parentView.setTag(viewCache);
            }

            View childView = viewCache.get(id);
            if(childView == null) {
                childView = parentView.findViewById(id);
                viewCache.put(id, childView);
            }
            return (T)childView;
        }
    }

    /**
     * Only the time text takes the color, so the shop and phone texts keep their layout colors.
     */
    private void setIconAndTextColor(OrderAllocationViewHolder holder, int img, int color) {
        holder.icon.setImageResource(img);
        holder.timeText.setTextColor(color);
    }

    private void setTexts(OrderAllocationViewHolder holder, String shop, String phone, String time) {
        holder.shopText.setText(shop);
        holder.phoneText.setText(phone);
        holder.timeText.setText(time);
    }
}
