/*
 * Every public method goes through show with a short or long duration and either centred or
 * default placement; showCenterToast, showWarning and showSuccess all use the centred short form.
 * The last toast is kept in a static field so that the next call can cancel it before showing a
 * new one.
 */
package com.dalmetor.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Static toasts. One toast at a time: a new message replaces the one still showing.
 */
public class ToastUtils2 {

    private static Toast toast;

    private static void show(Context context, String text, int duration, boolean center) {
        // A null context shows nothing and leaves the kept toast as it is.
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used when there is one, so the static toast does not keep an
        // activity alive.
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, duration);
        // Only the centred variants move the toast; the others keep the system's default position.
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showCenterToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, false);
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, false);
    }

    public static void showWarning(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true);
    }
}
