/*
 * Loads the user's IM conversations and their latest messages for a ConversationView, and keeps
 * that message list current as new messages arrive. loadConversations runs on a worker thread. It
 * requests one message per non-System conversation and fetches user profiles to name the C2C and
 * Group items. Results arrive through SDK callbacks and reach the view through the handler, code
 * 17 for messages and 18 for conversations. Messages reported later by ImConfigBuilder go through
 * update, which keeps one message per peer, and the registration lasts until destroy.
 */
package com.dalmetor.chat.im;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalmetor.util.ListUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationPresenter implements Observer {
    private ConversationView view;
    /**
     * Replaced rather than cleared on each load. The handler reads this field when a message is
     * delivered, so the view gets whatever list is current at that moment.
     */
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Holds one latest message per conversation, filled by the load callbacks and by update.
     */
    private List<TIMMessage> messages;
    private Thread loadThread;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the presenter
     * must be created on a looper thread, and the view callbacks run there. Codes other than 17
     * and 18 are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    view.onMessagesUpdated(messages);
                    break;
                case 18:
                    view.onConversationsLoaded(conversations);
                    break;
            }
        }
    };

    public ConversationPresenter(ConversationView view) {
        ImConfigBuilder.getInstance().addObserver(this);
        this.view = view;
        messages = new ArrayList<>();
    }

    public void destroy() {
        loadThread = null;
        // A null token removes every pending message and callback, so a queued 17 or 18 is not
        // delivered after destroy.
        handler.removeCallbacksAndMessages(null);
        ImConfigBuilder.getInstance().deleteObserver(this);
        ImConfigBuilder.getInstance().reset();
    }

    public void loadConversations() {
        // Fresh lists on each call keep this load's results apart from lists already handed to the
        // view.
        conversations = new ArrayList<>();
        messages = new ArrayList<>();
        loadThread = new Thread(new Runnable() {

            @Override
            public void run() {
                List<TIMConversation> list = TIMManager.getInstance().getConversationList();
                Log.i("TAGTAG", "list" + list.size());
                final List<TIMConversation> conversationList=new ArrayList<>();
                // total is the number of getMessage requests the loop below makes. Example: three
                // conversations, one of them System, give total 2, and code 17 is posted after the
                // second success.
                int expected = 0;
                for (TIMConversation c : list) {
                    if (c.getType() != TIMConversationType.System) {
                        expected++;
                    }
                }
                final int total = expected;
                // A final local cannot be reassigned, so the count lives in an array cell the
                // callbacks can increment.
                final int[] answered = {0};
                for (final TIMConversation conversation:list) {
                    if (conversation.getType() == TIMConversationType.System) {
                        continue;
                    }
                    conversationList.add(conversation);
                    // Asks for at most one message with no anchor message, so each conversation
                    // contributes its newest message.
                    conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onSuccess(List<TIMMessage> msgs) {

                            if (messages==null) {
                                messages=new ArrayList<>();
                            }
                            // An empty result still counts as an answer, so a conversation with no
                            // messages does not hold back code 17.
                            if (msgs.size()>0) {
                                messages.addAll(msgs);
                            }
                            answered[0]++;
                            // Code 17 is sent once every non-System conversation has answered.
                            if (answered[0] >= total) {
                                Message msg = new Message();
                                msg.what = 17;
                                handler.sendMessage(msg);
                                Log.d("ConversationPresenter", "getConversation=====>" + messages.size());
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            // Failures only log; answered counts successes alone, so code 17 needs
                            // every request to succeed.
                            Log.e("TAGTAG", "get message onError" + s);
                        }
                    });
                }
                // With no non-System conversations, no profiles are fetched and code 18 is never
                // posted, so the view gets no onConversationsLoaded from this load.
                if (!ListUtils.isEmpty(conversationList)){
                    List<String> peers = new ArrayList<>();
                    for (TIMConversation conversation : conversationList) {
                        // Only C2C and Group become Conversation items. Other non-System types
                        // still got a message request above, but get no item and no profile
                        // lookup.
                        switch (conversation.getType()) {
                            case C2C:
                            case Group:
                                Conversation item = new Conversation(conversation);
                                peers.add(item.getPeerId());
                                conversations.add(item);
                                break;
                        }
                    }
                    TIMFriendshipManager.getInstance().getUsersProfile(peers, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            // For each conversation, the first profile whose identifier equals its
                            // peer id wins. The name is the nickname, or the identifier when the
                            // nickname is empty, and the face URL changes only when the profile's
                            // URL is non-empty. Items with no matching profile keep their existing
                            // name.
                            for (int i=0; i<conversations.size(); i++) {
                                for (int j=0; j<timUserProfiles.size(); j++) {
                                    if (conversations.get(i).getPeerId().equals(timUserProfiles.get(j).getIdentifier())) {
                                        if (!TextUtils.isEmpty(timUserProfiles.get(j).getNickName())) {
                                            conversations.get(i).setName(timUserProfiles.get(j).getNickName());
                                        } else {
                                            conversations.get(i).setName(timUserProfiles.get(j).getIdentifier());
                                        }
                                        if (!TextUtils.isEmpty(timUserProfiles.get(j).getFaceUrl())) {
                                            conversations.get(i).setFaceUrl(timUserProfiles.get(j).getFaceUrl());
                                        }
                                        break;
                                    }
                                }
                            }
                            Log.d("ConversationPresenter", "onSuccess ====>" + conversations.size());
                            Message msg = new Message();
                            msg.what = 18;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onError(int i, String s) {
                            // Every item gets the same generic member label, the fallback
                            // MassSender also uses.
                            for (Conversation c : conversations) {
                                c.setName("会员");
                            }
                            Log.d("ConversationPresenter", "onError ====>" + conversations.size());
                            // Code 18 is sent here as well, so the view still gets the list.
                            Message msg = new Message();
                            msg.what = 18;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        });
        loadThread.start();
    }

    @Override
    public void update(Observable observable, Object o) {
        Log.d("ConversationPresenter", "update ====>");
        if (observable instanceof ImConfigBuilder) {
            if (o instanceof TIMMessage) {
                TIMMessage timMessage = (TIMMessage)o;
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                TIMConversation conversation = timMessage.getConversation();
                // A message without a conversation uses "" as its peer, so it only replaces a
                // stored message whose peer is also "".
                String peer="";
                if (conversation!=null){
                    peer=conversation.getPeer();
                }
                TIMMessage msg = null;
                // Example: messages [a from X, b from Y] and a new c from X remove a and append c,
                // giving [b, c]. Only the first match is removed, and the newest activity ends up
                // last.
                if (!ListUtils.isEmpty(messages)) {
                    for (TIMMessage item:messages) {
                        if (item.getConversation()!=null && item.getConversation().getPeer()!=null && item.getConversation().getPeer().equals(peer)) {
                            msg = item;
                            break;
                        }
                    }
                    if (msg!=null) {
                        messages.remove(msg);
                    }
                }
                messages.add(timMessage);
                view.onMessagesUpdated(messages);
            }
        }
    }
}
