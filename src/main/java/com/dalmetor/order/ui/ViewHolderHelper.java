/*
 * Caches child view lookups per row in a SparseArray kept as the parent's tag, so findViewById
 * runs only once per id for each parent. The parent's tag is therefore reserved for this cache.
 */
package com.dalmetor.order.ui;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderHelper {
    public static <T extends View> T findView(View parent, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> holder = (SparseArray<View>) parent.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            parent.setTag(holder);
        }

        View child = holder.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            holder.put(id, child);
        }

        return (T) child;
    }
}
