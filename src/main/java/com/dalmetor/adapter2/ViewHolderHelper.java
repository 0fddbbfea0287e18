/*
 * Finds a child view by id once and caches it in a SparseArray kept as the parent's tag, so later
 * lookups skip findViewById; the parent's tag must hold nothing else.
 */
package com.dalmetor.adapter2;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderHelper {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = parent.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
