/*
 * Shows a short message in a semi-transparent dialog built from the item_toast layout and closes
 * it half a second later from a timer thread. The newest text view and dialog are kept in static
 * fields, which each call overwrites.
 */
package com.dalmetor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmetor.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    private static TextView toastText;
    private static Dialog toastDialog;

    public static void showToast(Context context, String text) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.item_toast, null);
        toastText = (TextView) toastView.findViewById(R.id.txt_show_info);
        toastText.setText(text);
        toastDialog = new Dialog(context, R.style.loading_dialog);
        toastDialog.setContentView(toastView);
        // A touch outside the dialog can close it before the timer does.
        toastDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = toastDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.8f;
        dialogWindow.setAttributes(lp);
        toastDialog.show();
        dismissAfterDelay();
    }

    private static void dismissAfterDelay() {
        // Capturing the dialog in a local makes each timer close its own dialog, even if a later
        // call has replaced toastDialog.
        final Dialog dialog = toastDialog;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own background thread; cancel ends that thread
                // after this single run.
                dialog.dismiss();
                timer.cancel();
            }
        }, 500);
    }
}
