// Stand-in for the Huawei push agent's PushManager (com.huawei.android.pushagent): no Huawei push service is present, so no token is issued.
package com.huawei.android.pushagent;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void requestToken(Context context) {
        Log.i("HuaweiPush", "requestToken: push service not available on this device");
    }
}
