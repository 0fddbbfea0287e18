package com.dalmetor.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;

/**
 * A short "操作成功" notice that the caller closes after a moment; messageView can change the text.
 */
public class LoadingDialog extends Dialog {
    public final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        LinearLayout panel = DialogViews.panel(context);
        messageView = DialogViews.text(panel, "操作成功", 16, Color.DKGRAY);
        setContentView(panel);
    }
}
