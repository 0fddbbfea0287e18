// Stand-in for the Tencent IM SDK (old TIM API) ext.message.TIMMessageLocator (com.tencent.imsdk): identifies a message (revoke notices).
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
}
