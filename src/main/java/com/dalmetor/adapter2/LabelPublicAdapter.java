/*
 * Lists tag groups for selection: each row shows a group title above a FlowLayout with one
 * CheckBox for each tag that has a description. Tags already in selectedTags start checked; the
 * lookup key is the tag id as a string. Every check change goes to the single
 * OnCheckChangedListener the caller sets. updateData replaces both the groups and the selection
 * set, then redraws every row.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.entity.tags.TagsItemBean;
import com.dalmetor.member.view.FlowLayout;

import java.util.HashSet;
import java.util.List;

/**
 * 标签选择的适配器(公共标签)
 */
public class LabelPublicAdapter extends RecyclerView.Adapter<LabelPublicAdapter.LabelViewHolder> {

    private List<TagsItemBean> tags;

    private Context context;

    private HashSet<String> selectedTags;

    public LabelPublicAdapter(Context context, List<TagsItemBean> tags, HashSet<String> selectedTags) {
        this.context = context;
        this.tags = tags;
        this.selectedTags = selectedTags;
    }


    public interface OnCheckChangedListener{
        void onCheckChanged(CompoundButton buttonView, boolean isChecked);
    }

    private OnCheckChangedListener checkChangedListener;

    public void setOnCheckChangedListener(OnCheckChangedListener listener){
        this.checkChangedListener = listener;
    }


    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder constructor supplies full-width, content-height
        // RecyclerView layout params itself.
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.view_label_txt,null));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        holder.bind(position);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder{

        FlowLayout flowLayout;
        TextView titleText;
        public LabelViewHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.labelSelection_public_item);
            titleText = (TextView) itemView.findViewById(R.id.text);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bind(int position){

            // One margin object is shared by every check box added in this row. dpToPx turns the
            // 10 dp right margin and the 2 dp other margins into pixels for the current screen.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtils.dpToPx(context,10);
            lp.leftMargin = DensityUtils.dpToPx(context,2);
            lp.topMargin = DensityUtils.dpToPx(context,2);
            lp.bottomMargin = DensityUtils.dpToPx(context,2);

            // When the group has no name, its group type name is used as the title.
            titleText.setText(tags.get(position).getGroupName()==null?tags.get(position).getGroupTypeName():tags.get(position).getGroupName());

            // The holder may be rebound to another group, so the previous group's check boxes are
            // cleared before new ones are added.
            flowLayout.removeAllViews();
            for(TagsItemBean ib : tags.get(position).getTags()){
                // Tags with an empty description get no check box.
                if (!StringUtils.isEmpty(ib.getDescs())) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_label_selection, null, false);
                    checkBox.setText(ib.getDescs());
                    checkBox.setTag(ib);
                    flowLayout.addView(checkBox, lp);

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(checkChangedListener!=null)
                                checkChangedListener.onCheckChanged(buttonView,isChecked);
                        }
                    });
                    // The listener is attached before setChecked. So restoring a preselected tag
                    // here also reports onCheckChanged with isChecked true while the row is being
                    // bound. The tag id is compared as text, so id 12 matches the entry "12".
                    TagsItemBean entity = (TagsItemBean) checkBox.getTag();
                    checkBox.setChecked(selectedTags.contains(entity.getTagId() + ""));

                }
            }
        }
    }

    public void updateData(List<TagsItemBean> tags, HashSet<String> selectedTags){
        this.tags = tags;
        this.selectedTags = selectedTags;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }


}
