/*
 * Wraps one SDK conversation as a recent-contact row. It copies the peer id and type at
 * construction and caches the latest message, which refresh fills in asynchronously. The preview
 * text and time come from that cached message, so they read as empty and 0 until addMessage or a
 * successful refresh has run. The unread count is read live from the SDK on each call.
 */
package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;

/**
 * One row of the recent-contact list: the SDK conversation, the peer's profile name and face, and
 * the latest message.
 */
public class Conversation extends ConversationItem {
    private TIMConversation conversation;
    private BaseMessage lastMessage;
    private String name;
    private String faceUrl;

    public Conversation(TIMConversation conversation) {
        this.conversation = conversation;
        // Peer id and type are copied once into the inherited fields and are not read from the SDK
        // again later.
        this.peerId = conversation.getPeer();
        this.type = conversation.getType();
    }

    /**
     * Marks every message of the conversation as read.
     */
    public void init() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void addMessage(BaseMessage message) {
        lastMessage = message;
    }

    public String getNickname() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getUnreadCount() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    public String getLastText() {
        if (lastMessage == null) {
            return "";
        }
        String revokeText = lastMessage.getRevokeText();
        // When a revoke text is present, it replaces the message's own text in the preview.
        return revokeText != null ? revokeText : lastMessage.getDisplayText();
    }

    public String getContent() {
        return getLastText();
    }

    /**
     * Time of the latest message in seconds, 0 when there is none.
     */
    public long getTime() {
        return lastMessage == null ? 0 : lastMessage.getTimMessage().timestamp();
    }

    @Override
    public long getTimestamp() {
        return getTime();
    }

    @Override
    public void refresh() {
        // Requests one message, the newest. The callback runs later, so the cached message has not
        // changed yet when this method returns, and an error leaves it untouched.
        conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                if (messages.size() > 0) {
                    // A message the factory cannot turn into a BaseMessage comes back null and
                    // leaves the cached one unchanged.
                    BaseMessage message = MessageFactory.create(messages.get(0));
                    if (message != null) {
                        addMessage(message);
                    }
                }
            }
        });
    }
}
