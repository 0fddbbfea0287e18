/*
 * Shows one code string per row with a delete control. A tap passes the context, the code and the
 * CartItem given at construction to DeleteListener, and the listener decides what deletion means.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.view.View;

import com.dalmetor.R;
import com.dalmetor.comm.entity.db.CartItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UniqueCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private DeleteListener deleteListener;
    private CartItem cartItem;

    public UniqueCodeAdapter(int layoutResId, List<String> data, DeleteListener listener, CartItem cartItem) {
        super(layoutResId, data);
        deleteListener = listener;
        this.cartItem = cartItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String code) {
        helper.setText(R.id.tv_unique_code, code);
        helper.addOnClickListener(R.id.cv_delete);
        helper.getView(R.id.cv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the adapter be built without a listener; the tap then does
                // nothing.
                if (deleteListener != null) {
                    deleteListener.onDelete(mContext, code, cartItem);
                }
            }
        });
    }

    public interface DeleteListener {
        void onDelete(Context context, String code, CartItem cartItem);
    }
}
