/*
 * Callback pairing an id-tagged event and data with a plain selection.
 */
package com.dalmetor.comm.base;

public interface OnActionListener {
    void onEvent(int eventId, Object data);

    void onSelected(Object info);
}
