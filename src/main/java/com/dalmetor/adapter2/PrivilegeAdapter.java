/*
 * Shows privilege rows with an icon loaded from a URL, a title and a description that the row's
 * arrow image expands or collapses. getView inflates a fresh row on each call, so the tag-based
 * view cache starts empty for every row. The expanded state lives only on that row's description
 * TextView. A null list counts as empty.
 */
package com.dalmetor.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.member.entity.Privilege;

import java.util.List;

public class PrivilegeAdapter extends BaseAdapter {
    private List<Privilege> privileges;
    private Context context;

    public PrivilegeAdapter(Context context, List<Privilege> privileges) {
        this.context = context;
        this.privileges = privileges;
    }

    @Override
    public int getCount() {
        return privileges != null ? privileges.size() : 0;
    }

    /**
     * Returns null for every position and getItemId returns 0, so row data is read only inside
     * getView through the privileges list.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a new row each time, so an expanded description set by
        // the arrow never moves to another position when rows scroll.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_privilege,
                parent, false);
        ImageView icon = ViewFinder.findViewCached(convertView, R.id.item_icon);
        final ImageView iv_more = ViewFinder.findViewCached(convertView, R.id.arrow_im);
        Privilege bean = privileges.get(position);
        ImageLoader.loadUrl(context, bean.getPrivilege_icon_pic_url(), icon);
        TextView title = ViewFinder.findViewCached(convertView, R.id.item_title);
        title.setText(bean.getPrivilegeName());
        final TextView content = ViewFinder.findViewCached(convertView, R.id.item_detail);
        content.setText(bean.getPrivilegeDesc());

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max-lines value of 100 marks the expanded state. Tapping while expanded drops
                // to 2 lines and turns the arrow back to 0°; otherwise it opens to 100 lines and
                // turns the arrow 180°. The first tap expands whenever the layout's max lines is
                // anything other than 100.
                if (content.getMaxLines() == 100) {
                    content.setMaxLines(2);
                    // Sets the pivot to the arrow's centre so the rotation turns it in place;
                    // width and height are read at tap time, after layout.
                    iv_more.setPivotX(iv_more.getWidth() / 2);
                    iv_more.setPivotY(iv_more.getHeight() / 2);
                    iv_more.setRotation(0);
                } else {
                    content.setMaxLines(100);
                    iv_more.setPivotX(iv_more.getWidth() / 2);
                    iv_more.setPivotY(iv_more.getHeight() / 2);
                    iv_more.setRotation(180);
                }
            }
        });

        return convertView;
    }

    private static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findViewCached(View view, int viewId) {
            SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray<>();
                view.setTag(viewCache);
            }

            View childView = viewCache.get(viewId);
            if (childView == null) {
                childView = view.findViewById(viewId);
                viewCache.put(viewId, childView);
            }

            return (T) childView;
        }
    }
}
