// Stand-in for the Tencent IM SDK (old TIM API) TIMOfflinePushListener (com.tencent.imsdk): receives offline-push notifications (none arrive without an IM server).
package com.tencent.imsdk;

public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}
