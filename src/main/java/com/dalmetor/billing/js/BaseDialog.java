/*
 * A PopupWindow that is wrap-content, focusable and has a transparent background. Both show
 * overrides call the platform method first, then write the stored alpha into the Activity window's
 * layout params; dismiss writes 1.0 back. A new alpha set while the popup is shown takes effect
 * only at the next show.
 */
package com.dalmetor.billing.js;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Drop-down base of the bill filter pop-ups: while shown, the host activity's window is dimmed to
 * the alpha given by setBackgroundAlpha, and it is restored on dismiss.
 */
public class BaseDialog extends PopupWindow {
    private final Context context;
    /**
     * 1.0 leaves the window undimmed; 0.5, for example, halves its opacity from the next show
     * until dismiss.
     */
    private float backgroundAlpha = 1.0f;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getDialogContext() {
        return context;
    }

    public void setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        applyWindowAlpha(backgroundAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        applyWindowAlpha(backgroundAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the window to fully opaque, whatever alpha was applied before.
        applyWindowAlpha(1.0f);
    }

    private void applyWindowAlpha(float alpha) {
        // With any context other than an Activity there is no window to change, so the call does
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
