/*
 * Shows product spec groups in a RecyclerView, one row per group, each with a title and a
 * FlowLayout of check-box values. The groups live in a Gson LinkedTreeMap whose keys are matched
 * against each value's spec id, and a row's position selects an entry by walking the map in
 * iteration order. Binding rebuilds the row's value boxes from scratch, enabling each box from
 * isClicked and checking it from isSelect. setSpecGroups replaces the map and rebinds all rows. A
 * listener set with setOnChildChangedListener reaches each FlowLayout only on that layout's next
 * bind.
 */
package com.dalmetor.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.comm.view.FlowLayout;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SpecPropertyAdapter extends RecyclerView.Adapter<SpecPropertyAdapter.DetailViewHolder> {

    private Context context;

    /**
     * Row order follows the map's iteration order, because bind counts entries up to the position.
     */
    private com.google.gson.internal.LinkedTreeMap<String, LinkedHashSet<SpecValInfo>> specGroups = null;

    private FlowLayout.OnChildChangedListener onChildChangedListener;

    public SpecPropertyAdapter(Context context, com.google.gson.internal.LinkedTreeMap<String, LinkedHashSet<SpecValInfo>> specGroups) {
        this.specGroups = specGroups;
        this.context = context;
    }

    /**
     * Empties the layout and adds one inflated CheckBox per value, in set order. Rebinding a
     * recycled row therefore never leaves boxes from an earlier group. An empty set leaves the
     * layout empty.
     */
    @SuppressLint("InflateParams")
    private void fillSpecValues(FlowLayout layoutView, Set<SpecValInfo> specValues, int groupIndex) {
        layoutView.removeAllViews();
        layoutView.invalidate();

        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        for (SpecValInfo specValueInfo : specValues) {
            CheckBox valueView = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_detail_value, null);

            // New params are made for each box. The margins are in pixels, with 40 on the right
            // and 5 above and below.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.rightMargin = 40;
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.topMargin = 5;
            marginLayoutParams.bottomMargin = 5;

            valueView.setText(specValueInfo.getSpecValName());
            // A box can be checked while disabled, since the two flags come from separate fields.
            valueView.setEnabled(specValueInfo.isClicked());
            valueView.setChecked(specValueInfo.isSelect());
            // The listener is handed to the layout only when one is set and the set has at least
            // one value.
            if (null != onChildChangedListener) {
               layoutView.setOnChildChangedListener(onChildChangedListener);
            }
            layoutView.addView(valueView, marginLayoutParams);
        }
    }

    public void setSpecGroups(com.google.gson.internal.LinkedTreeMap<String, LinkedHashSet<SpecValInfo>> specGroups) {
        this.specGroups = specGroups;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root gets no RecyclerView layout params until bind
        // sets them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_property, null);
        DetailViewHolder holder = new DetailViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // One row per map entry.
        return specGroups.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        LinearLayout flowContainer;
        TextView titleView;
        FlowLayout valueLayout;

        public DetailViewHolder(View itemView) {
            super(itemView);

            flowContainer = (LinearLayout) itemView.findViewById(R.id.item_flow);
            titleView = (TextView) itemView.findViewById(R.id.item_detail_title);
            valueLayout = (FlowLayout) itemView.findViewById(R.id.item_detail_value);
        }

        /**
         * Finds the entry at groupIndex with a linear walk, so binding row n steps through n
         * earlier entries. If the walk ends without a match, key and specValues stay null.
         */
        public void bind(int groupIndex) {
            String key = null;
            String specName = "";
            Set<SpecValInfo> specValues = null;
            int index = 0;

            for (Iterator<Map.Entry<String, LinkedHashSet<SpecValInfo>>> iterator = specGroups.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, LinkedHashSet<SpecValInfo>> entry = iterator.next();
                if (index == groupIndex) {
                    key = entry.getKey();
                    specValues = entry.getValue();
                    break;
                }
                index++;
            }

            // Gives the row full width and wrap-content height, which the parentless inflate did
            // not supply.
            flowContainer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            // The title is the spec name of the first value belonging to this group's spec id.
            if (specValues.size() != 0) {
                for (SpecValInfo specInfo : specValues) {
                    if (key.equals(specInfo.getSpecId())) {
                        specName = specInfo.getSpecName();
                        break;
                    }
                }
            }

            titleView.setText(specName);

            // Stores the group index on the value layout so that the position can be read back
            // from the view.
            valueLayout.setTag(groupIndex);
            fillSpecValues(valueLayout, specValues, groupIndex);
        }
    }

    /**
     * Takes effect only on rows bound after this call, because fillSpecValues is where the
     * listener is attached.
     */
    public void setOnChildChangedListener(FlowLayout.OnChildChangedListener onChildChangedListener) {
        this.onChildChangedListener = onChildChangedListener;
    }
}
