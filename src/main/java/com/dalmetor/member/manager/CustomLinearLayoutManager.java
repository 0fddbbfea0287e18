/*
 * LinearLayoutManager whose vertical scrolling can be switched off and on at run time without
 * replacing the manager on its RecyclerView.
 */
package com.dalmetor.member.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可控制是否可以滑动的LinearLayoutManager
 */

public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;


    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so a horizontal layout stays vertically unscrollable even with
        // scrollEnabled true.
        return scrollEnabled && super.canScrollVertically();
    }
}
