package com.dalmetor.core.widget.picker.listener;

/**
 * Told when a picker dialog closes, with the dialog that closed.
 */
public interface DismissListener {
    void onDismiss(Object object);
}
