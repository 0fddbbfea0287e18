/*
 * Initializes the Tencent IM SDK with a config built from SDK_APP_ID. init is the public entry
 * point, and IMLogin runs it again on every login call.
 */
package com.dalmetor.chat.im;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

public class IMSdkInit {
    private static final String TAG = "g";
    // Placeholder for the Tencent IM SDKAppID
    private static final int SDK_APP_ID = 0;

    private static void initSdk(Context context,int code) {
        TIMSdkConfig config = new TIMSdkConfig(SDK_APP_ID);
        TIMManager.getInstance().init(context,config);

        Log.d(TAG,"initIMsdk");
    }

    public static void init(Context mainApplication) {
        initSdk(mainApplication,0);
    }
}
