/*
 * Callbacks the presenter uses to hand loaded conversations and latest messages to the UI.
 */
package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface ConversationView {
    void onConversationsLoaded(List<Conversation> list);
    void onMessagesUpdated(List<TIMMessage> list);
}
