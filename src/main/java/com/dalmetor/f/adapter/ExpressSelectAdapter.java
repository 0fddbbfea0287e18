/*
 * Lists ExpressDto entries as selectable rows. Each row shows the express name and a marker image
 * that is visible only where the express id matches the current selection. setSelected stores the
 * choice and requests a redraw. getView then checks every visible row again, so only rows carrying
 * the selected id are marked. Rows are recycled, and their child views are cached by
 * ViewHolder.findView in a SparseArray kept as the row tag.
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
import com.dalmetor.smart.stockBill.entity.ExpressDto;

import java.util.List;

public class ExpressSelectAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressDto> expresses;
    private ExpressDto selected;
    public ExpressSelectAdapter(List<ExpressDto> expresses,Context context){
        this.expresses=expresses;
        this.context=context;
    }

    /**
     * Passing null clears the mark on every row; the redraw is what applies the change to rows
     * already on screen.
     */
    public void setSelected(ExpressDto selected) {
        this.selected=selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expresses.size();
    }

    @Override
    public Object getItem(int position) {
        return expresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.item_exp_comp_select,parent,false);
        }
        ImageView expCompSelectItem_img = ViewHolder.findView(convertView, R.id.expCompSelectItem_img);
        TextView expCompSelectItem_name = ViewHolder.findView(convertView, R.id.expCompSelectItem_name);

        ExpressDto expressDto = expresses.get(position);

        expCompSelectItem_name.setText(expressDto.getAtom().getExpressName());

        // Matching compares express ids with equals, not object identity, so a selection that is
        // another copy of the same entry still marks this row. INVISIBLE rather than GONE keeps
        // the marker's space reserved in unmarked rows.
        if(selected!=null&&expressDto.getAtom().getExpressId().equals(selected.getAtom().getExpressId())){
            expCompSelectItem_img.setVisibility(View.VISIBLE);
        }else{
            expCompSelectItem_img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View cacheView, int id) {
            // A recycled row already carries its cache, so each child id costs one findViewById
            // per row view and later binds only read the array.
            SparseArray<View> viewSparseArray = (SparseArray<View>) cacheView.getTag();
            if (viewSparseArray == null) {
                viewSparseArray = new SparseArray<View>();
                cacheView.setTag(viewSparseArray);
            }
            View childView = viewSparseArray.get(id);
            if (childView == null) {
                childView = cacheView.findViewById(id);
                viewSparseArray.put(id, childView);
            }
            return (T) childView;
        }
    }
}
