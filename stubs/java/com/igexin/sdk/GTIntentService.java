// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk): the service whose callbacks the app overrides to receive push events.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Push events arrive through these callbacks. A start intent carrying a "payload" byte array
 * (with optional "taskid", "messageid", "appid") is delivered as a transmitted message.
 */
public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("payload")) {
            GTTransmitMessage message = new GTTransmitMessage();
            message.setAppid(intent.getStringExtra("appid"));
            message.setTaskId(intent.getStringExtra("taskid"));
            message.setMessageId(intent.getStringExtra("messageid"));
            message.setPkgName(getPackageName());
            message.setClientId(PushManager.getInstance().getClientid(this));
            message.setPayload(intent.getByteArrayExtra("payload"));
            onReceiveMessageData(this, message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
