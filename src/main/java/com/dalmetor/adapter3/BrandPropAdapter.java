/*
 * Backs a list of brand choices in which only rows whose child-brand id equals the selected
 * brand's show the marker image, and all other rows hide it. The caller changes the selection with
 * setSelectedBrand, which redraws every row. getView reuses recycled rows and finds each row's two
 * child views only once, caching them in a SparseArray stored as the row's tag.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.BrandChildAtom;

import java.util.List;

public class BrandPropAdapter extends BaseAdapter {

    private List<BrandChildAtom> brands;
    private Context context;

    /**
     * Matched by child-brand id rather than by reference, so an equal copy of a list item still
     * counts as selected; null means no row is marked.
     */
    private BrandChildAtom selectedBrand;

    public BrandPropAdapter(List<BrandChildAtom> brands, Context context) {
        this.brands = brands;
        this.context = context;
    }

    public void setSelectedBrand(BrandChildAtom brand) {
        selectedBrand = brand;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prop_select, parent, false);
        }
        ImageView iconImg = BrandViewHolderCache.findCachedView(convertView, R.id.propSelectItem_img);
        TextView nameText = BrandViewHolderCache.findCachedView(convertView, R.id.propSelectItem_name);

        BrandChildAtom brand = brands.get(position);
        nameText.setText(brand.getChildBrandCname());

        // Both branches set visibility because a recycled row may still show the marker from the
        // item it displayed before.
        if(selectedBrand != null && brand.getChildBrandId().equals(selectedBrand.getChildBrandId())) {
            iconImg.setVisibility(View.VISIBLE);
        } else {
            iconImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Keyed by view id: the first lookup of an id in a row calls findViewById and stores the
     * result, and later lookups read the stored view. The cache occupies the row's tag, so nothing
     * else may set a tag on these rows.
     */
    private static class BrandViewHolderCache {
        public static <T extends View> T findCachedView(View view, int id) {
            SparseArray viewHolder = (SparseArray) view.getTag();
            if( viewHolder == null) {
                viewHolder = new SparseArray();
                view.setTag(viewHolder);
            }
            View childView = (View)viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return  (T) childView;
        }
    }
}
