/*
 * Builds a confirm dialog in code: a message above one row with a grey 取消 button and a coloured 确定
 * button. The caller sets the message text and both click actions through the public fields.
 */
package com.dalmetor.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;

/**
 * A question with "取消" and "确定"; the caller sets the message and the button actions.
 */
public class ConfirmDialog extends Dialog {
    public final TextView messageView;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout panel = DialogViews.panel(context);
        messageView = DialogViews.text(panel, "", 16, Color.DKGRAY);
        LinearLayout row = DialogViews.row(panel);
        cancelButton = DialogViews.button(row, "取消", Color.GRAY);
        confirmButton = DialogViews.button(row, "确定", Color.rgb(0xFC, 0x43, 0x43));
        setContentView(panel);
    }
}
