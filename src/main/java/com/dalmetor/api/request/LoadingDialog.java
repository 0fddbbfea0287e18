/*
 * Keeps at most one loading dialog at a time in static fields shared by every caller. show() does
 * nothing while one is showing; otherwise it inflates the layout, builds a semi-transparent dialog
 * and shows it. dismiss() stops the image animation, closes the dialog and clears the field so the
 * next show() builds anew.
 */
package com.dalmetor.api.request;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;

public class LoadingDialog {

	/**
	 * Static, so a dismiss() from any screen closes the loading dialog opened by another.
	 */
	private static Dialog dialog;

	private static ImageView loadingImage;

	public static void dismiss() {

		if (dialog != null) {

			// Stops any animation on the image before the window goes away.
			loadingImage.clearAnimation();

			dialog.dismiss();

			dialog = null;
		}
	}

	public static void show(Context context) {

		// Prevents stacking a second loading dialog over a visible one.
		if (dialog != null && dialog.isShowing()) {

			return;
		}

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_pay, null);

		loadingImage = (ImageView) view.findViewById(R.id.img_loading);

		TextView text = (TextView) view.findViewById(R.id.txt_info);

		dialog = new Dialog(context, R.style.loading_dialog);

		dialog.setContentView(view);

		// Outside touches do not close it; only dismiss() or the back key can.
		dialog.setCanceledOnTouchOutside(false);

		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();

		// Alpha 0.8 leaves the window 20% transparent.
		lp.alpha = 0.8f;

		window.setAttributes(lp);

		dialog.show();
	}
}
