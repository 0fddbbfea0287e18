package com.dalmetor.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * The dialog for typing a code by hand; the caller sets its content after show(). Its window
 * lets the soft keyboard open over it.
 */
public class CodeInputDialog extends Dialog {

    public CodeInputDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
