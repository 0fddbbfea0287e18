/*
 * These static helpers build a dialog layout from the top down. panel creates the white, rounded,
 * vertical container. text and row append full-width children to a panel, and button appends
 * equal-width cells to a row. Each helper adds its view to the given parent before returning it,
 * so callers only style the returned view or attach a listener. All padding, radius and width
 * values are given in dp and converted through DensityUtils.dp2px.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.util.DensityUtils;

/**
 * Builds the plain views of the small order dialogs (ConfirmDialog, CallDialog, TipDialog,
 * LoadingDialog): a white rounded panel holding lines of text and text buttons.
 */
class DialogViews {

    static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(context, 16);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 8));
        panel.setBackground(bg);
        // The 260 dp minimum width stops a one-word message from shrinking the panel to a narrow
        // box.
        panel.setMinimumWidth(DensityUtils.dp2px(context, 260));
        return panel;
    }

    static TextView text(LinearLayout parent, String text, float sp, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(parent.getContext(), 6);
        view.setPadding(pad, pad, pad, pad);
        // The width matches the panel and the gravity is centred, so the text is centred across
        // the whole panel, not just its own width.
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    static TextView button(LinearLayout row, String text, int color) {
        TextView view = new TextView(row.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(row.getContext(), 10);
        view.setPadding(pad, pad, pad, pad);
        // Each button has zero width and weight 1, so buttons split the row evenly: two buttons
        // take half each, and a single button fills the row.
        row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}
