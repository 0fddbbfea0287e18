package com.dalmetor.comm.thirdparty.swipe;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters whose rows sit in a SwipeMenuListView.
 */
public abstract class SwipeAdapter extends BaseAdapter {
}
