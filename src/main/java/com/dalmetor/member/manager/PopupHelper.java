/*
 * Shows a full-screen PopupWindow below an anchor view and keeps it in one field, so a second
 * showPopup call or dismiss closes it. On Android N and later the window height is first cut to
 * the space between the anchor's bottom and the display's bottom.
 */
package com.dalmetor.member.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalmetor.R;

/**
 * 弹窗管理类
 */
public class PopupHelper {
	public static PopupHelper instance;
	public PopupHelper() {};
	public static PopupHelper getInstance() {
		if (instance == null) {
			instance = new PopupHelper();
		}
		return instance;
	}
	public static void showPopupAsDropDown(PopupWindow popupwindow,View anchor,int xOff,int yOff){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect rect= new Rect();
			anchor.getGlobalVisibleRect(rect);
			// Example: a 1920-pixel-high display and an anchor whose visible bottom is at 300 give
			// a height of 1620; before N the window's own height is left as is.
			int h=anchor.getResources().getDisplayMetrics().heightPixels-rect.bottom;
			popupwindow.setHeight(h);
			popupwindow.showAsDropDown(anchor,xOff,yOff);
		}
		else {
			popupwindow.showAsDropDown(anchor,xOff,yOff);
		}
	}


	//弹窗
	public PopupWindow popupWindow;
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	public void showPopup(Context context,View anchor,View view,PopupWindow.OnDismissListener listener) {
		// A call while a window is showing dismisses it; otherwise popupWindow is replaced
		// with a new full-screen window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		// The new window replaces the field, so dismiss and the next call act on it; listener is
		// attached just before showing and runs when this window closes.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		if(popupWindow != null){
			if(!popupWindow.isShowing()){
				popupWindow.setOnDismissListener(listener);
				showPopupAsDropDown(popupWindow, anchor, 0, 0);
			}else{
				popupWindow.dismiss();
			}
		}
	}

}
