/*
 * Base for the IM message wrappers: each subclass sets timMessage in its constructor and supplies
 * getDisplayText as the preview string.
 */
package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

public abstract class BaseMessage {
     TIMMessage timMessage;

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    /**
     * Only a revoked message gets text: a fixed notice when the user sent it, or a notice quoting
     * the sender id otherwise. Every other status gives null.
     */
    String getRevokeText() {
        if (timMessage.status() == TIMMessageStatus.HasRevoked) {
            return timMessage.isSelf() ? "你撤回了一条消息" : String.format("'%1$s'撤回了一条消息", timMessage.getSender());
        } else {
            return null;
        }
    }
    public abstract String getDisplayText();
}
