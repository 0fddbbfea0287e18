/*
 * Fills a summary card with two texts: a title from the latest broadcast message and a content
 * line from the newest chat message across the IM conversations. bindViews must supply the views
 * first. setMessage parses the broadcast by type into lastText and calls refreshDisplay, which
 * shows the title, loads the indicator image and starts loadConversations on a background thread.
 * Each conversation's last message arrives through a callback that keeps the newest text in
 * latestText. Once the number of callbacks matches the number of conversations, postIfComplete
 * shows that text on the UI thread. The card stays hidden while both texts read "--".
 */
package com.dalmetor.member.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalmetor.R;
import com.dalmetor.chat.im.BaseMessage;
import com.dalmetor.chat.im.Conversation;
import com.dalmetor.chat.im.CustomMessage;
import com.dalmetor.chat.im.MessageFactory;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.action.entity.ActionInfo;
import com.dalmetor.smart.mass.entity.MassActionMessage;
import com.dalmetor.smart.mass.entity.MassDto;
import com.dalmetor.smart.mass.entity.MassGoodsMessage;
import com.dalmetor.smart.mass.entity.MassTxtImgMessage;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageSummary {
    private TextView contentView, titleView;
    private CardView cardView;
    private String lastText = "";
    /**
     * Message times are compared as offsets from baseTime. maxDelta holds the largest offset seen
     * so far and is never reset, so a later load replaces latestText only with a message newer
     * than any this object has already seen.
     */
    private long baseTime = 1000000000;
    private long maxDelta = 0;
    private String latestText = "";
    /**
     * Written by the loader thread and by the IM callbacks. postIfComplete compares it with the
     * number of non-system conversations.
     */
    int messageCount = 0;
    private ImageView imageView;
    /**
     * Must be an Activity, because postIfComplete casts it in order to run on the UI thread.
     */
    private Context context;
    public MessageSummary(Context context)
    {
        this.context = context;
    }

    /**
     * The card is hidden only when both title and content hold the placeholder "--"; one real text
     * is enough to keep it visible.
     */
    private void updateVisibility()
    {
        if(titleView.getText().toString().equals("--") && contentView.getText().toString().equals("--"))
            cardView.setVisibility(View.GONE);
        else
            cardView.setVisibility(View.VISIBLE);
    }
    /**
     * Fallback parser that reads the content as a list of actions. When tag is 0 it takes the
     * first action's name as the title; other tags or an empty list leave lastText unchanged. A
     * parse failure here reaches the outer catch in setMessage.
     */
    private void fillNameFromAction(MassDto data,int tag)
    {
        String jsonstr = data.getContent();
        JsonUtil json = JsonUtil.getInstance();
        MassActionMessage contents = json.fromJson(jsonstr,MassActionMessage.class);
        List<ActionInfo> actionList = contents.getContent();
        if(actionList != null && actionList.size() != 0) {
            ActionInfo action = actionList.get(0);
            if(tag == 0)
                lastText = action.getName();
        }
    }

    private void refreshDisplay()
    {
        // An empty lastText shows "--", which counts toward hiding the card.
        titleView.setText(lastText.equals("") ? "--" : lastText);

        // Starts the content refresh. Its result reaches the content view later, through showText
        // on the UI thread.
        loadConversations();
        // recycle makes the matching resumeRequests call.
        ImageLoader.pauseRequests(DJApplication.getAppContext());
        ImageLoader.loadResourceSourceCache(DJApplication.getAppContext(), R.mipmap.xx_gif,imageView);
        updateVisibility();
    }

    public void recycle()
    {
        ImageLoader.resumeRequests(DJApplication.getAppContext());
    }
    /**
     * Must run before setMessage or showText, because both write to these views. Order matters:
     * the first TextView becomes the content view and the second the title view.
     */
    public void bindViews(CardView cardView,TextView contentView,TextView titleView,ImageView indicatorView,ImageView imageView)
    {
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.cardView = cardView;
    }
    /**
     * str must not be null. An empty string shows "--".
     */
    public void showText(String str)
    {
        contentView.setText(str.equals("") ? "--" : str);
        updateVisibility();
    }
    public void setMessage(ResultDto<MassDto> result)
    {
        try
        {
            // A null result object skips parsing but still refreshes the display, so the content
            // is loaded and the title keeps its previous text.
            MassDto data = result.getResultObject();
            if(data == null)
            {
                refreshDisplay();
                return;
            }
            if(data.getCreateDate()!=null)
                data.getCreateDate();

            // Type 0 reads text content, type 1 an action, type 2 a fixed image label, and type 3
            // the first goods title; any other type keeps the previous lastText. When type 0 or 1
            // fails to parse, the action-list parser is tried instead.
            if(data.getType() == 0)
            {
                try {
                    String jsonstr = data.getContent();
                    JsonUtil json = JsonUtil.getInstance();
                    MassTxtImgMessage contents = json.fromJson(jsonstr,MassTxtImgMessage.class);
                    lastText = contents.getContent();
                } catch(Exception e) {
                    fillNameFromAction(data,0);
                    e.printStackTrace();
                }
            }
            else if(data.getType() == 1)
            {
                try {
                    String jsonstr = data.getContent();
                    JsonUtil json = JsonUtil.getInstance();
                    ActionInfo actionInfo = json.fromJson(jsonstr,ActionInfo.class);
                    // An action without an activity id shows its content; one with an id shows its
                    // name.
                    if (StringUtils.isEmpty(actionInfo.getActivityId())) {
                        lastText = actionInfo.getContent();
                    } else {
                        lastText = actionInfo.getName();
                    }
                } catch (Exception e) {
                    fillNameFromAction(data,0);
                    e.printStackTrace();
                }
            }
            else if(data.getType() == 2)
            {
                lastText = "图片";
            }
            else if(data.getType() == 3)
            {
                String jsonStr = data.getContent();
                JsonUtil json = JsonUtil.getInstance();
                MassGoodsMessage goodItems = json.fromJson(jsonStr,MassGoodsMessage.class);
                List<GoodsSpuLiteDto> spu = goodItems.getContent();
                // An empty goods list keeps the previous title.
                if(spu!=null && spu.size()!=0)
                {
                    lastText = spu.get(0).getTitle();
                }
            }
            refreshDisplay();
        }catch(Exception e)
        {
            e.printStackTrace();
            refreshDisplay();
        }
    }
    /**
     * Posts latestText only when total equals messageCount. For example, with three non-system
     * conversations nothing is shown until the third callback that returned a message.
     */
    private void postIfComplete(int total)
    {
        if(context != null && total == messageCount)
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showText(latestText);
                }
            });
    }
    /**
     * 获取会话列表数据
     */
    public void loadConversations() {
        // Runs off the UI thread; the views are updated only through postIfComplete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取会话列表
                List<TIMConversation> list = TIMManager.getInstance().getConversationList();
                Log.i("TAGTAG", "list" + list.size());
                final List<TIMConversation> convList = new ArrayList();
                // Reset for each load. System conversations are skipped and never counted.
                messageCount = 0;
                for (TIMConversation conversation : list) {
                    if(conversation.getType() == TIMConversationType.System)
                        continue;
                    convList.add(conversation);
                    // Asks each conversation for one message, its latest. Each callback runs on
                    // its own and updates the shared fields.
                    conversation.getMessage(1, null,new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("TAGTAG","get message onError"+s);
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> msgList) {
                            // An empty list or an error neither counts nor posts.
                            if(msgList.size()>0){
                                messageCount++;
                                Log.d("TAGTAG",""+msgList.size());
                                BaseMessage baseMessage = MessageFactory.create(msgList.get(0));
                                if (baseMessage != null)
                                {
                                    // Action-type custom messages count toward completion but
                                    // never become the content text.
                                    if((baseMessage instanceof CustomMessage) && ((CustomMessage) baseMessage).getMessageType() == CustomMessage.MessageType.TYPE_MESSAGE_ACTION) {
                                        postIfComplete(convList.size());
                                        return;
                                    }
                                    Conversation c = new Conversation(msgList.get(0).getConversation());
                                    c.addMessage(baseMessage);
                                    String message = c.getLastText();
                                    Log.d("TAGTAG","time==>"+c.getTime());
                                    Log.d("TAGTAG","message==>"+message);
                                    // Example: with baseTime 1000000000, times 1600000000 and
                                    // 1700000000 give offsets 600000000 and 700000000, so the
                                    // second message's text wins whichever callback arrives first.
                                    if(c.getTime() - baseTime > maxDelta) {
                                        maxDelta = c.getTime() - baseTime;
                                        latestText = message;
                                    }
                                    // Posts only when the count equals the number of non-system
                                    // conversations. context must be an Activity because of the cast.
                                    postIfComplete(convList.size());
                                }
                            }

                        }

                    });
                }


            }
        }).start();
    }
}
