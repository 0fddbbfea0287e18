/*
 * Lists quick replies in a RecyclerView and tracks two independent selections. selectedPosition is
 * an index for the radio marker and is -1 when nothing is selected; selectedReplyId is an id
 * compared with each item's reply id to mark the auto view. toggleSelection and remove keep
 * selectedPosition in step with taps and deletions, and every change calls notifyDataSetChanged so
 * all rows rebind. Each bound row gets one QuickReplyClickListener for its layout, edit, delete
 * and auto views, which passes the tapped view, position and item to the listener given at
 * construction.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.im.entity.QuickReplyInfo;

import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder>{
    
    Context context;
    List<QuickReplyInfo> quickReplies;
    OnQuickReplyClickListener<QuickReplyInfo> listener;
    boolean selectable;
    /**
     * -1 means no row is selected; getItem and getSelectedItem return null for any index outside
     * the list.
     */
    int selectedPosition = -1;
    //选中的自动回复配置id
    private String selectedReplyId;
    
    public QuickReplyAdapter( Context context,
                         List<QuickReplyInfo> quickReplies,
                         OnQuickReplyClickListener<QuickReplyInfo> listener,
                         boolean selectable,
                         String selectedReplyId) {
        this.context = context;
        this.quickReplies = quickReplies;
        this.listener = listener;
        this.selectable = selectable;
        this.selectedReplyId = selectedReplyId;
    }
    
    /**
     * The selection is cleared only when the selected row itself is removed. Its index is
     * shifted down when an earlier row goes.
     */
    public void remove(int position) {
        if(selectedPosition == position)
            selectedPosition = -1;
        else if(selectedPosition > position)
            selectedPosition--;
        // For example, with row 3 selected, removing row 1 leaves the selection on the same item,
        // now at index 2, while removing row 3 clears it.
        quickReplies.remove(position);
        notifyDataSetChanged();
    }
    
    public QuickReplyInfo getItem(int position) {
        if(-1 < position && position < quickReplies.size()) {
            return quickReplies.get(position);
        }
        return null;
    }
    
    public QuickReplyInfo getSelectedItem() {
        if(selectedPosition > -1 && selectedPosition < quickReplies.size()) {
            return quickReplies.get(selectedPosition);
        }
        return null;
    }
    
    @Override
    public QuickReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_reply, parent, false);
        return new QuickReplyViewHolder(view);
    }
    
    public void setSelectedReplyId(String selectedReplyId) {
        this.selectedReplyId = selectedReplyId;
        notifyDataSetChanged();
    }
    
    public void setQuickReplies(List<QuickReplyInfo> quickReplies) {
        // selectedPosition is kept, so after a swap it points at the same index in the new list.
        this.quickReplies = quickReplies;
        notifyDataSetChanged();
    }
    
    public void toggleSelection(int position) {
        // Tapping the selected row again clears the selection, and tapping another row moves it
        // there, so at most one row is selected.
        if(position == selectedPosition)
            selectedPosition = -1;
        else
            selectedPosition = position;
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(QuickReplyViewHolder holder, int position) {
        QuickReplyInfo quickReply = quickReplies.get(position);
        holder.contentView.setText(quickReply.getContent());
    
        // One listener serves all four views; the receiver tells them apart by the View passed to
        // onQuickReplyClick.
        QuickReplyClickListener clickListener = new QuickReplyClickListener(position, quickReply);
        holder.layout.setOnClickListener(clickListener);
        holder.editView.setOnClickListener(clickListener);
        holder.deleteView.setOnClickListener(clickListener);
        holder.autoView.setOnClickListener(clickListener);
    
        if (selectable) {
            holder.radioView.setVisibility(View.VISIBLE);
            // The auto view is hidden in both modes; only its selected state below follows
            // selectedReplyId.
            holder.autoView.setVisibility(View.GONE);
            
            if (selectedPosition == position) {
                holder.radioView.setSelected(true);
            } else {
                holder.radioView.setSelected(false);
            }
        } else {
            holder.radioView.setVisibility(View.GONE);
            holder.autoView.setVisibility(View.GONE);
        }
    
        // An empty selectedReplyId marks no row.
        if (!StringUtils.isEmpty(selectedReplyId) && selectedReplyId.equals(quickReply.getReplyId())) {
            holder.autoView.setSelected(true);
        } else {
            holder.autoView.setSelected(false);
        }
    }
    
    @Override
    public int getItemCount() {
        // There is no null check, so quickReplies must be non-null whenever the RecyclerView asks
        // for the count.
        return quickReplies.size();
    }

    class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        
        View layout;
        TextView contentView;
        TextView deleteView;
        TextView editView;
        ImageView radioView;
        TextView autoView;
        
        public QuickReplyViewHolder(View itemView) {
            super(itemView);

            // findViewById runs once per holder; RecyclerView reuses the holder, so these lookups
            // are not repeated on rebind.
            layout = itemView.findViewById(R.id.item_quickReply_layout);
            contentView = itemView.findViewById(R.id.item_quickReply_content);
            deleteView = itemView.findViewById(R.id.item_quickReply_delete);
            editView = itemView.findViewById(R.id.item_quickReply_edit);
            radioView = itemView.findViewById(R.id.item_quickReply_radioButton);
            autoView = itemView.findViewById(R.id.item_quickReply_auto);
        }
    }
    
    
    class QuickReplyClickListener implements View.OnClickListener {
        
        /**
         * Position and item are captured at bind; notifyDataSetChanged after each change rebinds
         * rows and replaces these listeners.
         */
        int position;
        QuickReplyInfo info;
        
        public QuickReplyClickListener(
                int position, 
                QuickReplyInfo info) {
            this.position = position;
            this.info = info;
        }
        
        @Override
        public void onClick(View v) {
            // The adapter's listener is read at click time and may be null, in which case the
            // click is ignored.
            OnQuickReplyClickListener<QuickReplyInfo> listener = QuickReplyAdapter.this.listener;
            if(listener != null) {
                listener.onQuickReplyClick(v, position, info);
            }
        }
    }

    public interface OnQuickReplyClickListener<T> {
        void onQuickReplyClick(View v, int position, T info);
    }
}
