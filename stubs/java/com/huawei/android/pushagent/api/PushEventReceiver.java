// Stand-in for the Huawei push agent's api.PushEventReceiver (com.huawei.android.pushagent): the receiver whose callbacks the app overrides.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Hands a broadcast to the callbacks: extra "device_token" (String) to onToken, "msg_data"
 * (byte[]) to onPushMsg, "event_type" (an Event name) to onEvent; the intent extras are the
 * bundle.
 */
public class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("device_token")) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (extras.containsKey("msg_data")) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (extras.containsKey("event_type")) {
            onEvent(context, PushReceiver.Event.valueOf(extras.getString("event_type")), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
