/*
 * The adapter stores the caller's list without copying it, and addRecords appends to that same
 * list. getView chooses the row by runtime type: a CreditRecord gets item_grow_2 showing reason,
 * time and amount, and a String gets item_grow_1 showing the month. Both row builders inflate a
 * new view on every call. ViewFinder caches child lookups in a SparseArray kept in the row's tag.
 * getItem returns null and getItemId returns 0 for every position.
 */
package com.dalmetor.customer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.member.entity.CreditRecord;

import java.util.List;

/**
 * Mixes String month headers with CreditRecord entries. Any other item type gets view type 0 and a
 * null view.
 */
public class RecordAdapter extends BaseAdapter {
    private List<Object> items;
    private Context context;

    /**
     * The first lookup of each id calls findViewById and caches the result, including null, and
     * later lookups return the cached view. The cache occupies the row's tag slot, so nothing else
     * may set that tag.
     */
    private static class ViewFinder {

        public static <T extends View> T findView(View view, int id) {

            // The cast is unchecked; a tag of any other type causes a ClassCastException when the
            // result is used.
            SparseArray<View> array = (SparseArray<View>) view.getTag();

            if (array == null) {
                array = new SparseArray<View>();

                view.setTag(array);
            }

            View childView = array.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                array.put(id, childView);
            }

            return (T) childView;
        }
    }

    public RecordAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * growRecords must be non-null, and callers must notify afterwards.
     */
    public void addRecords(List<Object> growRecords) {
        // This needs a non-null items list, even though getCount accepts a null one.
        items.addAll(growRecords);
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    private View createRecordView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated per call; convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grow_2, parent, false);

        TextView record = ViewFinder.findView(view, R.id.item_state);
        // The cast holds because getView only sends CreditRecord items to this method.
        CreditRecord creditRecord = (CreditRecord) items.get(position);
        // getCreditRecordAtom must be non-null for both the reason and the time lines.
        record.setText(creditRecord.getCreditRecordAtom().getCreditReason());

        TextView time = ViewFinder.findView(view, R.id.item_time);
        time.setText(creditRecord.getCreditRecordAtom().getRecordTime());

        TextView price = ViewFinder.findView(view, R.id.item_price);
        String creditContent = creditRecord.getCreditContent();
        // The literal text "null" is treated as empty, so the amount shows 0.
        if (creditContent == null || creditContent.equals("") || creditContent.equals("null")) {
            creditContent = "0";
        }
        price.setText(creditContent);
        return view;
    }

    private View createMonthView(int position, View convertView, ViewGroup parent) {
        // As with record rows, convertView is ignored and a new row is inflated on every call.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grow_1, parent, false);

        TextView month = ViewFinder.findView(view, R.id.item_month);
        // Appending "" turns the String item into display text.
        month.setText(items.get(position) + "");

        return view;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * 2种类型
     */
    @Override
    public int getViewTypeCount() {
        // Types returned must stay within 0 and 1: records are 1, months and anything else 0.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must give the same split as getView: 1 for CreditRecord, and 0 for every other
        // item, including Strings.
        Object item = items.get(position);

        if (item instanceof CreditRecord) {

            return 1;

        } else if (item instanceof String) {

            //月份类型
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type checks here match getItemViewType, so record rows and month rows are never
        // recycled into each other.
        Object item = items.get(position);

        if (item instanceof CreditRecord) {//创建历史记录

            return createRecordView(position, convertView, parent);

        } else if (item instanceof String) {//月份类型

            return createMonthView(position, convertView, parent);
        }
        return null;
    }

}
