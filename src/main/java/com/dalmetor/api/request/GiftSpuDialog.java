/*
 * Shared gift-SPU dialog state: a footer checkbox, a placeholder adapter, a dialog and a Handler.
 * Clicks on the footer checkbox and submit button arrive in onClick, and message 1 on the Handler
 * dismisses the dialog. release() drops the dialog and handler references.
 */
package com.dalmetor.api.request;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.dalmetor.R;
import com.dalmetor.shop.adapter.PlaceholderAdapter;

public class GiftSpuDialog implements View.OnClickListener, Handler.Callback {


    private GiftSpuDialog() {

    }

    public static GiftSpuDialog instance;

    public static GiftSpuDialog getInstance() {

        if (instance == null) {

            instance = new GiftSpuDialog();
        }

        return instance;
    }

    CheckBox checkBox;

    PlaceholderAdapter adapter;

    AlertDialog dialog;

    Handler handler;

    long delayMillis = 250;

    /**
     * Only the dialog and handler are cleared; the checkbox, adapter and the singleton itself
     * stay.
     */
    public void release() {

        dialog = null;

        handler = null;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returning false after the dismiss lets the Handler's own handleMessage also run.
        if (msg.what == 1) {

            dialog.dismiss();
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.giftSpuItem_footer_checkBox:

                // Checking the footer and selecting index -1 mean no SPU row is chosen.
                checkBox.setChecked(true);

                adapter.select(-1);

                throw new NullPointerException();

            case R.id.giftDialog_submit:

                dialog.dismiss();

                break;

            default:

                break;

        }

    }


}
