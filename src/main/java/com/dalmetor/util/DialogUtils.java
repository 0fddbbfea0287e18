/*
 * Builds dialogs around a view supplied by the caller, with a chosen gravity and window size, and
 * keeps the open one in a static field so a later call can close it. Every show variant goes
 * through show, which first dismisses the current custom dialog, so at most one is held at a time.
 * Confirm dialogs are kept in a separate field. Only another confirm or dismissAlertDialog closes
 * one, and dismissAlertDialog also closes the custom dialog.
 */
package com.dalmetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalmetor.R;

/**
 * Holds one app-wide custom-view dialog and one confirm dialog in static fields. Showing a new
 * dialog closes the earlier one of its kind.
 */
public class DialogUtils {

    /**
     * Because this is a static field, it keeps a reference to the context the dialog was built
     * with until it is dismissed.
     */
    private static Dialog dialog;
    private static AlertDialog alertDialog;

    private static void show(Context context, View view, boolean cancelable, int gravity, int width, int height) {
        // The dismiss runs before the null checks, so even a call that then returns early still
        // closes the open dialog.
        dismissDialog();
        if (context == null || view == null) {
            return;
        }
        // A view that still has a parent cannot be set as content again, so it is detached first;
        // this lets a caller show the same view more than once.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // Outside touches follow the same flag as the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width and height are pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants, as
            // passed by the public methods.
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
        // Showing on a finishing activity is skipped, but the dialog stays in the field until the
        // next show or dismiss clears it.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public static void showCenterDialog(Context context, View view, boolean cancelable) {
        // The width is 80 percent of the screen, for example 864 px on a 1080 px wide screen.
        show(context, view, cancelable, Gravity.CENTER,
                (int) (DensityUtils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showDialog(Context context, View view, boolean cancelable) {
        show(context, view, cancelable, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showWideDialog(Context context, View view, boolean cancelable) {
        show(context, view, cancelable, Gravity.CENTER,
                (int) (DensityUtils.getScreenWidth(context) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showFullScreenDialog(Context context, View view) {
        show(context, view, true, Gravity.CENTER,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void showBottomDialog(Context context, View view, boolean cancelable) {
        show(context, view, cancelable, Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Full width at the gravity, heightRatio of the screen height. */
    public static void showGravityDialog(Context context, View view, boolean cancelable, int gravity, double heightRatio) {
        // A heightRatio of 0.5 on a 1920 px tall screen gives 960 px; the cast drops any fraction.
        show(context, view, cancelable, gravity,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getScreenHeight(context) * heightRatio));
    }

    public static void showSizedDialog(Context context, View view, boolean cancelable, int width, int height) {
        show(context, view, cancelable, Gravity.CENTER, width, height);
    }

    /** Title, message, "确定" runs the listener, "取消" closes. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        // Only the earlier confirm dialog is closed here; a custom dialog in the other field stays
        // open.
        if (alertDialog != null) alertDialog.dismiss();
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            // dismiss can throw IllegalArgumentException when the window is no longer attached;
            // catching it lets the field still be cleared.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public static void dismiss() {
        dismissDialog();
    }

    public static void dismissAlertDialog() {
        // The custom dialog is closed first, so this call clears both static fields.
        dismissDialog();
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            alertDialog = null;
        }
    }
}
