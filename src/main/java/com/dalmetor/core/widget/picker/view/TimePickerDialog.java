/*
 * This overload takes a DismissListener and wraps it in the platform listener, which passes this
 * dialog instead of the DialogInterface. A null listener still installs a wrapper that does
 * nothing. Calling the platform overload later replaces the wrapper, because a Dialog keeps only
 * one dismiss listener.
 */
package com.dalmetor.core.widget.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalmetor.core.widget.picker.listener.DismissListener;

/**
 * Base of the picker dialogs: reports its closing to a DismissListener.
 */
public class TimePickerDialog extends Dialog {

    public TimePickerDialog(Context context) {
        super(context);
    }

    public void setOnDismissListener(final DismissListener listener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(TimePickerDialog.this);
                }
            }
        });
    }
}
