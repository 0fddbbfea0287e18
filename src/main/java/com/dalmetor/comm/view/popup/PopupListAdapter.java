/*
 * Binds each string to the list_pop_content text view of its row, for the popup list that
 * ListPopupWindow builds.
 */
package com.dalmetor.comm.view.popup;

import com.dalmetor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PopupListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PopupListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.list_pop_content,item);
    }
}
