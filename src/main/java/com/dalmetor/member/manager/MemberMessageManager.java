/*
 * Builds the member message-centre entries, shows them in a RecyclerView and opens the member list
 * for a tapped entry. setup must run first: it builds the entry list from the staff counts and
 * attaches one adapter, which is created on the first call and only notified on later calls. The
 * adapter and its view holders read the outer messages field directly, so rebuilding or updating
 * that list is what the screen shows after a notify. updateUnconsumeCount patches the count of the
 * id 8 entry, which only exists in the full list.
 */
package com.dalmetor.member.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.member.activity.MemberListActivity;
import com.dalmetor.member.entity.StaffBean;
import com.dalmetor.member.entity.message.MessageCenterBean;

import java.util.ArrayList;
import java.util.List;

public class MemberMessageManager {
    private List<MessageCenterBean> messages;

    private Intent intent = null;

    private MessageAdapter adapter;

    /**
     * Each entry's count comes from the matching StaffBean getter and falls back to 0 when the
     * bean or that value is null. The id 8 entry always starts at 0 and is filled later by
     * updateUnconsumeCount. The last argument of each entry is the key that click handling
     * forwards as AppMktType, spelled as the names MemberFilterMapper.parse recognises. Profile
     * type 1 gets four entries in the order shown. Any other value gets all eight in a different
     * order, so positions differ between the two lists.
     */
    private List<MessageCenterBean> buildMessages(int profileType, StaffBean staffBean) {
        MessageCenterBean recentBirth = new MessageCenterBean(1, "最近7天生日会员", "生日祝福，生日券发放和使用提醒", staffBean == null ? 0 : (staffBean.getRECENT_BIRTH() == null ? 0 : staffBean.getRECENT_BIRTH()), R.mipmap.ic3_member_7tsr_icon03x, "RECENT_BIRTH");
        MessageCenterBean noConsume = new MessageCenterBean(2, "3-6个月未消费的老会员", "建议推送营销活动", staffBean == null ? 0 : (staffBean.getNO_CONSUME() == null ? 0 : staffBean.getNO_CONSUME()), R.mipmap.ic3_member_36wxf_icon03x, "NO_CONSUME");
        MessageCenterBean recentConsume = new MessageCenterBean(3, "会员回访", "感恩，洗涤保养，满意度回访", staffBean == null ? 0 : (staffBean.getRECENT_CONSUME() == null ? 0 : staffBean.getRECENT_CONSUME()), R.mipmap.ic3_member_rest_ask, "RECENT_CONSUME");
        MessageCenterBean newCustoms = new MessageCenterBean(4, "新会员", "近180天内激活且购买过1次", staffBean == null ? 0 : (staffBean.getNEW_CUSTOMS() == null ? 0 : staffBean.getNEW_CUSTOMS()), R.mipmap.ic3_member_new_member, "NEW_CUSTOMS");
        MessageCenterBean highPurchase = new MessageCenterBean(5, "高价值会员", "累计消费金额在全品牌会员前20%", staffBean == null ? 0 : (staffBean.getHIGH_PURCHASE() == null ? 0 : staffBean.getHIGH_PURCHASE()), R.mipmap.ic3_member_hight_shop, "HIGH_PURCHASE");
        MessageCenterBean unattention = new MessageCenterBean(6, "他们未关注公众号", "电话、短信联系并让其关注", staffBean == null ? 0 : (staffBean.getUNATTENTION_CUSTOMS() == null ? 0 : staffBean.getUNATTENTION_CUSTOMS()), R.mipmap.ic3_member_he_unkown, "UNATTENTION_CUSTOMS");
        MessageCenterBean hasCoupon = new MessageCenterBean(7, "他们含有未使用的优惠券", "优惠券使用提醒", staffBean == null ? 0 : (staffBean.getHAS_COUPON() == null ? 0 : staffBean.getHAS_COUPON()), R.mipmap.ic3_member_have_coupon, "HAS_COUPON");
        MessageCenterBean unconsumeMember = new MessageCenterBean(8, "进店未消费会员", "进店未消费的会员", 0, R.mipmap.ic_member_into_store_unconsume, "UNCONSUME_MEMBER");
        // The field is assigned as well as returned, so the adapter sees this list even before
        // setup stores the result.
        messages = new ArrayList<>();
        if (profileType == 1) {
            messages.add(recentBirth);
            messages.add(noConsume);
            messages.add(recentConsume);
            messages.add(newCustoms);
        } else {
            messages.add(recentBirth);
            messages.add(noConsume);
            messages.add(newCustoms);
            messages.add(highPurchase);
            messages.add(recentConsume);
            messages.add(unattention);
            messages.add(hasCoupon);
            messages.add(unconsumeMember);
        }
        return messages;
    }

    /**
     * A null count is shown as 0. When messages is null, before setup has run, nothing is patched,
     * but an existing adapter is still notified. For profile type 1 no entry has id 8, so the loop
     * changes nothing.
     */
    public void updateUnconsumeCount(Integer count) {
        if (count == null) {
            count = 0;
        }
        if (messages != null && messages.size() >= 0) {
            for (MessageCenterBean messageCenter : messages) {
                // id 8 is the "in store but not consumed" entry
                if (messageCenter.getId() == 8) {
                    messageCenter.setCount(count);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is built before the adapter is created because getItemCount reads messages.size()
     * and needs a non-null list.
     */
    public void setup(Context context, RecyclerView messageList, int profileType, StaffBean staffBean){
        messages = buildMessages(profileType, staffBean);
        if(adapter == null) {
            adapter = new MessageAdapter(context);
            messageList.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds no list of its own; the item count and all bound data come from the enclosing
     * manager's messages field.
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
        private Context context;

        public MessageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with a null parent, so layout params from the item XML are not applied;
            // bind sets match-parent width and wrap-content height to make up for it.
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item3_message_center, null));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            ImageView imageView;
            TextView titleView;
            TextView contentView;
            View lineView;
            TextView personView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                imageView = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.title);
                contentView = itemView.findViewById(R.id.content);
                lineView = itemView.findViewById(R.id.view_line);
                personView = itemView.findViewById(R.id.person);
            }

            public void bind(final int position) {
                final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                itemView.setLayoutParams(layoutParams);
                imageView.setImageResource(messages.get(position).getUrl());
                titleView.setText(messages.get(position).getTitle());
                contentView.setText(messages.get(position).getContent());
                personView.setText(String.valueOf(messages.get(position).getCount()));
                // The divider is hidden only under the last entry.
                if (position == messages.size() - 1) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                // The listener captures the bind-time position and looks the entry up when tapped,
                // then passes that entry's key string and id to MemberListActivity. The intent is
                // kept in a field and replaced on each tap.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(context, MemberListActivity.class);
                        intent.putExtra("AppMktType", messages.get(position).getTime());
                        intent.putExtra("ID", messages.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
