/*
 * Backs a category picker that colours the selected category's name with the theme colour and
 * every other name with the normal text colour. Both colours are read once in the constructor.
 * setCategories replaces the list, turning null into an empty list, and setSelectedCategory moves
 * the highlight; each one triggers a full redraw. Rows are recycled, and each row's name view is
 * cached in a SparseArray held as the row's tag.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.CategoryAtom;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectAdapter extends BaseAdapter {

    private List<CategoryAtom> categories;
    private Context context;

    /**
     * Resolved once at construction from the context's resources, so getView does not look them up
     * for each row.
     */
    private int normalColor;
    private int selectedColor;

    private CategoryAtom selectedCategory;

    public CategorySelectAdapter(List<CategoryAtom> categories, Context context) {
        this.categories = categories;
        this.context = context;

        Resources resources = context.getResources();
        normalColor = resources.getColor(R.color.textClr);
        selectedColor = resources.getColor(R.color.themeClr);
    }

    /**
     * Null is replaced by an empty list so that getCount and getItem never work on a null list.
     */
    public void setCategories(List<CategoryAtom> categories) {
        if(categories != null) {
            this.categories = categories;
        } else {
            this.categories = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setSelectedCategory(CategoryAtom category) {
        selectedCategory = category;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_select, parent, false);
        }
        TextView categoryName = CategoryViewHolderCache.findCachedView(convertView, R.id.categorySelectItem_name);

        CategoryAtom category = categories.get(position);
        categoryName.setText(category.getName());

        // A row matches only when both its id and its source object's category code equal the
        // selection's, so two categories that share an id but have different codes are not both
        // highlighted. The else branch resets the colour on recycled rows.
        if(selectedCategory != null && category.getId().equals(selectedCategory.getId()) &&
                category.getSourceObj().getCatCode().equals(selectedCategory.getSourceObj().getCatCode())) {
            categoryName.setTextColor(selectedColor);
        } else {
            categoryName.setTextColor(normalColor);
        }

        return convertView;
    }

    /**
     * The first lookup of an id in a row calls findViewById and stores the view in a SparseArray
     * kept as the row's tag; later lookups reuse the stored view.
     */
    private static class CategoryViewHolderCache {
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
