// Stand-in for the Tencent X5/TBS browser core's QbSdk (com.tencent.smtt.sdk): the X5 core cannot be downloaded or run here, so it always reports that X5 is not available and the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private static TbsListener sTbsListener;

    /**
     * Reports the core as initialised and the X5 view as not available (false), on the main thread.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }

    /**
     * 0: no X5 core is installed.
     */
    public static int getTbsVersion(Context context) {
        return 0;
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
