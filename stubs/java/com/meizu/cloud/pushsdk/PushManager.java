// Stand-in for the Meizu push SDK's PushManager (com.meizu.cloud.pushsdk): no Flyme push service is present, so registering does nothing.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuPush", "register: push service not available on this device");
    }
}
