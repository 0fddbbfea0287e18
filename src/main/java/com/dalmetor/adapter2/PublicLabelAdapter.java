/*
 * Shows label groups as list rows, each a title above a flow of toggle boxes, one per tag. Groups
 * of type 1 allow one tag, kept in a map from group position to tag; other groups allow several,
 * kept in one shared list of checked tags. Each time a row is drawn its boxes are rebuilt with
 * checked state read from these stores, and the externally set checked-change listener is attached
 * to every box so it can update the stores through addSelection and removeSelection.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.member.entity.LabelInfo;
import com.dalmetor.member.entity.PublicLabel;
import com.dalmetor.member.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicLabelAdapter extends BaseAdapter {
    private List<PublicLabel> labels;
    private Context context;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Keyed by group position, holding at most one tag per single-choice group.
     */
    private Map<Integer, LabelInfo> radioSelections;
    /**
     * Checked tags from every multi-choice group, compared by equals; addSelection and selectTag
     * never add a tag already present.
     */
    private List<LabelInfo> checkedTags;

    public PublicLabelAdapter(Context context, List<PublicLabel> list) {
        this.context = context;
        this.labels = list;
        radioSelections = new HashMap<>();
        checkedTags = new ArrayList<>();
    }

    private View createCheckboxGroup(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_group, viewGroup, false);
        PublicLabel item = labels.get(position);
        TextView nameText = ViewHolderHelper.findView(convertView, R.id.txt_label_public_name);
        nameText.setText(item.getGroupName());
        FlowLayout flowLayout = ViewHolderHelper.findView(convertView, R.id.layout_label_public);
        // Old boxes are removed because a recycled row may still hold another group's tags.
        flowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MarginLayoutParams values are pixels, so each box gets 5 px on every side and neighbours
        // sit 10 px apart.
        params.rightMargin = 5;
        params.leftMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        List<LabelInfo> tags = item.getTags();
        if (tags != null && tags.size() > 0)
            for (LabelInfo tag : tags) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(context)
                        .inflate(R.layout.item_label_public_checkbox, null, false);
                if (checkedTags.contains(tag)) {
                    // The state is set before the listener is attached, so restoring it does not
                    // fire the shared listener.
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setTag(tag);
                checkBox.setText(tag.getDescs());
                flowLayout.addView(checkBox, params);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
            }
        return convertView;
    }

    private View createRadioGroup(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_group, viewGroup, false);
        PublicLabel item = labels.get(position);
        TextView nameText = ViewHolderHelper.findView(convertView, R.id.txt_label_public_name);
        nameText.setText(item.getGroupName());
        FlowLayout flowLayout = ViewHolderHelper.findView(convertView, R.id.layout_label_public);
        flowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 5;
        params.leftMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        List<LabelInfo> tags = item.getTags();
        if (tags != null && tags.size() > 0)
            for (LabelInfo tag : tags) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_label_public_radio, null,
                        false);
                // A box is checked only when its tag equals the one stored for this group's
                // position.
                if (radioSelections.get(position) != null && radioSelections.get(position).equals(tag)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setTag(tag);
                // The group position goes in a second keyed tag so the listener can pass it to
                // addSelection or removeSelection.
                checkBox.setTag(R.id.member_label_group_radio_pos, position);
                checkBox.setText(tag.getDescs());
                flowLayout.addView(checkBox, params);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
            }
        return convertView;
    }

    /**
     * Scans groups in order and acts on the first that contains the tag and can take it: type 1
     * stores it as that group's choice, type 2 adds it if not yet checked; e.g. a tag in a type-1
     * group at index 2 gives {2: tag}. A type-2 group already holding it, or any other type, lets
     * the scan continue.
     */
    public void selectTag(LabelInfo tag) {
        int pos = 0;
        for (PublicLabel item : labels) {
            if (item.getTags().contains(tag)) {
                if (item.getGroupType() == 1) {
                    radioSelections.put(pos, tag);
                    notifyDataSetChanged();
                    return;
                } else if (item.getGroupType() == 2 && !checkedTags.contains(tag)) {
                    checkedTags.add(tag);
                    notifyDataSetChanged();
                    return;
                }
            }
            pos++;
        }
    }

    /**
     * Type 1 replaces the group's single choice; any other type adds to the shared list unless
     * already there.
     */
    public void addSelection(LabelInfo tag, int groupType, int position) {
        if (groupType == 1) {
            radioSelections.put(position, tag);
        } else if (!checkedTags.contains(tag)) {
            checkedTags.add(tag);
        }
        notifyDataSetChanged();
    }

    /**
     * Type 1 clears the group's choice whatever tag it held, type 2 removes the tag from the list,
     * and any other type does both.
     */
    public void removeSelection(LabelInfo tag, int groupType, int position) {
        if (groupType == 1) {
            radioSelections.remove(position);
        } else if (groupType == 2) {
            checkedTags.remove(tag);
        } else {
            radioSelections.remove(position);
            checkedTags.remove(tag);
        }
        notifyDataSetChanged();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list view recycle radio rows and checkbox rows separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Group type 1 becomes view type 0 with radio boxes; every other group type, not only 2,
        // becomes view type 1 with checkboxes.
        PublicLabel item = labels.get(position);
        if (item.getGroupType() == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if (type == 0) {
            return createRadioGroup(position, convertView, viewGroup);
        } else {
            return createCheckboxGroup(position, convertView, viewGroup);
        }
    }
}
