// Stand-in for the Tencent IM SDK (old TIM API) TIMConversation (com.tencent.imsdk): a conversation whose messages are kept in memory, in the order sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * sendMessage stores the message and reports it sent; getMessage pages the stored messages from
 * the newest back. Callbacks come on the main thread.
 */
public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(callback, 6014, "not logged in", null);
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            TIMManager.post(callback, 6017, "invalid parameters: empty message", null);
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMImageElem && !((TIMImageElem) elem).upload()) {
                msg.sent(this, user, TIMMessageStatus.SendFail);
                TIMManager.post(callback, 6004, "file not found: " + ((TIMImageElem) elem).getPath(), null);
                return;
            }
        }
        synchronized (this) {
            msg.sent(this, user, TIMMessageStatus.SendSucc);
            messages.add(msg);
            readCount = messages.size();
        }
        TIMManager.post(callback, 0, null, msg);
    }

    /**
     * Up to count messages older than lastMsg (or from the newest when lastMsg is null), newest
     * first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            if (end < 0) {
                end = messages.size();
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.post(callback, 0, null, page);
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Received messages not yet marked read.
     */
    public synchronized long getUnreadMessageNum() {
        long unread = 0;
        for (int i = readCount; i < messages.size(); i++) {
            if (!messages.get(i).isSelf()) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Marks everything up to lastReadMsg read (everything when it is null).
     */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack callback) {
        synchronized (this) {
            int at = lastReadMsg == null ? -1 : messages.indexOf(lastReadMsg);
            readCount = at < 0 ? messages.size() : Math.max(readCount, at + 1);
        }
        TIMManager.post(callback, 0, null);
    }
}
