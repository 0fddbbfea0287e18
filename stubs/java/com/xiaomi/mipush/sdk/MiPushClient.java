// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk): no MiPush service is present, so registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
        Log.i("MiPush", "registerPush: push service not available on this device");
    }
}
