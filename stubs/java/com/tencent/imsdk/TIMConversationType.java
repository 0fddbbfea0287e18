// Stand-in for the Tencent IM SDK (old TIM API) TIMConversationType (com.tencent.imsdk): the kind of a conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
