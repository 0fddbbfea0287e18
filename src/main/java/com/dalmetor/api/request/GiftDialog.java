/*
 * Bottom sheet that lists gift activities for an order and reports the user's choice to a
 * GiftSelectListener. Tapping a row marks it in the adapter and reports type 0 with that entry;
 * tapping the footer clears the mark and reports type 1 with null. Both then post message 1 to a
 * Handler, and handleMessage dismisses the dialog after the delay. Dismissal clears the static
 * instance, so the next getInstance() builds a fresh object with a new adapter.
 */
package com.dalmetor.api.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.shop.adapter.GiftActivityAdapter;
import com.dalmetor.smart.shop.entity.MktOrderActivityDto;

import java.util.List;

public class GiftDialog implements View.OnClickListener, Handler.Callback {


    private GiftDialog() {

    }

    public static GiftDialog instance;

    public static GiftDialog getInstance() {

        if (instance == null) {

            instance = new GiftDialog();
        }

        return instance;
    }

    Context context;

    AlertDialog dialog;

    ListView listView;

    RelativeLayout footerView;

    List<MktOrderActivityDto> giftList;

    GiftActivityAdapter adapter;

    Handler handler;

    /**
     * Milliseconds between a selection and the automatic dismiss.
     */
    long delayMillis = 250;

    public static interface GiftSelectListener {

        void onGiftSelected(MktOrderActivityDto dto, int type);//type 0  选择赠品  1  暂不使用赠品

    }

    GiftSelectListener listener;

    private void initViews(View view) {

        view.findViewById(R.id.giftDialog_submit).setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.giftDialog_listView);

        View footerViewLayout = LayoutInflater.from(context).inflate(R.layout.item_gift_activity_footer, null);

        footerView = (RelativeLayout) footerViewLayout.findViewById(R.id.giftActivityItem_footer_none);

        footerView.setOnClickListener(this);

        // The footer is added here, before refreshAdapter sets the adapter on the list.
        listView.addFooterView(footerViewLayout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

                // Goes through the list's own adapter, which wraps the footer; with no header,
                // positions of real rows match the gift list. Footer taps are handled by the
                // footer's click listener.
                MktOrderActivityDto temp = (MktOrderActivityDto) adapter.getAdapter().getItem(position);

                GiftDialog.this.adapter.refresh(position);

                GiftDialog.this.listener.onGiftSelected(temp, 0);

                // Message 1 is the only code handleMessage acts on.
                handler.sendEmptyMessageDelayed(1, delayMillis);
            }
        });

    }

    /**
     * Reuses the adapter only while this instance lives; because dismissal drops the instance,
     * most shows create a new one.
     */
    private void refreshAdapter() {

        if (adapter == null) {

            adapter = new GiftActivityAdapter(giftList, context);
        } else {

            adapter.setActivities(giftList);
        }

        listView.setAdapter(adapter);
    }

    public void show(Context context, GiftSelectListener listener, List<MktOrderActivityDto> giftList) {

        // A call while the dialog is showing is ignored and its listener and list are dropped.
        if (dialog != null && dialog.isShowing()) {

            return;
        }

        this.giftList = giftList;

        this.listener = listener;

        this.context = context;

        // Bound to the calling thread's looper, so show() must run on a thread with a looper, such
        // as the main thread.
        this.handler = new Handler(this);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_select, null);

        dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        // Clearing the static instance means the next getInstance() starts with no dialog, adapter
        // or list.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                instance = null;
            }
        });

        dialog.show();

        initViews(view);

        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Fixed 300dp height, converted to pixels, keeps long lists scrollable inside the sheet.
        lp.height = DensityUtils.dip2px(context, 300);

        window.setWindowAnimations(R.style.dialogWindowAnim);

        window.setGravity(Gravity.BOTTOM);

        window.setAttributes(lp);

        refreshAdapter();

    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 1) {

            dialog.dismiss();
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.giftActivityItem_footer_none:

                // Index -1 clears any marked row before type 1 is reported.
                adapter.refresh(-1);

                GiftDialog.this.listener.onGiftSelected(null, 1);

                handler.sendEmptyMessageDelayed(1, delayMillis);

                break;

            case R.id.giftDialog_submit:

                dialog.dismiss();

                break;

            default:

                break;

        }

    }


}
