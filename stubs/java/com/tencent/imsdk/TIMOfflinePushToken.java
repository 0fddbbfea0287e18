// Stand-in for the Tencent IM SDK (old TIM API) TIMOfflinePushToken (com.tencent.imsdk): a vendor push token (business id and token).
package com.tencent.imsdk;

public class TIMOfflinePushToken {

    private final long bussid;
    private final String token;

    public TIMOfflinePushToken(long bussid, String token) {
        this.bussid = bussid;
        this.token = token;
    }
}
