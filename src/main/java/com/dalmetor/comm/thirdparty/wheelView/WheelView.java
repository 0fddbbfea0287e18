package com.dalmetor.comm.thirdparty.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.dalmetor.comm.thirdparty.wheelView.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A turning wheel of text items (on the platform NumberPicker): the adapter gives the items, the
 * current item is the selected index, and the changing listeners hear of each turn by the user.
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener2> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener2 listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i).toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    /**
     * The platform wheel always shows three rows, so the count is not used.
     */
    public void setVisibleItems(int count) {
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void addChangingListener(OnWheelChangedListener2 listener) {
        changingListeners.add(listener);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        changingListeners.add(listener::onChanged);
    }
}
