/*
 * Drives a RecyclerView of conversations, each row showing an unread badge, nickname, avatar, last
 * content and formatted time. onCreateViewHolder creates a holder that resolves its child views
 * once through ViewFinder. onBindViewHolder hands the position to the holder's bind, which reads
 * the Conversation at that index from the adapter's list. Clicks and long clicks are forwarded by
 * position to one ConversationClickListener, which is read at click time, so a listener set later
 * still receives events. Binding the last row also triggers ChatSettingUtils.refresh.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.chat.im.Conversation;
import com.dalmetor.chat.im.ConversationItem;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;

public class ImConversationAdapter extends RecyclerView.Adapter<ImConversationAdapter.ConversationViewHolder> {
    
    private Context context;
    private List<Conversation> conversations;
    
    public ImConversationAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }
    
    public List<Conversation> getConversations() {
        return conversations;
    }
    
    /**
     * Returns the peer id as the summary, and an empty string for a null item.
     */
    public String getSummary(ConversationItem conversation) {
        if (conversation == null) {
            return "";
        }
        return conversation.getPeerId();
    }
    
    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the XML root are not applied, and the layout
        // manager gives the row default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_conversation, null, false);
        return new ConversationViewHolder(view);
    }
    
    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
        // Every row is rebound after the swap, which also replaces the positions captured by the
        // click listeners.
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        holder.bind(position);
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bind is not called while the list is null.
        return conversations != null ? conversations.size() : 0;
    }
    
    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        
        ImageView avatarView;
        TextView unreadView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        
        public ConversationViewHolder(View itemView) {
            super(itemView);
            
            // The views are looked up once per holder and held in these fields; ViewFinder also
            // caches them in the item view's tag.
            avatarView = ViewFinder.findView(itemView, R.id.img_head);
            unreadView = ViewFinder.findView(itemView, R.id.txt_unread);
            nameView = ViewFinder.findView(itemView, R.id.txt_name);
            contentView = ViewFinder.findView(itemView, R.id.txt_conversation_content);
            timeView = ViewFinder.findView(itemView, R.id.txt_conversation_time);
        }
        
        public void bind(final int position) {
            Conversation conversation = conversations.get(position);
            long unreadCount = conversation.getUnreadCount();
            Log.d("IMConversationAdapter", unreadCount + "");
            // Counts above 99 are capped: 150 shows "99+", 7 shows "7", and 0 or a negative count
            // hides the badge.
            if (unreadCount > 0) {
                unreadView.setVisibility(View.VISIBLE);
                if (unreadCount > 99) {
                    unreadView.setText("99+");
                } else {
                    unreadView.setText(String.valueOf(unreadCount));
                }
            } else {
                unreadView.setVisibility(View.GONE);
            }
            
            // Only a null nickname falls back to "会员"; an empty string is shown as is.
            nameView.setText((conversation.getNickname() != null) ? conversation.getNickname() : "会员");
            int avatarSize = DensityUtils.dpToPx(context, 45);
            
            if (!TextUtils.isEmpty(conversation.getAvatarUrl())) {
                ImageLoader.loadUrlResized(
                        context, conversation.getAvatarUrl(),
                        avatarSize, avatarSize,
                        R.mipmap.ic3_defoult_header, R.mipmap.ic3_defoult_header, avatarView);
            } else {
                // With no avatar URL, the literal string "empty" is passed as the URL, with the
                // default header as both placeholder and error image.
                ImageLoader.loadUrlResized(
                        context, "empty", avatarSize, avatarSize,
                        R.mipmap.ic3_defoult_header, R.mipmap.ic3_defoult_header, avatarView);
            }
            
            // Runs whenever the last row is bound, which can happen repeatedly as the user scrolls
            // back to the end.
            if (position == conversations.size() - 1) {
                ChatSettingUtils.refresh();
            }
            
            contentView.setText(conversation.getContent());
            timeView.setText(StringUtils.formatTime(conversation.getTime()));
            
            // The position is the one captured at this bind; rows must be rebound after moves for
            // the reported index to stay current.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConversationClickListener listener = ImConversationAdapter.this.listener;
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ConversationClickListener listener = ImConversationAdapter.this.listener;
                    if (listener != null) {
                        listener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
    
    /**
     * Package-private and may be null; both row handlers check it before use.
     */
    ConversationClickListener listener;
    
    public void setIMOnClickListener(ConversationClickListener listener) {
        this.listener = listener;
    }
    
    public interface ConversationClickListener {
        void onItemClick(int position);
        
        void onItemLongClick(int position);
    }
    
    public static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if (holder == null) {
                holder = new SparseArray<>();
                view.setTag(holder);
            }
            
            View childView = holder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                holder.put(id, childView);
            }
            
            return (T) childView;
        }
    }
    
}
