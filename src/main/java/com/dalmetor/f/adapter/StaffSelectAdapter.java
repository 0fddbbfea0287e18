/*
 * Shows staff members as rows with job number and real name. A marker image marks the single
 * selected person. setSelectedStaff stores the choice and redraws. getView compares staff ids, not
 * object identity, so a different CorpStaffDto with the same id still shows as selected.
 * ViewFinder caches each row's child views in its tag.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.entity.CorpStaffDto;

import java.util.List;

public class StaffSelectAdapter extends BaseAdapter {

    /**
     * Null means nothing is selected, and every row then hides its marker.
     */
    private CorpStaffDto selectedStaff;
    private List<CorpStaffDto> staffs;
    private Context context;

    public StaffSelectAdapter(List<CorpStaffDto> staffs,Context context){
        this.staffs = staffs;
        this.context = context;
    }

    /**
     * Passing null clears the selection. Only one staff can be marked at a time, because this
     * replaces the previous choice.
     */
    public void setSelectedStaff(CorpStaffDto item){
        this.selectedStaff = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return staffs.size();
    }

    @Override
    public Object getItem(int position) {
        return staffs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_staff_select,parent,false);
        }
        ImageView img = ViewFinder.findView(convertView,R.id.StaffSelectItem_img);
        TextView code = ViewFinder.findView(convertView,R.id.StaffSelectItem_code);
        TextView name = ViewFinder.findView(convertView,R.id.StaffSelectItem_name);
        CorpStaffDto item = staffs.get(position);
        name.setText(item.getAtom().getRealName());
        code.setText(item.getAtom().getJobNumber());
        // Ids are compared with equals. For example, a selection with id 7 marks only rows whose
        // staff id equals 7, even when they are separate dto instances.
        if(selectedStaff != null && item.getAtom().getStaffId().equals(selectedStaff.getAtom().getStaffId())){
            img.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so code and name stay aligned whether or not a
            // row is selected. The marker is set in both branches because rows are recycled.
            img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Caches children in a SparseArray held by the row's tag, so each id is resolved once per
         * inflated row. Ids that findViewById cannot resolve are cached as null and looked up
         * again next time.
         */
        public static <T extends View> T findView(View parent, int id) {
            T childView;
            SparseArray<View> views = (SparseArray<View>) parent.getTag();
            if (views == null) {
                views = new SparseArray<View>();
                parent.setTag(views);
            }
            childView = (T) views.get(id);
            if (childView == null) {
                childView = (T) parent.findViewById(id);
                views.put(id, childView);
            }
            return childView;
        }
    }

}
