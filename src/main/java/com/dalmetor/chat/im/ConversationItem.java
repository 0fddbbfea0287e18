/*
 * Base for conversation list entries, identified by peer id and conversation type; subclasses
 * supply the timestamp and refresh logic. compareTo orders entries newest first, and equals and
 * hashCode both use only peerId and type, so the two agree.
 */
package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMConversationType;

public abstract class ConversationItem implements Comparable {
    protected String peerId;
    protected TIMConversationType type;

    public String getPeerId() {
        return peerId;
    }

    public abstract long getTimestamp();

    public abstract void refresh();

    @Override
    public int compareTo(Object another) {
        if (!(another instanceof ConversationItem)) {
            throw new ClassCastException();
        } else {
            long thatTS = ((ConversationItem) another).getTimestamp();
            long diff = thatTS - getTimestamp();
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // An exact class match is required, so two different subclasses with the same peer and
        // type are unequal. peerId must be non-null here, and type must be non-null in hashCode.
        if (getClass() != obj.getClass()) return false;
        ConversationItem that = (ConversationItem) obj;
        if (!this.peerId.equals(that.peerId)) {
            return false;
        } else if (this.type != that.type) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = peerId.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }
}
