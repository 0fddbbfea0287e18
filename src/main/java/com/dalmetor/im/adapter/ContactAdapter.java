/*
 * Feeds a ListView with one row per Conversation, showing its avatar and nickname. getView reuses
 * a recycled row when given one and looks up the avatar and name views through ViewFinder, which
 * caches them in a SparseArray kept in the row's tag. It then starts a resized image load, or
 * shows the default avatar when there is no URL. The list is held by reference and swapped with
 * setContacts, and getCount treats a null list as empty.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.chat.im.Conversation;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    // 上下文对象的引用
    private Context context;
    // 存储所有联系人数据
    private List<Conversation> contacts;

    // 构造函数，接收上下文和数据源
    public ContactAdapter(Context context, List<Conversation> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * 动态更新联系人数据
     * @param contacts 新的联系人数据列表
     */
    public void setContacts(List<Conversation> contacts) {
        // Only the reference changes; the ListView shows the new data after notifyDataSetChanged
        // is called on this adapter.
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // 返回联系人数据的数量
        return (contacts != null) ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // 根据位置返回对应的联系人数据
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 返回数据项的ID，固定为0
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 使用convertView复用视图
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_immember_contact, parent, false);
        }

        // 获取头像和名称视图引用
        ImageView avatar = ViewFinder.findView(convertView, R.id.item_immember_avatar);
        TextView name = ViewFinder.findView(convertView, R.id.item_immember_name);

        // 获取当前位置的联系人数据
        Conversation contact = contacts.get(position);

        // 设置头像和名称
        String url = contact.getAvatarUrl();
        // The URL goes into the avatar view's own tag, while the row's tag holds the ViewFinder
        // cache, so the two tags don't collide.
        avatar.setTag(url);
        int avatarSize = DensityUtils.dpToPx(context, 36);

        // With an empty URL no load is started and the default avatar is shown.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.loadUrlResized(context, url,
                    avatarSize, avatarSize,
                    R.mipmap.im_default_avater, R.mipmap.im_default_avater, avatar);
        } else {
            avatar.setImageResource(R.mipmap.im_default_avater);
        }
        // Falls back to "会员" when the nickname is null or empty.
        name.setText((!StringUtils.isEmpty(contact.getNickname())) ? contact.getNickname() : "会员");

        return convertView;
    }

    public static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            // The row's tag is reserved for this cache; anything else stored there makes this cast
            // throw ClassCastException.
            SparseArray<View> holder = (SparseArray<View>)view.getTag();
            if (holder == null) {
                holder = new SparseArray<>();
                view.setTag(holder);
            }

            View childView = holder.get(id);
            // A missing id also caches null, so a later call repeats findViewById for it.
            if (childView == null) {
                childView = view.findViewById(id);
                holder.put(id, childView);
            }

            return (T) childView;
        }
    }
}
