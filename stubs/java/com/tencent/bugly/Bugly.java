// Stand-in for Tencent Bugly (com.tencent.bugly): crash reports cannot be sent here, so init only logs.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash reporting not available, appId=" + appId);
    }
}
