/*
 * Shows a single message, fixed at construction, in a full-screen dialog whose confirm and close
 * controls both just dismiss it. The text is written into the layout only once, in onCreate.
 * Touching outside does not close it, but the back key still can under Dialog's default cancelable
 * setting.
 */
package com.dalmetor.billing.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmetor.R;

public class MessageDialog extends Dialog {

    /**
     * Read only in onCreate; the dialog has no setter for it.
     */
    private String message;

    private TextView titleTextView;
    private TextView messageTextView;
    private TextView confirmTextView;
    private TextView closeTextView;

    public MessageDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.message = message;
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        setupWindow();

        // The views come from dialog_message, so setContentView must already have run.
        titleTextView = findViewById(R.id.messageDialog_title);
        messageTextView = findViewById(R.id.messageDialog_msg);
        confirmTextView = findViewById(R.id.messageDialog_confirm);
        closeTextView = findViewById(R.id.messageDialog_close);

        // Confirm and close do the same thing and report nothing, so a caller cannot tell which
        // one was pressed.
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        messageTextView.setText(this.message);
        // Blocks the outside tap from dismissing the dialog, so the user has to use one of the two
        // controls or the back key.
        setCanceledOnTouchOutside(false);
    }
}
