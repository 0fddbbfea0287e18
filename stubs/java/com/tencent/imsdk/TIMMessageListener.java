// Stand-in for the Tencent IM SDK (old TIM API) TIMMessageListener (com.tencent.imsdk): receives new incoming messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /**
     * True stops the messages from reaching listeners added later.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
