// Stand-in for the Tencent IM SDK (old TIM API) TIMOfflinePushNotification (com.tencent.imsdk): an offline-push notification, shown with doNotify.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class TIMOfflinePushNotification {

    private final String senderIdentifier;
    private final String title;
    private final String content;

    public TIMOfflinePushNotification(String senderIdentifier, String title, String content) {
        this.senderIdentifier = senderIdentifier;
        this.title = title;
        this.content = content;
    }

    public boolean isValid() {
        return senderIdentifier != null && content != null;
    }

    public String getSenderIdentifier() {
        return senderIdentifier;
    }

    public void doNotify(Context context, int iconId) {
        if (!isValid()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("tim_offline_push", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "tim_offline_push");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId).setContentTitle(title).setContentText(content).setAutoCancel(true);
        manager.notify(senderIdentifier.hashCode(), builder.build());
    }
}
