/*
 * Supplies WheelView's item texts from an array. A null array counts as 0 items, and a null
 * element shows as an empty string.
 */
package com.dalmetor.comm.thirdparty.wheelView.adapter;

import android.content.Context;

/**
 * The items of a WheelView, shown by their toString().
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return items[index] == null ? "" : items[index].toString();
    }
}
