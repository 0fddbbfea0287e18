// Stand-in for the Tencent IM SDK (old TIM API) TIMMessageStatus (com.tencent.imsdk): the send state of a message.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Invalid,
    Sending,
    SendSucc,
    SendFail,
    HasDeleted,
    HasRevoked
}
