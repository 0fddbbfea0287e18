/*
 * Feeds rows of menu entries. Each row shows the entry's title, an icon that MemberMenuManager
 * picks from the entry's sId, and a fixed gray background. moveItem reorders the items list in
 * place, then refreshes this adapter and, when one is set, the linked adapter.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.member.entity.SmartRetailsBean;
import com.dalmetor.member.manager.MemberMenuManager;

import java.util.List;

public class SmartRetailsListAdapter extends BaseAdapter {
    private Context context;

    private MemberMenuManager menuManager;

    /**
     * Public and shared with the caller; moveItem reorders this same list in place.
     */
    public List<SmartRetailsBean> items;
    private SmartRetailsListAdapter linkedAdapter;

    public SmartRetailsListAdapter(Context context, List<SmartRetailsBean> items) {
        this.context = context;
        this.items = items;
        menuManager = MemberMenuManager.getInstance();
    }

    public void moveItem(int startPostion, int endPosition) {
        SmartRetailsBean item = (SmartRetailsBean) getItem(startPostion);
        Log.d("ContentValues", "startPostion=" + startPostion + ";endPosition=" + endPosition);
        // Moving down inserts past the target, then removes the old slot, which has not shifted.
        // For example, [A,B,C,D] moved 1→3 becomes [A,B,C,D,B] and then [A,C,D,B].
        if (startPostion < endPosition) {
            items.add(endPosition + 1, item);
            items.remove(startPostion);
        } else {
            // Moving up inserts first, which shifts the old entry one place right, hence the
            // removal at startPostion + 1. For example, 3→1 gives [A,D,B,C,D] and then [A,D,B,C].
            items.add(endPosition, item);
            items.remove(startPostion + 1);
        }
        notifyDataSetChanged();
        if (linkedAdapter != null) {
            linkedAdapter.notifyDataSetChanged();
        }
    }

    public void setEditable(boolean editable) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = View.inflate(context, R.layout.item3_pic_title, null);

        TextView smartTitle = (TextView) convertView.findViewById(R.id.tv3_smart_title);
        ImageView iconImage = (ImageView) convertView.findViewById(R.id.iv3_smart_img);
        LinearLayout linearLayout= (LinearLayout) convertView.findViewById(R.id.ll3_background);

        smartTitle.setText(String.valueOf(items.get(position).getTitle()));


        menuManager.setMenuIcon(iconImage, items.get(position).getsId());
        linearLayout.setBackgroundResource(R.drawable.dr_smart_entails_gray04);


        return convertView;
    }
}
