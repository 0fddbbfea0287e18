/*
 * Feeds a list of MsgStaffRefDto entries into list rows, choosing between a plain message row and
 * an order message row by the viewType fixed at construction. getView hands each row to one of two
 * bind methods. Each inflates its layout only when no recycled view is supplied, then fills the
 * title, the time and a bottom spacer through ViewCache, which keeps looked-up child views in the
 * row's tag. The list passed in is kept by reference, so addMessages and clearMessages change the
 * caller's list, and neither method sends a change notification itself.
 */
package com.dalmetor.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.MsgStaffRefDto;
import com.dalmetor.comm.thirdparty.swipe.SwipeAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.message.entity.OrderMessageContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends SwipeAdapter {

    private Context context;

    private List<MsgStaffRefDto> messages;

    /**
     * Set once by the creator: the value 4 switches every row to the order-message layout, and any
     * other value uses the plain message layout.
     */
    private int viewType;

    /**
     * Parses stored create-time strings in the form of a two-digit year, month and day, then
     * 24-hour time with seconds. Both bind methods share this one instance.
     */
    SimpleDateFormat dateFormat;


    public MessageAdapter(List<MsgStaffRefDto> messages, Context context, int viewType) {
        this.messages = messages;
        this.context = context;
        this.viewType = viewType;
        dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);
    }


    /**
     * 向messages中添加新数据
     */
    public void addMessages(List<MsgStaffRefDto> messages) {

        // A null list is ignored, and new entries are appended after the existing ones.
        if(messages != null){
            this.messages.addAll(messages);
        }
    }

    /**
     * 清空消息数据
     */
    public void clearMessages(){
        // Empties the list in place, and since it is the list given to the constructor, the
        // caller's list is emptied too.
        if(this.messages != null){
            this.messages.clear();
        }
    }

    public List<MsgStaffRefDto> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view shows nothing instead of failing.
        return messages != null ? messages.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewType == 4) {
            // 类型为4时显示订单消息
            return bindOrderMessageView(position, convertView);
            
        }
        return bindMessageView(position, convertView);

    }

    /**
     * Fills a plain message row whose title and time both come from getRefAtom.
     */
    private View bindMessageView(int position, View convertView) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_message, null);
        }

        MsgStaffRefDto messageDto = messages.get(position);

        View messageBottomSeat = ViewCache.findCachedView(convertView, R.id.txt_message_bottomSeat);

        TextView msgTitle = ViewCache.findCachedView(convertView, R.id.txt_message_title);
        msgTitle.setText(messageDto.getRefAtom().getMsgTitle());


        TextView msgTime = ViewCache.findCachedView(convertView, R.id.txt_message_date);
        // Cleared first so a recycled row never keeps the previous message's time when this
        // message has no date or its date fails to parse.
        msgTime.setText("");
        String date = messageDto.getRefAtom().getCreateTime();
        if (!TextUtils.isEmpty(date)) {
            try {
                // The string is parsed to epoch milliseconds and handed to
                // StringUtils.longToString for display. A string that does not match the pattern
                // leaves the field empty.
                msgTime.setText(StringUtils.longToString(dateFormat.parse(date).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only the last row shows the bottom spacer. With 3 messages, position 2 shows it and
        // positions 0 and 1 hide it, which also resets recycled rows.
        if(position == messages.size() -1) {
            messageBottomSeat.setVisibility(View.VISIBLE);
        }
        else {
            messageBottomSeat.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Fills an order message row. Unlike the plain row, its time comes from getMsgAtom, and its
     * body is the content field of the JSON held in getMsgAtom's message content.
     */
    private View bindOrderMessageView(int position, View convertView) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_order_message, null);
        }

        MsgStaffRefDto messageDto = messages.get(position);

        View messageBottomSeat = ViewCache.findCachedView(convertView, R.id.txt_message_bottomSeat);

        TextView msgTitle = ViewCache.findCachedView(convertView, R.id.txt_message_title);
        msgTitle.setText(messageDto.getRefAtom().getMsgTitle());

        TextView msgTime = ViewCache.findCachedView(convertView, R.id.txt_message_date);
        // A missing time, or one that fails to parse, shows "--" instead of an empty field.
        try {
            if(messageDto.getMsgAtom().getCreateTime() != null) {
                String date = messageDto.getMsgAtom().getCreateTime();
                msgTime.setText(StringUtils.longToString(dateFormat.parse(date).getTime()));
            }
            else {
                msgTime.setText("--");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            msgTime.setText("--");
        }

        if(position == messages.size() -1) {
            messageBottomSeat.setVisibility(View.VISIBLE);
        }
        else {
            messageBottomSeat.setVisibility(View.GONE);
        }

        String msgContent = messageDto.getMsgAtom().getMsgContent();
        // The message content is read as OrderMessageContent JSON, and a null result leaves the
        // content text empty.
        OrderMessageContent orderMessageContent = JsonUtil.getInstance().fromJson(msgContent, OrderMessageContent.class);
        TextView msgContentTxt = ViewCache.findCachedView(convertView, R.id.txt_message_content);
        msgContentTxt.setText(orderMessageContent != null ? orderMessageContent.getContent() : "");

        return convertView;
    }

    /**
     * Caches child lookups per row: the row view's tag holds a SparseArray from view id to child,
     * so findViewById runs once per id per row view. Nothing else may be stored in these rows'
     * tags, or the cast fails.
     */
    private static class ViewCache {

        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View parentView, int id) {
            SparseArray<View> viewCache = (SparseArray<View>) parentView.getTag();
            if(viewCache  == null) {
                viewCache = new SparseArray<View>();
                parentView.setTag(viewCache);
            }

            View childView = viewCache.get(id);
            if(childView == null) {
                childView = parentView.findViewById(id);
                viewCache.put(id, childView);
            }
            return (T)childView;
        }
    }
}
