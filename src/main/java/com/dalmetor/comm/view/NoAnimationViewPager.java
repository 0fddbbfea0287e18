/*
 * A ViewPager whose one-argument setCurrentItem always switches pages without smooth scrolling;
 * the two-argument overload is left to the base class.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAnimationViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
