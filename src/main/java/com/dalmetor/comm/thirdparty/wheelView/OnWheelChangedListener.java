/*
 * Gets the wheel and its selected index before and after a change.
 */
package com.dalmetor.comm.thirdparty.wheelView;

/**
 * 滚轮当前项改变的回调
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
