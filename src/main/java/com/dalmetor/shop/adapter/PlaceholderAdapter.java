/*
 * Adapter that always reports zero items, so a list bound to it shows nothing; getItem and getView
 * return null.
 */
package com.dalmetor.shop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class PlaceholderAdapter extends BaseAdapter {



    /**
     * Always throws NullPointerException, since throwing null does so.
     */
    public void select(int i){
        throw null;
    }


    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
