/*
 * Shows titled groups of retail menu entries. Each group row holds its own nested RecyclerView, a
 * four-column grid backed by a SmartRetailItemAdapter. filterGroups rebuilds visibleGroups from
 * groups in the constructor and in setGroups, and every position refers to visibleGroups. Clicks
 * in a nested grid come back through the group listener as group position, item position and sid.
 * A stat map set on this adapter is passed to each nested adapter when its group binds.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.member.entity.SmartBean;
import com.dalmetor.member.manager.MemberMenuManager;
import com.dalmetor.smart.stockBill.entity.WmsBillTypeStatDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartGroupAdapter extends RecyclerView.Adapter<SmartGroupAdapter.GroupViewHolder> {
    private List<SmartBean> groups;
    /**
     * Filtered list that all positions index into; it must be rebuilt whenever groups changes,
     * which setGroups does before notifying.
     */
    private List<SmartBean> visibleGroups = null;
    private Context context;
    private MemberMenuManager memberManager;
    private Map<String, WmsBillTypeStatDto> statMap;

    public SmartGroupAdapter(Context context, MemberMenuManager memberManager, List<SmartBean> data) {
        this.context = context;
        // A null data list falls back to the groups the menu manager loads, so memberManager must
        // not be null then.
        groups = data == null ? memberManager.loadSmartBeans(context) : data;
        this.memberManager = memberManager;

        filterGroups();
    }

    private void filterGroups() {
        visibleGroups = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // Skips null groups and groups whose entry list is null or empty. For example, groups
            // [A with 3 entries, null, B with 0 entries] leave only A visible, at position 0.
            if(groups.get(i)==null||groups.get(i).getSmartRetailsBeanList()==null||
                    groups.get(i).getSmartRetailsBeanList().size()==0){
            }else {
                visibleGroups.add(groups.get(i));
            }
        }
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item3_smart_retail, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * Redraws every group, so each rebind hands the new map to a newly built nested adapter.
     */
    public void setStatMap(Map<String, WmsBillTypeStatDto> statMap) {
        this.statMap = statMap;
        notifyDataSetChanged();
    }

    public void setGroups(List<SmartBean> groups) {
        this.groups = groups;
        filterGroups();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleGroups == null ? 0 : visibleGroups.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView itemList;
        TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item3_title);
            itemList = (RecyclerView) itemView.findViewById(R.id.item3_recyclerView);
        }

        /**
         * Builds a new nested adapter and layout manager on every bind, so a recycled row's grid
         * keeps nothing from the group it showed before.
         */
        private void bind(final int groupPosition) {
            final SmartBean group = visibleGroups.get(groupPosition);
            title.setText(group.getTitle());
            if (null != group.getSmartRetailsBeanList() && group.getSmartRetailsBeanList().size() != 0) {
                SmartRetailItemAdapter adapter = new SmartRetailItemAdapter(context, group.getSmartRetailsBeanList(), memberManager);
                adapter.setOnSmartItemListener(new SmartRetailItemAdapter.OnSmartItemListener() {
                    @Override
                    public void onItemClick(int itemPosition, int sid) {
                        // groupPosition is the index in visibleGroups, not in groups;
                        // groupListener is read only at click time, so it may be set after
                        // binding.
                        groupListener.onGroupItemClick(groupPosition, itemPosition, sid);
                    }
                });
                itemList.setLayoutManager((new GridLayoutManager(context, 4)));
                itemList.setItemAnimator(new DefaultItemAnimator());
                itemList.setAdapter(adapter);
                // Without a map the nested adapter makes no badge updates.
                if (statMap != null) adapter.setStatMap(statMap);
            } else {
            }
        }

    }

    public interface OnSmartGroupListener {
        void onGroupItemClick(int groupPosition, int itemPosition, int sid);
    }

    private OnSmartGroupListener groupListener;

    public void setOnSmartGroupListener(OnSmartGroupListener smartGroupListener) {
        groupListener = smartGroupListener;
    }
}
