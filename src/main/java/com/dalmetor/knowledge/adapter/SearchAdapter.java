/*
 * Lists search results as single-title rows in a ListView, reading each title from the result's
 * nested knowledge atom. setItems replaces the whole list and refreshes; there is no paging or
 * insertion. Rows are recycled, and their title view is cached in a SparseArray held in the row's
 * tag.
 */
package com.dalmetor.knowledge.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount calls size on this directly, so both the constructor and setItems need a list,
     * possibly empty, rather than null.
     */
    private List<BrandKnowledgeDetailDto> items;

    public SearchAdapter(List<BrandKnowledgeDetailDto> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<BrandKnowledgeDetailDto> items) {
        this.items = items;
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
        // Positions serve as ids, so ids refer to different results after setItems swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_search, parent, false);
        }
        TextView titleText = (TextView) ViewHolder.findView(view, R.id.knowledgeSearchItem_title);
        titleText.setText(items.get(position).getBrandKnowledgeAtom().getKlTitle());
        return view;
    }


    /**
     * The same lazy per-row cache as the reply list: the first lookup of an id calls findViewById
     * and stores the child under that id, and later lookups on the same row return it.
     */
    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View convertView, int id) {
            SparseArray<View> holder = (SparseArray<View>) convertView.getTag();

            if (holder == null) {
                holder = new SparseArray<View>();
                convertView.setTag(holder);
            }

            View childView = holder.get(id);

            if (childView == null) {
                childView = convertView.findViewById(id);
                holder.put(id, childView);
            }

            return (T) childView;
        }
    }

}
