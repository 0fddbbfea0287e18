/*
 * Passes the context and items up to the adapter-package class unchanged and adds nothing.
 */
package com.dalmetor.comm.thirdparty.wheelView.adapters;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器，每项显示为一行文字
 */
public class ArrayWheelAdapter<T> extends com.dalmetor.comm.thirdparty.wheelView.adapter.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
