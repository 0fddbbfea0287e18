/*
 * Finishes the given activity once five minutes pass with no call to onActivity while the device
 * runs on battery. One Runnable posted on the main looper serves as the timer: onActivity removes
 * it and posts it again, and cancel removes it. Between onResume and onPause a battery-state
 * receiver is registered; it restarts the timer when no power source is reported and cancels it
 * when one is. The activity must pair onResume with onPause so that the receiver is unregistered;
 * shutdown only removes the pending finish.
 */
package com.dalmetor.comm.thirdparty.zxing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Closes an idle scan screen: after 5 minutes without a scan while on battery, the activity is
 * finished. onActivity restarts the count; plugging the charger in stops it.
 */
public final class CaptureSessionHelper {
    /**
     * 5 × 60 × 1000 = 300000 ms; the long literal makes the product a long.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BroadcastReceiver powerStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // EXTRA_PLUGGED is 0 on battery, and the -1 default for a missing extra also
                // counts as on battery.
                boolean onBatteryNow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                if (onBatteryNow) {
                    onActivity();
                } else {
                    cancel();
                }
            }
        }
    };
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean registered;

    public CaptureSessionHelper(Activity activity) {
        this.activity = activity;
        // The count runs from construction, even before onResume registers the receiver.
        onActivity();
    }

    public synchronized void onActivity() {
        cancel();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public synchronized void onPause() {
        cancel();
        if (registered) {
            activity.unregisterReceiver(powerStatusReceiver);
            registered = false;
        }
    }

    public synchronized void onResume() {
        if (!registered) {
            ContextCompat.registerReceiver(activity, powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            registered = true;
        }
        onActivity();
    }

    public void shutdown() {
        cancel();
    }

    private synchronized void cancel() {
        handler.removeCallbacks(finishTask);
    }
}
