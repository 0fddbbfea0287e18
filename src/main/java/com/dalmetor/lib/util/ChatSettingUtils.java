/*
 * Keeps the current loading dialog and its spinning icon in static fields and offers several names
 * for closing it. showLoading returns early while that dialog is still showing; otherwise it
 * builds a new one, shows it only for an Activity that is not finishing, and starts the spin.
 * dismissLoading stops the spin, dismisses and drops the dialog, so the next showLoading builds a
 * fresh one.
 */
package com.dalmetor.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;

public class ChatSettingUtils {

	private static ImageView loadingIcon;
	private static TextView loadingText;
	private static Dialog loadingDialog;

	public static void dismissLoading() {
		if (loadingDialog != null) {
			loadingIcon.clearAnimation();
			try {
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e){
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}

	public static void hideLoading() {
		dismissLoading();
	}

	public static void clear() {
		dismissLoading();
	}

	/** Called once a list has been drawn: the loading dialog is no longer needed. */
	public static void refresh() {
		dismissLoading();
	}

	public static void showLoading(Context context, Boolean cancelOnTouchOutside, String loadingInfo) {
		// A dialog still on screen is kept as is, so a new loadingInfo text is ignored until it is
		// dismissed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		if(context == null){
			return;
		}
		try {
			View layout = LayoutInflater.from(context).inflate(R.layout.loading, null);
			loadingIcon = (ImageView) layout.findViewById(R.id.img_loading);
			loadingText = (TextView) layout.findViewById(R.id.txt_info);
			if (!StringUtils.isEmpty(loadingInfo)) {
				loadingText.setText(loadingInfo);
			} else {
				loadingText.setText("加载中...");
			}

			loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

			loadingDialog.setContentView(layout);// 设置布局
			// A null cancelOnTouchOutside fails on unboxing and falls to the catch below.
			loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			Window window = loadingDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.8f;
			window.setAttributes(lp);
			// For a Context that is not an Activity the dialog is built but never shown, and the
			// next call builds another.
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					loadingDialog.show();
				}
			}
			Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			loadingIcon.startAnimation(operatingAnim);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
