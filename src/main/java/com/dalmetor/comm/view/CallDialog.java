/*
 * Builds a contact dialog in code: a panel with a title, a phone line and three smaller grey info
 * lines above a row holding one button. The views start empty and are public, so the caller fills
 * in the texts and attaches the dial action itself.
 */
package com.dalmetor.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;

/**
 * A contact card (name, phone, three info lines) with a "拨打" button; the caller fills the texts
 * and the dial action.
 */
public class CallDialog extends Dialog {
    public final TextView titleView;
    public final TextView phoneView;
    public final TextView infoView1;
    public final TextView infoView2;
    public final TextView infoView3;
    public final TextView dialButton;

    public CallDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout panel = DialogViews.panel(context);
        titleView = DialogViews.text(panel, "", 17, Color.BLACK);
        phoneView = DialogViews.text(panel, "", 16, Color.DKGRAY);
        infoView1 = DialogViews.text(panel, "", 14, Color.GRAY);
        infoView2 = DialogViews.text(panel, "", 14, Color.GRAY);
        infoView3 = DialogViews.text(panel, "", 14, Color.GRAY);
        // The button sits in its own row below the texts.
        dialButton = DialogViews.button(DialogViews.row(panel), "拨打", Color.rgb(0xFC, 0x43, 0x43));
        setContentView(panel);
    }
}
