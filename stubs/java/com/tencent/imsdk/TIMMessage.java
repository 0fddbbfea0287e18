// Stand-in for the Tencent IM SDK (old TIM API) TIMMessage (com.tencent.imsdk): a message: its elements, sender, time and state.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private boolean self = true;
    private String sender = "";
    private TIMConversation conversation;

    /**
     * 0 on success, 1 for a null element.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    /**
     * Seconds since the epoch.
     */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(TIMConversation conversation, String sender, TIMMessageStatus status) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = true;
        this.status = status;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
