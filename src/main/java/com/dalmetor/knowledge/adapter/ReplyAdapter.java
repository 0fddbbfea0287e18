/*
 * Feeds a ListView of article replies, showing each reply's author name, avatar, reply time and
 * content. The delete button appears only on replies whose staff id equals the staff id read from
 * LocalStorage when the adapter was built. The list changes through addItems for later pages,
 * insertReply for a new reply at the top, removeItem and setItems, and each calls
 * notifyDataSetChanged afterwards. Child views are cached per row in a SparseArray kept in the
 * row's tag, so recycled rows skip findViewById.
 */
package com.dalmetor.knowledge.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.smart.knowledge.entity.CorpKnowledgeReplyDto;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    /**
     * Changed in place by addItems, insertReply and removeItem, so the list given must support add
     * and remove. setItems swaps in another list.
     */
    private List<CorpKnowledgeReplyDto> replies;
    private Context context;
    /**
     * One listener is shared by every row's delete button. It tells rows apart by the position
     * stored in the clicked view's tag.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Read once in the constructor. A later change to the stored staff id is not seen by this
     * adapter.
     */
    private String staffId;

    public ReplyAdapter(List<CorpKnowledgeReplyDto> replies, Context context) {
        this.replies = replies;
        this.context = context;
        staffId = new LocalStorage(context).getItem("staffId");
    }


    /**
     * 添加分页数据
     *
     * @param items 分页数据
     */
    public void addItems(List<CorpKnowledgeReplyDto> items) {
        this.replies.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 新增评论
     *
     * @param item 评论数据
     */
    public void insertReply(CorpKnowledgeReplyDto item) {
        // Index 0 puts the new reply ahead of every reply already loaded, including later pages.
        this.replies.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * 删除评论
     *
     * @param position 评论位置
     */
    public void removeItem(int position) {
        // Position must lie between 0 and getCount() - 1, or List.remove throws
        // IndexOutOfBoundsException.
        replies.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     */
    public void setItems(List<CorpKnowledgeReplyDto> items) {
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        this.replies = items == null ? new ArrayList<CorpKnowledgeReplyDto>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a reply's id shifts after insertReply or removeItem.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to pass in. A reused row keeps its
        // cached child views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_reply, parent, false);
        }
        ImageView avatarImg = (ImageView) ViewHolder.findView(view, R.id.knowledgeReplyItem_avater);
        TextView nameText = (TextView) ViewHolder.findView(view, R.id.knowledgeReplyItem_name);
        TextView timeText = (TextView) ViewHolder.findView(view, R.id.knowledgeReplyItem_time);
        TextView deleteText = (TextView) ViewHolder.findView(view, R.id.knowledgeReplyItem_delete);
        TextView contentText = (TextView) ViewHolder.findView(view, R.id.knowledgeReplyItem_content);

        CorpKnowledgeReplyDto dto = replies.get(position);
        nameText.setText(dto.getStaffName());
        timeText.setText(dto.getBrandKnowledgeReplyAtom().getReplyTime());
        contentText.setText(dto.getBrandKnowledgeReplyAtom().getReplyContent());
        ImageLoader.loadUrlPlaceholder(context, dto.getPortraitUrl(), avatarImg, R.mipmap.im_default_avater);
        // Visibility is set in both branches because a recycled row may still show the previous
        // reply's delete state.
        if (staffId.equals(dto.getBrandKnowledgeReplyAtom().getStaffId())) {
            deleteText.setVisibility(View.VISIBLE);
        } else {
            deleteText.setVisibility(View.GONE);
        }

        // The tag is rewritten on every bind, so a recycled button reports its current row; a row
        // reused from position 3 for position 8 reports 8.
        if (itemClickListener != null) {
            deleteText.setTag(position);
            deleteText.setOnClickListener(itemClickListener);
        }

        return view;
    }

    public void setItemViewClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * On first use, findView stores a SparseArray keyed by view id in the row's tag, then fills it
     * lazily: the first lookup of an id calls findViewById and later lookups return the cached
     * child. The row's tag is therefore taken by this cache.
     */
    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View convertView, int id) {
            SparseArray<View> holder = (SparseArray<View>) convertView.getTag();

            if (holder == null) {
                holder = new SparseArray<View>();
                convertView.setTag(holder);
            }

            View childView = holder.get(id);

            if (childView == null) {
                childView = convertView.findViewById(id);
                holder.put(id, childView);
            }

            return (T) childView;
        }
    }

}
