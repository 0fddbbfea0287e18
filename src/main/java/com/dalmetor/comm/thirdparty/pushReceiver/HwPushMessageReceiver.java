/*
 * Handles Huawei push agent callbacks and logs what each one delivers. When a notification is
 * opened or its button is clicked, the notification is cancelled by its id and its extra message
 * is logged. Plugin responses are logged with a label chosen by report type. Raw push messages are
 * decoded as UTF-8 and logged. A new token is handed to the Tencent IM SDK as its offline push
 * token, and then the SDK's offline push settings are queried and logged.
 */
package com.dalmetor.comm.thirdparty.pushReceiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.TIMValueCallBack;

public class HwPushMessageReceiver extends PushEventReceiver {

    public HwPushMessageReceiver() {

    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle bundle) {
        // Opened and button-click events take the else branch. Any other event is logged only if
        // it is a plugin response, and every event still reaches super.onEvent.
        if (!PushReceiver.Event.NOTIFICATION_OPENED.equals(event) && !PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            if (PushReceiver.Event.PLUGINRSP.equals(event)) {
                // Missing keys default to -1 and false, so an unknown report type logs with an
                // empty label, for example just "false".
                int reportType = bundle.getInt("reportType", -1);
                boolean isReportSuccess = bundle.getBoolean("isReportSuccess", false);
                String reportLabel = "";
                if (1 == reportType) {
                    reportLabel = "LBS report result :";
                } else if (2 == reportType) {
                    reportLabel = "TAG report result :";
                }
                Log.e("HwPushMessageReceiver", reportLabel + isReportSuccess);
            }
        } else {
            int notifyId = bundle.getInt("pushNotifyId", 0);
            // Zero is the default when the bundle carries no id, so in that case nothing is
            // cancelled.
            if (0 != notifyId) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
            String pushMsg = bundle.getString("pushMsg");
            Log.e("HwPushMessageReceiver", "onEvent， 收到通知附加消息： " + pushMsg);
        }
        super.onEvent(context, event, bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // A decoding failure is caught and printed, and the method returns false either way.
            String content = new String(msg, "UTF-8");
            Log.e("HwPushMessageReceiver", "onPushMsg， 收到一条Push消息： " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Log.e("HwPushMessageReceiver", "onToken， 获取token和belongId成功，token = " + token + ",belongId = " +  bundle.getString("belongId"));

        // Register the Huawei push token with the IM SDK for offline push
        TIMOfflinePushToken imToken = new TIMOfflinePushToken(4374L, token);
        // Both SDK calls report through callbacks, and the settings query below is issued without
        // waiting for this one's result.
        TIMManager.getInstance().setOfflinePushToken(imToken, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("HwPushMessageReceiver","设置离线失败");
            }

            @Override
            public void onSuccess() {
                Log.e("HwPushMessageReceiver","设置离线成功");
            }
        });

        TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>(){
            @Override
            public void onSuccess(TIMOfflinePushSettings timOfflinePushSettings) {
                Log.e("HwPushMessageReceiver","是否开启了离线"+timOfflinePushSettings.isEnabled());
            }

            @Override
            public void onError(int i, String s) {
                Log.e("HwPushMessageReceiver","是否开启了离线err");
            }
        });


    }
}
