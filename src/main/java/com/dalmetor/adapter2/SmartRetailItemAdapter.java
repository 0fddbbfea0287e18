/*
 * Renders one group's retail menu entries as icon-and-title tiles with a badge, for the nested
 * grid that SmartGroupAdapter builds. The menu manager passed in draws each icon by the entry's
 * sId. Once setStatMap has supplied a map, the manager also fills the badge from it. Tapping a
 * tile reports its position and sId to the listener from setOnSmartItemListener; with no listener
 * the tap does nothing. setItems and setStatMap both redraw the whole list.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.member.entity.SmartRetailsBean;
import com.dalmetor.member.manager.MemberMenuManager;
import com.dalmetor.smart.stockBill.entity.WmsBillTypeStatDto;

import java.util.List;
import java.util.Map;

public class SmartRetailItemAdapter extends RecyclerView.Adapter<SmartRetailItemAdapter.ItemViewHolder> {
    private List<SmartRetailsBean> items;
    private Context context;
    private MemberMenuManager memberManager;
    /**
     * Null until setStatMap is called; while null, bind makes no badge update.
     */
    private Map<String, WmsBillTypeStatDto> statMap;
    private OnSmartItemListener listener;

    public SmartRetailItemAdapter(Context context, List<SmartRetailsBean> items, MemberMenuManager m) {
        this.context = context;
        this.items = items;
        memberManager = m;
    }

    public void setItems(List<SmartRetailsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.bind(position);
    }

    public interface OnSmartItemListener {
        void onItemClick(int position, int sid);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item3_pic_title, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView badge;
        /**
         * Holds the same view as the ViewHolder's own itemView; the click listener in bind is
         * attached to it.
         */
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv3_smart_img);
            badge = (TextView) itemView.findViewById(R.id.tv3_smart_badge);
            title = (TextView) itemView.findViewById(R.id.tv3_smart_title);

            this.itemView = itemView;
            // Gives the tile RelativeLayout params of full width and wrapped height, so it spans
            // the width of its grid column.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            itemView.setLayoutParams(params);
        }

        public void bind(final int position) {
            memberManager.setMenuIcon(image, items.get(position).getsId());
            if (statMap != null) {
                // The manager looks up this entry's sId in the map to fill the badge.
                memberManager.updateBadge(badge, items.get(position).getsId(), statMap);
            }
            memberManager.setMenuIcon(image, items.get(position).getsId());
            // Appending "" turns a null title into the text "null".
            title.setText(items.get(position).getTitle() + "");

            // A new listener is attached on each bind with the bound position. The outer listener
            // field is read only when tapped, so a listener set after binding still receives
            // clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The sid is read from the list at tap time, at the position captured when
                        // the tile was bound.
                        listener.onItemClick(position, items.get(position).getsId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list passed in is used directly and must not be null.
        return items.size();
    }

    public void setStatMap(Map<String, WmsBillTypeStatDto> statMap) {
        this.statMap = statMap;
        notifyDataSetChanged();
    }

    public void setOnSmartItemListener(OnSmartItemListener listener) {
        this.listener = listener;
    }
}
