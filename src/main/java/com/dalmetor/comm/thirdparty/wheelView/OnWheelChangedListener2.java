package com.dalmetor.comm.thirdparty.wheelView;

/**
 * Told when the user turns a WheelView to another item.
 */
public interface OnWheelChangedListener2 {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
