package com.dalmetor.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;

/**
 * A notice with one "知道了" button; the caller sets the text and the button action.
 */
public class TipDialog extends Dialog {
    public final TextView contentView;
    public final TextView confirmView;

    public TipDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout panel = DialogViews.panel(context);
        contentView = DialogViews.text(panel, "", 16, Color.DKGRAY);
        confirmView = DialogViews.button(DialogViews.row(panel), "知道了", Color.rgb(0xFC, 0x43, 0x43));
        setContentView(panel);
    }
}
